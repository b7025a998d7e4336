/*
 * A getOffers step whose next() continues with loading offers by category.
 */
package ltd.mintservice.mintlib;

class TagSuccessListener extends getOffers.Step {
    TagSuccessListener(getOffers offers) {
        super(offers);
    }

    @Override
    void next() {
        getOffers.runLoadOffersByCategory(offers);
    }
}
