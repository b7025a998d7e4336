// Stand-in for the ayeT-Studios publisher SDK (not served by any registry): only the members this app calls.
package com.ayetstudios.publishersdk;

import android.app.Activity;
import android.util.Log;

/**
 * The ayeT offerwall. No offerwall can be fetched from this stand-in, so showing it opens nothing.
 */
public final class AyetSdk {
    private static String userId;
    private static boolean initialized;

    private AyetSdk() {
    }

    /**
     * The third argument is a callback the app passes as null; it is not used.
     */
    public static void init(Activity activity, String userId, Object callback) {
        AyetSdk.userId = userId;
        initialized = true;
    }

    public static void showOfferwall(Activity activity) {
        Log.w("AyetSdk", initialized ? "showOfferwall: no offerwall available" : "showOfferwall: init was not called");
    }
}
