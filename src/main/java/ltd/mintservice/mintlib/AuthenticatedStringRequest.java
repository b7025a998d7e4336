package ltd.mintservice.mintlib;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;

final class AuthenticatedStringRequest extends StringRequest {
    private static final String[] strings;

    static {
        String[] decoded = new String[2];
        int count = 0;
        String data = "\u0010\u0017\u0035\u0018\u0058\u0057\u0024\u002b\u0003\u0035\u0019\u0058\u004b\u0007\u0013\u0007\u0020\u0002\u0052\u0057\u006d";
        char length = '\r';
        int start = 0;
        while (true) {
            char[] chars = data.substring(start, start + length).toCharArray();
            int index = 0;
            // XOR every character with a rolling seven-entry key
            do {
                int key;
                switch (index % 7) {
                    case 0:
                        key = 81;
                        break;
                    case 1:
                        key = 98;
                        break;
                    case 2:
                        key = 65;
                        break;
                    case 3:
                        key = 112;
                        break;
                    case 4:
                        key = 55;
                        break;
                    case 5:
                        key = 37;
                        break;
                    default:
                        key = 77;
                        break;
                }
                chars[index] = (char) (chars[index] ^ key);
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            int end = start + length;
            if (end >= 21) {
                break;
            }
            // every following entry is prefixed with its length
            length = data.charAt(end);
            start = end + 1;
        }
        strings = decoded;
    }

    final String authToken;

    AuthenticatedStringRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String authToken) {
        super(url, listener, errorListener);
        this.authToken = authToken;
    }

    @Override
    public HashMap<String,String> getHeaders() {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put(strings[0],strings[1] + authToken);
        return hashMap;
    }
}
