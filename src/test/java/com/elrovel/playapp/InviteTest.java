package com.elrovel.playapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J18 invite: the link from Dlink, copy and share. */
@RunWith(RobolectricTestRunner.class)
public class InviteTest extends ServiceTest {

    private static final String LINK = "https://links.example/?ref=x";
    private static final int[] BUTTONS = {R.id.invite_e, R.id.invite_g, R.id.invite_f, R.id.invite_t};

    private String signIn() {
        String cred = service.session("ada@example.com");
        spf.edit().putString("cred", cred).putBoolean("tos", true).commit();
        return cred;
    }

    private Intent tap(Invite invite, int button) {
        invite.findViewById(button).performClick();
        return shadowOf(invite).getNextStartedActivity();
    }

    @Test
    public void linkIsMadeStoredAndCopied() throws Exception {
        String link = Config.dd + "/?ref=" + signIn();
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        Invite first = open(home, R.id.home_invite_btn, Invite.class);
        assertEquals(link, ((TextView) first.findViewById(R.id.invite_link)).getText().toString());
        assertEquals(link, spf.getString("rwlink", null));
        for (int button : BUTTONS) {
            assertNull(tap(first, button));
            assertEquals("Link not yet ready", ShadowToast.getTextOfLatestToast());
        }

        Invite again = open(home, R.id.home_invite_btn, Invite.class);
        tap(again, R.id.invite_e);
        ClipboardManager clipboard = (ClipboardManager) again.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void guestIsTurnedAway() {
        Invite invite = Robolectric.buildActivity(Invite.class).setup().get();
        assertTrue(invite.isFinishing());
        assertEquals(invite.getString(R.string.login_first), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareOpensTheWebPagesWithoutTheApps() {
        signIn();
        spf.edit().putString("rwlink", LINK).commit();
        Invite invite = Robolectric.buildActivity(Invite.class).setup().get();
        assertEquals("https://plus.google.com/share?url=" + LINK, tap(invite, R.id.invite_g).getDataString());
        assertEquals("https://www.facebook.com/sharer/sharer.php?u=" + LINK, tap(invite, R.id.invite_f).getDataString());
        assertEquals("https://twitter.com/intent/tweet?text=https%3A%2F%2Flinks.example%2F%3Fref%3Dx", tap(invite, R.id.invite_t).getDataString());
    }

    @Test
    public void shareGoesToTheAppWhenInstalled() {
        signIn();
        spf.edit().putString("rwlink", LINK).commit();
        Invite invite = Robolectric.buildActivity(Invite.class).setup().get();
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "com.facebook.katana";
        app.activityInfo.name = "com.facebook.katana.Share";
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
        shadowOf(invite.getPackageManager()).addResolveInfoForIntent(send, app);

        Intent shared = tap(invite, R.id.invite_f);
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertEquals("com.facebook.katana.Share", shared.getComponent().getClassName());
        assertEquals(LINK, shared.getStringExtra(Intent.EXTRA_TEXT));
    }
}
