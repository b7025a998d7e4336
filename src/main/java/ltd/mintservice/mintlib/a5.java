package ltd.mintservice.mintlib;

/** The name the app uses for {@link HistoryCallback}. */
public interface a5 extends HistoryCallback {
}
