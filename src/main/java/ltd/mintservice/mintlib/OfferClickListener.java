/*
 * Handles a tap in an offer list. The item's Type() is taken as a package name and, when non-empty
 * and not installed, is added to the asked set that InstallReceiver reads. The item's Link() is
 * then opened with ACTION_VIEW through a chooser titled chooserTitle.
 */
package ltd.mintservice.mintlib;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashSet;
import java.util.Set;

// Opens the tapped offer's link through a chooser, and remembers the package an install offer asks
// for so that InstallReceiver reports its install. Links without a scheme are paths on the service.
final class OfferClickListener implements AdapterView.OnItemClickListener {
    final Context context;
    final String baseUrl;
    final Class<?> failClass;
    final String chooserTitle;

    OfferClickListener(Context context, String baseUrl, Class<?> failClass, String chooserTitle) {
        this.context = context;
        this.baseUrl = baseUrl;
        this.failClass = failClass;
        this.chooserTitle = chooserTitle;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter must hold dataHolder items, as OffersAdapter does; any other item type
        // throws a ClassCastException here.
        dataHolder offer = (dataHolder) parent.getItemAtPosition(position);
        String pkg = offer.Type();
        // An empty type means there is no package to watch. An already installed package is not
        // recorded.
        if (!pkg.isEmpty() && !Tracker.isAppInstalled(context, pkg)) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
            // Copied before adding, because the set from getStringSet must not be changed in
            // place. Adding a package already present leaves the set as it was.
            Set<String> asked = new HashSet<>(prefs.getStringSet(InstallReceiver.ASKED, new HashSet<String>()));
            asked.add(pkg);
            prefs.edit().putStringSet(InstallReceiver.ASKED, asked).apply();
        }
        // A link containing :// is used as is. Any other link is appended to baseUrl with no
        // separator added, so one of the two must supply the slash.
        String link = offer.Link().contains("://") ? offer.Link() : baseUrl + offer.Link();
        try {
            context.startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse(link)), chooserTitle));
        } catch (Exception e) {
            // Reached when the chooser cannot be started; the fallback screen gets a fixed text in
            // its reason extra.
            context.startActivity(new Intent(context, failClass).putExtra("reason", "No app on this device can open the offer."));
        }
    }
}
