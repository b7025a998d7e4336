package ltd.mintservice.mintlib;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ImageView;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class AuthResponseListener implements Response.Listener<JSONObject> {
    final Context context;
    final SharedPreferences cachePrefs;
    final ImageView imageView;
    final String sessionToken;
    final String countryCode;
    final Class homeClass;
    final Class failIntent;
    final int fallbackImageRes;
    final SharedPreferences prefs;
    AuthResponseListener(SharedPreferences prefs, Context context, Class failIntent, SharedPreferences cachePrefs, String countryCode, Class homeClass, String sessionToken, ImageView imageView, int fallbackImageRes) {
        this.prefs = prefs; this.context = context; this.failIntent = failIntent; this.cachePrefs = cachePrefs; this.countryCode = countryCode; this.homeClass = homeClass; this.sessionToken = sessionToken; this.imageView = imageView; this.fallbackImageRes = fallbackImageRes;
    }

    @SuppressLint("ApplySharedPref") @Override public void onResponse(JSONObject response) {
        int flag = getOffers.flag;
        try {
            String aesKey = CipherUtil.decrypt(strings[17], response.getString(strings[9]), false);
            prefs.edit().putString(strings[16], aesKey).apply();
            JSONObject authData = new JSONObject(CipherUtil.decrypt(aesKey, response.getString(strings[15]), false));
            getAuth.keepUser(prefs, authData);

            long nextReset = authData.getLong(strings[1]) * 1000L;
            prefs.edit().putLong(strings[25], nextReset).apply();
            String endDate = authData.getString("");
            if (endDate.equals("")) {
                if (RootChecker.isRooted(context)) {
                    Intent intent = new Intent(context, failIntent);
                    intent.putExtra(strings[26], strings[11]);
                    context.startActivity(intent);
                    ((Activity) context).finish();
                    return;
                }
            }
            if (authData.getString("").equals("")) {
                prefs.edit().putInt(strings[21],1).apply();
            }
            if (authData.getString("").equals("")) {
                prefs.edit().putInt(strings[7],2).apply();
            }
            long now = System.currentTimeMillis();
            if (now > cachePrefs.getLong(strings[24], 1)) {
                JSONArray walls = authData.getJSONArray(strings[27]);
                for (int i = 0; i < walls.length(); i++) {
                    JSONObject wall = walls.getJSONObject(i);
                    cachePrefs.edit().putString(CipherUtil.encrypt(aesKey, wall.optString(strings[19]), true), CipherUtil.encrypt(aesKey, wall.optString(strings[0]), true)).commit();
                    if (flag != 0) {
                        break;
                    }
                }
                cachePrefs.edit().putString(CipherUtil.encrypt(aesKey, strings[5], true), CipherUtil.encrypt(aesKey, authData.getString(strings[22]), true)).commit();
                cachePrefs.edit().putString(CipherUtil.encrypt(aesKey, strings[14], true), CipherUtil.encrypt(aesKey, authData.getString(strings[20]), true)).commit();
                cachePrefs.edit().putString(CipherUtil.encrypt(aesKey, strings[29], true), CipherUtil.encrypt(aesKey, countryCode, true)).commit();
                cachePrefs.edit().putString(CipherUtil.encrypt(aesKey, strings[8], true), CipherUtil.encrypt(aesKey, authData.getString(strings[4]), true)).commit();
                cachePrefs.edit().putLong(strings[24],  now + 3600000).apply();
            }
            if (authData.getString("").isEmpty()) {
                prefs.edit().remove(strings[28]).apply();
                if (flag != 0) {
                    prefs.edit().putString(strings[18], authData.getString("")).apply();
                }
            }
            else {
                prefs.edit().putString(strings[18], authData.getString("")).apply();
            }

            // Maps the status value to a route; -1 means no redirect.
            String status = authData.getString(strings[2]);
            int route = 0;
            boolean checkSecond = false;
            boolean checkThird = false;
            switch (status.hashCode()) {
                case 48:
                    if (!status.equals(strings[6])) {
                        route = -1;
                    }
                    else if (flag != 0) {
                        checkSecond = true;
                    }
                    break;
                case 49:
                    route = -1;
                    checkThird = true;
                    break;
                case 50:
                    route = -1;
                    checkSecond = true;
                    break;
                default:
                    route = -1;
                    break;
            }
            if (checkSecond && status.equals(strings[13])) {
                route = 1;
                if (flag != 0) {
                    checkThird = true;
                }
            }
            if (checkThird && status.equals(strings[3])) {
                route = 2;
            }

            Intent intent;
            switch (route) {
                case 0:
                    intent = new Intent(context, homeClass);
                    if (!sessionToken.isEmpty()) {
                        prefs.edit().putBoolean(strings[12], true).commit();
                    }
                    prefs.edit().remove(strings[10]).apply();
                    context.startActivity(intent);
                    ((Activity) context).finish();
                    if (flag == 0) {
                        return;
                    }
                    // falls through
                case 1:
                    intent = new Intent(context, failIntent);
                    intent.putExtra(strings[26], strings[23]);
                    context.startActivity(intent);
                    ((Activity) context).finish();
                    if (flag == 0) {
                        return;
                    }
                    // falls through
                case 2:
                    intent = new Intent(context, homeClass);
                    prefs.edit().remove(strings[10]).apply();
                    context.startActivity(intent);
                    ((Activity) context).finish();
                    break;
                default:
                    break;
            }
        }
        catch (JSONException exc) {
            imageView.setImageResource(fallbackImageRes);
        }
    }

    private static final String[] strings;

    static {
        String[] decoded = new String[30];
        int count = unpack("\u0015\u0056\u0046\u0002\u0010\u0043\u0006\u0010\u0043\u004b\u006f\u0004\u0042\u0001\u0052\u0003\u0011\u0052\u004c\u0003\u0016\u005e\u004e\u0001\u0053\u0005\u0004\u0042\u004b\u0069\u0015\u0003\u0011\u0052\u004c\u0003\u0008\u0052\u0053\u0007\r\u0058\u0046\u0074\u0016\u0058\u001f\u0016\u0037\u005f\u0043\u0068\u0051\u0055\u0014\u0015\u005e\u0049\u007e\u0051\u0058\u0002\u0043\u0045\u0045\u0074\u0005\u0054\u0015\u004d\u0007\u000c\u0045\u004f\u0077\u001e\u0050\u0015\u0001\u0051\u0002\u0013\u0045\u0004\u0007\u0056\u005e\u007a\u0004\u000e\\\u004f\u0062\u0008\u000e\u005e\u0044\u006f\\\u005a\u0014\u001a\u0004\u0000\u0045\u004f\u007f\u0002\n\u0053\u0002\u0013\u0045\u0005\u0004\u0042\u004b\u0069\u0015\u0003\u0016\u005e\u004e\u000e\"\u0047\u005a\u003b\u0018\u0042\u0051\u0000\u005b\u0045\u0068\u0014\u0055\u005f\u0003\u0006\u004f\u005a\u0005\u0010\u0043\u0043\u0076\u0014\u0006\u0011\u0052\u004b\u0068\u001e\u005f\u0003\u000c\u0040\u0059", 159, decoded, 0);
        unpack("\u0017\u0058\u0059\u0002\u0000\u0054", 6, decoded, count);
        strings = decoded;
    }

    // Decodes a packed table of length-prefixed entries (the first one 3 chars long), each XOR-masked
    // by position, into out starting at count; returns the next free index.
    private static int unpack(String packed, int end, String[] out, int count) {
        int start = 0;
        int length = 3;
        while (true) {
            char[] chars = packed.substring(start, start + length).toCharArray();
            for (int index = 0; index < chars.length; index++) {
                int mask = 113;
                switch (index % 7) {
                    case 0:
                        mask = 99;
                        break;
                    case 1:
                        mask = 55;
                        break;
                    case 2:
                        mask = 42;
                        break;
                    case 3:
                        mask = 27;
                        break;
                    case 5:
                        mask = 49;
                        break;
                    default:
                        break;
                }
                chars[index] = (char) (chars[index] ^ mask);
            }
            out[count++] = new String(chars).intern();
            int next = start + length;
            if (next >= end) {
                return count;
            }
            length = packed.charAt(next);
            start = next + 1;
        }
    }
}
