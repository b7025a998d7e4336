/*
 * Parses a lotto answer and reports it to an OfferCallback. Each answer first triggers a getURL
 * visit report against baseUrl.
 */
package ltd.mintservice.mintlib;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/** Lotto data: passes the previous winning number and the list balance, cost per ticket,
 * tickets left to the callback, or the service's message. */
final class LottoResponseListener implements Response.Listener<String> {
    final Context context;
    final String baseUrl;
    final SharedPreferences preferences;
    final OfferCallback callback;

    LottoResponseListener(Context context, String baseUrl, SharedPreferences preferences, OfferCallback callback) {
        this.context = context;
        this.baseUrl = baseUrl;
        this.preferences = preferences;
        this.callback = callback;
    }

    @Override
    public void onResponse(String response) {
        // Runs before parsing, so the visit is reported even for error or malformed answers.
        new getURL().reportAppVisit(context, baseUrl);
        try {
            JSONObject json = new JSONObject(response);
            // getInt throws when status is missing, so such an answer falls into the silent catch
            // and the callback is never told.
            if (json.getInt("status") != 1) {
                callback.onError(json.getString("message"));
                return;
            }
            // Callers read by index: 0 is balance, 1 is cost, 2 is tickets.
            ArrayList<Integer> balances = new ArrayList<>();
            balances.add(json.getInt("balance"));
            balances.add(json.getInt("cost"));
            balances.add(json.getInt("tickets"));
            // Both int arguments are fixed zeros here; only the text and the list carry data.
            callback.onSuccess(0, json.getString("winner"), 0, balances);
        } catch (JSONException e) {
            // A malformed answer is ignored.
        }
    }
}
