// Stand-in for the Fyber SDK (not served by any registry): only the members this app calls.
package com.fyber.requesters.a.a;

/**
 * A result of either kind: d() is 0 for a first result (of type U) and 1 for a second one (of
 * type V); a() is the result itself.
 */
public abstract class f<U, V> {
    public abstract int d();

    public abstract Object a();
}
