/*
 * Handles a failed terms request by hiding the progress bar and showing the fixed message given at
 * construction; the Volley error itself is not read.
 */
package ltd.mintservice.mintlib;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class TosErrorListener implements Response.ErrorListener {
    final ProgressBar progressBar;
    final TextView textView;
    final String message;

    TosErrorListener(ProgressBar progressBar, TextView textView, String message) {
        this.progressBar = progressBar;
        this.textView = textView;
        this.message = message;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        progressBar.setVisibility(View.GONE);
        textView.setText(message);
    }
}
