/*
 * Ignores every failed Volley request, so errors produce no reaction at all.
 */
package ltd.mintservice.mintlib;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class SilentErrorListener implements Response.ErrorListener {
    @Override
    public void onErrorResponse(VolleyError error) {}
}
