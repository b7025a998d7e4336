/*
 * Tests gift cards and cash against the stub service: Giftcards and CashWd load their options into
 * a grid, and a tap either opens WdConfirm or, for an exchange, asks in a dialog first. WdConfirm
 * sends the request, and the answer is shown through Popup. Closing a rewards screen returns
 * result code 8, which makes Home reload the balance. Guests, an empty account field, too little
 * cash and too few points are each refused before anything is sent, or by the service.
 */
package com.elrovel.playapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.elrovel.playapp.helper.Popup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Gift cards and cash: Giftcards, CashWd and WdConfirm against the service. */
@RunWith(RobolectricTestRunner.class)
public class RewardsTest extends ServiceTest {

    /** Ada signed in, with the country that Giftcards and CashWd need to load. */
    private void signInAdaInUs() {
        // Giftcards and CashWd read the country code "cc" before loading their options.
        signInAda();
        spf.edit().putString("cc", "us").commit();
    }

    private Home signedInHome() {
        signInAdaInUs();
        return Robolectric.buildActivity(Home.class).setup().get();
    }

    /** Waits for the grid's options and taps the one at the position; returns its cell. */
    private static View tapOption(GridView grid, int position) throws Exception {
        // Waits for more items than the position, so the position is valid before the cell is
        // built.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > position);
        View cell = grid.getAdapter().getView(position, null, grid);
        // The position is also passed as the item id.
        grid.performItemClick(cell, position, position);
        return cell;
    }

    /** Taps the button and waits until the grid shows the options it loads. */
    private static void showOther(GridView grid, Activity screen, int button) throws Exception {
        // The adapter is compared by reference, so the wait ends only when the button's load has
        // swapped in a new adapter.
        Object before = grid.getAdapter();
        screen.findViewById(button).performClick();
        waitFor(() -> grid.getAdapter() != before);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Builds WdConfirm from the intent, submits the account and returns the answer's Popup intent. */
    private static Intent confirm(Intent intent, String account) throws Exception {
        // Robolectric does not run the intent that a tap started, so WdConfirm is built from it
        // here.
        WdConfirm confirm = Robolectric.buildActivity(WdConfirm.class, intent).setup().get();
        ((EditText) confirm.findViewById(R.id.rewards_confirm_input)).setText(account);
        confirm.findViewById(R.id.rewards_confirm_submit).performClick();
        return nextScreen(confirm);
    }

    @Test
    public void giftCardIsSentAndHomeShowsTheLowerCash() throws Exception {
        Home home = signedInHome();
        Giftcards cards = open(home, R.id.home_go_giftcards, Giftcards.class);
        View cell = tapOption((GridView) cards.findViewById(R.id.rewards_gridView), 1);
        // The cell shows the card's title, its dollar amount and its cost in points.
        assertEquals("Coffee card", text(cell, R.id.igiftcard_item_title));
        assertEquals("1", text(cell, R.id.igiftcard_item_amt));
        assertEquals("1000", text(cell, R.id.igiftcard_item_pts));

        Intent wdConfirm = nextScreen(cards);
        // WdConfirm's title joins the card title and the amount, and type 1 marks a gift card.
        assertEquals("Coffee card $1", wdConfirm.getStringExtra("title"));
        assertEquals(1, wdConfirm.getIntExtra("type", 0));
        Intent popup = confirm(wdConfirm, "ada@example.com");
        assertEquals(Popup.class.getName(), popup.getComponent().getClassName());
        // The answer shows the amount with two decimals: $1 becomes $1.00.
        assertEquals("Your request for Coffee card $1.00 was received.", popup.getStringExtra("info"));

        cards.findViewById(R.id.rewards_close).performClick();
        assertEquals(8, shadowOf(cards).getResultCode());
        // Calls Home's result handler directly, as the system would on return from Giftcards.
        home.onActivityResult(121, 8, null);
        // The account's $2.5 minus the $1 card leaves $1.5.
        waitFor(() -> text(home.getWindow().getDecorView(), R.id.home_cash).equals("$1.5"));
    }

    @Test
    public void cashIsExchangedAndWithdrawn() throws Exception {
        CashWd cash = open(signedInHome(), R.id.home_go_cashwd, CashWd.class);
        GridView grid = cash.findViewById(R.id.rewards_cash_gridView);
        assertEquals("PayPal", text(tapOption(grid, 0), R.id.igiftcard_item_title));
        // Type 2 marks a cash withdrawal, where a gift card uses 1.
        assertEquals(2, nextScreen(cash).getIntExtra("type", 0));

        showOther(grid, cash, R.id.rewards_cash_go_exchange);
        assertEquals("Exchange", text(tapOption(grid, 0), R.id.igiftcard_item_title));
        // An exchange asks for confirmation in a dialog before anything is sent.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to exchange $1 with 1000 points?", text(ask.getWindow().getDecorView(), R.id.dialog_text));
        ask.findViewById(R.id.dialog_yes).performClick();
        // Saying yes trades 1000 points for $1, and the answer comes back through Popup.
        assertEquals("1000 points exchanged for $1.00.", nextScreen(cash).getStringExtra("info"));

        showOther(grid, cash, R.id.rewards_cash_go_withdraw);
        tapOption(grid, 0);
        Intent wdConfirm = nextScreen(cash);
        // The withdrawal title joins the option name and its amount, here $2.
        assertEquals("PayPal $2", wdConfirm.getStringExtra("title"));
        assertEquals(2, wdConfirm.getIntExtra("type", 0));
        assertEquals("Your request for PayPal $2.00 was received.", confirm(wdConfirm, "ada@example.com").getStringExtra("info"));
        // Finishing sets result 8, the same code Giftcards returns on close.
        cash.finish();
        assertEquals(8, shadowOf(cash).getResultCode());
    }

    @Test
    public void guestTapAsksToSignInFirst() throws Exception {
        // Only the country is set, so the options load but no session is stored.
        spf.edit().putString("cc", "us").commit();
        Giftcards cards = Robolectric.buildActivity(Giftcards.class).setup().get();
        tapOption((GridView) cards.findViewById(R.id.rewards_gridView), 0);
        assertEquals(cards.getString(R.string.login_first), ShadowToast.getTextOfLatestToast());
        // The tap only shows a toast and starts no screen.
        assertNull(shadowOf(cards).getNextStartedActivity());
    }

    @Test
    public void emptyAccountIsPromptedAndNothingIsSent() throws Exception {
        signInAda();
        // The intent carries the extras WdConfirm reads, with no account typed in.
        Intent intent = new Intent().putExtra("id", "g2").putExtra("title", "Coffee card $1").putExtra("type", 1);
        WdConfirm confirm = Robolectric.buildActivity(WdConfirm.class, intent).setup().get();
        // The empty field is caught before any request, with a prompt for an email.
        confirm.findViewById(R.id.rewards_confirm_submit).performClick();
        assertEquals(confirm.getString(R.string.enteremail), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(confirm).getNextStartedActivity());
    }

    @Test
    public void cardDearerThanTheCashIsRefused() throws Exception {
        signInAda();
        // A $5 card is more than the account's $2.5 in cash.
        Intent intent = new Intent().putExtra("id", "g1").putExtra("title", "Book card $5").putExtra("type", 1);
        assertEquals("Not enough cash.", confirm(intent, "ada@example.com").getStringExtra("info"));
        // A refused request leaves the "reload" flag unset, so nothing asks for a new balance.
        assertFalse(spf.getBoolean("reload", false));
    }

    @Test
    public void exchangeBeyondThePointsIsRefused() throws Exception {
        signInAdaInUs();
        CashWd cash = Robolectric.buildActivity(CashWd.class).setup().get();
        GridView grid = cash.findViewById(R.id.rewards_cash_gridView);
        // The first options must be shown before showOther, because it waits for the adapter to
        // change from the one already there.
        waitFor(() -> grid.getAdapter() != null);
        showOther(grid, cash, R.id.rewards_cash_go_exchange);
        // The service refuses the second exchange option because the account has too few points.
        tapOption(grid, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yes).performClick();
        assertEquals("Not enough points.", nextScreen(cash).getStringExtra("info"));
    }
}
