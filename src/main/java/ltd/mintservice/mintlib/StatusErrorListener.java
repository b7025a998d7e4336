package ltd.mintservice.mintlib;

// Status answers go to OffersResponseListener; a failure moves on to the next step.
class StatusErrorListener extends getOffers.Step {
    StatusErrorListener(getOffers offers) {
        super(offers);
    }

    @Override
    void next() {
        getOffers.runLoadOffersByDate(offers);
    }
}
