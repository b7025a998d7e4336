// Stand-in for the AppLovin SDK (not served by any registry): only the members this app calls.
package com.applovin.sdk;

/**
 * Hears whether a preload brought an ad or failed with an error code.
 */
public interface AppLovinAdLoadListener {
    void adReceived(AppLovinAd ad);

    void failedToReceiveAd(int errorCode);
}
