package ltd.mintservice.mintlib;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** A failed wheel spin request hands the caller's fallback message to the callback. */
final class WheelRewardErrorListener implements Response.ErrorListener {
    final OfferCallback callback;
    final String fallback;

    WheelRewardErrorListener(OfferCallback callback, String fallback) {
        this.callback = callback;
        this.fallback = fallback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        callback.onError(fallback);
    }
}
