package ltd.mintservice.mintlib;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;

final class AuthStringRequest2 extends StringRequest {
    final String token;
    private static final String[] strings;
    // Decodes the string table read as length-prefixed chunks.
    static {
        String[] __strings = new String[2];
        String __jwtAuth = "\u0060\r\u0026\u0054\u0054\u0036\u0078\r\u0063\u001d\u0033\u004e\u005e\u0036\u0031\u0058\u0009\u0033\u004f\u005e\u002a";
        int __int = 7, __index = -1, __length = 0, i, j;
        char c;
        char[] k;

        while (true) {
            i = __index + 1;
            k = __jwtAuth.substring(i, i + __int).toCharArray();

            j = 0;
            do {
                c = k[j];

                switch (j % 7) {
                    case 0: c ^= '"'; break;
                    case 1: c ^= 'h'; break;
                    case 2: c ^= 'G'; break;
                    case 3: c ^= '&'; break;
                    case 4: c ^= '1'; break;
                    case 5: c ^= 'D'; break;
                    default: c ^= 'X'; break;
                }

                k[j++] = c;
            } while (j < k.length);

            String __restore = new String(k).intern();
            __strings[__length++] = __restore;
            __index = i + __int;

            if (__index >= 21) {
                break;
            }

            __int = __jwtAuth.charAt(__index);
        }
        strings = __strings;
    }

    AuthStringRequest2(String URL, Response.Listener<String> listener,
                        Response.ErrorListener errorListener, String value) {
        super(URL, listener, errorListener);

        this.token = value;
    }

    @Override
    public HashMap<String, String> getHeaders() {
        HashMap<String, String> params = new HashMap<>();
        params.put(strings[1], strings[0] + token);
        return params;
    }
}
