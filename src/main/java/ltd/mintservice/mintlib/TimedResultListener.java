package ltd.mintservice.mintlib;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

final class TimedResultListener implements Response.Listener<String> {
    private static final String[] strings;
    final Context context;
    final String url;
    final OfferResultCallback callback;

    TimedResultListener(Context context, String url, OfferResultCallback callback) {
        this.context = context;
        this.url = url;
        this.callback = callback;
    }

    static {
        String[] decoded = new String[4];
        int count = 0;
        String data = "\u0069\u002c\u0014\u0077\u004f\u0037\u0006\u0069\u002c\u0014\u0077\u004f\u0037";
        int dataLength = 13;
        char length = '\u0006';
        int start = 0;
        boolean secondPart = false;
        while (true) {
            char[] chars = data.substring(start, start + length).toCharArray();
            int index = 0;
            // XOR every character with a rolling seven-entry key
            do {
                int key;
                switch (index % 7) {
                    case 0:
                        key = 27;
                        break;
                    case 1:
                        key = 73;
                        break;
                    case 2:
                        key = 99;
                        break;
                    case 3:
                        key = 22;
                        break;
                    case 4:
                        key = 61;
                        break;
                    case 5:
                        key = 83;
                        break;
                    default:
                        key = 98;
                        break;
                }
                chars[index] = (char) (chars[index] ^ key);
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            int end = start + length;
            if (end < dataLength) {
                // every following entry is prefixed with its length
                length = data.charAt(end);
                start = end + 1;
            } else if (!secondPart) {
                secondPart = true;
                data = "\u004e\u0027\u0011\u0073\\\u0037\u0003\u0079\u0025\u0006\u0036\\\u003d\u0011\u006c\u002c\u0011\u0038\u0004\u0075\u002c\u001b\u0062";
                dataLength = 23;
                length = '\u0012';
                start = 0;
            } else {
                break;
            }
        }
        strings = decoded;
    }

    @Override
    public void onResponse(String response) {
        int controlFlag = getOffers.controlFlag;
        getURL getURL = new getURL();
        getURL.reportAppVisit(this.context, this.url);
        JSONObject json;
        long remaining;
        try {
            json = new JSONObject(response);
            long expiry = Long.parseLong(json.getString(TimedResultListener.strings[3]));
            remaining = expiry - System.currentTimeMillis();
        }
        catch (JSONException e) {
            Toast.makeText(this.context, TimedResultListener.strings[2], Toast.LENGTH_LONG).show();
            return;
        }
        try {
            if (json.has(TimedResultListener.strings[1])) {
                this.callback.onResult(true, remaining, json.getString(TimedResultListener.strings[0]));
                if (controlFlag == 0) {
                    return;
                }
            }
            this.callback.onResult(false, remaining, null);
        }
        catch (JSONException e) {
            Toast.makeText(this.context, TimedResultListener.strings[2], Toast.LENGTH_LONG).show();
        }
    }
}
