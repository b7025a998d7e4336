package com.elrovel.playapp.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.elrovel.playapp.Config;

import ltd.mintservice.mintlib.getAuth;

/**
 * Makes the user's invite link from the link domain Config.linkDomain and the account id, stores it under
 * "rwlink" and hands it to the callback.
 */
public class Dlink {

    public interface dLinkCallback {
        void onCompleted(String deepLink);
    }

    /**
     * Does nothing while no account is known. The callback may be null (Splash only stores the
     * link).
     */
    public void create(Context context, SharedPreferences spf, dLinkCallback callback) {
        String account = getAuth.user(context);
        if (account == null) return;

        String link = Config.linkDomain + "/?ref=" + Uri.encode(account);
        spf.edit().putString("rwlink", link).apply();

        if (callback != null) {
            callback.onCompleted(link);
        }
    }
}
