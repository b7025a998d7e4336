// Stand-in for the Fyber SDK (not served by any registry): only the members this app calls.
package com.fyber;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs delivery tasks on the main thread when the requester names no handler of its own.
 */
public final class a_2 {
    private a_2() {
    }

    public static void b(com.fyber.utils.c task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
