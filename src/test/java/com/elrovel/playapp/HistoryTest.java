/*
 * Robolectric tests of the History screen against ServiceTest's service: the rows of the four tabs
 * for the signed-in account, a withdrawal account kept exactly as typed, the loading dialog
 * closing with the screen, the Others tab, and the popup shown when no one is signed in. rows
 * waits for a tab's list to get a new adapter and then flattens its rows to text.
 */
package com.elrovel.playapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elrovel.playapp.helper.Popup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;

/** History: the four tabs, Others and a refused fetch. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest extends ServiceTest {

    /** Taps the tab (if any), waits for its rows and returns row by row the texts of the views. */
    private static String rows(History history, int tab, int... views) throws Exception {
        ListView list = history.findViewById(R.id.history_listView);
        // For the first load (tab 0) any adapter counts; after a tab click only an adapter other
        // than the current one does, so old rows are never read as the new tab's.
        Object before = tab == 0 ? null : list.getAdapter();
        if (tab != 0) history.findViewById(tab).performClick();
        waitFor(() -> list.getAdapter() != null && list.getAdapter() != before);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built fresh with no view to reuse, so its texts come only from the
            // adapter's data at i.
            View row = list.getAdapter().getView(i, null, list);
            // Texts are joined with " | " and each row ends with a newline, so three views give "A
            // | B | C\n".
            for (int id : views) out.append(((TextView) row.findViewById(id)).getText()).append(id == views[views.length - 1] ? "\n" : " | ");
        }
        return out.toString();
    }

    @Test
    public void fourTabsShowTheAccountsRows() throws Exception {
        signInAda();
        // Opens History from Home's history card.
        History history = open(Robolectric.buildActivity(Home.class).setup().get(), R.id.home_go_history, History.class);
        // The first load, with no tab tapped, shows the general rows.
        assertEquals("You received  | 50 | 2024-01-02 09:10\n", rows(history, 0,
                R.id.history_general_text, R.id.history_general_points, R.id.history_general_date));
        // Two game rows, in the order the adapter holds them.
        assertEquals("-- | $1.00 | 2024-01-02 09:30\n10 points | 20 | 2024-01-02 09:20\n", rows(history, R.id.history_go_game,
                R.id.history_game_spent, R.id.history_game_rewarded, R.id.history_game_date));
        assertEquals("Charles Babbage | 2024-01-01 18:00\n", rows(history, R.id.history_go_referral,
                R.id.history_referral_name, R.id.history_referral_date));
        // Both withdrawals, each with its gateway, amount, account and status.
        assertEquals("Book card | $5.00 | ada@example.com | pending\nPayPal | $2.00 | ada@example.com | completed\n",
                rows(history, R.id.history_go_withdrawal, R.id.history_withdrawal_gateway,
                        R.id.history_withdrawal_amount, R.id.history_withdrawal_account, R.id.history_withdrawal_status));
    }

    @Test
    public void withdrawalKeepsTheAccountAsTyped() throws Exception {
        signInAda();
        // The extras WdConfirm reads: the option's id, title and type.
        Intent paypal = new Intent().putExtra("id", "c1").putExtra("title", "PayPal $2").putExtra("type", 2);
        WdConfirm confirm = Robolectric.buildActivity(WdConfirm.class, paypal).setup().get();
        ((EditText) confirm.findViewById(R.id.rewards_confirm_input)).setText("ada+pay@example.com");
        confirm.findViewById(R.id.rewards_confirm_submit).performClick();
        // Waits for the screen that follows the submit, so the withdrawal is stored before History
        // loads.
        nextScreen(confirm);
        History history = Robolectric.buildActivity(History.class).setup().get();
        // Waits for the first load, so the withdrawal tab's new adapter is told apart from this
        // one.
        rows(history, 0);
        assertTrue(rows(history, R.id.history_go_withdrawal, R.id.history_withdrawal_account).startsWith("ada+pay@example.com\n"));
    }

    @Test
    public void screenClosedWhileLoadingLeavesNoDialogShowing() throws Exception {
        // a service that takes the request and has not answered yet
        try (ServerSocket silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            // The socket takes connections but never answers, so the request is still open when
            // the screen is closed.
            Config.baseUrl = "http://127.0.0.1:" + silent.getLocalPort();
            ActivityController<History> history = Robolectric.buildActivity(History.class).setup();
            // The loading dialog is up while the request waits.
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            // Taking the screen through pause, stop and destroy must dismiss the dialog.
            history.pause().stop().destroy();
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
    }

    @Test
    public void othersClearsTheListAndSaysItIsNotAvailable() throws Exception {
        signInAda();
        History history = Robolectric.buildActivity(History.class).setup().get();
        // Waits for the first load, so there is a list for Others to clear.
        rows(history, 0);
        history.findViewById(R.id.history_go_others).performClick();
        // The list is left with no adapter, and a toast gives the reason.
        assertNull(((ListView) history.findViewById(R.id.history_listView)).getAdapter());
        assertEquals("Not available for your account", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedFetchShowsThePopup() throws Exception {
        // No signIn here, so the service refuses the fetch and the screen shows its message in a
        // Popup titled "Oops!".
        History history = Robolectric.buildActivity(History.class).setup().get();
        Intent popup = nextScreen(history);
        assertEquals(Popup.class.getName(), popup.getComponent().getClassName());
        assertEquals("Oops!", popup.getStringExtra("title"));
        assertEquals("Please sign in first.", popup.getStringExtra("info"));
    }
}
