/*
 * A getOffers step whose next() continues with loading offers by group.
 */
package ltd.mintservice.mintlib;

class TimeSuccessListener extends getOffers.Step {
    TimeSuccessListener(getOffers offers) {
        super(offers);
    }

    @Override
    void next() {
        getOffers.runLoadOffersByGroup(offers);
    }
}
