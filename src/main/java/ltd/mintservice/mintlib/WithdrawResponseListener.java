/*
 * Turns a withdrawal answer into a popup screen whatever the outcome: the progress dialog is
 * dismissed, the text to show is taken from the answer, and the popup activity is started with
 * that text as its "info" extra.
 */
package ltd.mintservice.mintlib;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * Shows the service's {"message"} in popup. A withdrawal done ({"status"} 1) marks "reload" so
 * that Home refreshes the balance.
 */
final class WithdrawResponseListener implements Response.Listener<String> {
    final Activity context;
    final String baseURL;
    final ProgressDialog progressDialog;
    final Class<?> popup;
    final SharedPreferences prefs;

    WithdrawResponseListener(Activity context, String baseURL, ProgressDialog progressDialog, Class<?> popup, SharedPreferences prefs) {
        this.context = context;
        this.baseURL = baseURL;
        this.progressDialog = progressDialog;
        this.popup = popup;
        this.prefs = prefs;
    }

    @Override
    public void onResponse(String response) {
        progressDialog.dismiss();
        // The raw body is the fallback, shown as it came when it does not parse as JSON.
        String message = response;
        try {
            JSONObject json = new JSONObject(response);
            // Once the body parses, a missing "message" gives an empty string rather than the raw
            // body.
            message = json.optString("message");
            if (json.optInt("status") == 1) prefs.edit().putBoolean("reload", true).apply();
        } catch (Exception ignored) {
        }
        context.startActivity(new Intent(context, popup).putExtra("info", message));
    }
}
