/*
 * Tests sign-in and password recovery through the Login and Forget screens against the stub
 * service. A correct sign-in stores the session under "cred", and Home then shows the account. A
 * wrong password brings the service's refusal as a toast, and an empty field is prompted for
 * before any request is made. Forget checks the address locally first, then asks the service,
 * which answers for an unknown address or reports the message as sent.
 */
package com.elrovel.playapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elrovel.playapp.helper.Popup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignInTest extends ServiceTest {

    /**
     * Fills in both fields and submits without waiting, so each test waits for its own outcome.
     */
    private Login signIn(String email, String password) {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) login.findViewById(R.id.login_email)).setText(email);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login_submit).performClick();
        return login;
    }

    @Test
    public void accountSignsInAndHomeShowsIt() throws Exception {
        Login login = signIn("ada@example.com", "secret1");
        Intent next = nextScreen(login);
        // The session is stored before the next screen is read.
        assertNotNull(spf.getString("cred", null));

        // Without the accepted terms, Home would finish and open Terms instead.
        spf.edit().putBoolean("tos", true).commit();
        final Home home = Robolectric.buildActivity(Home.class, next).setup().get();
        final TextView name = home.findViewById(R.id.home_user_name);
        // The name arrives from the service in the background; cash and points are checked once it
        // is shown.
        waitFor(() -> name.getText().toString().equals("Ada Lovelace"));
        assertEquals("$2.5", ((TextView) home.findViewById(R.id.home_cash)).getText().toString());
        assertEquals("1200", ((TextView) home.findViewById(R.id.home_points)).getText().toString());
    }

    @Test
    public void wrongPasswordShowsTheRefusal() throws Exception {
        signIn("ada@example.com", "wrong");
        waitFor(() -> ShadowToast.getLatestToast() != null);
        // A refused sign-in stores no session.
        assertNull(spf.getString("cred", null));
        // The toast text is the service's reason.
        assertEquals("Wrong email or password.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyFieldIsCaughtBeforeAnyRequest() throws Exception {
        signIn("ada@example.com", "");
        // A request would come back refused and toast the service's reason over the prompt.
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        assertEquals("Enter your password", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void forgottenPasswordIsSentOnlyToAKnownValidAddress() throws Exception {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        login.findViewById(R.id.login_forget).performClick();
        Intent opened = shadowOf(login).getNextStartedActivity();
        assertEquals(Forget.class.getName(), opened.getComponent().getClassName());

        // A malformed address is caught locally: a toast asks for an email and the input stays
        // shown.
        final Forget forget = retrieve(opened, "not an address");
        assertEquals(forget.getString(R.string.enteremail), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, forget.findViewById(R.id.forget_input_holder).getVisibility());

        // A well-formed address with no account is sent, and the service's answer comes back
        // through Popup.
        Intent popup = nextScreen(retrieve(opened, "nobody@example.com"));
        assertEquals(Popup.class.getName(), popup.getComponent().getClassName());
        assertEquals("No account uses that email.", popup.getStringExtra("info"));

        final Forget sent = retrieve(opened, "ada@example.com");
        // A known address leads to the success view.
        waitFor(() -> sent.findViewById(R.id.forget_success_holder).getVisibility() == View.VISIBLE);
    }

    /**
     * Taps forget_yes before the address is filled in and retrieve is tapped, keeping the order
     * the screen's controls are used in.
     */
    private static Forget retrieve(Intent opened, String email) {
        Forget forget = Robolectric.buildActivity(Forget.class, opened).setup().get();
        forget.findViewById(R.id.forget_yes).performClick();
        ((EditText) forget.findViewById(R.id.forget_email)).setText(email);
        forget.findViewById(R.id.forget_retrieve).performClick();
        return forget;
    }
}
