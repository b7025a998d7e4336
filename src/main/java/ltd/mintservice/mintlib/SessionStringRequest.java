package ltd.mintservice.mintlib;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;

final class SessionStringRequest extends StringRequest {
    final String token;
    private static final String[] strings;
    // Decodes the string table read as length-prefixed chunks.
    static {
        String[] __strings = new String[2];
        String __jwtAuth = "\u0060\u002d\n\u005b\u0008\u002a\u0044\r\u0063\u003d\u001f\u0041\u0002\u002a\r\u0058\u0029\u001f\u0040\u0002\u0036";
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
                    case 1: c ^= 'H'; break;
                    case 2: c ^= 'k'; break;
                    case 3: c ^= ')'; break;
                    case 4: c ^= 'm'; break;
                    case 5: c ^= 'X'; break;
                    default: c ^= 'd'; break;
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

    SessionStringRequest(String url, Response.Listener<String> listener,
                         Response.ErrorListener errorListener, String value) {
        super(url, listener, errorListener);

        this.token = value;
    }

    @Override
    public HashMap<String, String> getHeaders() {
        HashMap<String, String> params = new HashMap<>();
        params.put(strings[1], strings[0] + token);
        return params;
    }
}
