/*
 * Ends a getOffers step by starting runLoadOffersByCount on the same getOffers instance.
 */
package ltd.mintservice.mintlib;

class PriceSuccessListener extends getOffers.Step {
    PriceSuccessListener(getOffers offers) {
        super(offers);
    }

    @Override
    void next() {
        getOffers.runLoadOffersByCount(offers);
    }
}
