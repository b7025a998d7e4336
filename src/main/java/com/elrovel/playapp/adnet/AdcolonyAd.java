/*
 * Requests one AdColony interstitial for the signed-in user and shows it as soon as the request
 * fills, swapping the progress bar for the play button. When no ad fills, a manual request shows a
 * no-video toast. An automatic one falls back to ApplovinAd with the same views.
 */
package com.elrovel.playapp.adnet;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdOptions;
import com.adcolony.sdk.AdColonyAppOptions;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyZone;
import com.elrovel.playapp.R;

import ltd.mintservice.mintlib.getAuth;

public class AdcolonyAd {
    public static void init(final Activity context, final boolean isAuto, final ImageView playBtn, final ProgressBar progressBar) {

        final String APP_ID = context.getString(R.string.Adcolony_APP_ID);
        final String ZONE_ID = context.getString(R.string.Adcolony_ZONE_ID);
        String id = getAuth.user(context);


        // configure must come before requestInterstitial below; it attaches the user id from
        // getAuth and marks GDPR as required with consent string 1.
        AdColonyAppOptions options = new AdColonyAppOptions().setUserID(id).setGDPRConsentString("1").setKeepScreenOn(true).setGDPRRequired(true);
        AdColony.configure(context, options, APP_ID, ZONE_ID);

        // Both dialogs are off, so the ad plays with no confirmation before it and no results
        // popup after it.
        AdColonyAdOptions ad_options = new AdColonyAdOptions().enableConfirmationDialog(false).enableResultsDialog(false);

        AdColonyInterstitialListener listener = new AdColonyInterstitialListener() {

            @Override
            public void onRequestFilled(AdColonyInterstitial ad) {
                progressBar.setVisibility(View.GONE);
                playBtn.setVisibility(View.VISIBLE);
                ad.show();

            }

            @Override
            public void onClosed(AdColonyInterstitial ad) {

            }

            @Override
            public void onOpened(AdColonyInterstitial ad) {

            }

            @Override
            public void onRequestNotFilled(AdColonyZone zone) {
                if (!isAuto) {
                    // The listener may be called off the main thread, so the toast is posted to
                    // the UI thread.
                    context.runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(context, context.getString(R.string.novideo), Toast.LENGTH_LONG).show();
                        }
                    });

                } else {
                    ApplovinAd.init(context, isAuto, playBtn, progressBar);
                }

            }

            @Override
            public void onExpiring(AdColonyInterstitial ad) {

            }

        };

        AdColony.requestInterstitial(ZONE_ID, listener, ad_options);
    }
}
