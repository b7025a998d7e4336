// Stand-in for the Fyber SDK (not served by any registry): only the members this app calls.
package com.fyber.ads;

/**
 * The kind of ad a request was for, handed to RequestCallback.onAdNotAvailable.
 */
public enum AdFormat {
    OFFER_WALL
}
