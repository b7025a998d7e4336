/*
 * Ends a getOffers step by starting runLoadOffersByType on the same getOffers instance.
 */
package ltd.mintservice.mintlib;

class GroupSuccessListener extends getOffers.Step {
    GroupSuccessListener(getOffers offers) {
        super(offers);
    }

    @Override
    void next() {
        getOffers.runLoadOffersByType(offers);
    }
}
