// Stand-in for the Fyber SDK (not served by any registry): only the members this app calls.
package com.fyber.requesters.a;

/**
 * The delivery policy of a request: c() tells whether its results are kept in Fyber's result
 * store (Fyber.getConfigs().d()) as they are delivered.
 */
public interface c {
    boolean c();
}
