// Stand-in for Firebase Cloud Messaging (not served by any registry): only the members this app calls.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service that push messages and new messaging tokens are handed to. Subclasses override
 * onMessageReceived and onNewToken; this stand-in has no messaging connection of its own, so
 * they run only when called (as tests do).
 */
public abstract class FirebaseMessagingService extends Service {
    /**
     * The base keeps nothing of a message; the subclass handles it.
     */
    public void onMessageReceived(RemoteMessage message) {
    }

    public abstract void onNewToken(String token);

    /**
     * Messages are handed over by calls, not through binding.
     */
    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }
}
