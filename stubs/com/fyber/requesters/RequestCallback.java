// Stand-in for the Fyber SDK (not served by any registry): only the members this app calls.
package com.fyber.requesters;

import android.content.Intent;

import com.fyber.ads.AdFormat;

/**
 * Hears the outcome of an ad request: an intent that shows the ad, or that none is available.
 */
public interface RequestCallback extends Callback {
    void onAdAvailable(Intent intent);

    void onAdNotAvailable(AdFormat adFormat);
}
