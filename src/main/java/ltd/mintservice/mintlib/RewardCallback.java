package ltd.mintservice.mintlib;

import java.util.ArrayList;
import java.util.Map;

/** Result of claiming lotto rewards: status holds the balance (0) and today's tickets, comma
 * separated (1); results holds one map per past ticket. */
public interface RewardCallback {
    void onSuccess(ArrayList<String> status, ArrayList<Map<String, Object>> results);

    void onError(String message);
}
