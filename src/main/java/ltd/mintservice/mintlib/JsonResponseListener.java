package ltd.mintservice.mintlib;

import android.content.SharedPreferences;

import com.android.volley.Response;

import org.json.JSONObject;

/** Volley response listener. Decrypts a field of the JSON body with a key stored in the
 * preferences, then passes the result (or message) to the OfferCallback. */
final class JsonResponseListener implements Response.Listener<String> {

    final SharedPreferences preferences;
    final OfferCallback callback;

    JsonResponseListener(SharedPreferences preferences, OfferCallback callback) {
        this.preferences = preferences;
        this.callback = callback;
    }

    @Override
    public void onResponse(String response) {
        try {
            String key = preferences.getString(strings[1], null);
            JSONObject outerJson = new JSONObject(response);
            String encryptedJSON = outerJson.getString(strings[2]);
            JSONObject innerJson = new JSONObject(CipherUtil.decrypt(key, encryptedJSON, false));
            if (innerJson.getInt(strings[0]) == 1)
                callback.onSuccess(0, innerJson.getString(strings[4]), 0, null);
            else
                callback.onError(innerJson.getString(strings[3]));
        } catch (Exception e) {
            // A malformed answer, or one that cannot be decrypted, is reported as an error.
            callback.onError(e.getMessage());
        }
    }

    private static final String[] strings;

    static {
        String[] decoded = new String[5];
        int count = unpack("\u0039\u000f\u0018\u006f\u002b\u0012\u0004\u0029\u0009\u001c\u007f\u0006\u0029\u0012\u0009\u0073\u003b\u0013", '\u0006', 18, decoded, 0);
        unpack("\u0027\u001e\n\u0068\u003f\u0006\u0019\u0007\u0027\u001e\n\u0068\u003f\u0006\u0019", '\u0007', 15, decoded, count);
        strings = decoded;
    }

    /** Splits a packed table whose entries are each preceded by their length (the first length
     *  is given), decodes the entries into out from index count and returns the next free index. */
    private static int unpack(String packed, int firstLength, int limit, String[] out, int count) {
        int start = 0;
        int length = firstLength;
        while (true) {
            out[count++] = decode(packed.substring(start, start + length));
            int end = start + length;
            if (end >= limit) {
                return count;
            }
            length = packed.charAt(end);
            start = end + 1;
        }
    }

    /** XORs each character with a key chosen by its position. */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int index = 0;
        do {
            int key;
            switch (index % 7) {
                case 0:
                    key = 74;
                    break;
                case 1:
                    key = 123;
                    break;
                case 2:
                    key = 121;
                    break;
                case 3:
                    key = 27;
                    break;
                case 4:
                    key = 94;
                    break;
                case 5:
                    key = 97;
                    break;
                default:
                    key = 124;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }
}
