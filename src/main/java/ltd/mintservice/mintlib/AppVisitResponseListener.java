/*
 * Handles the licence check answer: a licensed reply stores an expiry time under "visit".
 */
package ltd.mintservice.mintlib;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.Response;

import org.json.JSONObject;

/** The licence answer: a yes is remembered for a day, anything else closes the screen. */
final class AppVisitResponseListener implements Response.Listener<JSONObject> {
    final getURL URL;
    final Context context;
    final SharedPreferences prefs;

    AppVisitResponseListener(getURL URL, Context context, SharedPreferences prefs) {
        this.URL = URL;
        this.context = context;
        this.prefs = prefs;
    }

    @Override
    public void onResponse(JSONObject response) {
        // A missing or false "licensed" counts as no. The context must be an Activity for the
        // finish cast.
        if (response.optBoolean("licensed")) {
            // Stores now plus 86400000 ms, which is 24 hours.
            prefs.edit().putLong("visit", System.currentTimeMillis() + 86400000L).apply();
        } else {
            ((Activity) context).finish();
        }
    }
}
