package ltd.mintservice.mintlib;

// The same step as ScoreSuccessListener: a failed load moves on to the same next step.
class ScoreErrorListener extends ScoreSuccessListener {
    ScoreErrorListener(getOffers offers) {
        super(offers);
    }
}
