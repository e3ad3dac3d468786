/*
 * Fetches the context key with an authenticated GET, stores it in the shared PCCData singleton,
 * then reports success. sendRequest builds a GsonRequest from this handler's URL, method and
 * headers, and parses the reply into ContextKeyResponse. The success callback saves the key and
 * then calls onSuccess. Volley errors go to the inherited notifyErrorResponse.
 */
package com.philips.philipscomponentcloud.handlers;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.philips.philipscomponentcloud.constants.PCCUrls;
import com.philips.philipscomponentcloud.listeners.PCCBaseListener;
import com.philips.philipscomponentcloud.listeners.PCCListener;
import com.philips.philipscomponentcloud.models.BaseModel;
import com.philips.philipscomponentcloud.models.DownloadContextKey.ContextKeyResponse;
import com.philips.philipscomponentcloud.models.PCCData;
import com.philips.philipscomponentcloud.request.GsonRequest;

import java.util.HashMap;
import java.util.Map;

public class DownloadContextKeyHandler extends BaseRequestHandler {

    private static final String ACCEPT_FORMAT = "application/vnd.api+json";
    private static final String TOKEN_KEYWORD = "Token";
    private static final String AUTHORIZATION = "Authorization";
    private static final String ACCEPT = "Accept";

    @Override
    protected Map<String, String> getHeaders() {
        final Map<String, String> headers = new HashMap<>();
        headers.put(ACCEPT, ACCEPT_FORMAT);
        // The header value is the word Token, one space, then the token; for example, a token of
        // abc123 gives "Token abc123".
        headers.put(AUTHORIZATION, TOKEN_KEYWORD + " " + getToken());
        return headers;
    }

    @Override
    public String getUrl() {
        return PCCUrls.getBaseUrl(PCCUrls.EndpointApiVersion.v1) + PCCUrls.getAllowedContextsUrl();
    }

    @Override
    protected String getBodyContentType() {
        // Null because the GET carries no body; the anonymous request below returns this value, so
        // both stay in step.
        return null;
    }

    @Override
    protected int getRequestType() {
        return Request.Method.GET;
    }

    @Override
    public void sendRequest(final PCCBaseListener pccBaseListener) {
        addToRequestQueue(new GsonRequest(getRequestType(), getUrl(), null, ContextKeyResponse.class, getHeaders(),
                new Response.Listener<BaseModel>() {
                    @Override
                    public void onResponse(BaseModel response) {
                        // The cast holds because ContextKeyResponse.class is the type handed to
                        // GsonRequest. The caller's listener must be a PCCListener, or the cast
                        // two lines below throws ClassCastException.
                        ContextKeyResponse data = (ContextKeyResponse) response;
                        // The key is stored before onSuccess, so a listener that reads PCCData in
                        // its callback sees the new value.
                        PCCData.getInstance().setContextKey(data.getContextKey());
                        ((PCCListener) pccBaseListener).onSuccess();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                notifyErrorResponse(pccBaseListener, error);
            }
        }) {
            @Override
            public String getBodyContentType() {
                return DownloadContextKeyHandler.this.getBodyContentType();
            }
        });
    }

}
