/*
 * Ends a getOffers step by starting runLoadOffersByStatus on the same getOffers instance.
 */
package ltd.mintservice.mintlib;

class RegionSuccessListener extends getOffers.Step {
    RegionSuccessListener(getOffers offers) {
        super(offers);
    }

    @Override
    void next() {
        getOffers.runLoadOffersByStatus(offers);
    }
}
