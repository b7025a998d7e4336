package ltd.mintservice.mintlib;

import java.util.ArrayList;

public interface HistoryCallback {
    void a(ArrayList<ArrayList<String>> rows);

    void a(String message);
}
