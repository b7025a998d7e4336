/*
 * Ends a getOffers step by starting runLoadOffersByRank on the same getOffers instance.
 */
package ltd.mintservice.mintlib;

class ScoreSuccessListener extends getOffers.Step {
    ScoreSuccessListener(getOffers offers) {
        super(offers);
    }

    @Override
    void next() {
        getOffers.runLoadOffersByRank(offers);
    }
}
