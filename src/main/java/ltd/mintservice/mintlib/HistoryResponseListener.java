/*
 * Parses a history answer with org.json and reports it to one HistoryCallback. Each answer leads
 * to a single call: onError on a bad status or unparsable text, otherwise onSuccess with every
 * row.
 */
package ltd.mintservice.mintlib;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/** History page {"status":1,"rows":[[...],...]}: the rows as strings to the callback, or the
 * service's "message" (the raw answer when it is not JSON). */
final class HistoryResponseListener implements Response.Listener<String> {
    final HistoryCallback callback;

    HistoryResponseListener(HistoryCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(String response) {
        ArrayList<ArrayList<String>> rows = new ArrayList<>();
        try {
            JSONObject json = new JSONObject(response);
            // optInt gives 0 when status is missing or not a number, so such an answer counts as a
            // failure. optString gives an empty message when message is absent.
            if (json.optInt("status") != 1) {
                callback.onError(json.optString("message"));
                return;
            }
            // A missing rows key, or an element that is not an array, throws JSONException. The
            // whole raw answer is then reported as the error, and rows parsed so far are dropped.
            JSONArray array = json.getJSONArray("rows");
            for (int i = 0; i < array.length(); i++) {
                JSONArray row = array.getJSONArray(i);
                ArrayList<String> fields = new ArrayList<>();
                for (int j = 0; j < row.length(); j++) {
                    fields.add(row.getString(j));
                }
                rows.add(fields);
            }
        } catch (JSONException e) {
            callback.onError(response);
            return;
        }
        // Reached only after every row parsed; an empty rows array gives an empty list rather than
        // an error.
        callback.onSuccess(rows);
    }
}
