/*
 * Volley error listener that ignores the error and calls getOffers.runLoadOffersByCount with the
 * getOffers instance it was built with.
 */
package ltd.mintservice.mintlib;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class OffersErrorListener implements Response.ErrorListener {
    final getOffers offers;

    OffersErrorListener(getOffers offers) {
        this.offers = offers;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        getOffers.runLoadOffersByCount(offers);
    }
}
