package ltd.mintservice.mintlib;

// The same step as BrandSuccessListener: a failed load moves on to the same next step.
class BrandErrorListener extends BrandSuccessListener {
    BrandErrorListener(getOffers offers) {
        super(offers);
    }
}
