/*
 * Volley request that enqueues itself on construction and passes the raw NetworkResponse (bytes
 * and headers) to the listener without parsing it.
 */
package ltd.mintservice.mintlib;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

// Sends itself at once and hands the raw answer to the listener; refresh skips the cache.
final class ApiRequest extends Request<NetworkResponse> {
    final Response.Listener<NetworkResponse> listener;

    ApiRequest(RequestQueue queue, int method, String url, long timeoutSeconds, boolean refresh, Response.Listener<NetworkResponse> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
        // Timeout is given in seconds, so 15 becomes 15000 ms. There are zero retries and a
        // backoff multiplier of 1.
        setRetryPolicy(new DefaultRetryPolicy((int) (timeoutSeconds * 1000), 0, 1f));
        setShouldCache(!refresh);
        // Adding itself here means callers must not add the request to the queue again.
        queue.add(this);
    }

    @Override
    protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        // Cache headers are parsed so that non-refresh requests can be served from Volley's cache.
        return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(NetworkResponse response) {
        listener.onResponse(response);
    }
}
