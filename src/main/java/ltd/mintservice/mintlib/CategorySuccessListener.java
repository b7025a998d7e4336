/*
 * After category offers load, getOffers moves on to the by-brand load.
 */
package ltd.mintservice.mintlib;

class CategorySuccessListener extends getOffers.Step {
    CategorySuccessListener(getOffers offers) {
        super(offers);
    }

    @Override
    void next() {
        getOffers.runLoadOffersByBrand(offers);
    }
}
