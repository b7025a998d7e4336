/*
 * After the count load, tells getOffers to finish loading.
 */
package ltd.mintservice.mintlib;

class CountSuccessListener extends getOffers.Step {
    CountSuccessListener(getOffers offers) {
        super(offers);
    }

    @Override
    void next() {
        getOffers.runFinishLoading(offers);
    }
}
