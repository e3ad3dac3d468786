/*
 * Updates one profile by PATCHing the GSON-serialized UpdateProfilePostData to the v2 profile URL
 * for the given id. It reports the uid from the returned attributes to an UpdateProfileListener.
 * sendRequest gathers the method, URL, body and token headers at call time and queues a single
 * GsonRequest. The body's content type and the Accept header use the same JSON:API media type.
 */
package com.philips.philipscomponentcloud.handlers;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.philips.philipscomponentcloud.constants.PCCUrls;
import com.philips.philipscomponentcloud.listeners.PCCBaseListener;
import com.philips.philipscomponentcloud.listeners.UpdateProfileListener;
import com.philips.philipscomponentcloud.logger.PCCLogger;
import com.philips.philipscomponentcloud.models.PatchProfileModels.UpdateProfilePostData;
import com.philips.philipscomponentcloud.models.PatchProfileModels.UpdateProfileResponseData;
import com.philips.philipscomponentcloud.request.GsonRequest;

import java.util.HashMap;
import java.util.Map;

public class UpdateProfileHandler extends BaseRequestHandler {
    private static final String ACCEPT_FORMAT = "application/vnd.api+json";
    private static final String ACCEPT = "Accept";
    private static final String AUTHORIZATION = "Authorization";
    private static final String TOKEN_KEYWORD = "Token";

    /**
     * Only a reference is held, so changes made to this object before sendRequest appear in the
     * body.
     */
    private UpdateProfilePostData profileUploadPostData;
    /**
     * Written into the URL path, followed by a slash.
     */
    private int profileId;

    public UpdateProfileHandler(UpdateProfilePostData profileUploadPostData, int profileId) {
        this.profileUploadPostData = profileUploadPostData;
        this.profileId = profileId;
    }

    @Override
    protected Map<String, String> getHeaders() {
        Map<String, String> params = new HashMap<>();
        params.put(ACCEPT, ACCEPT_FORMAT);
        params.put(AUTHORIZATION, TOKEN_KEYWORD + " " + getToken());
        return params;
    }

    @Override
    public void sendRequest(final PCCBaseListener pccBaseListener) {
        // There is no try block because this getPostData declares no checked exception.
        GsonRequest<UpdateProfileResponseData> request = new GsonRequest<UpdateProfileResponseData>(getRequestType(), getUrl(), getPostData(),
                UpdateProfileResponseData.class, getHeaders(),
                new Response.Listener<UpdateProfileResponseData>() {
                    // On success only the uid from the response attributes is passed on, and the
                    // listener must be an UpdateProfileListener.
                    @Override
                    public void onResponse(UpdateProfileResponseData response) {
                        // A null response, or one missing its data or attributes, is reported
                        // as an error.
                        if(response == null || response.getResponseData() == null
                                || response.getResponseData().getAttributes() == null) {
                            notifyErrorResponse(pccBaseListener, null);
                        } else {
                            ((UpdateProfileListener)pccBaseListener).onSuccess(response.getResponseData().getAttributes().getUid());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network errors pass the v2 version, matching the endpoint in getUrl.
                        notifyErrorResponse(pccBaseListener, error, PCCUrls.EndpointApiVersion.v2);
                    }
                })
        {
            @Override
            public String getBodyContentType() {
                return UpdateProfileHandler.this.getBodyContentType();
            }
        };
        addToRequestQueue(request);
    }

    @Override
    protected String getPostData() {
        // The object is serialized twice, once for the info log and once for the returned body, so
        // both show its state at the time of this call.
        PCCLogger.i("BaseRequestHandler", new Gson().toJson(profileUploadPostData));
        return new Gson().toJson(profileUploadPostData);
    }

    @Override
    public String getUrl() {
       // A profileId of 42 gives the v2 base, then the profile path, then "42/". The id is the raw
       // int, so 0 or a negative value is sent as written.
       return PCCUrls.getBaseUrl(PCCUrls.EndpointApiVersion.v2) + PCCUrls.getPostProfileUrl() + profileId + "/";
    }

    @Override
    protected String getBodyContentType() {
        return ACCEPT_FORMAT;
    }

    @Override
    protected int getRequestType() {
        // PATCH sends only the fields the serialized post data contains.
        return Request.Method.PATCH;
    }
}
