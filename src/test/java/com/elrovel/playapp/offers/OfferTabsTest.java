/*
 * Walks the offers flow against the local service: Splash, an optional Login, Home's offer button,
 * then OfferTabs. It checks the listed offers, the tracker link, the credit for an install, the
 * hiding of credited offers, the guest path and the one-shot reload flag. openOffers builds each
 * screen from the intent the previous one started, so the steps must run in that order. ask()
 * queries the service over HTTP with a bearer session to read results the screens do not show,
 * such as the balance.
 */
package com.elrovel.playapp.offers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.elrovel.playapp.Home;
import com.elrovel.playapp.Login;
import com.elrovel.playapp.R;
import com.elrovel.playapp.ServiceTest;
import com.elrovel.playapp.Splash;
import com.elrovel.playapp.helper.Locked;
import com.elrovel.playapp.helper.Popup;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class OfferTabsTest extends ServiceTest {

    /** Launches as Splash does, signs in through Login if an email is given, then opens the offers from Home's button. */
    private OfferTabs openOffers(String email, String password) throws Exception {
        // Stored and committed before Splash is built, so Splash reads it on launch.
        spf.edit().putBoolean("tos", true).commit();
        Intent next = nextScreen(Robolectric.buildActivity(Splash.class).setup().get());
        if (email != null) {
            Login login = Robolectric.buildActivity(Login.class).setup().get();
            ((EditText) login.findViewById(R.id.login_email)).setText(email);
            ((EditText) login.findViewById(R.id.login_password)).setText(password);
            login.findViewById(R.id.login_submit).performClick();
            // With an email, Home is built from Login's next intent rather than Splash's, so it
            // opens as the signed-in account.
            next = nextScreen(login);
        }
        Home home = Robolectric.buildActivity(Home.class, next).setup().get();
        home.findViewById(R.id.home_offer_cat_btn).performClick();
        // Home's button starts OfferTabs. Passing that intent keeps whatever extras Home set on
        // it.
        return Robolectric.buildActivity(OfferTabs.class, nextScreen(home)).setup().get();
    }

    private static GridView loadedGrid(OfferTabs tabs) throws Exception {
        // Loading counts as done once the progress view exists and is GONE. Before that the grid
        // may still be empty.
        waitFor(() -> tabs.findViewById(R.id.offers_progress) != null && tabs.findViewById(R.id.offers_progress).getVisibility() == View.GONE);
        return tabs.findViewById(R.id.offers_gridView);
    }

    private static String cell(GridView grid, int position, int id) {
        // Builds the row from the adapter's getView instead of reading laid-out children, so any
        // position can be checked.
        return ((TextView) grid.getAdapter().getView(position, null, grid).findViewById(id)).getText().toString();
    }

    @Test
    public void premiumOffersOpenThroughTheTrackerAndAnAskedInstallIsCredited() throws Exception {
        OfferTabs tabs = openOffers("ada@example.com", "secret1");
        GridView grid = loadedGrid(tabs);
        // Read after sign-in, so the session stored by Login can query the service directly.
        String cred = spf.getString("cred", null);

        assertEquals(3, grid.getCount());
        assertEquals("Puzzle Quest", cell(grid, 0, R.id.offer_item_title));
        assertEquals("500", cell(grid, 0, R.id.offer_item_pts));
        assertEquals("Install and reach level 5", cell(grid, 0, R.id.offer_item_desc));
        assertEquals("Word Hunt", cell(grid, 2, R.id.offer_item_title));

        grid.performItemClick(null, 0, 0);
        Intent chooser = nextScreen(tabs);
        // The chooser wraps the view intent. Its data must be the service's click tracker URL for
        // offer o1.
        assertEquals(service.url() + "/offers/click?id=o1", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());

        // Announcing the first offer's package as added triggers the install credit. The balance
        // then reaches 1700, and OfferTabs finishes.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.puzzle")));
        waitFor(() -> ask(cred, "/user/balance").getString("points").equals("1700"));
        waitFor(tabs::isFinishing);
    }

    @Test
    public void guestOpensOnInstallsWithTheWallOffersOnlyAndPremiumAsksToSignIn() throws Exception {
        OfferTabs tabs = openOffers(null, null);
        GridView grid = loadedGrid(tabs);
        // A guest lands on the Installs fragment and sees one offer, Word Hunt, where a signed-in
        // user sees three.
        assertTrue(tabs.getSupportFragmentManager().findFragmentById(R.id.offers_frameLayout) instanceof Installs);
        assertEquals(1, grid.getCount());
        assertEquals("Word Hunt", cell(grid, 0, R.id.offer_item_title));

        tabs.findViewById(R.id.offers_premium_tab).performClick();
        Intent popup = nextScreen(tabs);
        assertEquals(Popup.class.getName(), popup.getComponent().getClassName());
        assertEquals("Login first to check our premium offers for you", popup.getStringExtra("info"));
    }

    @Test
    public void aCreditedOfferIsNoLongerListedAndHidesNoOther() throws Exception {
        // the done id o31 holds the wall offer's id o3, which stays listed
        restartWith("\"id\": \"o2\"", "\"id\": \"o31\"");
        // Status 1 confirms the service accepted Ada's click on o31 before the offers are opened.
        assertEquals(1, ask(service.session("ada@example.com"), "/offers/click?id=o31").getInt("status"));
        GridView grid = loadedGrid(openOffers("ada@example.com", "secret1"));
        // Three offers minus the credited o31 leaves two. Word Hunt stays, so o31 did not hide o3
        // by prefix.
        assertEquals(2, grid.getCount());
        assertEquals("Puzzle Quest", cell(grid, 0, R.id.offer_item_title));
        assertEquals("Word Hunt", cell(grid, 1, R.id.offer_item_title));
    }

    @Test
    public void anOfferThatNothingCanOpenLocksWithWhy() throws Exception {
        OfferTabs tabs = openOffers(null, null);
        GridView grid = loadedGrid(tabs);
        // checkActivities(true) makes startActivity fail when nothing resolves the intent, which
        // sends the tap to Locked with its reason.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        grid.performItemClick(null, 0, 0);
        Intent locked = nextScreen(tabs);
        assertEquals(Locked.class.getName(), locked.getComponent().getClassName());
        assertEquals("No app on this device can open the offer.", locked.getStringExtra("reason"));
    }

    @Test
    public void oreloadForcesOneRefresh() throws Exception {
        // The first OfferTabs consumes oreload: it sets needRefresh and clears the flag. The
        // second launch then finds no flag and leaves needRefresh false.
        spf.edit().putBoolean("oreload", true).commit();
        Robolectric.buildActivity(OfferTabs.class).setup();
        assertTrue(OfferTabs.needRefresh);
        assertFalse(spf.getBoolean("oreload", true));
        Robolectric.buildActivity(OfferTabs.class).setup();
        assertFalse(OfferTabs.needRefresh);
    }

    private JSONObject ask(String cred, String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(service.url() + path).openConnection();
        c.setRequestProperty("Authorization", "Bearer " + cred);
        // The \A delimiter makes Scanner return the whole body as one token, which is parsed as a
        // single JSON object.
        return new JSONObject(new Scanner(c.getInputStream()).useDelimiter("\\A").next());
    }
}
