/*
 * A getOffers step whose next() continues with loading offers by place.
 */
package ltd.mintservice.mintlib;

class UserSuccessListener extends getOffers.Step {
    UserSuccessListener(getOffers offers) {
        super(offers);
    }

    @Override
    void next() {
        getOffers.runLoadOffersByPlace(offers);
    }
}
