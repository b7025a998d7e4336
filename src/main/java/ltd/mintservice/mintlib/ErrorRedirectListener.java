package ltd.mintservice.mintlib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class ErrorRedirectListener implements Response.ErrorListener {
    final Context context;
    final Class targetClass;
    ErrorRedirectListener(Context context, Class targetClass) {
        this.context = context;
        this.targetClass = targetClass;
    }

    @Override public void onErrorResponse(VolleyError error) {
        try {
            Intent intent = new Intent(context, targetClass);
            intent.putExtra(strings[0], strings[1]);
            context.startActivity(intent);
            ((Activity) context).finish();
        }
        catch (Exception ignored){}
    }

    private static final String[] strings;

    // Decodes the packed string table: length-prefixed entries, each XOR-masked by position.
    static {
        String packed = "\u0076\u0046\u006b\u0050\u0071\u002f\u002b\u0050\u004b\u006f\u0003\u006c\u0024\u0046\u0071\u0046\u0079\u0057\u003e\u0027\u0056\u006d\u004f\u006f\u0047\u0030\u0061\u0067\u0068\u0046\u006b\u0050\u007b\u0061\u0043\u0076\u005a\u002a\u0042\u0079\u0020\u005e\u006a\u0003\u0066\u0042\u006a\u0024\u0045\u002a";
        String[] decoded = new String[2];
        int count = 0;
        int start = 0;
        int length = 6;
        while (true) {
            char[] chars = packed.substring(start, start + length).toCharArray();
            for (int index = 0; index < chars.length; index++) {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 4;
                        break;
                    case 1:
                    case 3:
                        mask = 35;
                        break;
                    case 2:
                        mask = 10;
                        break;
                    case 4:
                        mask = 30;
                        break;
                    case 5:
                        mask = 65;
                        break;
                    default:
                        mask = 55;
                        break;
                }
                chars[index] = (char) (chars[index] ^ mask);
            }
            decoded[count++] = new String(chars).intern();
            int next = start + length;
            if (next >= 10) {
                break;
            }
            length = packed.charAt(next);
            start = next + 1;
        }
        strings = decoded;
    }
}
