// Stand-in for the AppLovin SDK (not served by any registry): only the members this app calls.
package com.applovin.sdk;

import android.content.Context;

/**
 * SDK start-up. Ads can only be loaded once the SDK has been initialized.
 */
public final class AppLovinSdk {
    private static boolean initialized;

    private AppLovinSdk() {
    }

    public static void initializeSdk(Context context) {
        initialized = true;
    }

    /**
     * Whether initializeSdk has run in this process.
     */
    public static boolean isInitialized() {
        return initialized;
    }
}
