// Stand-in for the AdColony SDK (not served by any registry): only the members this app calls.
package com.adcolony.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Entry point: configure once, then request interstitials. No ad network is reachable from this
 * stand-in, so every request of a configured app is reported as not filled.
 */
public final class AdColony {
    private static String appId;

    private AdColony() {
    }

    /**
     * Remembers the app id; requests are accepted only after this.
     */
    public static boolean configure(Activity activity, AdColonyAppOptions options, String appId, String zoneId) {
        AdColony.appId = appId;
        return true;
    }

    /**
     * Returns false when configure was not called. Otherwise the listener hears, on the main
     * thread, that the zone has no ad to fill the request.
     */
    public static boolean requestInterstitial(final String zoneId, final AdColonyInterstitialListener listener, AdColonyAdOptions options) {
        if (appId == null) {
            return false;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onRequestNotFilled(new AdColonyZone(zoneId));
            }
        });
        return true;
    }
}
