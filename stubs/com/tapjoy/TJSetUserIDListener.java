// Stand-in for the Tapjoy SDK (not served by any registry): only the members this app calls.
package com.tapjoy;

/**
 * Hears whether Tapjoy.setUserID took effect; a failure carries its reason.
 */
public interface TJSetUserIDListener {
    void onSetUserIDSuccess();

    void onSetUserIDFailure(String reason);
}
