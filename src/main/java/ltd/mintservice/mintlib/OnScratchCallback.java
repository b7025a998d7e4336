package ltd.mintservice.mintlib;

/** Reports the scratched share of a ScratchUtil card while scratching, and the end of a stroke. */
public interface OnScratchCallback {
    void onScratch(float percent);

    void onScratchStop(boolean revealed);
}
