package ltd.mintservice.mintlib;

import android.content.SharedPreferences;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/** Wheel spin: passes the reward, the new balance (as text) and the position to rotate to, or the
 * service's message; an unreadable answer gives the caller's fallback message. */
final class WheelRewardListener implements Response.Listener<String> {
    final SharedPreferences preferences;
    final OfferCallback callback;
    final String fallback;

    WheelRewardListener(SharedPreferences preferences, OfferCallback callback, String fallback) {
        this.preferences = preferences;
        this.callback = callback;
        this.fallback = fallback;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            if (json.getInt("status") != 1) {
                callback.onError(json.getString("message"));
                return;
            }
            callback.onSuccess(json.getInt("reward"), json.getString("balance"), json.getInt("position"), null);
        } catch (JSONException e) {
            callback.onError(fallback);
        }
    }
}
