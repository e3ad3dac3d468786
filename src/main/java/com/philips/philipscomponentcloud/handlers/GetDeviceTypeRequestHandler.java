/*
 * Fetches the device types for one uid from the v1 API as a GET and hands the parsed
 * GetDeviceTypeResponse to a DeviceTypesListener. sendRequest reads getRequestType, getUrl and
 * getHeaders at the moment it builds the GsonRequest, then queues it, so the token is read at send
 * time rather than at construction. The request carries no body, and both getPostData and
 * getBodyContentType return null.
 */
package com.philips.philipscomponentcloud.handlers;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.philips.philipscomponentcloud.constants.PCCUrls;
import com.philips.philipscomponentcloud.listeners.DeviceTypesListener;
import com.philips.philipscomponentcloud.listeners.PCCBaseListener;
import com.philips.philipscomponentcloud.models.DeviceTypesDataModels.GetDeviceTypeResponse;
import com.philips.philipscomponentcloud.request.GsonRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class GetDeviceTypeRequestHandler extends BaseRequestHandler {

    private static final String ACCEPT_FORMAT = "application/vnd.api+json";
    private static final String ACCEPT = "Accept";
    private static final String AUTHORIZATION = "Authorization";
    private static final String TOKEN_KEYWORD = "Token";
    /**
     * Held per instance, so each handler queries the uid it was constructed with.
     */
    private String UID12NC;

    public GetDeviceTypeRequestHandler(String uid) {
        UID12NC = uid;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> params = new HashMap<>();
        params.put(ACCEPT, ACCEPT_FORMAT);
        // The header value is the keyword, a space and the current token, so a token abc gives
        // "Token abc" and a null token gives "Token null".
        params.put(AUTHORIZATION, TOKEN_KEYWORD + " " + getToken());
        return params;
    }

    @Override
    public String getUrl() {
        // The uid is appended without encoding: uid 12345 yields the v1 base, then the
        // device-types path, then "?uid=12345". A null uid gives "?uid=null".
        return PCCUrls.getBaseUrl(PCCUrls.EndpointApiVersion.v1) + PCCUrls.getDeviceTypesUrl() + "?uid=" + UID12NC;
    }

    @Override
    public void sendRequest(final PCCBaseListener getDeviceTypeListener) {

        // The body argument is null because a GET sends no body.
        GsonRequest<GetDeviceTypeResponse> getDeviceTypeRequest = new GsonRequest<GetDeviceTypeResponse>(getRequestType(), getUrl(), null,
                GetDeviceTypeResponse.class, getHeaders(),
                new Response.Listener<GetDeviceTypeResponse>() {
                    // The listener must be a DeviceTypesListener; any other PCCBaseListener fails
                    // the cast only when a reply arrives. The reply is passed on without a null
                    // check.
                    @Override
                    public void onResponse(GetDeviceTypeResponse response) {
                        ((DeviceTypesListener) getDeviceTypeListener).onFinished(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        notifyErrorResponse(getDeviceTypeListener, error);
                    }
                })

        {
            // Delegates to the handler so the queued request reports the handler's content type
            // instead of Volley's default form-encoded type.
            @Override
            public String getBodyContentType() {
                return GetDeviceTypeRequestHandler.this.getBodyContentType();
            }
        };

        addToRequestQueue(getDeviceTypeRequest);
    }

    @Override
    public String getPostData() throws JSONException {
        return null;
    }

    @Override
    public int getRequestType() {
        return Request.Method.GET;
    }

    @Override
    public String getBodyContentType() {
        return null;
    }
}
