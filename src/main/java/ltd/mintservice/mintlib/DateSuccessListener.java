/*
 * After the date load, moves getOffers on to the by-name load.
 */
package ltd.mintservice.mintlib;

class DateSuccessListener extends getOffers.Step {
    DateSuccessListener(getOffers offers) {
        super(offers);
    }

    @Override
    void next() {
        getOffers.runLoadOffersByName(offers);
    }
}
