package ltd.mintservice.mintlib;

// The same step as CategorySuccessListener: a failed load moves on to the same next step.
class CategoryErrorListener extends CategorySuccessListener {
    CategoryErrorListener(getOffers offers) {
        super(offers);
    }
}
