package com.elrovel.playapp.helper;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;

import com.elrovel.playapp.Config;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import ltd.mintservice.mintlib.getURL;

/**
 * Small helpers shared by the screens: the IP country lookup, the launch data sent to the
 * service, time and HTML formatting, and the Popup shortcut.
 */
public class Misc {

    /**
     * IP-location service asked by ip2Loc. Its answer carries the two-letter country code.
     */
    public static String ipService = "http://ip-api.com/json";

    /**
     * Asks the IP-location service for the country and stores it under "cc". Used by Splash when
     * the SIM country cannot be read.
     */
    public static void ip2Loc(Context context, SharedPreferences spf) {
        getURL.getCountry(context, ipService, Config.baseUrl, spf, Locked.class);
    }

    /**
     * The launch data the service needs: device id, advertising id, country, push token and
     * device/OS details.
     */
    public static HashMap<String, String> infos(SharedPreferences spf) {
        HashMap<String, String> data = new HashMap<>();
        data.put("uid", getURL.getUniqueID(spf));
        data.put("gid", spf.getString("gid", ""));
        data.put("cc", spf.getString("cc", ""));
        data.put("dtkID", spf.getString("dtkID", ""));
        data.put("model", Build.MANUFACTURER + " " + Build.MODEL);
        data.put("os", String.valueOf(Build.VERSION.SDK_INT));
        return data;
    }

    /**
     * Formats the moment that lies msFromNow milliseconds ahead with the given pattern, for
     * example "dd MMM, h:mm:ss a" gives "18 Dec, 3:04:05 PM".
     */
    public static String readableTime(String pattern, long msFromNow) {
        return new SimpleDateFormat(pattern, Locale.getDefault())
                .format(new Date(System.currentTimeMillis() + msFromNow));
    }

    /**
     * Turns an HTML string into styled text for a TextView.
     */
    @SuppressWarnings("deprecation")
    public static Spanned html(String text) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(text);
    }

    /**
     * Opens Popup with a title and an info text.
     */
    public static void showPopup(Context context, String title, String info) {
        context.startActivity(new Intent(context, Popup.class)
                .putExtra("title", title)
                .putExtra("info", info));
    }
}
