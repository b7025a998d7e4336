/*
 * After brand offers load, moves getOffers on to the by-region load.
 */
package ltd.mintservice.mintlib;

class BrandSuccessListener extends getOffers.Step {
    BrandSuccessListener(getOffers offers) {
        super(offers);
    }

    @Override
    void next() {
        getOffers.runLoadOffersByRegion(offers);
    }
}
