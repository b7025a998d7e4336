/*
 * Ends a getOffers step by starting runLoadOffersByPrice on the same getOffers instance.
 */
package ltd.mintservice.mintlib;

class RankSuccessListener extends getOffers.Step {
    RankSuccessListener(getOffers offers) {
        super(offers);
    }

    @Override
    void next() {
        getOffers.runLoadOffersByPrice(offers);
    }
}
