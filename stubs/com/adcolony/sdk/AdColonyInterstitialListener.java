// Stand-in for the AdColony SDK (not served by any registry): only the members this app calls.
package com.adcolony.sdk;

/**
 * Hears the outcome of AdColony.requestInterstitial and the life of a shown ad.
 */
public interface AdColonyInterstitialListener {
    void onRequestFilled(AdColonyInterstitial ad);

    void onRequestNotFilled(AdColonyZone zone);

    void onOpened(AdColonyInterstitial ad);

    void onClosed(AdColonyInterstitial ad);

    void onExpiring(AdColonyInterstitial ad);
}
