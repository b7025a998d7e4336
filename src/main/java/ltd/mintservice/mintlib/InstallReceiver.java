/*
 * Handles a broadcast whose data URI names a package. If that package is in the stored set of
 * asked packages, it is removed from the set, and the hex MD5 of its name is sent to Tracker with
 * the default preferences.
 */
package ltd.mintservice.mintlib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashSet;
import java.util.Set;

// Reports, through Tracker, the install of a package that a tapped offer asked for (see OfferClickListener).
public class InstallReceiver extends BroadcastReceiver {
    static final String ASKED = "offer_packages";

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast without data carries no package name and is ignored.
        if (intent.getData() == null) return;
        String pkg = intent.getData().getSchemeSpecificPart();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        // Copied into a new set, because the set returned by getStringSet must not be modified in
        // place.
        Set<String> asked = new HashSet<>(prefs.getStringSet(ASKED, new HashSet<String>()));
        // Only a package recorded by OfferClickListener passes. Because it is removed here first,
        // a second broadcast for the same package sends no report.
        if (!asked.remove(pkg)) return;
        prefs.edit().putStringSet(ASKED, asked).apply();
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(pkg.getBytes("UTF-8"));
            // %032x zero-pads the unsigned digest to 32 hex digits. Any failure is swallowed, and
            // the package has already left the set by then.
            Tracker.sendReport(context, prefs, String.format("%032x", new BigInteger(1, digest)));
        } catch (Exception ignored) {}
    }
}
