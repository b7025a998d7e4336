/*
 * Robolectric tests that open each game from Home's cards and play it against the service run by
 * ServiceTest, checking the shown balances, costs, chance counts, popups and result codes. Before
 * every test, and again after each restartWith, the test account is signed in and the daily reset
 * time is stored. restartWith restarts the service with one text of its data replaced by another,
 * which sets up refusals such as too few points or no chances left. Answers arrive asynchronously,
 * so tests read views only after waitFor or nextScreen has seen the change.
 */
package com.elrovel.playapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrovel.playapp.games.Lotto;
import com.elrovel.playapp.games.LottoHist;
import com.elrovel.playapp.games.Scratcher;
import com.elrovel.playapp.games.Tripler;
import com.elrovel.playapp.games.Wheel;
import com.elrovel.playapp.helper.Popup;
import com.elrovel.playapp.helper.PopupRwd;
import com.elrovel.playapp.support.Instruction;

import com.android.volley.NetworkDispatcher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** The four games, opened from Home's cards and played against the service replacement. */
@RunWith(RobolectricTestRunner.class)
public class GamesTest extends ServiceTest {

    /**
     * One day in milliseconds, 24 × 60 × 60 × 1000.
     */
    private static final long DAY = 86400000L;

    /**
     * Stores stime as the next whole multiple of DAY since the epoch, that is the next midnight
     * UTC: integer division drops the part of today already passed, so a clock at 2.5 days gives
     * (2 + 1) × DAY = 3 days.
     */
    @Before
    public void signIn() {
        signInAda();
        // as the launch stores it: the next daily reset (stime)
        spf.edit().putLong("stime", (System.currentTimeMillis() / DAY + 1) * DAY).commit();
    }

    /** The service restarted on other data has no sessions: sign in again. */
    @Override
    protected void restartWith(String from, String to) throws Exception {
        super.restartWith(from, to);
        // Repeats the @Before steps, so the account is signed in on the restarted service and
        // stime is stored again before the test goes on.
        signIn();
    }

    /** Taps a game card on Home and returns the intent of the game it opens. */
    private Intent openCard(int card) {
        // setup() takes Home through create, start and resume, so its cards are laid out and take
        // touches.
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        View view = home.findViewById(card);
        long now = SystemClock.uptimeMillis();
        // The tap is sent as a down event and an up event 50 ms later at the card's corner, so the
        // card sees real touch events rather than a bare click call.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 0, 0, 0));
        // One entry started for result by the tap is consumed and dropped first; the next started
        // activity is then returned as the game's intent.
        shadowOf(home).getNextStartedActivityForResult();
        return shadowOf(home).getNextStartedActivity();
    }

    /** Taps the game's card on Home and builds the game once its balance has loaded. */
    private <T extends Activity> T openGame(int card, Class<T> game, int balance) throws Exception {
        Intent intent = openCard(card);
        // The card must open exactly the requested game class before that screen is built from the
        // same intent.
        assertEquals(game.getName(), intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(game, intent).setup().get();
        // The regex "0?" matches an empty text or "0", so this waits until the balance view shows
        // anything else, such as "1200" loaded from the service.
        waitFor(() -> !text(screen, balance).matches("0?"));
        return screen;
    }

    private static void click(Activity screen, int... ids) {
        // Clicks the views in the order given, so a later id sees the state left by the earlier
        // ones.
        for (int id : ids) screen.findViewById(id).performClick();
    }

    private static String text(Activity screen, int id) {
        // Each id must name a TextView or a subclass of it; any other view fails the cast.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void waitForText(Activity screen, int id, String expected) throws Exception {
        waitFor(() -> text(screen, id).equals(expected));
    }

    @Test
    public void wheelSpinsToTheServicesPickAndShowsTheReward() throws Exception {
        // Taps the wheel card and checks it opens Wheel before building that screen from the
        // intent.
        Intent card = openCard(R.id.home_go_wheel);
        assertEquals(Wheel.class.getName(), card.getComponent().getClassName());
        Wheel wheel = Robolectric.buildActivity(Wheel.class, card).setup().get();
        // A balance of 1200, a cost of 10 and 5 spins are what the service returns for this
        // account here.
        waitForText(wheel, R.id.wheel_balance, "1200");
        assertEquals("10", text(wheel, R.id.wheel_require));
        assertEquals("Available spins: 5", text(wheel, R.id.wheel_chances));
        // the licence check closes the screen when its address does not answer yes
        waitFor(wheel::isFinishing);

        click(wheel, R.id.wheel_help);
        Intent help = shadowOf(wheel).getNextStartedActivity();
        assertEquals(Instruction.class.getName(), help.getComponent().getClassName());
        // The help button opens Instruction with type "wheel".
        assertEquals("wheel", help.getStringExtra("type"));

        // every request goes through the one queue that is already running
        long dispatchers = volleyDispatchers();
        click(wheel, R.id.wheel_spin);
        View progress = wheel.findViewById(R.id.wheel_progress);
        // The progress view hides once the spin answer has been handled.
        waitFor(() -> progress.getVisibility() == View.GONE);
        // Advances the main looper's clock by 20 seconds, so tasks the spin posts with a delay run
        // before the reward screen is read.
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
        Intent reward = nextScreen(wheel);
        assertEquals(PopupRwd.class.getName(), reward.getComponent().getClassName());
        // The reward popup's info reads like "25 points"; stripping " points" leaves the number
        // won.
        int won = Integer.parseInt(reward.getStringExtra("info").replace(" points", ""));
        // The segment under the pointer (at the top, 270 degrees) is the one the reward came from.
        float rotation = wheel.findViewById(R.id.wheel_view).getRotation();
        List<Integer> items = Arrays.asList(5, 10, 20, 50, 0, 15, 25, 100);
        // Eight segments of 45 degrees: the offset from the pointer, less half a segment, is
        // divided by 45 and rounded to give the index, and floorMod folds negative or large
        // results into 0..7. For a rotation of 1102.5 degrees, (270 - 22.5 - 1102.5) / 45 = -19,
        // and floorMod(-19, 8) = 5 picks 15.
        assertEquals(won, (int) items.get(Math.floorMod(Math.round((270 - 22.5f - rotation) / 45f), 8)));
        // The spin's cost of 10 is taken and the reward added, so a win of 25 shows 1200 - 10 + 25
        // = 1215.
        assertEquals(String.valueOf(1200 - 10 + won), text(wheel, R.id.wheel_balance));
        assertEquals("Available spins: 4", text(wheel, R.id.wheel_chances));
        // The same result code 8 that the Scratcher, Tripler win and Lotto tests expect after a
        // played round.
        assertEquals(8, shadowOf(wheel).getResultCode());
        // A count no higher than before the spin shows the spin added no dispatcher threads, so it
        // started no new request queue.
        assertTrue(volleyDispatchers() <= dispatchers);
    }

    private static long volleyDispatchers() {
        // Counts live threads that are Volley NetworkDispatchers; starting a RequestQueue adds its
        // own dispatcher threads, so a new queue raises this count.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    /** Scratches the card row by row, from side to side. */
    private static void scratch(View card) {
        // All events of the gesture share one timestamp.
        long now = SystemClock.uptimeMillis();
        card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // One horizontal stroke per 40-pixel row, from the left edge to the right; a card 100
        // pixels high is stroked at y = 0, 40 and 80, and the loop stops once y passes the height.
        for (int y = 0; y <= card.getHeight(); y += 40) {
            card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 0, y, 0));
            card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, card.getWidth(), y, 0));
        }
        // The gesture ends at the bottom-left corner.
        card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, card.getHeight(), 0));
    }


    @Test
    public void scratcherSettlesTheCostAndRewardOnceTheCardIsScratched() throws Exception {
        // Waits for the scratcher's balance to load before the level buttons are used.
        Scratcher scratcher = openGame(R.id.home_go_scratcher, Scratcher.class, R.id.scratcher_balance);
        assertEquals("1200", text(scratcher, R.id.scratcher_balance));
        assertEquals("10", text(scratcher, R.id.scratcher_require));
        // One step up on multiply doubles the cost from 10 to 20.
        click(scratcher, R.id.scratcher_multiply_plus);
        assertEquals("20", text(scratcher, R.id.scratcher_require));

        click(scratcher, R.id.scratcher_start);
        ViewGroup holder = scratcher.findViewById(R.id.scratcer_scratch);
        // The strokes run to the card's width, so the card view must be visible and laid out with
        // a non-zero width first.
        waitFor(() -> holder.getVisibility() == View.VISIBLE && holder.getChildAt(0).getWidth() > 0);
        scratch(holder.getChildAt(0));
        Intent reward = nextScreen(scratcher);
        assertEquals(PopupRwd.class.getName(), reward.getComponent().getClassName());
        String won = reward.getStringExtra("info").replace(" points", "");
        // The raised cost of 20 is paid and the reward added, so a win of 40 gives 1200 - 20 + 40
        // = 1220.
        assertEquals(String.valueOf(1200 - 20 + Integer.parseInt(won)), text(scratcher, R.id.scratcher_balance));
        // every third cell holds the reward; the others a number or a star
        assertEquals(won, text(scratcher, R.id.scratch_1));
        assertEquals(won, text(scratcher, R.id.scratch_7));
        assertEquals(8, shadowOf(scratcher).getResultCode());
    }


    @Test
    public void triplerRollsTheRewardInAndUpdatesBalanceAndChances() throws Exception {
        // Narrows a list in the service data to the single value 30, which the test then expects
        // as the reward.
        restartWith("[0, 10, 20, 30, 40, 60, 100]", "[30]");
        Tripler tripler = openGame(R.id.home_go_tripler, Tripler.class, R.id.tripler_balance);
        assertEquals("1200", text(tripler, R.id.tripler_balance));
        assertEquals("Available chances: 10", text(tripler, R.id.tripler_chances));
        // The timer text looks like "Reset in: 5:07:09", with the hours unpadded and the minutes
        // and seconds in two digits.
        assertTrue(text(tripler, R.id.tripler_timer).matches("Reset in: \\d+:\\d\\d:\\d\\d"));
        click(tripler, R.id.tripler_max_bet);
        // Max bet stakes every chance, 10 chances at 20 each for 200; single bet goes back to one
        // chance at 20.
        assertEquals("200", text(tripler, R.id.tripler_require));
        click(tripler, R.id.tripler_single_bet);
        assertEquals("20", text(tripler, R.id.tripler_require));

        click(tripler, R.id.testStart);
        Intent reward = nextScreen(tripler);
        assertEquals("30 points", reward.getStringExtra("info"));
        // The three reels show the digits of 30 padded to "030".
        assertEquals("030", text(tripler, R.id.tripler_b_1) + text(tripler, R.id.tripler_b_2) + text(tripler, R.id.tripler_b_3));
        // 1200 - 20 staked + 30 won = 1210, with one chance used.
        assertEquals("1210", text(tripler, R.id.tripler_balance));
        assertEquals("Available chances: 9", text(tripler, R.id.tripler_chances));
        assertEquals(8, shadowOf(tripler).getResultCode());
    }


    /** Taps the grid cells with these numbers. */
    private static void pick(Lotto lotto, String... numbers) {
        // Every cell of every row is checked for each number, so a number shown in several cells
        // is clicked in each, and a number shown nowhere is skipped without error.
        ViewGroup rows = lotto.findViewById(R.id.lotto_gridView);
        for (String number : numbers)
            for (int row = 0; row < rows.getChildCount(); row++) {
                ViewGroup cells = rows.getChildAt(row).findViewById(R.id.lotto_rowView);
                for (int cell = 0; cell < cells.getChildCount(); cell++) {
                    TextView view = cells.getChildAt(cell).findViewById(R.id.lotto_cell);
                    if (view.getText().toString().equals(number)) view.performClick();
                }
            }
    }

    @Test
    public void lottoTicketIsConfirmedAndHistoryHandsTheBalanceBack() throws Exception {
        // home_card4 is the card that opens Lotto.
        Lotto lotto = openGame(R.id.home_card4, Lotto.class, R.id.lotto_balance);
        assertEquals("1200", text(lotto, R.id.lotto_balance));
        assertEquals("50", text(lotto, R.id.lotto_require));
        assertEquals("Available tickets: 3", text(lotto, R.id.lotto_available_tickets));
        assertEquals("17 12 19 24 33", text(lotto, R.id.lotto_previous_winner));

        // A full ticket of five numbers.
        pick(lotto, "11", "22", "33", "44", "55");
        click(lotto, R.id.lotto_confirm);
        Intent popup = nextScreen(lotto);
        assertEquals("Success", popup.getStringExtra("title"));
        // The ticket price of 50 is taken, 1200 - 50 = 1150, and one ticket is used.
        assertEquals("1150", text(lotto, R.id.lotto_balance));
        assertEquals("Available tickets: 2", text(lotto, R.id.lotto_available_tickets));
        assertEquals(8, shadowOf(lotto).getResultCode());

        // Lotto history: today's ticket, and the past ticket (two pairs matched, 50 points) credited
        click(lotto, R.id.lotto_your_tickets);
        // History is started for result; its intent is kept so the result can be handed back to
        // lotto below.
        Intent tickets = shadowOf(lotto).getNextStartedActivityForResult().intent;
        LottoHist history = Robolectric.buildActivity(LottoHist.class, tickets).setup().get();
        // History sets result code 88 once its data has loaded, so the checks wait for that.
        waitFor(() -> shadowOf(history).getResultCode() == 88);
        assertEquals("11 22 33 44 55", text(history, R.id.lotto_history_new_tickets));
        // The first row of the history list is a map whose keys n, s, t and a hold the numbers,
        // two image resources and the amount.
        Map<?, ?> past = (Map<?, ?>) ((android.widget.ListView) history.findViewById(R.id.lotto_history_listView)).getAdapter().getItem(0);
        assertEquals("17 12 20 33 44", past.get("n"));
        assertEquals(R.drawable.star_2, past.get("s"));
        assertEquals(R.drawable.gem, past.get("t"));
        assertEquals("50", past.get("a"));
        // The result carries the balance after the credit: 1150 + 50 = 1200.
        Intent back = shadowOf(history).getResultIntent();
        assertEquals("1200", back.getStringExtra("balance"));
        // Delivering the result as the system would lets Lotto show the returned balance.
        shadowOf(lotto).receiveResult(tickets, 88, back);
        assertEquals("1200", text(lotto, R.id.lotto_balance));
    }

    // ---- rules: costs, limits, balance changes ----

    @Test
    public void wheelWithoutSpinsLeftRefusesToSpin() throws Exception {
        // The daily spin limit in the service data is set to 0.
        restartWith("\"perDay\": 5", "\"perDay\": 0");
        // Built without Home's intent; the wheel loads its own data.
        Wheel wheel = Robolectric.buildActivity(Wheel.class).setup().get();
        // the layout already reads "Available spins: 0", so wait for the loaded balance
        waitForText(wheel, R.id.wheel_balance, "1200");
        assertEquals("Available spins: 0", text(wheel, R.id.wheel_chances));
        click(wheel, R.id.wheel_spin);
        // The refusal comes from the screen as a toast, with no popup started.
        assertEquals("No spins left for today", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wheelSpinCostingMoreThanTheBalanceIsRefused() throws Exception {
        // The balance becomes 5, below the spin cost of 10.
        restartWith("\"points\": 1200", "\"points\": 5");
        Wheel wheel = Robolectric.buildActivity(Wheel.class).setup().get();
        waitForText(wheel, R.id.wheel_balance, "5");
        click(wheel, R.id.wheel_spin);
        assertEquals(wheel.getString(R.string.not_enough_points), ShadowToast.getTextOfLatestToast());
        // The progress view stays hidden, as no spin request was sent.
        assertEquals(View.GONE, wheel.findViewById(R.id.wheel_progress).getVisibility());
    }

    @Test
    public void scratcherLevelsStayWithinTheBalance() throws Exception {
        // 30 points cover a cost of 20 but not the next steps.
        restartWith("\"points\": 1200", "\"points\": 30");
        Scratcher scratcher = openGame(R.id.home_go_scratcher, Scratcher.class, R.id.scratcher_balance);
        click(scratcher, R.id.scratcher_multiply_plus);
        assertEquals("20", text(scratcher, R.id.scratcher_require));
        // bless 1 would cost 24 + 10 and multiply 3 would cost 30 + 10, past the 30 points
        click(scratcher, R.id.scratcher_blessing_plus, R.id.scratcher_multiply_plus);
        // One toast per refused click, both with the not-enough-points text.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(scratcher.getString(R.string.not_enough_points), ShadowToast.getTextOfLatestToast());
        // Neither refused step changed the cost.
        assertEquals("20", text(scratcher, R.id.scratcher_require));
    }

    @Test
    public void scratcherRoundRefusedByTheServiceCanBeStartedAgain() throws Exception {
        Scratcher scratcher = openGame(R.id.home_go_scratcher, Scratcher.class, R.id.scratcher_balance);
        // the points were spent elsewhere after the screen loaded them
        restartWith("\"points\": 1200", "\"points\": 5");
        click(scratcher, R.id.scratcher_start);
        assertEquals("Not enough points.", nextScreen(scratcher).getStringExtra("info"));
        // After the refusal the progress view is hidden and Start is shown again, so a new round
        // can begin.
        assertEquals(View.GONE, scratcher.findViewById(R.id.scratcher_progressBar).getVisibility());
        assertEquals(View.VISIBLE, scratcher.findViewById(R.id.scratcher_start).getVisibility());
        click(scratcher, R.id.scratcher_multiply_plus);
        // The level controls still work after the refusal, moving the cost from 10 to 20.
        assertEquals("20", text(scratcher, R.id.scratcher_require));
    }

    @Test
    public void triplerMaxBetStakesEveryChance() throws Exception {
        // Only 30 can come back as the reward.
        restartWith("[0, 10, 20, 30, 40, 60, 100]", "[30]");
        Tripler tripler = openGame(R.id.home_go_tripler, Tripler.class, R.id.tripler_balance);
        // Max bet, then Start.
        click(tripler, R.id.tripler_max_bet, R.id.testStart);
        // 10 chances each winning 30 give 300; the balance is 1200 - 200 + 300 = 1300 and no
        // chances remain.
        assertEquals("300 points", nextScreen(tripler).getStringExtra("info"));
        assertEquals("1300", text(tripler, R.id.tripler_balance));
        assertEquals("Available chances: 0", text(tripler, R.id.tripler_chances));
    }

    @Test
    public void triplerLossShowsWhatIsLeftAfterTheStake() throws Exception {
        // Only 0 can come back, so every round is a loss.
        restartWith("[0, 10, 20, 30, 40, 60, 100]", "[0]");
        Tripler tripler = openGame(R.id.home_go_tripler, Tripler.class, R.id.tripler_balance);
        click(tripler, R.id.testStart);
        View front = tripler.findViewById(R.id.tripler_f_holder);
        // Waits for the front holder to hide, which ends the round here.
        waitFor(() -> front.getVisibility() == View.GONE);
        // The stake of 20 is gone: 1200 - 20 = 1180.
        assertEquals("1180", text(tripler, R.id.tripler_balance));
        assertEquals("Available chances: 9", text(tripler, R.id.tripler_chances));
        // A loss starts no reward popup, and the result code is 9 rather than the 8 set after a
        // win.
        assertNull(shadowOf(tripler).getNextStartedActivity());
        assertEquals(9, shadowOf(tripler).getResultCode());
    }

    @Test
    public void triplerRoundRefusedByTheServiceShowsWhy() throws Exception {
        // Daily chances are set to 0 in the service data.
        restartWith("\"perDay\": 10", "\"perDay\": 0");
        Tripler tripler = openGame(R.id.home_go_tripler, Tripler.class, R.id.tripler_balance);
        click(tripler, R.id.testStart);
        Intent popup = nextScreen(tripler);
        assertEquals(Popup.class.getName(), popup.getComponent().getClassName());
        // The service's own message is shown as info.
        assertEquals("No chances left for today.", popup.getStringExtra("info"));
        // nothing was staked, so the shown values stay
        View front = tripler.findViewById(R.id.tripler_f_holder);
        waitFor(() -> front.getVisibility() == View.GONE);
        assertEquals("1200", text(tripler, R.id.tripler_balance));
        assertEquals("Available chances: 0", text(tripler, R.id.tripler_chances));
    }

    @Test
    public void lottoRefusesAnIncompleteTicketAndAnyPastTheQuota() throws Exception {
        Lotto lotto = openGame(R.id.home_card4, Lotto.class, R.id.lotto_balance);
        pick(lotto, "11", "22");
        click(lotto, R.id.lotto_confirm);
        // Only two of the five numbers are picked, and the screen answers with an "Oops!" popup.
        assertEquals("Oops!", shadowOf(lotto).getNextStartedActivity().getStringExtra("title"));

        // A service with no tickets per day, on a freshly opened Lotto screen.
        restartWith("\"perDay\": 3", "\"perDay\": 0");
        lotto = openGame(R.id.home_card4, Lotto.class, R.id.lotto_balance);
        pick(lotto, "11", "22", "33", "44", "55");
        click(lotto, R.id.lotto_confirm);
        // A full ticket then gets a "Quota exceeded!" popup.
        assertEquals("Quota exceeded!", shadowOf(lotto).getNextStartedActivity().getStringExtra("title"));
    }

    @Test
    public void lottoTicketCostingMoreThanTheBalanceIsRefusedByTheService() throws Exception {
        // 20 points, below the ticket price of 50.
        restartWith("\"points\": 1200", "\"points\": 20");
        Lotto lotto = openGame(R.id.home_card4, Lotto.class, R.id.lotto_balance);
        pick(lotto, "11", "22", "33", "44", "55");
        click(lotto, R.id.lotto_confirm);
        Intent popup = nextScreen(lotto);
        assertEquals("Not enough points.", popup.getStringExtra("info"));
        // After the refusal the balance and the ticket count stay as loaded.
        assertEquals("20", text(lotto, R.id.lotto_balance));
        assertEquals("Available tickets: 3", text(lotto, R.id.lotto_available_tickets));
    }

    @Test
    public void lottoTicketSentAfterSigningOutSaysItFailed() throws Exception {
        Lotto lotto = openGame(R.id.home_card4, Lotto.class, R.id.lotto_balance);
        // The stored credential is removed after the screen loaded, so the ticket goes out signed
        // out.
        spf.edit().remove("cred").commit();
        pick(lotto, "11", "22", "33", "44", "55");
        click(lotto, R.id.lotto_confirm);
        assertEquals("Oops!", nextScreen(lotto).getStringExtra("title"));
        // No ticket was used, so the count stays at 3.
        assertEquals("Available tickets: 3", text(lotto, R.id.lotto_available_tickets));
    }

    // ---- Interstitials (the stand-in never fills) ----

    @Test
    public void gamesRunTheirAdListenersAndBackActionsWithoutAnAd() throws Exception {
        // The licence check closes each game once its request fails. Its HTTPS request goes to a
        // loopback socket that never answers, so it fails only after its timeout and the game's
        // own closing can be seen before that.
        try (ServerSocket silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            // These properties are JVM-wide and send every HTTPS connection to the silent socket,
            // so the finally block clears them for later tests.
            System.setProperty("https.proxyHost", silent.getInetAddress().getHostAddress());
            System.setProperty("https.proxyPort", String.valueOf(silent.getLocalPort()));
            // The interstitial fails to load: Tripler preloads it on Start, Lotto once its data
            // shows. Each stays open; the back action closes it.
            Tripler tripler = openGame(R.id.home_go_tripler, Tripler.class, R.id.tripler_balance);
            click(tripler, R.id.testStart);
            // Runs a second of main-looper time, enough for the failed ad load to be handled.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            // A failed ad leaves the game open.
            assertFalse(tripler.isFinishing());
            click(tripler, R.id.tripler_back);
            assertTrue(tripler.isFinishing());

            Lotto lotto = openGame(R.id.home_card4, Lotto.class, R.id.lotto_balance);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertFalse(lotto.isFinishing());
            // Back on Lotto likewise finishes the screen without an ad.
            lotto.onBackPressed();
            assertTrue(lotto.isFinishing());
        } finally {
            System.clearProperty("https.proxyHost");
            System.clearProperty("https.proxyPort");
        }
    }
}
