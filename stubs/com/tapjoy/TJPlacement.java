// Stand-in for the Tapjoy SDK (not served by any registry): only the members this app calls.
package com.tapjoy;

import android.content.Context;
import android.util.Log;

/**
 * A named placement (here the offerwall). Without a Tapjoy connection its content request fails,
 * so it never has content to show.
 */
public class TJPlacement {
    private final String name;
    private final TJPlacementListener listener;

    public TJPlacement(Context context, String name, TJPlacementListener listener) {
        this.name = name;
        this.listener = listener;
    }

    /**
     * Reports on the main thread that the request failed for want of a connection.
     */
    public void requestContent() {
        Tapjoy.post(new Runnable() {
            @Override
            public void run() {
                listener.onRequestFailure(TJPlacement.this, new TJError(Tapjoy.NOT_CONNECTED, "Tapjoy is not connected"));
            }
        });
    }

    public boolean isContentAvailable() {
        return false;
    }

    /**
     * There is never content here, so nothing is shown and no listener call follows.
     */
    public void showContent() {
        Log.w("Tapjoy", "showContent: placement " + name + " has no content");
    }
}
