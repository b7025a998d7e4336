// Stand-in for the AdColony SDK (not served by any registry): only the members this app calls.
package com.adcolony.sdk;

/**
 * App-wide options handed to AdColony.configure; each setter returns this for chaining.
 */
public class AdColonyAppOptions {
    private String userId;
    private String gdprConsentString;
    private boolean keepScreenOn;
    private boolean gdprRequired;

    public AdColonyAppOptions setUserID(String userId) {
        this.userId = userId;
        return this;
    }

    public AdColonyAppOptions setGDPRConsentString(String consent) {
        this.gdprConsentString = consent;
        return this;
    }

    public AdColonyAppOptions setKeepScreenOn(boolean keepScreenOn) {
        this.keepScreenOn = keepScreenOn;
        return this;
    }

    public AdColonyAppOptions setGDPRRequired(boolean required) {
        this.gdprRequired = required;
        return this;
    }
}
