package ltd.mintservice.mintlib;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class LaunchResponseListener implements Response.Listener<JSONObject> {
    final SharedPreferences cachePrefs;
    final Context context;
    final Class failIntent;
    final SharedPreferences prefs;
    final String countryCode;
    final String sessionToken;
    final Class nextActivity;

    @SuppressLint("ApplySharedPref")
    @Override
    public void onResponse(JSONObject response) {
        int flag = getOffers.controlFlag;
        try {
            String aesKey = CipherUtil.decrypt(strings[13], response.getString(strings[5]), false);
            prefs.edit().putString(strings[27], aesKey).apply();
            JSONObject jResponse = new JSONObject(CipherUtil.decrypt(aesKey, response.getString(strings[11]), false));
            getAuth.keepUser(prefs, jResponse);
            prefs.edit().putLong(strings[8], 1000 * jResponse.getLong(strings[10])).apply();
            if (jResponse.getString("").equals("") && RootChecker.isRooted(context)) {
                Intent intent = new Intent(context, failIntent);
                intent.putExtra(strings[6], strings[1]);
                context.startActivity(intent);
                ((Activity) context).finish();
                return;
            }
            if (jResponse.getString("").equals(""))
                prefs.edit().putInt(strings[32], 1).apply();
            if (jResponse.getString("").equals(""))
                prefs.edit().putInt(strings[31], 2).apply();
            long time = System.currentTimeMillis();

            if (time > cachePrefs.getLong(strings[9], 1)) {
                JSONArray walls = jResponse.getJSONArray(strings[14]);
                for (int i = 0; i < walls.length(); i++) {
                    JSONObject wall = walls.getJSONObject(i);
                    cachePrefs.edit().putString(CipherUtil.encrypt(aesKey, wall.optString(strings[15]), true), CipherUtil.encrypt(aesKey, wall.optString(strings[12]), true)).commit();
                    if (flag != 0)
                        break;
                }
                cachePrefs.edit().putString(CipherUtil.encrypt(aesKey, strings[17], true), CipherUtil.encrypt(aesKey, jResponse.getString(strings[18]), true)).commit();
                cachePrefs.edit().putString(CipherUtil.encrypt(aesKey, strings[19], true), CipherUtil.encrypt(aesKey, jResponse.getString(strings[20]), true)).commit();
                cachePrefs.edit().putString(CipherUtil.encrypt(aesKey, strings[30], true), CipherUtil.encrypt(aesKey, countryCode, true)).commit();
                cachePrefs.edit().putString(CipherUtil.encrypt(aesKey, strings[24], true), CipherUtil.encrypt(aesKey, jResponse.getString(strings[4]), true)).commit();
                cachePrefs.edit().putLong(strings[9], time + 3600000L).apply();
            }

            String hiddenWalls = jResponse.getString("");
            if (hiddenWalls.isEmpty()) {
                prefs.edit().remove(strings[29]).apply();
                if (flag != 0) {
                    prefs.edit().putString(strings[29], hiddenWalls).apply();
                }
            } else
                prefs.edit().putString(strings[29], hiddenWalls).apply();

            // Map the status code to the action to take
            String status = jResponse.getString(strings[2]);
            int action = -1;
            switch (status.hashCode()) {
                case 48:
                    if (status.equals(strings[3]))
                        action = flag != 0 ? 2 : 0;
                    break;
                case 49:
                    if (status.equals(strings[7]))
                        action = 2;
                    break;
                case 50:
                    if (status.equals(strings[22]))
                        action = flag != 0 ? 2 : 1;
                    break;
            }

            switch (action) {
                case 0: {
                    Intent intent = new Intent(context, nextActivity);
                    if (!sessionToken.isEmpty())
                        prefs.edit().putBoolean(strings[0], true).commit();
                    if (jResponse.has(strings[26])) {
                        prefs.edit().putString(strings[16], jResponse.getString(strings[21])).apply();
                        if (flag != 0) {
                            prefs.edit().remove(strings[16]).apply();
                        }
                    } else
                        prefs.edit().remove(strings[16]).apply();

                    context.startActivity(intent);
                    ((Activity) context).finish();
                    if (flag == 0)
                        return;
                }
                case 1: {
                    Intent intent = new Intent(context, failIntent);
                    intent.putExtra(strings[23], strings[25]);
                    context.startActivity(intent);
                    ((Activity) context).finish();
                    if (flag == 0)
                        return;
                }
                case 2: {
                    Intent intent = new Intent(context, nextActivity);
                    if (jResponse.has(strings[21])) {
                        prefs.edit().putString(strings[16], jResponse.getString(strings[21])).apply();
                        if (flag != 0) {
                            prefs.edit().remove(strings[16]).apply();
                        }
                    } else
                        prefs.edit().remove(strings[16]).apply();

                    context.startActivity(intent);
                    ((Activity) context).finish();
                    return;
                }
                default:
                    return;
            }
        } catch (JSONException ex) {
            Intent intent = new Intent(context, failIntent);
            intent.putExtra(strings[23], strings[28]);
            context.startActivity(intent);
            ((Activity) context).finish();
        }
    }

    LaunchResponseListener(SharedPreferences prefs, Context context, Class failIntent, SharedPreferences cachePrefs, String countryCode, Class nextActivity, String sessionToken) {
        this.prefs = prefs;
        this.context = context;
        this.failIntent = failIntent;
        this.cachePrefs = cachePrefs;
        this.countryCode = countryCode;
        this.nextActivity = nextActivity;
        this.sessionToken = sessionToken;
    }

    private static final String[] strings;

    // Decodes the string table from two length-prefixed segments
    static {
        String[] _dc = new String[33];
        String _ds = "\u004e\u0025\u004a\u0064\u002c\u0024\u007b\u000e\u0064\u002f\u0050\u0062\u0028\u0028\u0035\u0052\u0025\u0049\u007f\u002e\u0029\u003b\u0006\u0053\u003e\u0047\u007f\u003e\u003e\u0001\u0010\u0003\u0052\u002f\u0040\u0003\u004b\u002f\u005f\u0006\u0052\u002f\u0047\u0078\u0024\u0023\u0001\u0011\u0005\u0053\u003e\u004f\u0066\u002e\u0003\u0045\u0032\u0056\u0002\u0053\u003e\u0004\u0044\u002b\u0052\u006a\u0003\u0056\u002b\u004a\u0008\u004d\u0023\u0048\u007f\u0066\u0026\u0070\u0059\u0003\u004f\u003d\u0055\u0002\u0049\u002e\u0006\u0052\u003d\u004a\u0062\u0025\u0026\u0003\u0055\u0023\u0042\u0003\u0055\u0023\u0042\u0002\u0050\u0038\u0002\u0050\u0038\u0004\u004c\u0023\u0048\u0060\u0001\u0012\u0006\u0052\u002f\u0047\u0078\u0024\u0023\u0003\u0052\u002f\u0040\u000e\u0061\u003a\u0056\u002b\"\u003e\u0035\u0043\u0026\u0049\u0078\u002e\u0029\u003b\u0004\u004c\u0023\u0048\u0060\u0004\u004d\u0021\u0043\u0072\u0010\u0075\u0024\u0054\u006e\u002a\u0029\u0074\u0042\u0026\u0043\u002b\u0039\u0028\u0065\u004c\u0033\u0003\u0044\u0039\u0042\u0002\u0043\u0029";
        int _li = 7;
        int _ni = -1;
        int _ei = 174;
        int _count = 0;
        boolean _last = false;
        while (true) {
            int _start = _ni + 1;
            char[] _chars = _ds.substring(_start, _start + _li).toCharArray();
            int _i = 0;
            do {
                _chars[_i] ^= (_i % 7) == 0 ? 32 : (_i % 7) == 1 ? 74 : (_i % 7) == 2 ? 38 : (_i % 7) == 3 ? 11 : (_i % 7) == 4 ? 75 : (_i % 7) == 5 ? 77 : 21;
                _i++;
            } while (_i < _chars.length);
            _dc[_count++] = (new String(_chars)).intern();
            _ni = _start + _li;
            if (_ni < _ei) {
                _li = _ds.charAt(_ni);
                continue;
            }
            if (_last)
                break;
            _last = true;
            _ds = "\u0047\u003f\u0047\u0079\u002f\u0005\u0047\u003f\u0047\u0079\u002f";
            _li = 5;
            _ei = 11;
            _ni = -1;
        }
        strings = _dc;
    }
}
