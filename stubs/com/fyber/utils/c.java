// Stand-in for the Fyber SDK (not served by any registry): only the members this app calls.
package com.fyber.utils;

/**
 * A delivery task: running it runs a().
 */
public abstract class c implements Runnable {
    @Override
    public final void run() {
        a();
    }

    public abstract void a();
}
