// Stand-in for the AdColony SDK (not served by any registry): only the members this app calls.
package com.adcolony.sdk;

/**
 * A filled interstitial. This stand-in never fills a request, so no instance is ever made.
 */
public final class AdColonyInterstitial {
    private AdColonyInterstitial() {
    }

    /**
     * Returns whether the ad was shown; there is no ad content here, so it never is.
     */
    public boolean show() {
        return false;
    }
}
