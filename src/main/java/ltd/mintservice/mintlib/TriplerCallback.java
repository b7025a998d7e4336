package ltd.mintservice.mintlib;

/** What Triplers reports to the screen: the loaded data, the digits of the front and back views
 * while rolling, and the result of a round. */
public interface TriplerCallback {
    void onLoaded(int balance, int price, int chances, boolean played);

    void onFrontValues(String digit1, String digit2, String digit3);

    void onBackValues(String digit1, String digit2, String digit3);

    void onResult(boolean winner, int balance, int reward, int chances);
}
