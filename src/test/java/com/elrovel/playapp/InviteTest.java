/*
 * Tests the Invite screen: the invite link is made after sign-in, copied to the clipboard, and
 * shared either through a matching installed app or through share web pages. The link is kept in
 * preferences under "rwlink", and a launch through Splash fills that key again for the signed-in
 * account. A guest is turned away with a toast, and the screen finishes.
 */
package com.elrovel.playapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Invite: the link from Dlink, copy and share. */
@RunWith(RobolectricTestRunner.class)
public class InviteTest extends ServiceTest {

    /**
     * A fixed link stored in "rwlink" beforehand, so the share tests check only how the link is
     * passed on, not how it is made.
     */
    private static final String LINK = "https://links.example/?ref=x";

    /**
     * Unlike signInAda, this stores no account id, only the session and the accepted terms.
     */
    private void signIn() {
        spf.edit().putString("cred", service.session("ada@example.com")).putBoolean("tos", true).commit();
    }

    /**
     * Returns null if the tap started nothing.
     */
    private Intent tap(Invite invite, int button) {
        invite.findViewById(button).performClick();
        return shadowOf(invite).getNextStartedActivity();
    }

    @Test
    public void linkMadeAfterSignInIsCopiedAndSharedAndIsTheOneALaunchGives() throws Exception {
        // Signs in through Login rather than by writing preferences, so the session and id are the
        // ones Login itself stores.
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) login.findViewById(R.id.login_email)).setText("ada@example.com");
        ((EditText) login.findViewById(R.id.login_password)).setText("secret1");
        login.findViewById(R.id.login_submit).performClick();
        Intent next = nextScreen(login);
        // Without the accepted terms, Home would finish and open Terms instead.
        spf.edit().putBoolean("tos", true).commit();
        Home home = Robolectric.buildActivity(Home.class, next).setup().get();

        Invite invite = open(home, R.id.home_invite_btn, Invite.class);
        String link = ((TextView) invite.findViewById(R.id.invite_link)).getText().toString();
        // The link is the configured domain with ref set to the account's id, which is 1 in the
        // service data.
        assertEquals(Config.linkDomain + "/?ref=1", link);
        assertEquals(link, spf.getString("rwlink", null));
        // The copy button's started intent is popped here but not checked; only the clipboard is
        // checked.
        tap(invite, R.id.invite_e);
        ClipboardManager clipboard = (ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // This share page gets the link appended as it is, with no encoding.
        assertEquals("https://plus.google.com/share?url=" + link, tap(invite, R.id.invite_g).getDataString());

        // The session stays out of it, and a launch gives the account the same link.
        assertFalse(link.contains(spf.getString("cred", null)));
        // Once "rwlink" is removed, only the launch through Splash can write it again, so an equal
        // link shows the launch makes the same one.
        spf.edit().remove("rwlink").commit();
        nextScreen(Robolectric.buildActivity(Splash.class).setup().get());
        assertEquals(link, spf.getString("rwlink", null));
    }

    @Test
    public void guestIsTurnedAway() {
        // With no session stored, the screen finishes during setup and shows a toast asking the
        // user to sign in.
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
        // This share page gets the link URL-encoded inside its query, while the two pages above
        // get it appended raw.
        assertEquals("https://twitter.com/intent/tweet?text=https%3A%2F%2Flinks.example%2F%3Fref%3Dx", tap(invite, R.id.invite_t).getDataString());
    }

    @Test
    public void shareGoesToTheAppWhenInstalled() {
        signIn();
        spf.edit().putString("rwlink", LINK).commit();
        Invite invite = Robolectric.buildActivity(Invite.class).setup().get();
        // A ResolveInfo for ACTION_SEND text/plain, registered with the package manager, makes the
        // app appear installed, so Invite sends the link to it instead of a web page.
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "com.facebook.katana";
        app.activityInfo.name = "com.facebook.katana.Share";
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
        shadowOf(invite.getPackageManager()).addResolveInfoForIntent(send, app);

        Intent shared = tap(invite, R.id.invite_f);
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertEquals("com.facebook.katana.Share", shared.getComponent().getClassName());
        // The link travels as the send intent's EXTRA_TEXT.
        assertEquals(LINK, shared.getStringExtra(Intent.EXTRA_TEXT));
    }
}
