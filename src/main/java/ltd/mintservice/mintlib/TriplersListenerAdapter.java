package ltd.mintservice.mintlib;

import java.util.ArrayList;

class TriplersListenerAdapter implements OfferCallback {
    final Triplers triplers;

    TriplersListenerAdapter(Triplers triplers) {
        this.triplers = triplers;
    }

    @Override
    public void onSuccess(int score, String url, int progress, ArrayList<Integer> dots) {
        Triplers.getDisplay(triplers).onLoaded(score, Integer.parseInt(url), progress, Triplers.getDots(triplers));
        Triplers.setScore(triplers, score);
        Triplers.setUrlValue(triplers, Integer.parseInt(url));
        Triplers.setProgress(triplers, progress);
    }

    @Override
    public void onError(String msg) {
        Triplers.showMessage(triplers, null, msg);
    }
}
