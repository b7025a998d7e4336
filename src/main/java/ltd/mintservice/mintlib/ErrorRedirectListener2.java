package ltd.mintservice.mintlib;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class ErrorRedirectListener2 implements Response.ErrorListener {
    final Class activityClass;
    final Context context;
    final ProgressDialog progressDialog;
    final String extraValue;
    final ImageView imageView;

    ErrorRedirectListener2(ProgressDialog progressDialog, ImageView imageView, Context context, Class activityClass, String extraValue) {
        this.progressDialog = progressDialog;
        this.imageView = imageView;
        this.context = context;
        this.activityClass = activityClass;
        this.extraValue = extraValue;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        progressDialog.dismiss();
        imageView.setVisibility(View.VISIBLE);
        Intent intentClosed = new Intent(context, activityClass);
        intentClosed.putExtra(strings[0], strings[2]).putExtra(strings[1], extraValue);
        context.startActivity(intentClosed);

    }

    private static final String[] strings;

    // Decodes the length-prefixed string table
    static {
        String[] _dc = new String[3];
        int _li = 5;
        int _ni = -1;
        int _count = 0;
        while (true) {
            int _start = _ni + 1;
            char[] _chars = "\u0007\u002b\u004d\u0027\u002c\u0004\u001a\u002c\u005f\u0024\u0005\u0036\u0030\u004b\u0024\u003b".substring(_start, _start + _li).toCharArray();
            int _i = 0;
            do {
                _chars[_i] ^= (_i % 7) == 0 ? 115 : (_i % 7) == 1 ? 66 : (_i % 7) == 2 ? 57 : (_i % 7) == 3 ? 75 : (_i % 7) == 4 ? 73 : (_i % 7) == 5 ? 44 : 54;
                _i++;
            } while (_i < _chars.length);
            _dc[_count++] = (new String(_chars)).intern();
            _ni = _start + _li;
            if (_ni >= 16)
                break;
            _li = "\u0007\u002b\u004d\u0027\u002c\u0004\u001a\u002c\u005f\u0024\u0005\u0036\u0030\u004b\u0024\u003b".charAt(_ni);
        }
        strings = _dc;
    }
}
