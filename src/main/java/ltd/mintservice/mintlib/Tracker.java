package ltd.mintservice.mintlib;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.widget.GridView;
import com.android.volley.Request;


import java.util.HashMap;

import org.json.JSONObject;

public class Tracker {
    private static final String[] keys;

    private static BroadcastReceiver receiver;

    static {
        String[] decoded = new String[5];
        int count = unpack("\u005a\u0024\u0036\u0007\u003b\u0069\u005b\u001c\u0025\u0023\u0015\u003f\u0077\u0018\u0010\u002f\u0023\u0014\u0025\u0034\u0013\u0031\u0072\u0010\u005b\"\u003e\u0015\u003b\u0075\u0000\u005b\u002a\u0033\u0015\u0037\u0074\u001a\u005b\u001b\u0011\"\u0015\u005a\u0033\u0030\u0014\u0011\u0025\u001a\u005e\u0030\u0007\u0005\u002a\u0033\n\u003f\u007c\u0011", 60, 16, decoded, 0);
        unpack("\u0018\u0020\u0035\u0018\u0004\u0016\u0039\u0035\u0005", 9, 4, decoded, count);
        keys = decoded;
        receiver = null;
    }

    // Splits a packed string into XOR-encoded segments; every segment after the first is prefixed by its length
    private static int unpack(String packed, int limit, int firstLength, String[] out, int offset) {
        int start = 0;
        int segmentLength = firstLength;
        while (true) {
            out[offset++] = decode(packed.substring(start, start + segmentLength));
            int end = start + segmentLength;
            if (end >= limit) {
                return offset;
            }
            segmentLength = packed.charAt(end);
            start = end + 1;
        }
    }

    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int index = 0;
        do {
            int key;
            switch (index % 7) {
                case 0:
                    key = 117;
                    break;
                case 1:
                    key = 75;
                    break;
                case 2:
                    key = 80;
                    break;
                case 3:
                    key = 97;
                    break;
                case 4:
                    key = 94;
                    break;
                case 5:
                    key = 27;
                    break;
                default:
                    key = 116;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        } while (length > index);
        return new String(chars).intern();
    }

    static void sendReport(Context context, SharedPreferences prefs, String md5sum) {

        Tracker.postReport(context, prefs, md5sum);
    }

    static boolean isAppInstalled(Context context, String packageName) {
        return Tracker.isPackageInstalled(context, packageName);

    }

    private static void postReport(Context context, SharedPreferences prefs, String md5) {
        String baseUrl = prefs.getString("", null);
        String token = prefs.getString(keys[4], null);
        if (token != null && baseUrl != null) {
            String url = baseUrl + keys[0];
            String encryptionKey = prefs.getString(keys[3], null);
            HashMap<String, Object> payload = new HashMap<>();
            payload.put("", CipherUtil.encrypt(encryptionKey, md5, false));
            AuthJsonRequest r = new AuthJsonRequest(Request.Method.POST, url, new JSONObject(payload), null, null, token);
            getURL.requestQueue(context).add(r);
        }
    }

    private static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    public static void init(Activity context) {
        Tracker.receiver = new InstallReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(keys[1]);
        filter.addDataScheme(keys[2]);
        context.registerReceiver(Tracker.receiver, filter);
    }

    public static void openOffer(Context context, GridView gridView, final String baseUrl, final String chooserTitle, final Class failClass) {
        gridView.setOnItemClickListener(new OfferClickListener(context, baseUrl, failClass, chooserTitle));
    }

    public static void stop(Activity context) {
        if (Tracker.receiver != null) {
            context.unregisterReceiver(Tracker.receiver);
            Tracker.receiver = null;
        }
    }
}
