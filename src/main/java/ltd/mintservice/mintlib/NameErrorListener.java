package ltd.mintservice.mintlib;

// The same step as NameSuccessListener: a failed load moves on to the same next step.
class NameErrorListener extends NameSuccessListener {
    NameErrorListener(getOffers offers) {
        super(offers);
    }
}
