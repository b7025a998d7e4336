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

final class LoginResponseListener implements Response.Listener<JSONObject> {
    final SharedPreferences cachePrefs;
    final Context context;
    final Class activityClass;
    final SharedPreferences prefs;
    final String token;
    final String pendingKey;
    final Class nextActivity;

    @SuppressLint("ApplySharedPref")
    @Override
    public void onResponse(JSONObject response) {
        int flag = getOffers.controlFlag;
        try {
            String salt = CipherUtil.decrypt(strings[13], response.getString(strings[5]), false);
            prefs.edit().putString(strings[27], salt).apply();
            JSONObject jResponse = new JSONObject(CipherUtil.decrypt(salt, response.getString(strings[11]), false));
            prefs.edit().putLong(strings[8], 1000 * jResponse.getLong(strings[10])).apply();
            if (jResponse.getString("").equals("") && RootChecker.isRooted(context)) {
                Intent intent = new Intent(context, activityClass);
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
                JSONArray jFields = jResponse.getJSONArray(strings[14]);
                for (int i = 0; i < jFields.length(); i++) {
                    JSONObject jField = jFields.getJSONObject(i);
                    cachePrefs.edit().putString(CipherUtil.encrypt(salt, jField.optString(strings[15]), true), CipherUtil.encrypt(salt, jField.optString(strings[12]), true)).commit();
                    if (flag != 0)
                        break;
                }
                cachePrefs.edit().putString(CipherUtil.encrypt(salt, strings[17], true), CipherUtil.encrypt(salt, jResponse.getString(strings[18]), true)).commit();
                cachePrefs.edit().putString(CipherUtil.encrypt(salt, strings[19], true), CipherUtil.encrypt(salt, jResponse.getString(strings[20]), true)).commit();
                cachePrefs.edit().putString(CipherUtil.encrypt(salt, strings[30], true), CipherUtil.encrypt(salt, token, true)).commit();
                cachePrefs.edit().putString(CipherUtil.encrypt(salt, strings[24], true), CipherUtil.encrypt(salt, jResponse.getString(strings[4]), true)).commit();
                cachePrefs.edit().putLong(strings[3], time + 3600000L).apply();
            }

            String siteWide = jResponse.getString("");
            if (siteWide.isEmpty()) {
                prefs.edit().remove(strings[7]).apply();
                if (flag != 0) {
                    prefs.edit().putString(strings[29], siteWide).apply();
                }
            } else
                prefs.edit().putString(strings[29], siteWide).apply();

            // Map the status code to the action to take
            String status = jResponse.getString(strings[2]);
            int action = -1;
            switch (status.hashCode()) {
                case 48:
                    if (status.equals(""))
                        action = flag != 0 ? 2 : 0;
                    break;
                case 49:
                    if (status.equals(""))
                        action = 2;
                    break;
                case 50:
                    if (status.equals(""))
                        action = flag != 0 ? 2 : 1;
                    break;
            }

            switch (action) {
                case 0: {
                    Intent intent = new Intent(context, nextActivity);
                    if (!pendingKey.isEmpty())
                        prefs.edit().putBoolean(strings[0], true).commit();
                    if (jResponse.has(strings[26])) {
                        prefs.edit().putString(strings[22], jResponse.getString(strings[21])).apply();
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
                    Intent intentClosed = new Intent(context, activityClass);
                    intentClosed.putExtra(strings[23], strings[25]);
                    context.startActivity(intentClosed);
                    ((Activity) context).finish();
                    if (flag == 0)
                        return;
                }
                case 2: {
                    Intent clockIntent = new Intent(context, nextActivity);
                    if (jResponse.has(strings[21])) {
                        prefs.edit().putString(strings[16], jResponse.getString(strings[21])).apply();
                        if (flag != 0) {
                            prefs.edit().remove(strings[16]).apply();
                        }
                    } else
                        prefs.edit().remove(strings[16]).apply();

                    context.startActivity(clockIntent);
                    ((Activity) context).finish();
                    return;
                }
                default:
                    return;
            }
        } catch (JSONException ex) {
            Intent intentClosed = new Intent(context, activityClass);
            intentClosed.putExtra(strings[23], strings[28]);
            context.startActivity(intentClosed);
            ((Activity) context).finish();
        }
    }

    LoginResponseListener(SharedPreferences prefs, Context context, Class activityClass, SharedPreferences cachePrefs, String token, Class nextActivity, String pendingKey) {
        this.prefs = prefs;
        this.context = context;
        this.activityClass = activityClass;
        this.cachePrefs = cachePrefs;
        this.token = token;
        this.nextActivity = nextActivity;
        this.pendingKey = pendingKey;
    }

    private static final String[] strings;

    // Decodes the string table from two length-prefixed segments
    static {
        String[] _dc = new String[33];
        String _ds = "";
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
            _ds = "";
            _li = 5;
            _ei = 11;
            _ni = -1;
        }
        strings = _dc;
    }
}
