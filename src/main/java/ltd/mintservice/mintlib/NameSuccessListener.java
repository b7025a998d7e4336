/*
 * Ends a getOffers step by starting runLoadOffersByTime on the same getOffers instance.
 */
package ltd.mintservice.mintlib;

class NameSuccessListener extends getOffers.Step {
    NameSuccessListener(getOffers offers) {
        super(offers);
    }

    @Override
    void next() {
        getOffers.runLoadOffersByTime(offers);
    }
}
