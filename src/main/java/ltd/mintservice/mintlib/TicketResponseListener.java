package ltd.mintservice.mintlib;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;

import com.android.volley.Response;

import org.json.JSONObject;

/** New ticket or reply {"status","message"}: closes the wait dialog and shows the service's
 * message in the next screen's "info". */
final class TicketResponseListener implements Response.Listener<JSONObject> {
    final ProgressDialog progressDialog;
    final Activity context;
    final Class<?> successIntent;

    TicketResponseListener(ProgressDialog progressDialog, Activity context, Class<?> successIntent) {
        this.progressDialog = progressDialog;
        this.context = context;
        this.successIntent = successIntent;
    }

    @Override
    public void onResponse(JSONObject response) {
        progressDialog.dismiss();
        context.startActivity(new Intent(context, successIntent).putExtra("info", response.optString("message")));
    }
}
