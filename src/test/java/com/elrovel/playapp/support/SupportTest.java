/*
 * Exercises Support, which hosts the FAQ, the ticket list, a ticket thread and the new-ticket form
 * as fragments in support_frameLayout, against the local service's sample accounts. The integer
 * type extra picks the starting fragment: none opens the FAQ, 1 the ticket list and 2 the
 * new-ticket form. signIn stores a session under cred before the screen opens. rows waits for a
 * list to reach an exact count, which also confirms the data came from the service. Tests then tap
 * rows and buttons and read the popups that Support starts.
 */
package com.elrovel.playapp.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elrovel.playapp.R;
import com.elrovel.playapp.ServiceTest;
import com.elrovel.playapp.helper.Locked;
import com.elrovel.playapp.helper.Popup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SupportTest extends ServiceTest {

    /**
     * A null type omits the extra, so the screen opens on the FAQ.
     */
    private Support open(Integer type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Support.class);
        if (type != null) intent.putExtra("type", type);
        return Robolectric.buildActivity(Support.class, intent).setup().get();
    }

    private void signIn(String email) {
        // Writing the session directly skips Login. commit() makes it visible before the screen
        // reads it.
        spf.edit().putString("cred", service.session(email)).commit();
    }

    /** Waits for the list that the screen shows under listId to have count rows. */
    private static ListView rows(Support support, int listId, int count) throws Exception {
        // Polls because lists fill after the service answers. An exact count also catches a list
        // with extra rows.
        waitFor(() -> {
            ListView list = support.findViewById(listId);
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() == count;
        });
        return support.findViewById(listId);
    }

    private static String text(ListView list, int position, int id) {
        // Rows come from the adapter's getView, so they are checked whether or not the list has
        // laid them out.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    private static void tap(ListView list, int position) {
        // The row view is passed so the click listener receives a view, as it would on a real tap.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void faqShowsQuestionsAndAnswersAndLinksToTickets() throws Exception {
        signIn("ada@example.com");
        Support support = open(null);
        ListView faq = rows(support, R.id.faq_listView, 2);
        assertEquals("How do I earn points?", text(faq, 0, R.id.faq_item_qs));
        assertEquals("Gift cards and cash are sent within seven days of your request.", text(faq, 1, R.id.faq_item_ans));
        waitFor(support::isFinishing);

        // The FAQ's button swaps in the ticket list within the same screen.
        support.findViewById(R.id.faq_go_support).performClick();
        assertEquals("Missing check-in points", text(rows(support, R.id.tickets_listView, 1), 0, R.id.tickets_title));
    }

    @Test
    public void recreatedScreenKeepsTheTicketsItShowed() {
        signIn("ada@example.com");
        ActivityController<Support> controller = Robolectric.buildActivity(Support.class).setup();
        controller.get().findViewById(R.id.faq_go_support).performClick();
        // The idle lets the fragment transaction commit before the screen is recreated.
        ShadowLooper.idleMainLooper();
        controller.recreate();
        // After recreation the fragment manager restores Tickets rather than going back to the
        // FAQ.
        assertTrue(controller.get().getSupportFragmentManager().findFragmentById(R.id.support_frameLayout) instanceof Tickets);
    }

    @Test
    public void ticketThreadShowsAndAReplyShowsOnReload() throws Exception {
        signIn("ada@example.com");
        Support support = open(1);
        ListView tickets = rows(support, R.id.tickets_listView, 1);
        // Ticket 1's row reads Staff replied. The new ticket in the test below shows an empty
        // label instead.
        assertEquals("Staff replied", text(tickets, 0, R.id.tickets_staff));
        assertEquals("2024-01-02 11:40", text(tickets, 0, R.id.tickets_date));

        tap(tickets, 0);
        ListView thread = rows(support, R.id.ticket_listView, 2);
        assertEquals("Missing check-in points", ((TextView) support.findViewById(R.id.ticket_title)).getText().toString());
        assertEquals("Ada Lovelace", text(thread, 0, R.id.ticket_user));
        assertEquals("Support", text(thread, 1, R.id.ticket_user));
        View user = thread.getAdapter().getView(0, null, thread).findViewById(R.id.ticket_msg_holder);
        View staff = thread.getAdapter().getView(1, null, thread).findViewById(R.id.ticket_msg_holder);
        // Backgrounds are compared by constant state, because two drawables loaded from one
        // resource are distinct objects that share it. User messages use support_userbg, and staff
        // messages use support_adminbg.
        assertEquals(ContextCompat.getDrawable(support, R.drawable.support_userbg).getConstantState(), user.getBackground().getConstantState());
        assertEquals(ContextCompat.getDrawable(support, R.drawable.support_adminbg).getConstantState(), staff.getBackground().getConstantState());

        ((EditText) support.findViewById(R.id.ticket_compose)).setText("Thank you.");
        support.findViewById(R.id.ticket_send).performClick();
        // Sending shows a confirmation popup. The new message is checked only after reopening the
        // thread from the list.
        Intent popup = nextScreen(support);
        assertEquals(Popup.class.getName(), popup.getComponent().getClassName());
        assertEquals("Your reply was sent.", popup.getStringExtra("info"));

        support.findViewById(R.id.ticket_go_tickets).performClick();
        tap(rows(support, R.id.tickets_listView, 1), 0);
        // The reloaded thread has three messages, with the reply third.
        assertEquals("Thank you.", text(rows(support, R.id.ticket_listView, 3), 2, R.id.ticket_message));
    }

    @Test
    public void newTicketAppearsInTheList() throws Exception {
        signIn("charles@example.com");
        Support support = open(1);
        // Charles has no tickets, so the list is waited for at count zero before the new one is
        // made.
        rows(support, R.id.tickets_listView, 0);
        support.findViewById(R.id.tickets_new_ticket).performClick();
        // Idling commits the swap to the new-ticket form so its fields can be found.
        ShadowLooper.idleMainLooper();
        ((EditText) support.findViewById(R.id.ticket_create_title_edit)).setText("Gift card");
        ((EditText) support.findViewById(R.id.ticket_create_compose)).setText("Where is my gift card?");
        support.findViewById(R.id.ticket_create_send).performClick();
        // Ticket 1 belongs to Ada, so the new one is numbered 2.
        assertEquals("Ticket #2 was created. We reply within a day.", nextScreen(support).getStringExtra("info"));

        support.findViewById(R.id.ticket_create_go_tickets).performClick();
        ListView tickets = rows(support, R.id.tickets_listView, 1);
        assertEquals("Gift card", text(tickets, 0, R.id.tickets_title));
        // A ticket with no reply yet shows an empty staff label.
        assertEquals("", text(tickets, 0, R.id.tickets_staff));
    }

    @Test
    public void guestTicketListHandsOffToLocked() throws Exception {
        Support support = open(1);
        // Without a session, the ticket list hands off to Locked instead of loading.
        assertEquals(Locked.class.getName(), nextScreen(support).getComponent().getClassName());
    }

    @Test
    public void guestNewTicketFromHomesIntentIsRefused() throws Exception {
        Support support = open(2);
        ((EditText) support.findViewById(R.id.ticket_create_compose)).setText("Hello");
        support.findViewById(R.id.ticket_create_send).performClick();
        // The form refuses to send without a session and starts a popup asking to sign in.
        assertEquals("Please sign in first.", nextScreen(support).getStringExtra("info"));
    }

    @Test
    public void emptyReplyIsRefusedAndTheThreadStays() throws Exception {
        signIn("ada@example.com");
        Support support = open(1);
        tap(rows(support, R.id.tickets_listView, 1), 0);
        rows(support, R.id.ticket_listView, 2);
        // An empty compose box is refused with a popup. Reopening the thread below still shows two
        // messages, so nothing was sent.
        support.findViewById(R.id.ticket_send).performClick();
        assertEquals("Write a message first.", nextScreen(support).getStringExtra("info"));

        support.findViewById(R.id.ticket_go_tickets).performClick();
        tap(rows(support, R.id.tickets_listView, 1), 0);
        rows(support, R.id.ticket_listView, 2);
    }

    @Test
    public void anotherAccountsTicketIsNotShown() throws Exception {
        signIn("charles@example.com");
        Support support = open(1);
        rows(support, R.id.tickets_listView, 0);
        Ticket ticket = new Ticket();
        Bundle arguments = new Bundle();
        arguments.putString("id", "1");
        ticket.setArguments(arguments);
        // Ticket 1 belongs to Ada, so opening it directly as Charles must give the No such ticket
        // popup instead of the thread.
        support.getSupportFragmentManager().beginTransaction().replace(R.id.support_frameLayout, ticket).commit();

        Intent popup = nextScreen(support);
        assertEquals(Popup.class.getName(), popup.getComponent().getClassName());
        assertEquals("No such ticket.", popup.getStringExtra("info"));
    }
}
