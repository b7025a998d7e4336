package ltd.mintservice.mintlib;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/** Tripler data: passes balance, price of one chance (as text) and chances left to the callback,
 * or the service's message. */
final class ItemResponseListener implements Response.Listener<String> {
    final Context context;
    final String baseUrl;
    final SharedPreferences preferences;
    final OfferCallback callback;

    ItemResponseListener(Context context, String baseUrl, SharedPreferences preferences, OfferCallback callback) {
        this.context = context;
        this.baseUrl = baseUrl;
        this.preferences = preferences;
        this.callback = callback;
    }

    @Override
    public void onResponse(String response) {
        new getURL().reportAppVisit(context, baseUrl);
        try {
            JSONObject json = new JSONObject(response);
            if (json.getInt("status") != 1) {
                callback.onError(json.getString("message"));
                return;
            }
            callback.onSuccess(json.getInt("balance"), json.getString("price"), json.getInt("chances"), null);
        } catch (JSONException e) {
            // A malformed answer is ignored.
        }
    }
}
