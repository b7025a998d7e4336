/*
 * Opens the ironSource offer wall for an account's id, with a cancelable wait dialog until the
 * wall becomes available or fails. The listener shows the wall from onOfferwallAvailable and
 * reports failures as toasts. Every credit callback is answered with true.
 */
package com.elrovel.playapp.adnet;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.Toast;

import com.ironsource.adapters.supersonicads.SupersonicConfig;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.OfferwallListener;
import com.elrovel.playapp.R;
import com.elrovel.playapp.helper.Popup;

public class IronsrcAd {
  /**
   * Static and replaced on each call, so the listener dismisses whichever dialog the latest call
   * created.
   */
  private static ProgressDialog dialog;

  public static void init(final Activity activity, String id) {
    // A null id (a guest) shows the account-required popup and returns. Only an account's id
    // reaches the SDK setup below.
    if (id == null) {
      activity
          .startActivity(new Intent(activity, Popup.class).putExtra("title", "Account required:")
              .putExtra("info",
                  "Change app settings file with your own account to display offerwall"));
      return;
    }
    dialog = new ProgressDialog(activity);
    // ProgressDialog.show builds and shows a fresh indeterminate, cancelable dialog with an empty
    // title, replacing the one made on the line above.
    dialog = ProgressDialog.show(activity, "", "Please wait...", true, true);
    dialog.show();
    // Set before IronSource.init, so the setting is in place when the SDK starts.
    SupersonicConfig.getConfigObj().setClientSideCallbacks(false);
    IronSource.init(activity, activity.getString(R.string.IronSrc_APP_KEY),
        IronSource.AD_UNIT.OFFERWALL);
    IronSource.setUserId(id);
    IronSource.setOfferwallListener(new OfferwallListener() {
      @Override
      public void onOfferwallAvailable(boolean b) {
        dialog.dismiss();
        IronSource.showOfferwall(activity.getString(R.string.IronSrc_Offerwall_PLACEMENT));
      }

      @Override
      public void onOfferwallOpened() {

      }

      @Override
      public void onOfferwallShowFailed(IronSourceError ironSourceError) {
        dialog.dismiss();
        Toast.makeText(activity, ironSourceError.getErrorMessage(), Toast.LENGTH_LONG).show();
      }

      @Override
      public boolean onOfferwallAdCredited(int i, int i1, boolean b) {
        // Returning true tells the SDK the app has received the credit.
        return true;
      }

      @Override
      public void onGetOfferwallCreditsFailed(IronSourceError ironSourceError) {
        dialog.dismiss();
        Toast.makeText(activity, ironSourceError.getErrorMessage(), Toast.LENGTH_LONG).show();
      }

      @Override
      public void onOfferwallClosed() {

      }
    });
  }
}
