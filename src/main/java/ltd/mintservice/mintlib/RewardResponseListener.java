/*
 * Parses a lotto claim answer into the two lists RewardCallback expects. An answer that is not
 * JSON, or that lacks status, balance, tickets, results or (on failure) message, reaches neither
 * callback method.
 */
package ltd.mintservice.mintlib;

import android.content.SharedPreferences;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/** Lotto claim: passes the balance and today's tickets, and every field of each past result, to
 * the callback, or the service's message. */
final class RewardResponseListener implements Response.Listener<String> {
    final SharedPreferences preferences;
    final RewardCallback callback;

    RewardResponseListener(SharedPreferences preferences, RewardCallback callback) {
        this.preferences = preferences;
        this.callback = callback;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            if (json.getInt("status") != 1) {
                callback.onError(json.getString("message"));
                return;
            }
            // getString turns a numeric balance or ticket value into text, so both are kept as
            // strings at indices 0 and 1.
            ArrayList<String> status = new ArrayList<>();
            status.add(json.getString("balance"));
            status.add(json.getString("tickets"));
            // Every element of results must be an object; a single element that is not aborts the
            // whole answer silently.
            JSONArray array = json.getJSONArray("results");
            ArrayList<Map<String, Object>> results = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                Map<String, Object> map = new HashMap<>();
                Iterator<String> keys = item.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // Values are stored as org.json returns them, so a number, nested object,
                    // array or JSONObject.NULL reaches the map with that type unchanged.
                    map.put(key, item.get(key));
                }
                results.add(map);
            }
            // Called once, after every result has parsed; an empty results array gives an empty
            // list.
            callback.onSuccess(status, results);
        } catch (JSONException e) {
            // A malformed answer is ignored.
        }
    }
}
