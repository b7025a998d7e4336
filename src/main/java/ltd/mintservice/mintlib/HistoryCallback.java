/*
 * Receives a history page's rows as lists of strings, or an error message instead.
 */
package ltd.mintservice.mintlib;

import java.util.ArrayList;

public interface HistoryCallback {
    void onSuccess(ArrayList<ArrayList<String>> rows);

    void onError(String message);
}
