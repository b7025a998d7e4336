// Stand-in for the Google Mobile Ads SDK (not served by any registry): only the members this app calls.
package com.google.android.gms.ads;

/**
 * Hears that an interstitial failed to load (with an error code) or was closed.
 */
public abstract class AdListener {
    public abstract void onAdFailedToLoad(int errorCode);

    public abstract void onAdClosed();
}
