package ltd.mintservice.mintlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.elrovel.playapp.Login;
import com.elrovel.playapp.R;
import com.elrovel.playapp.helper.Locked;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LockedHandOffTest {

    @Test
    public void failedRequestOpensLockedWithItsMessage() {
        Login screen = Robolectric.buildActivity(Login.class).setup().get();
        new ErrorRedirectListener(screen, Locked.class).onErrorResponse(new VolleyError());

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(Locked.class.getName(), next.getComponent().getClassName());
        assertTrue(screen.isFinishing());
        Locked locked = Robolectric.buildActivity(Locked.class, next).setup().get();
        assertEquals(next.getStringExtra("reason"),
                ((TextView) locked.findViewById(R.id.locked_message)).getText().toString());
    }
}
