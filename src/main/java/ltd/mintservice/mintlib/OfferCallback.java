package ltd.mintservice.mintlib;

import java.util.ArrayList;

/** Result of a game call: four values on success (their meaning depends on the call), or the
 * service's message. */
public interface OfferCallback {
    void onSuccess(int value, String text, int extra, ArrayList<Integer> items);

    void onError(String message);
}
