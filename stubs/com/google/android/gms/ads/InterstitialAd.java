// Stand-in for the Google Mobile Ads SDK (not served by any registry): only the members this app calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * A full-screen ad for one ad unit. No ad network is reachable from this stand-in, so every load
 * fails with NO_FILL and the ad is never loaded.
 */
public final class InterstitialAd {
    /** Error code for a request that no ad filled. */
    private static final int NO_FILL = 204;

    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Needs an ad unit id. The failure reaches, on the main thread, the listener set at that time
     * (it may be set after this call).
     */
    public void loadAd(AdRequest request) {
        if (adUnitId == null) {
            throw new IllegalStateException("The ad unit id must be set before loadAd is called.");
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(NO_FILL);
                }
            }
        });
    }

    public boolean isLoaded() {
        return false;
    }

    /**
     * With no ad loaded nothing is shown and the listener hears nothing.
     */
    public void show() {
        Log.w("Ads", "show: the interstitial has not loaded");
    }
}
