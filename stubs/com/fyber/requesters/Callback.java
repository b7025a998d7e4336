// Stand-in for the Fyber SDK (not served by any registry): only the members this app calls.
package com.fyber.requesters;

/**
 * The base of every request callback: the request failed with an error.
 */
public interface Callback {
    void onRequestError(RequestError error);
}
