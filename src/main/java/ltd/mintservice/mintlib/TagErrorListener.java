/*
 * Any Volley failure of the tag load, whatever the error, moves the offers chain on to loading by
 * category.
 */
package ltd.mintservice.mintlib;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class TagErrorListener implements Response.ErrorListener {
    final getOffers offers;
    TagErrorListener(getOffers offers) {
        this.offers = offers;
    }
    @Override
    public void onErrorResponse(VolleyError error) {
        getOffers.runLoadOffersByCategory(offers);
    }
}
