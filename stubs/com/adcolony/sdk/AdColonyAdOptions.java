// Stand-in for the AdColony SDK (not served by any registry): only the members this app calls.
package com.adcolony.sdk;

/**
 * Per-request options; each setter returns this for chaining.
 */
public class AdColonyAdOptions {
    private boolean confirmationDialog;
    private boolean resultsDialog;

    public AdColonyAdOptions enableConfirmationDialog(boolean enable) {
        this.confirmationDialog = enable;
        return this;
    }

    public AdColonyAdOptions enableResultsDialog(boolean enable) {
        this.resultsDialog = enable;
        return this;
    }
}
