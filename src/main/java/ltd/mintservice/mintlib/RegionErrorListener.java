package ltd.mintservice.mintlib;

// The same step as RegionSuccessListener: a failed load moves on to the same next step.
class RegionErrorListener extends RegionSuccessListener {
    RegionErrorListener(getOffers offers) {
        super(offers);
    }
}
