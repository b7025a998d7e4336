/*
 * Checks Splash under Robolectric. Launching it must animate the logo and save the SIM country.
 * Creating it alone, without showing it, must still save the advertising id. Both tests read their
 * results from the default SharedPreferences keys cc and gid.
 */
package com.elrovel.playapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void launchSpinsTheLogoAndStoresTheCountry() {
        Context app = RuntimeEnvironment.getApplication();
        // The shadow SIM country is set before Splash is built, since the assertion below expects
        // exactly this value under cc.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("de");

        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // Advancing the main looper by 1.5 seconds lets delayed main-thread work, such as the logo
        // animation, run, so rotationY has moved past 0 when read.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);

        assertTrue(splash.findViewById(R.id.splash_logoView).getRotationY() > 0);
        assertEquals("de", PreferenceManager.getDefaultSharedPreferences(app).getString("cc", null));
    }

    @Test
    public void advertisingIdIsStoredBeforeTheWindowIsAttached() throws Exception {
        // create() alone stops before the window is attached, so the id must be saved by work
        // begun in onCreate. The wait allows it to arrive later.
        Robolectric.buildActivity(Splash.class).create();
        ServiceTest.waitFor(() -> PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString("gid", null) != null);
    }
}
