/*
 * Fallback rewarded-video loader. It shows the progress bar, preloads one AppLovin incentivized
 * interstitial tagged with the user id, and shows the ad once it loads. When the ad is hidden, the
 * calling activity finishes.
 */
package com.elrovel.playapp.adnet;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinSdk;
import com.elrovel.playapp.R;

import ltd.mintservice.mintlib.getAuth;

class ApplovinAd {
    /**
     * Static so the load callback can reach the instance that init created; each call to init
     * replaces it.
     */
    private static AppLovinIncentivizedInterstitial myIncent;

    static void init(final Activity context, final boolean isAuto, final ImageView playBtn, final ProgressBar progressBar) {
        progressBar.setVisibility(View.VISIBLE);
        AppLovinSdk.initializeSdk(context);
        String id = getAuth.user(context);
        myIncent = AppLovinIncentivizedInterstitial.create(context);
        myIncent.setUserIdentifier(id);
        myIncent.preload(new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd appLovinAd) {
                // A received ad may not yet be ready; in that case the progress bar stays visible
                // and a no-video toast appears.
                if (myIncent.isAdReadyToDisplay()) {
                    progressBar.setVisibility(View.GONE);
                    playBtn.setVisibility(View.VISIBLE);
                    myIncent.show(context, null, null, new AppLovinAdDisplayListener() {
                        @Override
                        public void adDisplayed(AppLovinAd appLovinAd) {

                        }

                        @Override
                        public void adHidden(AppLovinAd appLovinAd) {
                            context.finish();
                        }
                    });
                } else
                    Toast.makeText(context, context.getString(R.string.novideo), Toast.LENGTH_LONG).show();
            }

            @Override
            public void failedToReceiveAd(int i) {
                // Only a manual request shows the toast; with isAuto set a failure is silent, and
                // this is the end of the fallback chain that starts in AdcolonyAd.
                if (!isAuto) {
                    context.runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(context, context.getString(R.string.novideo), Toast.LENGTH_LONG).show();
                        }
                    });

                }
            }
        });

    }
}
