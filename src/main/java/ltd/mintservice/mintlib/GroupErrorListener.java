package ltd.mintservice.mintlib;

// The same step as GroupSuccessListener: a failed load moves on to the same next step.
class GroupErrorListener extends GroupSuccessListener {
    GroupErrorListener(getOffers offers) {
        super(offers);
    }
}
