// Stand-in for the Tapjoy SDK (not served by any registry): only the members this app calls.
package com.tapjoy;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Hashtable;

/**
 * Entry point. The Tapjoy service cannot be reached from this stand-in, so connect fails, and
 * the steps that need a connection (setting the user id, requesting placements) fail too.
 */
public final class Tapjoy {
    /** Error code for a placement requested without a connection. */
    static final int NOT_CONNECTED = 1;

    private Tapjoy() {
    }

    /**
     * Reports the failed connection to the listener on the main thread.
     */
    public static void connect(Context context, String sdkKey, Hashtable<String, Object> flags, final TJConnectListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onConnectFailure();
            }
        });
    }

    /**
     * Without a connection the user id cannot be set; the listener hears why on the main thread.
     */
    public static void setUserID(String userId, final TJSetUserIDListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onSetUserIDFailure("Tapjoy is not connected");
            }
        });
    }

    static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
