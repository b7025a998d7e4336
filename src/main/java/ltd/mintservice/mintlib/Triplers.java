package ltd.mintservice.mintlib;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import java.util.Locale;

/**
 * Tripler game. make() loads balance, price of a chance and chances left, then begin() stakes one
 * chance (single bet) or all of them (max bet): the three digits roll through the back view into
 * the front view until the service's reward is known, then the reward is rolled in and reported.
 */
public class Triplers {

    /** Once this many rolls have shown, the reward comes in on a slow roll. */
    private static final int MIN_ROLLS = 3;
    /** Rolls after which a round without an answer stops. */
    private static final int MAX_ROLLS = 150;
    private static final long ROLL_MS = 100;

    Context context;
    SharedPreferences preferences;
    String baseUrl;
    Class<?> lockedClass;
    Class<?> popupClass;
    TriplerCallback callback;
    /** Front view: slides out with the shown digits. */
    View frontView;
    /** Back view: slides in with the next digits. */
    View backView;
    Animation frontOut;
    Animation backIn;

    /** Balance. */
    int balance;
    /** Price of one chance. */
    int price;
    /** Chances left. */
    int chances;
    boolean singleBet = true;
    boolean played;

    /** 0 while idle, 1 while a round rolls. */
    int rollState;
    int rolls;
    int maxRolls;
    int minRolls;
    boolean finished;
    boolean rewardKnown;
    /** Whether the service took the round's stake. */
    boolean accepted;
    /** The reward of the round as shown digits, null until the service answers. */
    String rewardDigits;
    String digits;

    public void make(Context context, SharedPreferences preferences, String baseUrl, Class<?> lockedClass, Class<?> popupClass,
                     TriplerCallback callback, View front, View back) {
        this.context = context;
        this.preferences = preferences;
        this.baseUrl = baseUrl;
        this.lockedClass = lockedClass;
        this.popupClass = popupClass;
        this.callback = callback;
        frontView = front;
        backView = back;
        frontOut = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
        backIn = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);
        frontOut.setAnimationListener(new DigitRollListener(this));
        getGames.getTriplerData(context, baseUrl, preferences, lockedClass, new TriplersListenerAdapter(this));
    }

    /** Starts a round unless one is still rolling; the service charges the staked chances. */
    public void begin() {
        if (callback == null || (rollState != 0 && rolls <= maxRolls)) {
            return;
        }
        rollState = 1;
        played = true;
        rolls = 0;
        maxRolls = MAX_ROLLS;
        minRolls = MIN_ROLLS;
        finished = false;
        rewardKnown = false;
        accepted = false;
        rewardDigits = null;
        frontOut.setDuration(ROLL_MS);
        backIn.setDuration(ROLL_MS);
        frontView.setVisibility(View.VISIBLE);
        backView.setVisibility(View.VISIBLE);
        frontView.startAnimation(frontOut);
        backView.startAnimation(backIn);
        getGames.playTripler(context, baseUrl, singleBet ? 1 : chances, preferences, lockedClass, new TriplersAdapter(this));
    }

    public void setSingleBet(boolean single) {
        singleBet = single;
    }

    boolean isSingleBet() {
        return singleBet;
    }

    int getPrice() {
        return price;
    }

    String threeDigits(int value) {
        return String.format(Locale.US, "%03d", value);
    }

    void showResult(String title, String message) {
        context.startActivity(new Intent(context, popupClass).putExtra("title", title).putExtra("info", message));
    }

    static void showResult(Triplers triplers, String title, String message) {
        triplers.showResult(title, message);
    }

    static void showMessage(Triplers triplers, String title, String message) {
        triplers.showResult(title, message);
    }

    /** Sets the round's reward; the next roll brings it in. */
    static void setReward(Triplers triplers, String value) {
        triplers.rewardDigits = value;
        triplers.rewardKnown = true;
    }

    static String digitsOf(Triplers triplers, int reward) {
        return triplers.threeDigits(reward);
    }

    static TriplerCallback callbackOf(Triplers triplers) {
        return triplers.callback;
    }

    static boolean hasPlayed(Triplers triplers) {
        return triplers.played;
    }

    static void setBalance(Triplers triplers, int balance) {
        triplers.balance = balance;
    }

    static void setPrice(Triplers triplers, int price) {
        triplers.price = price;
    }

    static void setChances(Triplers triplers, int chances) {
        triplers.chances = chances;
    }
}
