/*
 * Drives the Home screen through Robolectric against the stub service from ServiceTest, checking
 * what a guest sees and where each tap leads, and how a signed-in account's balance, check-in,
 * support icon, update prompt, terms, profile and settings behave. Tests that need an account go
 * through adaHome, which stores a session and then waits until the points show 1200, so every
 * later check starts from loaded account data. Started screens are read with
 * shadowOf(...).getNextStartedActivity(), which hands back each started intent once and in order,
 * so each tap is checked right after it is made.
 */
package com.elrovel.playapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elrovel.playapp.games.Lotto;
import com.elrovel.playapp.games.Scratcher;
import com.elrovel.playapp.games.Tripler;
import com.elrovel.playapp.games.Wheel;
import com.elrovel.playapp.helper.Locked;
import com.elrovel.playapp.helper.Popup;
import com.elrovel.playapp.support.Support;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends ServiceTest {

    /**
     * setup() runs the activity through create, start and resume, so its views exist and its first
     * requests are already sent when this returns.
     */
    private Home home() {
        return Robolectric.buildActivity(Home.class).setup().get();
    }

    /**
     * Throws ClassCastException if the id is not a TextView.
     */
    private static String text(Home home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    /** Home for Ada, once her account from the service is shown. */
    private Home adaHome() throws Exception {
        // The session has to be stored before Home is built, because Home reads it while it is
        // being set up.
        signInAda();
        final Home home = home();
        // The account loads from the service in the background; until it arrives the views keep
        // their placeholders, so the test waits for the loaded value of 1200.
        waitFor(() -> text(home, R.id.home_points).equals("1200"));
        return home;
    }

    @Test
    public void guestSeesPlaceholdersAndIsSentToSignInAndEachCardOpensItsGame() throws Exception {
        // No session is stored, so Home stays in guest mode.
        Home home = home();
        assertEquals(home.getString(R.string.guest), text(home, R.id.home_user_name));
        assertEquals("$0", text(home, R.id.home_cash));
        assertEquals("0", text(home, R.id.home_points));

        // cards and games are parallel arrays: the card at index i must start the game at index i,
        // so both lists have to keep the same order.
        int[] cards = {R.id.home_go_scratcher, R.id.home_go_wheel, R.id.home_go_tripler, R.id.home_card4};
        Class<?>[] games = {Scratcher.class, Wheel.class, Tripler.class, Lotto.class};
        for (int i = 0; i < cards.length; i++) {
            // The cards react to a raw touch, so a click would not do; the event is an ACTION_UP
            // with down time 0, event time 50, at x 0, y 0, with no meta state.
            home.findViewById(cards[i]).dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 0, 0, 0));
            // Each call takes the next started intent off the queue, so each pass sees only the
            // intent its own tap started.
            assertEquals(games[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }

        // For a guest, both the free-credits button and the avatar lead to Login rather than to
        // their usual screens.
        for (int button : new int[] {R.id.home_free_credits_collect, R.id.home_avatar}) {
            home.findViewById(button).performClick();
            assertEquals(Login.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void resultEightAndTheCreditedBroadcastRefreshTheBalance() throws Exception {
        final Home home = adaHome();
        final TextView points = home.findViewById(R.id.home_points);
        // The points are cleared first, so the wait below proves a fresh reload and not text left
        // over from the first load.
        points.setText("");
        home.findViewById(R.id.home_go_giftcards).performClick();
        // Hands Home result code 8 for the intent the gift-card tap started, which makes Home load
        // the account again.
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivity(), 8, null);
        waitFor(() -> points.getText().toString().equals("1200"));
        // cash in the form that the account's info gave it; the goal bars stay
        assertEquals("$2.5", text(home, R.id.home_cash));
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_points_progress).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_cash_progress).getVisibility());

        points.setText("");
        // The "credited" local broadcast is a second path to the same reload.
        LocalBroadcastManager.getInstance(home).sendBroadcast(new Intent("credited"));
        waitFor(() -> points.getText().toString().equals("1200"));

        // The licence check that follows the account's info answers no, so Home closes.
        waitFor(home::isFinishing);
    }

    @Test
    public void newSupportReplyLightsTheMessageIcon() throws Exception {
        Home home = adaHome();
        final View icon = home.findViewById(R.id.home_message);
        // Clicking before a listener is set would start nothing, so the test waits until one is
        // attached.
        waitFor(icon::hasOnClickListeners);
        icon.performClick();
        Intent support = shadowOf(home).getNextStartedActivity();
        assertEquals(Support.class.getName(), support.getComponent().getClassName());
        // The default of 0 keeps a missing extra apart from the expected 1.
        assertEquals(1, support.getIntExtra("type", 0));
    }

    @Test
    public void newerVersionAsksForTheUpdateOrForcesIt() throws Exception {
        // The data file's version goes from 1 to 99 and the service restarts, so the next Home
        // sees a newer version and opens Popup with its message.
        restartWith("\"version\": 1,", "\"version\": 99,");
        Intent popup = nextScreen(home());
        assertEquals(Popup.class.getName(), popup.getComponent().getClassName());
        assertEquals("A new version is available.", popup.getStringExtra("info"));

        // The replaced text also sets force to 1, so the same newer version now opens Locked and
        // Home finishes.
        restartWith("\"version\": 1, \"force\": 0", "\"version\": 99, \"force\": 1");
        Home home = home();
        Intent locked = nextScreen(home);
        assertEquals(Locked.class.getName(), locked.getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void checkInCreditsOnceADay() throws Exception {
        Home home = adaHome();
        View collect = home.findViewById(R.id.home_free_credits_collect);
        collect.performClick();
        // 1200 before the check-in and 1250 after it, so a check-in credits 50 points.
        waitFor(() -> text(home, R.id.home_points).equals("1250"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.free_credit_progress_holder).getVisibility());
        // After a check-in, the progress holder takes the place of the collect button.
        assertEquals(View.GONE, collect.getVisibility());

        // performClick still runs the listener on a GONE view, so a second check-in on the same
        // day is sent and refused.
        collect.performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("Try again after "));
    }

    @Test
    public void termsAreShownUntilAccepted() throws Exception {
        signInAda();
        // The session stays but the terms flag is removed, so Home finishes at once and opens
        // Terms.
        spf.edit().remove("tos").commit();
        Home home = home();
        assertTrue(home.isFinishing());
        assertEquals(Terms.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // Robolectric does not run the started intent, so Terms is built separately.
        Terms rejected = Robolectric.buildActivity(Terms.class).setup().get();
        rejected.findViewById(R.id.terms_reject).performClick();
        assertTrue(rejected.isFinishing());
        // Rejecting closes Terms and leaves the flag unset.
        assertFalse(spf.getBoolean("tos", false));

        Terms terms = Robolectric.buildActivity(Terms.class).setup().get();
        TextView text = terms.findViewById(R.id.terms_text);
        // The terms text loads in the background; accepting only after it arrives matches the real
        // order.
        waitFor(() -> text.getText().toString().startsWith("Terms of use"));
        terms.findViewById(R.id.terms_accept).performClick();
        assertTrue(spf.getBoolean("tos", false));
        assertEquals(Home.class.getName(), shadowOf(terms).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void profileNameIsShownOnReturn() throws Exception {
        Home home = adaHome();
        home.findViewById(R.id.home_avatar).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(Profile.class.getName(), opened.getComponent().getClassName());

        Profile profile = Robolectric.buildActivity(Profile.class, opened).setup().get();
        ((EditText) profile.findViewById(R.id.profile_name)).setText("Countess Ada");
        profile.findViewById(R.id.profile_save).performClick();
        // Robolectric does not route the result back on its own, so the code Profile set is handed
        // to Home by hand.
        shadowOf(home).receiveResult(opened, shadowOf(profile).getResultCode(), null);
        assertEquals("Countess Ada", text(home, R.id.home_user_name));
    }

    @Test
    public void settingsLeavesTheAccount() throws Exception {
        Home home = adaHome();
        home.findViewById(R.id.home_menu).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        Settings settings = Robolectric.buildActivity(Settings.class, opened).setup().get();
        settings.findViewById(R.id.settings_account).performClick();
        // Leaving the account removes the stored session, and Settings then opens Login.
        assertNull(spf.getString("cred", null));
        assertEquals(Login.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }
}
