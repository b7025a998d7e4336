package ltd.mintservice.mintlib;

import android.content.Context;
import android.content.Intent;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class LaunchActivityErrorListener implements Response.ErrorListener {
    private static final String[] strings;
    // Decodes the string table read as length-prefixed chunks.
    static {
        String[] __strings = new String[2];
        String __act = "\u003e\u005f\u0042\u003f\u0016\u0014\u005e\u0051\u003c\u006d\u0019\u0000\u0038\u0045\u0004\"\u006c\u0058\r\u003f\u0011\u0057\u0035\u007b\u004f\u000b\u0025";
        int __int = 4, __index = -1, __length = 0, i, j;
        char c;
        char[] k;

        while (true) {
            i = __index + 1;
            k = __act.substring(i, i + __int).toCharArray();

            j = 0;
            do {
                c = k[j];

                switch (j % 7) {
                    case 0: c ^= 'W'; break;
                    case 1: c ^= '1'; break;
                    case 2: c ^= '$'; break;
                    case 3: c ^= 'P'; break;
                    case 4: c ^= '\t'; break;
                    case 5: c ^= '9'; break;
                    default: c ^= 'n'; break;
                }

                k[j++] = c;
            } while (j < k.length);

            String __restore = new String(k).intern();
            __strings[__length++] = __restore;
            __index = i + __int;

            if (__index >= 27) {
                break;
            }

            __int = __act.charAt(__index);
        }
        strings = __strings;
    }

    final Context context;
    final Class<?> target;
    LaunchActivityErrorListener(Context context, Class<?> classname) {
        this.context = context;
        this.target = classname;
    }
    @Override
    public void onErrorResponse(VolleyError error) {
        final Intent intent = new Intent(context, target);
        intent.putExtra(strings[0], strings[1]);
        context.startActivity(intent);
    }
}
