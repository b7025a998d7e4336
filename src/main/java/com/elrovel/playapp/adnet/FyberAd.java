/*
 * Opens the Fyber offer wall for a given user id. It shows a wait dialog, starts the SDK with the
 * app id and security token, then requests the wall. Each callback closes the dialog. An available
 * wall is launched as an activity; the other two outcomes show a popup.
 */
package com.elrovel.playapp.adnet;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;

import com.fyber.Fyber;
import com.fyber.ads.AdFormat;
import com.fyber.requesters.OfferWallRequester;
import com.fyber.requesters.RequestCallback;
import com.fyber.requesters.RequestError;
import com.elrovel.playapp.R;
import com.elrovel.playapp.helper.Misc;

public class FyberAd {
    public static void init(final Activity context, String id) {

        final ProgressDialog dialog = new ProgressDialog(context);
        dialog.setIndeterminate(true);
        dialog.setMessage(context.getString(R.string.wait));
        dialog.show();
        // The SDK is started on every call, before the request below, so the wall request carries
        // this id.
        Fyber.with(context.getString(R.string.Fyber_App_Id), context)
                .withSecurityToken(context.getString(R.string.Fyber_Security_Token))
                .withUserId(id)
                .start();
        OfferWallRequester.create(new RequestCallback() {

            @Override
            public void onAdAvailable(Intent intent) {
                // startActivity comes before the dismiss, so the dialog stays up until the wall's
                // launch has been requested.
                context.startActivity(intent);
                if (dialog.isShowing())
                    dialog.dismiss();
            }

            @Override
            public void onAdNotAvailable(AdFormat adFormat) {
                if (dialog.isShowing())
                    dialog.dismiss();
                Misc.showPopup(context, "Sorry!", "Offer not available");
            }

            @Override
            public void onRequestError(RequestError requestError) {
                if (dialog.isShowing())
                    dialog.dismiss();
                Misc.showPopup(context, "Oops!", requestError.getDescription());
            }
        }).request(context);
    }

}
