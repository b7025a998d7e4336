/*
 * Handles Firebase Cloud Messaging events. Each new registration token is saved in the default
 * shared preferences under "dtkID". Each incoming notification that has a body becomes either an
 * in-app popup or a system notification, depending on isForeground. When the app is judged in
 * front, bodies marked "-mpts-" or "-mptc-" send a local "credited" broadcast and open PopupRwd
 * with the amount, and any other body opens Popup. Otherwise a marker is rewritten into a
 * sentence, and a notification is posted that reopens Home when tapped.
 */
package com.elrovel.playapp.helper;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.elrovel.playapp.Home;
import com.elrovel.playapp.R;

import java.util.List;

public class NService extends FirebaseMessagingService {
    @Override
    public void onNewToken(@NonNull String token) {
        // apply writes in the background, and a new token replaces any earlier one stored under
        // the same key.
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit()
                .putString("dtkID", token)
                .apply();
    }
    @Override
    public void onMessageReceived(@NonNull RemoteMessage rm) {
        super.onMessageReceived(rm);
        // Data-only messages have no notification part and are dropped here, and notifications
        // with a null body are dropped below, so neither shows anything.
        if (rm.getNotification() != null) {
            String title = rm.getNotification().getTitle();
            String info = rm.getNotification().getBody();
            if (info != null) {
                if (isForeground()) {
                    Intent in;
                    // "-mpts-" is checked before "-mptc-", so a body with both markers takes the
                    // points path. Example: "50-mpts-" becomes "50 " followed by the unit_name
                    // string.
                    if (info.contains("-mpts-")) {
                        // Only receivers registered through LocalBroadcastManager in this process
                        // get "credited", and it is sent before the popup starts.
                        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent().setAction("credited"));
                        in=new Intent(this, PopupRwd.class);
                        in.putExtra("info",info.replace("-mpts-", "") + " " +getString(R.string.unit_name));
                    }else if (info.contains("-mptc-")) {
                        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent().setAction("credited"));
                        in=new Intent(this, PopupRwd.class);
                        // Example: "2.5-mptc-" is shown as "$2.5 cash".
                        in.putExtra("info","$"+info.replace("-mptc-", "") + " cash");
                    } else {
                        in = new Intent(this, Popup.class);
                        if (title != null) in.putExtra("title", title);
                        in.putExtra("info", info);
                    }
                    // NEW_TASK is needed because startActivity is called from a Service context
                    // rather than from an Activity.
                    in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(in);
                } else {
                    // Here "-mptc-" is tested first, the reverse of the foreground branch, so a
                    // body with both markers reads as cash in the background but as points in
                    // front. Example: "50-mpts-" becomes "You received 50 points".
                    if (info.contains("-mptc-")) info = "You received " + info.replace("-mptc-", "") + " cash";
                    else if (info.contains("-mpts-")) info = "You received " + info.replace("-mpts-", "") + " points";
                    Intent in = new Intent(this, Home.class);
                    // CLEAR_TOP brings an existing Home back to the top and closes any activities
                    // stacked above it, instead of adding another Home.
                    in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    PendingIntent pi;
                    // The same number serves as the PendingIntent request code and the
                    // notification id, so a new notification replaces one that is still showing
                    // rather than stacking.
                    int n = 1410;
                    pi = PendingIntent.getActivity(this, n, in, 0);
                    Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                    NotificationCompat.Builder nb = new NotificationCompat.Builder(this,getString(R.string.channel_id))
                            .setSmallIcon(R.drawable.home_icon)
                            .setContentTitle(title)
                            .setContentText(info)
                            .setAutoCancel(true)
                            .setSound(sound)
                            .setContentIntent(pi);

                    NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    if (nm != null) {
                        // Channels only exist from Android O on. The channel is created again for
                        // every message, with the message title as its name and the body as its
                        // description.
                        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {
                            String channelId = getString(R.string.channel_id);
                            NotificationChannel channel = new NotificationChannel(channelId, title, NotificationManager.IMPORTANCE_DEFAULT);
                            channel.setDescription(info);
                            nm.createNotificationChannel(channel);
                            nb.setChannelId(channelId);
                        }
                        nm.notify(n, nb.build());
                    }
                }
            }
        }
    }

    /**
     * Counts the app as in front when the first running process entry carries this package name
     * and is in the foreground; the list may hold only this app's own process, in front or not.
     * Returns true when no ActivityManager is available, false when no process is listed.
     */
    private boolean isForeground() {
        // Starts true, so a missing ActivityManager counts as foreground and the popup path is
        // taken.
        boolean isIn = true;
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            ActivityManager.RunningAppProcessInfo ap = processes != null ? processes.get(0) : null;
            isIn = ap != null && ap.processName.equalsIgnoreCase(getPackageName())
                    && ap.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        }
        return isIn;
    }
}
