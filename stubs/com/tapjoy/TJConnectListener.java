// Stand-in for the Tapjoy SDK (not served by any registry): only the members this app calls.
package com.tapjoy;

/**
 * Hears whether Tapjoy.connect reached the Tapjoy service.
 */
public interface TJConnectListener {
    void onConnectSuccess();

    void onConnectFailure();
}
