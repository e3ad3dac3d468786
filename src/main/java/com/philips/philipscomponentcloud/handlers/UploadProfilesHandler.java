/*
 * Posts a profile upload body to the v2 profile endpoint and hands the uid from the server's reply
 * to an UploadProfileListener. The constructor stores the body, and getPostData serializes it with
 * Gson, logging the JSON as well. sendRequest queues a GsonRequest that parses the reply into
 * UploadProfileResponseData. A reply that has the nested easySense data yields onSuccess(uid),
 * while a reply without it, like a transport failure, goes to notifyErrorResponse.
 */
package com.philips.philipscomponentcloud.handlers;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.philips.philipscomponentcloud.constants.PCCUrls;
import com.philips.philipscomponentcloud.listeners.PCCBaseListener;
import com.philips.philipscomponentcloud.listeners.UploadProfileListener;
import com.philips.philipscomponentcloud.logger.PCCLogger;
import com.philips.philipscomponentcloud.models.BaseModel;
import com.philips.philipscomponentcloud.models.ProfileUploadModels.ProfileUploadPostData;
import com.philips.philipscomponentcloud.models.UploadProfilesModels.UploadProfileResponseData;
import com.philips.philipscomponentcloud.request.GsonRequest;

import java.util.HashMap;
import java.util.Map;

public class UploadProfilesHandler extends BaseRequestHandler {

    private static final String ACCEPT_FORMAT = "application/vnd.api+json";
    private static final String AUTHORIZATION = "Authorization";
    private static final String ACCEPT = "Accept";
    private static final String TOKEN_KEYWORD = "Token";
    /**
     * Stored as given and serialized again on each send; a null value serializes with Gson to the
     * JSON text "null".
     */
    private ProfileUploadPostData profileUploadPostData;

    public UploadProfilesHandler(ProfileUploadPostData profileUploadPostData) {
        this.profileUploadPostData = profileUploadPostData;
    }

    @Override
    protected Map<String, String> getHeaders() {
        // Sends the same Accept and "Token <token>" Authorization pair as the energy-report
        // handler.
        Map headers = new HashMap();
        headers.put(ACCEPT, ACCEPT_FORMAT);
        String token = getToken();
        headers.put(AUTHORIZATION, TOKEN_KEYWORD + " " + token);
        return headers;
    }

    @Override
    public void sendRequest(final PCCBaseListener pccBaseListener) {
        GsonRequest profileRequest = new GsonRequest(
                getRequestType(), getUrl(), getPostData(), UploadProfileResponseData.class, getHeaders(),
                new Response.Listener<BaseModel>() {
            // The listener must implement UploadProfileListener, or the cast below throws
            // ClassCastException on success.
            @Override
            public void onResponse(final BaseModel response) {
                final UploadProfileResponseData profileResponse = (UploadProfileResponseData) response;
                // A null parsed response, or one missing its data, counts as an error with no
                // VolleyError attached.
                if (profileResponse == null || profileResponse.getUploadProfileData() == null
                        || profileResponse.getUploadProfileData().getEasySenseData() == null) {
                    notifyErrorResponse(pccBaseListener, null);
                } else {
                    ((UploadProfileListener) pccBaseListener).onSuccess(
                            profileResponse.getUploadProfileData().getEasySenseData().getUid());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Tagged v2 so that error handling matches the v2 base URL that getUrl uses.
                notifyErrorResponse(pccBaseListener,error, PCCUrls.EndpointApiVersion.v2);
            }
        }) {
            // Delegates to the outer handler so the Content-Type sent is application/vnd.api+json.
            public String getBodyContentType() {
                return UploadProfilesHandler.this.getBodyContentType();
            }
        };

        addToRequestQueue(profileRequest);
    }

    @Override
    protected String getPostData() {
        Gson gson = new Gson();
        // Serializes once for the info log, under the BaseRequestHandler tag, and again for the
        // returned body; both give the same text because nothing changes in between.
        PCCLogger.i(BaseRequestHandler.class.getSimpleName(), gson.toJson(profileUploadPostData));
        String postData = gson.toJson(profileUploadPostData);

        return postData;

    }

    @Override
        public String getUrl() {
            // Replaces the base URL entirely instead of appending to super.getUrl(), which pins
            // this request to the v2 API.
            return PCCUrls.getBaseUrl(PCCUrls.EndpointApiVersion.v2) + PCCUrls.getPostProfileUrl();
        }

        @Override
        protected String getBodyContentType() {
            return ACCEPT_FORMAT;
        }

        @Override
        protected int getRequestType() {
            // POST, because the profile is created on the server.
            return Request.Method.POST;
        }
}
