/*
 * Tests where the launch through Splash leads: a guest reaches Home, and a stale session is signed
 * out by Home and sent to Login. A closed app or a failed request instead opens Locked with the
 * reason shown. Each case builds Splash and waits for the screen it starts next.
 */
package com.elrovel.playapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.elrovel.playapp.helper.Locked;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends ServiceTest {

    /**
     * Builds Splash and waits, through nextScreen, for the first screen it starts.
     */
    private Intent launch() throws Exception {
        return nextScreen(Robolectric.buildActivity(Splash.class).setup().get());
    }

    @Test
    public void guestReachesHome() throws Exception {
        assertEquals(Home.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void staleSessionIsSignedOutAndSentToLogin() throws Exception {
        // A session the service does not know, with the terms already accepted.
        spf.edit().putString("cred", "stale").putBoolean("tos", true).commit();
        Intent home = launch();
        // Splash does not check the session itself; Home finds that it is stale.
        assertEquals(Home.class.getName(), home.getComponent().getClassName());

        Home screen = Robolectric.buildActivity(Home.class, home).setup().get();
        assertEquals(screen.getString(R.string.session_expired), ShadowToast.getTextOfLatestToast());
        assertEquals(Login.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertNull(spf.getString("cred", null));
        // Home stops there: nothing is shown or loaded for the removed session
        assertNull(screen.findViewById(R.id.home_points));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    /** Locked as the library opens it, showing the message it was handed. */
    private String lockedMessage() throws Exception {
        // Builds Locked from the intent that Splash started and reads the message it shows.
        Intent next = launch();
        assertEquals(Locked.class.getName(), next.getComponent().getClassName());
        Locked locked = Robolectric.buildActivity(Locked.class, next).setup().get();
        return ((TextView) locked.findViewById(R.id.locked_message)).getText().toString();
    }

    @Test
    public void closedAppOrFailedRequestOpensLockedWithWhy() throws Exception {
        // Restarts the service with "closed" set to true in its data, so the launch gets the
        // closed message.
        restartWith("\"closed\": false", "\"closed\": true");
        assertEquals("App is closed.", lockedMessage());

        // With the service stopped, the request fails, and the reason shown is the one for a
        // failed request.
        service.stop();
        assertEquals("The request failed. Please try again later.", lockedMessage());
    }
}
