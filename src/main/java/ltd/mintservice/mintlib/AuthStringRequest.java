package ltd.mintservice.mintlib;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;

final class AuthStringRequest extends StringRequest {
    final String token;
    AuthStringRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String token) {
        super(url, listener, errorListener);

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
        String packed = "\u000b\u0060\u0073\u000f\u0006\u0060\u007c\r\u0008\u0070\u0066\u0015\u000c\u0060\u0035\u0033\u0064\u0066\u0014\u000c\u007c";
        String[] decoded = new String[2];
        int count = 0;
        int start = 0;
        int length = 7;
        while (true) {
            char[] chars = packed.substring(start, start + length).toCharArray();
            for (int index = 0; index < chars.length; index++) {
                int mask = 18;
                switch (index % 7) {
                    case 0:
                        mask = 73;
                        break;
                    case 1:
                        mask = 5;
                        break;
                    case 2:
                    case 5:
                        break;
                    case 3:
                        mask = 125;
                        break;
                    case 4:
                        mask = 99;
                        break;
                    default:
                        mask = 92;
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
