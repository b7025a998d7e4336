/*
 * Parses a tripler round answer and reports the reward to an OfferCallback. An answer that is not
 * JSON, or that lacks status, reward or (on failure) message, reaches no callback.
 */
package ltd.mintservice.mintlib;

import android.content.SharedPreferences;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/** Tripler round: passes the reward won to the callback, or the service's message. */
final class OfferResponseListener implements Response.Listener<String> {
    final SharedPreferences preferences;
    final OfferCallback callback;

    OfferResponseListener(SharedPreferences preferences, OfferCallback callback) {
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
            // Only the first int carries data; the text and list are null and the second int is 0.
            callback.onSuccess(json.getInt("reward"), null, 0, null);
        } catch (JSONException e) {
            // A malformed answer is ignored.
        }
    }
}
