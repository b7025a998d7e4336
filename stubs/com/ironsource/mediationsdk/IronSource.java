// Stand-in for the ironSource SDK (not served by any registry): only the members this app calls.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.OfferwallListener;

import java.util.Arrays;

/**
 * Entry point. No offerwall can be fetched from this stand-in: once the SDK is started for the
 * offerwall, the listener hears that it is not available, and showing it fails.
 */
public final class IronSource {
    /** Ad units the SDK can be started for. */
    public enum AD_UNIT {
        OFFERWALL
    }

    /** Error code for showing an offerwall that is not available. */
    private static final int OFFERWALL_NOT_AVAILABLE = 1;

    private static boolean offerwallStarted;
    private static String userId;
    private static OfferwallListener offerwallListener;

    private IronSource() {
    }

    public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
        offerwallStarted = Arrays.asList(adUnits).contains(AD_UNIT.OFFERWALL);
    }

    public static void setUserId(String id) {
        userId = id;
    }

    /**
     * Once the offerwall unit is started, the new listener hears on the main thread that no
     * offerwall is available.
     */
    public static void setOfferwallListener(final OfferwallListener listener) {
        offerwallListener = listener;
        if (offerwallStarted) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onOfferwallAvailable(false);
                }
            });
        }
    }

    /**
     * There is no offerwall to show, so the listener hears, on the main thread, that showing failed.
     */
    public static void showOfferwall(String placementName) {
        final OfferwallListener listener = offerwallListener;
        if (listener != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onOfferwallShowFailed(new IronSourceError(OFFERWALL_NOT_AVAILABLE, "Offerwall not available"));
                }
            });
        }
    }

    private static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
