/*
 * Handles the scratcher data answer. It reports an app visit, then hands either the service's
 * message to onError or the three values to onSuccess; a malformed answer reaches neither
 * callback.
 */
package ltd.mintservice.mintlib;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/** Scratcher data: passes balance, bless cost (as text) and multiply cost to the callback, or
 * the service's message. */
final class ScratcherResponseListener implements Response.Listener<String> {
    final Context context;
    final String baseUrl;
    final SharedPreferences preferences;
    final OfferCallback callback;

    ScratcherResponseListener(Context context, String baseUrl, SharedPreferences preferences, OfferCallback callback) {
        this.context = context;
        this.baseUrl = baseUrl;
        this.preferences = preferences;
        this.callback = callback;
    }

    @Override
    public void onResponse(String response) {
        // The visit is reported before parsing, so it also happens for error and malformed
        // answers.
        new getURL().reportAppVisit(context, baseUrl);
        try {
            JSONObject json = new JSONObject(response);
            if (json.getInt("status") != 1) {
                callback.onError(json.getString("message"));
                return;
            }
            // This answer has no cell list, so the fourth argument is null.
            callback.onSuccess(json.getInt("balance"), json.getString("blessCost"), json.getInt("multiplyCost"), null);
        } catch (JSONException e) {
            // A malformed answer is ignored.
        }
    }
}
