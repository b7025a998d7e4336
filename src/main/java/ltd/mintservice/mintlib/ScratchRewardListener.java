package ltd.mintservice.mintlib;

import android.content.SharedPreferences;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/** Scratch round: passes the reward, the jackpot flag (1 = jackpot) and the card cells to the
 * callback, or the service's message. */
final class ScratchRewardListener implements Response.Listener<String> {
    final SharedPreferences preferences;
    final OfferCallback callback;

    ScratchRewardListener(SharedPreferences preferences, OfferCallback callback) {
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
            JSONArray array = json.getJSONArray("cells");
            ArrayList<Integer> cells = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                cells.add(array.getInt(i));
            }
            callback.onSuccess(json.getInt("reward"), null, json.getInt("jackpot"), cells);
        } catch (JSONException e) {
            // A malformed answer is ignored.
        }
    }
}
