/*
 * Shows one support ticket. After reporting an app visit and hiding the progress bar, it puts the
 * title in its view and binds each message's text, date and user to a list row. Each row's holder
 * view gets a background chosen by the staff flag. A JSONException anywhere sends the raw answer
 * on as info, so a plain text reply from the service is still shown.
 */
package ltd.mintservice.mintlib;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/** One ticket {"title","messages":[{"message","date","staff","user"}]}: the title into its
 * TextView, the messages into the list, each holder on the staff or the user background; any
 * other answer is shown as is in the next screen's "info". */
final class ViewTicketResponseListener implements Response.Listener<String> {
    final ProgressBar progressBar;
    final Activity context;
    final String baseUrl;
    final TextView titleView;
    final int layout, messageId, dateId, userId, holderId;
    final Drawable staffBg, userBg;
    final ListView listView;
    final Class<?> nextIntent;

    ViewTicketResponseListener(ProgressBar progressBar, Activity context, String baseUrl, TextView titleView, int layout, int messageId, int dateId, int userId, int holderId, Drawable staffBg, Drawable userBg, ListView listView, Class<?> nextIntent) {
        this.progressBar = progressBar;
        this.context = context;
        this.baseUrl = baseUrl;
        this.titleView = titleView;
        this.layout = layout;
        this.messageId = messageId;
        this.dateId = dateId;
        this.userId = userId;
        this.holderId = holderId;
        this.staffBg = staffBg;
        this.userBg = userBg;
        this.listView = listView;
        this.nextIntent = nextIntent;
    }

    @Override
    public void onResponse(String response) {
        new getURL().reportAppVisit(context, baseUrl);
        progressBar.setVisibility(View.GONE);
        try {
            JSONObject json = new JSONObject(response);
            // The title is set before the messages are read, so it is already shown even if the
            // message list then fails to parse.
            titleView.setText(json.getString("title"));
            JSONArray array = json.getJSONArray("messages");
            // The adapter's getView reads each row's staff flag back from this same list by
            // position.
            final ArrayList<HashMap<String, String>> data = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject row = array.getJSONObject(i);
                HashMap<String, String> datum = new HashMap<>();
                datum.put("message", row.getString("message"));
                datum.put("date", row.getString("date"));
                // optString gives an empty string for a message without a user, so the row is
                // kept.
                datum.put("user", row.optString("user"));
                // The flag is stored as text because the maps hold strings; a missing flag becomes
                // "0" and gets the user background.
                datum.put("staff", String.valueOf(row.optInt("staff")));
                data.add(datum);
            }
            listView.setAdapter(new SimpleAdapter(context, data, layout,
                    new String[]{"message", "date", "user"}, new int[]{messageId, dateId, userId}) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    // The superclass binds the message, date and user text; only the holder's
                    // background is set here.
                    View view = super.getView(position, convertView, parent);
                    Drawable bg = "1".equals(data.get(position).get("staff")) ? staffBg : userBg;
                    // newDrawable() from the constant state gives each row its own Drawable
                    // instance, since one Drawable keeps a single set of bounds and a single
                    // callback.
                    view.findViewById(holderId).setBackground(bg.getConstantState().newDrawable());
                    return view;
                }
            });
        } catch (JSONException e) {
            // The whole raw response goes into info, whatever it holds.
            context.startActivity(new Intent(context, nextIntent).putExtra("info", response));
        }
    }
}
