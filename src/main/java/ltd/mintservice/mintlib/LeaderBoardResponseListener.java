/*
 * Turns a leaderboard answer into a SimpleAdapter for the given ListView, mapping each row's
 * place, name and amount onto the three view ids. A non-array answer, or a row without name or
 * amount, opens nextIntent with the raw answer instead.
 */
package ltd.mintservice.mintlib;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/** Leaderboard rows [{"name","amount"}] into the list as place, name, amount; any other answer
 * is shown as is in the next screen's "info". */
final class LeaderBoardResponseListener implements Response.Listener<String> {
    final int amountId, placeId, nameId;
    final Context context;
    final int layout;
    final ListView listView;
    final Class<?> nextIntent;

    LeaderBoardResponseListener(int amountId, int placeId, int nameId, Context context, int layout, ListView listView, Class<?> nextIntent) {
        this.amountId = amountId;
        this.placeId = placeId;
        this.nameId = nameId;
        this.context = context;
        this.layout = layout;
        this.listView = listView;
        this.nextIntent = nextIntent;
    }

    @Override
    public void onResponse(String response) {
        try {
            // Rows keep the order the service sends; nothing is sorted here, so array order alone
            // sets the places.
            JSONArray array = new JSONArray(response);
            ArrayList<HashMap<String, String>> data = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject row = array.getJSONObject(i);
                HashMap<String, String> datum = new HashMap<>();
                // Places count from 1, so the first element gets getURL.toOrdinal(1).
                datum.put("place", getURL.toOrdinal(i + 1));
                datum.put("name", row.getString("name"));
                datum.put("amount", row.getString("amount"));
                data.add(datum);
            }
            // The adapter is set only after all rows parse, so a bad row leaves the list showing
            // whatever it had before.
            listView.setAdapter(new SimpleAdapter(context, data, layout,
                    new String[]{"place", "name", "amount"}, new int[]{placeId, nameId, amountId}));
        } catch (JSONException e) {
            // Also reached when the answer is a JSON object rather than an array.
            context.startActivity(new Intent(context, nextIntent).putExtra("info", response));
        }
    }
}
