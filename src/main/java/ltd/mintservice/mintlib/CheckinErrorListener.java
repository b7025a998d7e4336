/*
 * Error listener for the check-in request. Any Volley failure only shows a long toast; nothing is
 * retried or stored.
 */
package ltd.mintservice.mintlib;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class CheckinErrorListener implements Response.ErrorListener {
    final Context context;

    CheckinErrorListener(Context context) {
        this.context = context;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Toast.makeText(context, "Check-in failed, try again later", Toast.LENGTH_LONG).show();
    }
}
