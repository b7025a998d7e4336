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
    TriplerCallback prizeListener;
    /** Front view: slides out with the shown digits. */
    View RL;
    /** Back view: slides in with the next digits. */
    View hashTree;
    Animation RETURN1;
    Animation inputAssertion;

    /** Balance. */
    int bonusDetected;
    /** Price of one chance. */
    int price;
    /** Chances left. */
    int rewardIndex;
    boolean singleBet = true;
    boolean played;

    /** 0 while idle, 1 while a round rolls. */
    int rollState;
    int tiles;
    int tiles2;
    int requiredTiles;
    boolean finished;
    boolean shouldWin;
    /** Whether the service took the round's stake. */
    boolean accepted;
    /** The reward of the round as shown digits, null until the service answers. */
    String prizeValue;
    String generatedCode;

    public void make(Context context, SharedPreferences preferences, String baseUrl, Class<?> lockedClass, Class<?> popupClass,
                     TriplerCallback callback, View front, View back) {
        this.context = context;
        this.preferences = preferences;
        this.baseUrl = baseUrl;
        this.lockedClass = lockedClass;
        this.popupClass = popupClass;
        prizeListener = callback;
        RL = front;
        hashTree = back;
        RETURN1 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
        inputAssertion = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);
        RETURN1.setAnimationListener(new DigitRollListener(this));
        getGames.requestBase(context, baseUrl, preferences, lockedClass, new TriplersListenerAdapter(this));
    }

    /** Starts a round unless one is still rolling; the service charges the staked chances. */
    public void begin() {
        if (prizeListener == null || (rollState != 0 && tiles <= tiles2)) {
            return;
        }
        rollState = 1;
        played = true;
        tiles = 0;
        tiles2 = MAX_ROLLS;
        requiredTiles = MIN_ROLLS;
        finished = false;
        shouldWin = false;
        accepted = false;
        prizeValue = null;
        RETURN1.setDuration(ROLL_MS);
        inputAssertion.setDuration(ROLL_MS);
        RL.setVisibility(View.VISIBLE);
        hashTree.setVisibility(View.VISIBLE);
        RL.startAnimation(RETURN1);
        hashTree.startAnimation(inputAssertion);
        getGames.requestWithId(context, baseUrl, singleBet ? 1 : rewardIndex, preferences, lockedClass, new TriplersAdapter(this));
    }

    public void setSingleBet(boolean single) {
        singleBet = single;
    }

    boolean isFinalPrize() {
        return singleBet;
    }

    int getWinMultiplier() {
        return price;
    }

    String buildCode(int value) {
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
    static void setStatus(Triplers triplers, String value) {
        triplers.prizeValue = value;
        triplers.shouldWin = true;
    }

    static String statusText(Triplers triplers, int reward) {
        return triplers.buildCode(reward);
    }

    static TriplerCallback getDisplay(Triplers triplers) {
        return triplers.prizeListener;
    }

    static boolean getDots(Triplers triplers) {
        return triplers.played;
    }

    static void setScore(Triplers triplers, int balance) {
        triplers.bonusDetected = balance;
    }

    static void setUrlValue(Triplers triplers, int price) {
        triplers.price = price;
    }

    static void setProgress(Triplers triplers, int chances) {
        triplers.rewardIndex = chances;
    }
}
