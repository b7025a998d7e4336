package ltd.mintservice.mintlib;

// The same step as TimeSuccessListener: a failed load moves on to the same next step.
class TimeErrorListener extends TimeSuccessListener {
    TimeErrorListener(getOffers offers) {
        super(offers);
    }
}
