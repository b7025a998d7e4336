package ltd.mintservice.mintlib;

// The same step as CountSuccessListener: a failed load moves on to the same next step.
class CountErrorListener extends CountSuccessListener {
    CountErrorListener(getOffers offers) {
        super(offers);
    }
}
