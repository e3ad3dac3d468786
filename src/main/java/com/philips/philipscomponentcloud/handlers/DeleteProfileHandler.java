/*
 * Deletes one profile on the server. The constructor stores the profile id, and sendRequest builds
 * a Volley GsonRequest from the overridden headers, DELETE method, body content type and
 * id-bearing URL, then hands it to the inherited request queue. Success and failure come back
 * through callbacks on the listener passed to sendRequest.
 */
package com.philips.philipscomponentcloud.handlers;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.philips.philipscomponentcloud.constants.PCCUrls;
import com.philips.philipscomponentcloud.listeners.PCCBaseListener;
import com.philips.philipscomponentcloud.listeners.PCCListener;
import com.philips.philipscomponentcloud.models.BaseModel;
import com.philips.philipscomponentcloud.models.DeleteProfileSuccessModel;
import com.philips.philipscomponentcloud.request.GsonRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class DeleteProfileHandler extends BaseRequestHandler {
    private static final String AUTHORIZATION   = "Authorization";
    private static final String ACCEPT          = "Accept";
    private static final String ACCEPT_FORMAT   = "application/vnd.api+json";
    private static final String TOKEN_KEYWORD   = "Token";
    /**
     * Appended as a path segment in getUrl; any int is accepted here, including zero or negative
     * values.
     */
    private int profileId;

    public DeleteProfileHandler(int profileId) {
        this.profileId = profileId;
    }

    @Override
    protected Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put(ACCEPT, ACCEPT_FORMAT);
        // Header value has the form "Token <token>" with one space after the keyword; getToken is
        // inherited.
        headers.put(AUTHORIZATION, TOKEN_KEYWORD + " " + getToken());
        return headers;
    }

    @Override
    protected int getRequestType() {
        return Request.Method.DELETE;
    }

    @Override
    protected String getBodyContentType() {
        // Reuses the Accept media type as the body content type.
        return ACCEPT_FORMAT;
    }

    @Override
    public String getUrl() {
        // With profileId 42 this yields the v2 base URL followed by /profile/42/, with the
        // trailing slash appended last.
        return PCCUrls.getBaseUrl(PCCUrls.EndpointApiVersion.v2) + PCCUrls.getPostProfileUrl() + profileId + "/";
    }

    @Override
    public void sendRequest(final PCCBaseListener listener) {
        GsonRequest gsonRequest = null;
        try {
            // getPostData and getHeaders are evaluated here, when the request is built; the
            // response body is parsed into DeleteProfileSuccessModel.
            gsonRequest = new GsonRequest(getRequestType(), getUrl(), getPostData(), DeleteProfileSuccessModel.class, getHeaders(), new Response.Listener<BaseModel>() {
                @Override
                public void onResponse(BaseModel baseModel) {
                    // A null parsed model is reported through the two-argument notifyErrorResponse
                    // with no VolleyError. Any non-null model counts as success, and the listener
                    // must be a PCCListener or the cast throws ClassCastException.
                    if (baseModel == null) notifyErrorResponse(listener, null);
                    else ((PCCListener) listener).onSuccess();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // Errors pass v2, matching the API version used in getUrl.
                    notifyErrorResponse(listener, volleyError, PCCUrls.EndpointApiVersion.v2);
                }
            }) {
                @Override
                public String getBodyContentType() {
                    // Routes Volley's content-type query back to this handler's override.
                    return DeleteProfileHandler.this.getBodyContentType();
                }
            };
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addToRequestQueue(gsonRequest);
    }
}
