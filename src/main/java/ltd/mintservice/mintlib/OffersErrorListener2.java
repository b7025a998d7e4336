package ltd.mintservice.mintlib;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class OffersErrorListener2 implements Response.ErrorListener {
    final getOffers offers;
    OffersErrorListener2(getOffers offers) {
        this.offers = offers;
    }
    @Override
    public void onErrorResponse(VolleyError error) {
        getOffers.runLoadOffersByCategory(offers);
    }
}
