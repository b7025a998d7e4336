/*
 * Shows a successful string response in a TextView after passing it through CipherUtil.decode,
 * then hides the progress bar.
 */
package ltd.mintservice.mintlib;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Response;

final class TextAndProgressListener implements Response.Listener<String> {
    final TextView textView;
    final ProgressBar progressBar;

    TextAndProgressListener(TextView textView, ProgressBar progressBar) {
        this.textView = textView;
        this.progressBar = progressBar;
    }

    @Override
    public void onResponse(String string) {
        this.textView.setText(CipherUtil.decode(string));
        // The bar is hidden only after setText returns, so a throwing decode leaves it visible.
        this.progressBar.setVisibility(View.GONE);
    }
}
