// Stand-in for the Fyber SDK (not served by any registry): only the members this app calls.
package com.fyber.requesters;

/**
 * Why a request failed, with a description that can be shown.
 */
public enum RequestError {
    UNKNOWN_ERROR("An unknown error occurred"),
    SDK_NOT_STARTED("Fyber has not been started");

    private final String description;

    RequestError(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
