/*
 * Volley error handler that puts an ImageView back to a resource image and shows a long toast with
 * the reason.
 */
package ltd.mintservice.mintlib;

import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** A failed sign-in puts the button's image back and says why. */
final class LockedErrorListener implements Response.ErrorListener {
    final ImageView imageView;
    final int imageRes;

    LockedErrorListener(ImageView imageView, int imageRes) {
        this.imageView = imageView;
        this.imageRes = imageRes;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        imageView.setImageResource(imageRes);
        // An HTTP error reply's body is shown as text decoded in the platform default charset. A
        // timeout or lost connection has no networkResponse, so the fixed message is used.
        String reason = error.networkResponse != null && error.networkResponse.data != null
                ? new String(error.networkResponse.data) : "Cannot connect to the server";
        Toast.makeText(imageView.getContext(), reason, Toast.LENGTH_LONG).show();
    }
}
