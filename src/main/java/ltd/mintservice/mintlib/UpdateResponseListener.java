/*
 * Checks the service's version against the installed one and acts only when the service's is
 * higher, opening either a forced-update screen or an info screen.
 */
package ltd.mintservice.mintlib;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * Compares {"version"} with the installed version code. A newer version opens successIntent with
 * {"message"}; when {"force"} is 1 it opens failIntent instead and closes the screen.
 */
final class UpdateResponseListener implements Response.Listener<String> {
    final Activity context;
    final Class<?> failIntent;
    final Class<?> successIntent;
    final SharedPreferences prefs;

    UpdateResponseListener(Activity context, Class<?> failIntent, Class<?> successIntent, SharedPreferences prefs) {
        this.context = context;
        this.failIntent = failIntent;
        this.successIntent = successIntent;
        this.prefs = prefs;
    }

    @Override
    public void onResponse(String response) {
        // Any exception, from parsing or from the package lookup, ends the check silently.
        try {
            JSONObject json = new JSONObject(response);
            long installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
            // Equal or lower means up to date: with version 12 and installed 12, nothing is shown.
            if (json.getLong("version") <= installed) return;
            String message = json.optString("message");
            // optInt gives 0 for a missing force field, so the update is then optional.
            if (json.optInt("force") == 1) {
                context.startActivity(new Intent(context, failIntent).putExtra("reason", message));
                // The current screen is closed right after the forced-update screen starts, so
                // going back does not return to it.
                context.finish();
            } else {
                context.startActivity(new Intent(context, successIntent).putExtra("title", "Update").putExtra("info", message));
            }
        } catch (Exception ignored) {
        }
    }
}
