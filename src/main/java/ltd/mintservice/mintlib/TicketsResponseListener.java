/*
 * Fills the ticket list from the service's answer: each JSON row becomes a map, and a
 * SimpleAdapter binds title, staff label and date to the row layout's three views.
 */
package ltd.mintservice.mintlib;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/** Ticket rows [{"id","title","staff","date"}] into the list; each row is a HashMap that keeps
 * "id" for the app's click listener, and staff 1 shows the staff-replied label. */
final class TicketsResponseListener implements Response.Listener<String> {
    final ProgressBar progressBar;
    final String staffLabel;
    final int titleId, staffId, dateId;
    final Activity context;
    final int layout;
    final ListView listView;

    TicketsResponseListener(ProgressBar progressBar, String staffLabel, int titleId, int staffId, int dateId, Activity context, int layout, ListView listView) {
        this.progressBar = progressBar;
        this.staffLabel = staffLabel;
        this.titleId = titleId;
        this.staffId = staffId;
        this.dateId = dateId;
        this.context = context;
        this.layout = layout;
        this.listView = listView;
    }

    @Override
    public void onResponse(String response) {
        // The bar is hidden before parsing, so it goes away even when the answer is malformed.
        progressBar.setVisibility(View.GONE);
        try {
            JSONArray array = new JSONArray(response);
            ArrayList<HashMap<String, String>> data = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject row = array.getJSONObject(i);
                HashMap<String, String> datum = new HashMap<>();
                // getString throws on a missing id, title or date, which abandons the whole list
                // rather than skipping that row.
                datum.put("id", row.getString("id"));
                datum.put("title", row.getString("title"));
                // optInt yields 0 when staff is missing or not a number, so such rows show an
                // empty label.
                datum.put("staff", row.optInt("staff") == 1 ? staffLabel : "");
                datum.put("date", row.getString("date"));
                data.add(datum);
            }
            // The key and id arrays pair by position: title with titleId, staff with staffId and
            // date with dateId; "id" stays in the map but is not bound.
            listView.setAdapter(new SimpleAdapter(context, data, layout,
                    new String[]{"title", "staff", "date"}, new int[]{titleId, staffId, dateId}));
        } catch (JSONException e) {
            // A malformed answer leaves the list empty.
        }
    }
}
