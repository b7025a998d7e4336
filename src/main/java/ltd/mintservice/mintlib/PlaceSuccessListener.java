/*
 * Ends a getOffers step by starting runLoadOffersByTag on the same getOffers instance.
 */
package ltd.mintservice.mintlib;

class PlaceSuccessListener extends getOffers.Step {
    PlaceSuccessListener(getOffers offers) {
        super(offers);
    }

    @Override
    void next() {
        getOffers.runLoadOffersByTag(offers);
    }
}
