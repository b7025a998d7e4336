/*
 * Passes OfferCallback results into a Triplers instance: on success the values go to its callback
 * and are then stored, and on error the message is shown.
 */
package ltd.mintservice.mintlib;

import java.util.ArrayList;

class TriplersListenerAdapter implements OfferCallback {
    final Triplers triplers;

    TriplersListenerAdapter(Triplers triplers) {
        this.triplers = triplers;
    }

    @Override
    public void onSuccess(int balance, String price, int chances, ArrayList<Integer> items) {
        // price arrives as a String; non-numeric text throws NumberFormatException here, before
        // onLoaded runs or anything is stored.
        Triplers.callbackOf(triplers).onLoaded(balance, Integer.parseInt(price), chances, Triplers.hasPlayed(triplers));
        Triplers.setBalance(triplers, balance);
        Triplers.setPrice(triplers, Integer.parseInt(price));
        Triplers.setChances(triplers, chances);
    }

    @Override
    public void onError(String msg) {
        Triplers.showMessage(triplers, null, msg);
    }
}
