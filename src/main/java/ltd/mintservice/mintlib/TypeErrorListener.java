package ltd.mintservice.mintlib;

// The same step as TypeSuccessListener: a failed load moves on to the same next step.
class TypeErrorListener extends TypeSuccessListener {
    TypeErrorListener(getOffers offers) {
        super(offers);
    }
}
