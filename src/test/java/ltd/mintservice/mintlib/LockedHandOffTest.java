/*
 * Checks that failures hand the screen off to Locked with a message saying why. This covers
 * ErrorRedirectListener on a Volley error, CountryResponseListener on a fail status, and Giftcards
 * when the service is down. lockedMessage asserts that the started activity is Locked, builds
 * Locked from that intent, and reads the message it shows.
 */
package ltd.mintservice.mintlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.elrovel.playapp.Config;
import com.elrovel.playapp.Giftcards;
import com.elrovel.playapp.Login;
import com.elrovel.playapp.R;
import com.elrovel.playapp.ServiceTest;
import com.elrovel.playapp.helper.Locked;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LockedHandOffTest extends ServiceTest {

    /** What Locked shows, opened as the screen handed off to it. */
    private static String lockedMessage(Activity screen) {
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(Locked.class.getName(), next.getComponent().getClassName());
        Locked locked = Robolectric.buildActivity(Locked.class, next).setup().get();
        return ((TextView) locked.findViewById(R.id.locked_message)).getText().toString();
    }

    @Test
    public void failedRequestOpensLockedWithItsMessage() {
        Login screen = Robolectric.buildActivity(Login.class).setup().get();
        // A bare VolleyError finishes the screen and starts Locked with the generic failure
        // message.
        new ErrorRedirectListener(screen, Locked.class).onErrorResponse(new VolleyError());

        assertTrue(screen.isFinishing());
        assertEquals("The request failed. Please try again later.", lockedMessage(screen));
    }

    @Test
    public void unloadedWithdrawOptionsAndACountrylessAnswerSayWhy() throws Exception {
        spf.edit().putString("cc", "us").commit();
        // cc is stored so Giftcards sends its request. With the service stopped, that request
        // fails.
        service.stop();
        Giftcards cards = Robolectric.buildActivity(Giftcards.class).setup().get();
        // The failure arrives later, so the test waits until an activity has been started. Peeking
        // leaves the intent for lockedMessage to take.
        waitFor(() -> shadowOf(cards).peekNextStartedActivity() != null);
        assertEquals("The request failed. Please try again later.", lockedMessage(cards));

        Login screen = Robolectric.buildActivity(Login.class).setup().get();
        // A response whose status is fail, with no country in it, becomes the country-not-found
        // message.
        new CountryResponseListener(Config.baseUrl, spf, screen, Locked.class).onResponse("{\"status\": \"fail\"}");
        assertEquals("Your country could not be found.", lockedMessage(screen));
    }
}
