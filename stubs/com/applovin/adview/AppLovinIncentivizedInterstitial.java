// Stand-in for the AppLovin SDK (not served by any registry): only the members this app calls.
package com.applovin.adview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinSdk;

/**
 * A rewarded video. No ad network is reachable from this stand-in, so a preload always fails:
 * with NO_FILL after AppLovinSdk.initializeSdk, with NOT_INITIALIZED before it.
 */
public class AppLovinIncentivizedInterstitial {
    /** Error code for a request that no ad filled. */
    private static final int NO_FILL = 204;
    /** Error code for a request made before AppLovinSdk.initializeSdk. */
    private static final int NOT_INITIALIZED = -1;

    private String userIdentifier;

    private AppLovinIncentivizedInterstitial() {
    }

    public static AppLovinIncentivizedInterstitial create(Context context) {
        return new AppLovinIncentivizedInterstitial();
    }

    public void setUserIdentifier(String userIdentifier) {
        this.userIdentifier = userIdentifier;
    }

    /**
     * Reports the failed load to the listener on the main thread.
     */
    public void preload(final AppLovinAdLoadListener listener) {
        final int code = AppLovinSdk.isInitialized() ? NO_FILL : NOT_INITIALIZED;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.failedToReceiveAd(code);
            }
        });
    }

    /**
     * No preload ever succeeds here, so no ad is ever ready.
     */
    public boolean isAdReadyToDisplay() {
        return false;
    }

    /**
     * Shows the preloaded ad. With none ready nothing is shown and the display listener is not
     * called. The reward and playback listeners (the app passes null) are not used.
     */
    public void show(Context context, Object rewardListener, Object playbackListener, AppLovinAdDisplayListener displayListener) {
        if (!isAdReadyToDisplay()) {
            Log.w("AppLovin", "show: no ad is ready to display");
        }
    }
}
