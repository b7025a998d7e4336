// Stand-in for the ironSource SDK (not served by any registry): only the members this app calls.
package com.ironsource.mediationsdk.logger;

/**
 * An error code with its message, handed to the failure callbacks.
 */
public class IronSourceError {
    private final int errorCode;
    private final String errorMessage;

    public IronSourceError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
