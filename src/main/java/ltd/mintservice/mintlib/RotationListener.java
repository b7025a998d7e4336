package ltd.mintservice.mintlib;

/** Told when a CircleViews spin stops: the position passed to rotateTo and the label it landed on. */
public interface RotationListener {
    void onRotationEnd(int position, String label);
}
