/*
 * Fills a ListView with the FAQ rows the service returns as a JSON array of question/answer
 * objects. Each response also reports an app visit, and the spinner is hidden whether or not
 * parsing succeeds.
 */
package ltd.mintservice.mintlib;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/** FAQ rows [{"question","answer"}] into the list. */
final class FaqResponseListener implements Response.Listener<NetworkResponse> {
    final Context context;
    final String serverUrl;
    final ProgressBar progressBar;
    final int layout, questionId, answerId;
    final ListView listView;

    FaqResponseListener(Context context, String serverUrl, ProgressBar progressBar, int layout, int questionId, int answerId, ListView listView) {
        this.context = context;
        this.serverUrl = serverUrl;
        this.progressBar = progressBar;
        this.layout = layout;
        this.questionId = questionId;
        this.answerId = answerId;
        this.listView = listView;
    }

    @Override
    public void onResponse(NetworkResponse response) {
        // Reported before parsing, so the visit counts even when the body is unreadable.
        new getURL().reportAppVisit(context, serverUrl);
        try {
            // The body is decoded with the charset named in the response headers, or Volley's
            // default when none is named.
            JSONArray array = new JSONArray(new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers)));
            ArrayList<HashMap<String, String>> data = new ArrayList<>();
            // Rows keep the server's order.
            for (int i = 0; i < array.length(); i++) {
                JSONObject row = array.getJSONObject(i);
                HashMap<String, String> datum = new HashMap<>();
                // A row without "question" or "answer" throws. The whole list is then dropped and
                // no adapter is set.
                datum.put("question", row.getString("question"));
                datum.put("answer", row.getString("answer"));
                data.add(datum);
            }
            // Keys and view ids pair by position: question goes to questionId and answer to
            // answerId.
            listView.setAdapter(new SimpleAdapter(context, data, layout,
                    new String[]{"question", "answer"}, new int[]{questionId, answerId}));
        } catch (Exception ignored) {}
        // Hidden after the try, so a failed parse still clears the spinner.
        progressBar.setVisibility(View.GONE);
    }
}
