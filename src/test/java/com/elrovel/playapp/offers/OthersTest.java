/*
 * Checks the Others tab of OfferTabs, a grid of offer walls keyed by an integer id in each item's
 * map. openOthers opens the tab from Home. tap finds a wall by its id rather than its position,
 * and shownIds lists the ids in display order. The tests cover the video button's fallback, the
 * popups that walls open, the dsd preference that hides walls, and which walls need a signed-in
 * account.
 */
package com.elrovel.playapp.offers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.elrovel.playapp.Home;
import com.elrovel.playapp.R;
import com.elrovel.playapp.ServiceTest;
import com.elrovel.playapp.helper.Popup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class OthersTest extends ServiceTest {

    /** Opens the offers from Home's button and switches to the Others tab. */
    private OfferTabs openOthers() throws Exception {
        spf.edit().putBoolean("tos", true).commit();
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        home.findViewById(R.id.home_offer_cat_btn).performClick();
        OfferTabs tabs = Robolectric.buildActivity(OfferTabs.class, nextScreen(home)).setup().get();
        tabs.findViewById(R.id.offers_others_tab).performClick();
        // The Others grid may appear only after the tab click is handled, so the test waits for it
        // to exist.
        waitFor(() -> tabs.findViewById(R.id.offers_other_gridView) != null);
        return tabs;
    }

    /** Taps the icon of the offer wall with this id. */
    private static void tap(OfferTabs tabs, int id) {
        GridView grid = tabs.findViewById(R.id.offers_other_gridView);
        // Ids are compared as ints after unboxing the map value. Every matching position is
        // clicked.
        for (int i = 0; i < grid.getCount(); i++)
            if ((int) ((Map<?, ?>) grid.getItemAtPosition(i)).get("id") == id) grid.performItemClick(null, i, i);
    }

    private static List<Object> shownIds(OfferTabs tabs) {
        GridView grid = tabs.findViewById(R.id.offers_other_gridView);
        List<Object> ids = new ArrayList<>();
        for (int i = 0; i < grid.getCount(); i++) ids.add(((Map<?, ?>) grid.getItemAtPosition(i)).get("id"));
        return ids;
    }

    @Test
    public void videoFallsBackAndWallsOpenTheirOwnPopups() throws Exception {
        OfferTabs tabs = openOthers();
        View play = tabs.findViewById(R.id.offers_video_start), spinner = tabs.findViewById(R.id.offers_video_progressbar);
        // Clicking play hides the button and shows the spinner. The spinner stays visible after
        // AppLovin reports itself initialised, which is the fallback state this test expects.
        play.performClick();
        assertEquals(View.GONE, play.getVisibility());
        assertEquals(View.VISIBLE, spinner.getVisibility());
        waitFor(() -> com.applovin.sdk.AppLovinSdk.isInitialized());
        assertEquals(View.VISIBLE, spinner.getVisibility());

        // Wall 3 opens a Popup saying the offer is not available. Wall 6 opens a popup titled
        // Contact us.
        tap(tabs, 3);
        Intent fyber = nextScreen(tabs);
        assertEquals(Popup.class.getName(), fyber.getComponent().getClassName());
        assertEquals("Offer not available", fyber.getStringExtra("info"));

        tap(tabs, 6);
        assertEquals("Contact us", nextScreen(tabs).getStringExtra("title"));
    }

    @Test
    public void dsdHidesWallsByWholeId() throws Exception {
        spf.edit().putString("dsd", "12,3").commit();
        // With dsd set to 12,3, only wall 3 is hidden. The entry 12 matches no id and is not read
        // as 1 and 2, so walls 1 and 2 stay listed.
        assertEquals(List.of(0, 1, 2, 4, 5, 6, 7, 8), shownIds(openOthers()));
    }

    @Test
    public void guestIsToldAyetAndIronSourceNeedAnAccount() throws Exception {
        OfferTabs tabs = openOthers();
        // Without signIn, walls 1 and 2 each open a popup titled Account required:.
        tap(tabs, 1);
        assertEquals("Account required:", nextScreen(tabs).getStringExtra("title"));
        tap(tabs, 2);
        assertEquals("Account required:", nextScreen(tabs).getStringExtra("title"));
    }

    @Test
    public void signedInUserReachesAyetIronSourceAndTapjoy() throws Exception {
        signInAda();
        OfferTabs tabs = openOthers();
        tap(tabs, 1);
        tap(tabs, 2);
        // After the taps on walls 1 and 2, a toast reports the offerwall unavailable. The wait
        // allows it to show after the calls return.
        waitFor(() -> "Offerwall not available".equals(ShadowToast.getTextOfLatestToast()));
        // Wall 0 shows a dialog that closes by itself, and no activity is started.
        tap(tabs, 0);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(tabs).getNextStartedActivity());
    }
}
