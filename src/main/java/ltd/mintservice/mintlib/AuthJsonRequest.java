package ltd.mintservice.mintlib;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;

import org.json.JSONObject;

final class AuthJsonRequest extends JsonObjectRequest {
    final String token;
    AuthJsonRequest(int method, String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, String token) {
        super(method, url, jsonRequest, listener, errorListener);

        this.token = token;
    }

    @Override
    public HashMap<String, String> getHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put(strings[1], strings[0] + token);
        return headers;
    }

    private static final String[] strings;

    // Decodes the packed string table: length-prefixed entries, each XOR-masked by position.
    static {
        String packed = "\u0019\u0050\u001d\u003d\u0032\u007c\u0017\r\u001a\u0040\u0008\u0027\u0038\u007c\u005e\u0021\u0054\u0008\u0026\u0038\u0060";
        String[] decoded = new String[2];
        int count = 0;
        int start = 0;
        int length = 7;
        while (true) {
            char[] chars = packed.substring(start, start + length).toCharArray();
            for (int index = 0; index < chars.length; index++) {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 91;
                        break;
                    case 1:
                        mask = 53;
                        break;
                    case 2:
                        mask = 124;
                        break;
                    case 3:
                        mask = 79;
                        break;
                    case 4:
                        mask = 87;
                        break;
                    case 5:
                        mask = 14;
                        break;
                    default:
                        mask = 55;
                        break;
                }
                chars[index] = (char) (chars[index] ^ mask);
            }
            decoded[count++] = new String(chars).intern();
            int next = start + length;
            if (next >= 21) {
                break;
            }
            length = packed.charAt(next);
            start = next + 1;
        }
        strings = decoded;
    }
}
