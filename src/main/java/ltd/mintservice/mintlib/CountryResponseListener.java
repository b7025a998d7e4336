/*
 * Reads the IP-location JSON answer and saves its country code. A bad answer leaves the old "cc"
 * untouched.
 */
package ltd.mintservice.mintlib;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.android.volley.Response;

import org.json.JSONObject;

/** Stores the country code of the IP-location answer as "cc"; no code opens failIntent. */
final class CountryResponseListener implements Response.Listener<String> {
    final String baseURL;
    final SharedPreferences prefs;
    final Context context;
    final Class<?> failIntent;

    CountryResponseListener(String baseURL, SharedPreferences prefs, Context context, Class<?> failIntent) {
        this.baseURL = baseURL;
        this.prefs = prefs;
        this.context = context;
        this.failIntent = failIntent;
    }

    @Override
    public void onResponse(String response) {
        try {
            // A missing key or non-JSON body throws and is caught below.
            String cc = new JSONObject(response).getString("countryCode");
            // Lowercased, so "US" is saved as "us", the form Login checks for.
            prefs.edit().putString("cc", cc.toLowerCase()).apply();
        } catch (Exception e) {
            // The reason extra is the text the failure screen shows.
            context.startActivity(new Intent(context, failIntent).putExtra("reason", "Your country could not be found."));
        }
    }
}
