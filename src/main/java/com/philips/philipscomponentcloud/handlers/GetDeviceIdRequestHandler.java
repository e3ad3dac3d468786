/*
 * Looks up a device by UID with an authenticated GET. The UID given to the constructor goes into
 * the query string. sendRequest parses the reply into DeviceRequestHandlerResponse and gives the
 * whole object to DeviceListener.onFinished. Volley errors go to notifyErrorResponse.
 */
package com.philips.philipscomponentcloud.handlers;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.philips.philipscomponentcloud.constants.PCCUrls;
import com.philips.philipscomponentcloud.listeners.DeviceListener;
import com.philips.philipscomponentcloud.listeners.PCCBaseListener;
import com.philips.philipscomponentcloud.models.BaseModel;
import com.philips.philipscomponentcloud.models.DeviceDataModels.DeviceRequestHandlerResponse;
import com.philips.philipscomponentcloud.request.GsonRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class GetDeviceIdRequestHandler extends BaseRequestHandler {

    private static final String TOKEN_KEYWORD = "Token";
    private static final String ACCEPT_FORMAT = "application/vnd.api+json";
    private static final String AUTHORIZATION = "Authorization";
    private static final String ACCEPT = "Accept";
    /**
     * UID belongs to this handler instance, so each handler queries the UID it was constructed with.
     */
    private String UID;

    /**
     * Stores the UID as given; a null UID yields the query uid=null.
     */
    public GetDeviceIdRequestHandler(String UIDString) {
        UID = UIDString;
    }

    @Override
    public Map<String, String> getHeaders() {
        final Map<String, String> headers = new HashMap<>();
        headers.put(ACCEPT, ACCEPT_FORMAT);
        headers.put(AUTHORIZATION, TOKEN_KEYWORD + " " + getToken());
        return headers;
    }

    @Override
    public String getBodyContentType() {
        return null;
    }

    @Override
    public int getRequestType() {
        return Request.Method.GET;
    }

    @Override
    public String getPostData() throws JSONException {
        // Null because a GET carries no body; sendRequest passes null as the body directly in any
        // case.
        return null;
    }

    @Override
    public String getUrl() {
        // The UID is appended without URL encoding; for example, UID AB12 gives ?uid=AB12.
        String query = "?uid=" + UID;
        return PCCUrls.getBaseUrl(PCCUrls.EndpointApiVersion.v1) + PCCUrls.getDevicesUrl() + query;
    }

    @Override
    public void sendRequest(final PCCBaseListener getDeviceListener) {
        // The listener must be a DeviceListener, or the cast in onResponse throws
        // ClassCastException; the parsed response is passed on unchanged.
        addToRequestQueue(new GsonRequest(getRequestType(), getUrl(), null, DeviceRequestHandlerResponse.class, getHeaders(),
                new Response.Listener<BaseModel>() {
                    @Override
                    public void onResponse(BaseModel response) {
                        ((DeviceListener) getDeviceListener).onFinished((DeviceRequestHandlerResponse)response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                notifyErrorResponse(getDeviceListener, error);
            }
        }) {
            @Override
            public String getBodyContentType() {
                return GetDeviceIdRequestHandler.this.getBodyContentType();
            }
        });
    }
}
