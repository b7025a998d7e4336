// Stand-in for the AppLovin SDK (not served by any registry): only the members this app calls.
package com.applovin.sdk;

/**
 * Hears when a shown ad appears and when it is hidden again.
 */
public interface AppLovinAdDisplayListener {
    void adDisplayed(AppLovinAd ad);

    void adHidden(AppLovinAd ad);
}
