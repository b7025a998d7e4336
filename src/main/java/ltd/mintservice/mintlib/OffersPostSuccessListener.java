package ltd.mintservice.mintlib;

import com.android.volley.Response;

import org.json.JSONObject;

// The service's own offers, and the ids of offers the other loaders leave out.
class OffersPostSuccessListener implements Response.Listener<JSONObject> {
    final getOffers offers;

    OffersPostSuccessListener(getOffers offers) {
        this.offers = offers;
    }

    @Override
    public void onResponse(JSONObject response) {
        getOffers.setExcludedIds(offers, "," + response.optString("excluded") + ",");
        getOffers.addOffers(offers, response, 1);
        getOffers.runLoadOffersByUser(offers);
    }
}
