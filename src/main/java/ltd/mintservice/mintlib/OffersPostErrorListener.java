package ltd.mintservice.mintlib;

// The service's own offers failed to load: the offer walls still follow.
class OffersPostErrorListener extends getOffers.Step {
    OffersPostErrorListener(getOffers offers) {
        super(offers);
    }

    @Override
    void next() {
        getOffers.runLoadOffersByUser(offers);
    }
}
