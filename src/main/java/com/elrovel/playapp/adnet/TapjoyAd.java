/*
 * Opens a Tapjoy offer-wall placement through a chain of SDK callbacks. It connects with the SDK
 * key, then sets the user id, then builds the placement from the stored placement name and
 * requests its content. A cancelable wait dialog covers the whole chain. Whichever step ends it
 * dismisses the dialog: content shown, no content, or a failure. Failures after connecting appear
 * as toasts posted to the UI thread.
 */
package com.elrovel.playapp.adnet;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Toast;

import com.elrovel.playapp.R;
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJConnectListener;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.TJSetUserIDListener;
import com.tapjoy.Tapjoy;

import java.util.Hashtable;

public class TapjoyAd {
    private static ProgressDialog dialog;
    /**
     * Static copies of the placement name and user that the callbacks read; a second init call
     * overwrites them for any callbacks still pending.
     */
    private static String TJP, user;


    public static void init(final Activity context, String user) {

        dialog = new ProgressDialog(context);
        // The show call replaces the dialog built on the line above with a shown, cancelable,
        // indeterminate one.
        dialog = ProgressDialog.show(context, "", "Please wait...", true, true);
        dialog.show();
        String SDK_KEY = context.getString(R.string.Tapjoy_SDK_KEY);
        TJP = context.getString(R.string.Tapjoy_PLACEMENT_OFFERWALL);
        TapjoyAd.user = user;
        Hashtable<String, Object> connectFlags = new Hashtable<>();
        connectFlags.put("TJC_OPTION_ENABLE_LOGGING", "true");
        Tapjoy.connect(context, SDK_KEY, connectFlags, new TJConnectListener() {
            @Override
            public void onConnectSuccess() {
                // The user id is set only after connecting succeeds, and the placement is built
                // only after the id is set, so each step depends on the one before.
                Tapjoy.setUserID(TapjoyAd.user, new TJSetUserIDListener() {
                    @Override
                    public void onSetUserIDSuccess() {
                        TJPlacement placement = new TJPlacement(context, TJP, new TJPlacementListener() {
                            @Override
                            public void onRequestSuccess(TJPlacement tjPlacement) {
                                // A successful request with no content ends the flow here; when
                                // content exists, the dialog stays until onContentReady shows it.
                                if (!tjPlacement.isContentAvailable()) {
                                    dialog.dismiss();
                                    uiToast(context, "Ad not available");
                                }
                            }

                            @Override
                            public void onRequestFailure(TJPlacement tjPlacement, TJError tjError) {
                                dialog.dismiss();
                                uiToast(context, tjError.message);

                            }

                            @Override
                            public void onContentReady(TJPlacement tjPlacement) {
                                tjPlacement.showContent();
                                dialog.dismiss();
                            }

                            @Override
                            public void onContentDismiss(TJPlacement tjPlacement) {

                            }

                            @Override
                            public void onPurchaseRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String s) {

                            }

                            @Override
                            public void onRewardRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String s, int i) {

                            }

                            @Override
                            public void onContentShow(TJPlacement tjPlacement) {

                            }
                        });
                        placement.requestContent();
                    }

                    @Override
                    public void onSetUserIDFailure(String s) {
                        dialog.dismiss();
                        uiToast(context, "User ID didn't set");
                    }
                });

            }

            @Override
            public void onConnectFailure() {
                // A connect failure closes the dialog with no message, unlike the later failures.
                dialog.dismiss();
            }
        });
    }

    /**
     * Callbacks may arrive off the main thread, so toasts are posted through runOnUiThread.
     */
    private static void uiToast(final Activity context, final String toast) {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, toast, Toast.LENGTH_LONG).show();
            }
        });

    }
}
