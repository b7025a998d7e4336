/*
 * Wraps one ScratchUtil's performClick call in a Runnable, so each run invokes that click on it.
 */
package ltd.mintservice.mintlib;

class ScratchClickRunnable implements Runnable {
    final ScratchUtil scratchView;
    ScratchClickRunnable(ScratchUtil scratchView) {
        this.scratchView = scratchView;
    }

    @Override
    public void run() {
        scratchView.performClick();
    }
}
