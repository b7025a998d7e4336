/*
 * Answers a failed Volley request by calling getOffers.runLoadOffersByName on the getOffers
 * instance given to the constructor.
 */
package ltd.mintservice.mintlib;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class OffersRefreshErrorListener implements Response.ErrorListener {
    final getOffers offers;

    OffersRefreshErrorListener(getOffers offers) {
        this.offers = offers;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The error is not inspected; only the fallback call runs.
        getOffers.runLoadOffersByName(offers);
    }
}
