/*
 * Gets an offer action's outcome: success or not, milliseconds until reset, and a message.
 */
package ltd.mintservice.mintlib;

public interface OfferResultCallback {
    void onResult(boolean success, long msToReset, String message);
}
