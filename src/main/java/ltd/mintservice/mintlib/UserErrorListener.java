package ltd.mintservice.mintlib;

// The same step as UserSuccessListener: a failed load moves on to the same next step.
class UserErrorListener extends UserSuccessListener {
    UserErrorListener(getOffers offers) {
        super(offers);
    }
}
