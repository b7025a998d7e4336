// Stand-in for the ironSource SDK (not served by any registry): only the members this app calls.
package com.ironsource.adapters.supersonicads;

/**
 * The one offerwall configuration of the process.
 */
public final class SupersonicConfig {
    private static final SupersonicConfig CONFIG = new SupersonicConfig();

    private boolean clientSideCallbacks;

    private SupersonicConfig() {
    }

    public static SupersonicConfig getConfigObj() {
        return CONFIG;
    }

    /**
     * Whether credits are reported to the app (true) or only to the publisher's server (false).
     */
    public void setClientSideCallbacks(boolean clientSideCallbacks) {
        this.clientSideCallbacks = clientSideCallbacks;
    }
}
