/*
 * A getOffers step whose next() continues with loading offers by score.
 */
package ltd.mintservice.mintlib;

class TypeSuccessListener extends getOffers.Step {
    TypeSuccessListener(getOffers offers) {
        super(offers);
    }

    @Override
    void next() {
        getOffers.runLoadOffersByScore(offers);
    }
}
