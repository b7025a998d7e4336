/*
 * Handles the wheel-data answer: it first calls getURL's reportAppVisit with the kept context and
 * base URL, then parses the JSON. A status other than 1 sends "message" to onError; otherwise the
 * "items" array becomes an integer list passed with "balance", "cost" and "chances" to onSuccess.
 * A JSONException, such as a missing key or a non-integer item, ends the call with no callback at
 * all.
 */
package ltd.mintservice.mintlib;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/** Wheel data: passes balance, cost of a spin (as text), spins left and the segment values to
 * the callback, or the service's message. */
final class WheelResponseListener implements Response.Listener<String> {
    final Context context;
    final String baseUrl;
    final SharedPreferences preferences;
    final OfferCallback callback;

    WheelResponseListener(Context context, String baseUrl, SharedPreferences preferences, OfferCallback callback) {
        this.context = context;
        this.baseUrl = baseUrl;
        this.preferences = preferences;
        this.callback = callback;
    }

    @Override
    public void onResponse(String response) {
        // Runs before parsing, so it happens for refused and malformed answers too.
        new getURL().reportAppVisit(context, baseUrl);
        try {
            JSONObject json = new JSONObject(response);
            if (json.getInt("status") != 1) {
                callback.onError(json.getString("message"));
                return;
            }
            JSONArray array = json.getJSONArray("items");
            ArrayList<Integer> items = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                items.add(array.getInt(i));
            }
            callback.onSuccess(json.getInt("balance"), json.getString("cost"), json.getInt("chances"), items);
        } catch (JSONException e) {
            // A malformed answer is ignored.
        }
    }
}
