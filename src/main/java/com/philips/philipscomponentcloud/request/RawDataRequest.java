/*
 * Volley request with the same header and UTF-8 body handling as GsonRequest, except that the
 * response is not decoded. parseNetworkResponse passes the raw bytes along with the cache entry
 * built from the headers, so it never produces a parse error. deliverResponse then hands the bytes
 * to the listener.
 */
package com.philips.philipscomponentcloud.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Volley request that hands the response body on as the bytes received.
 */
public class RawDataRequest extends Request<byte[]> {

    private final String body;
    private final Map<String, String> headers;
    private final Response.Listener<byte[]> listener;

    public RawDataRequest(int method, String url, String body, Map<String, String> headers,
                          Response.Listener<byte[]> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.body = body;
        this.headers = headers;
        this.listener = listener;
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers;
    }

    @Override
    public byte[] getBody() {
        return body == null ? null : body.getBytes(StandardCharsets.UTF_8);
    }

    @Override
    protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
        // There is no charset or JSON step, so binary content arrives untouched and any decoding
        // is left to the listener.
        return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(byte[] response) {
        listener.onResponse(response);
    }
}
