// Stand-in for the Fyber SDK (not served by any registry): only the members this app calls.
package com.fyber.ads;

/**
 * An ad result. e() tells whether it may be kept in Fyber's result store.
 */
public interface a {
    boolean e();
}
