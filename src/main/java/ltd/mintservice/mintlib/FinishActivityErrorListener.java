/*
 * Reacts to a failed Volley request by closing the screen whose context it was given.
 */
package ltd.mintservice.mintlib;

import android.app.Activity;
import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class FinishActivityErrorListener implements Response.ErrorListener {
    final getURL URL;
    final Context context;
    FinishActivityErrorListener(getURL URL, Context context) {
        this.URL = URL;
        this.context = context;
    }
    /**
     * The cast fails unless the context is an Activity, so an application context would throw
     * here.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        ((Activity) context).finish();
    }
}
