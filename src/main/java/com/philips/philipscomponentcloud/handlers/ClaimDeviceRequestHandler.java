package com.philips.philipscomponentcloud.handlers;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.philips.philipscomponentcloud.constants.PCCUrls;
import com.philips.philipscomponentcloud.listeners.ClaimDeviceListener;
import com.philips.philipscomponentcloud.listeners.PCCBaseListener;
import com.philips.philipscomponentcloud.logger.PCCLogger;
import com.philips.philipscomponentcloud.models.BaseModel;
import com.philips.philipscomponentcloud.models.ClaimDeviceModels.ClaimDeviceRequest;
import com.philips.philipscomponentcloud.models.ClaimDeviceModels.ClaimDeviceResponse;
import com.philips.philipscomponentcloud.request.GsonRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * This is a Claim Device Request Handler class responsible for to claiming the new device to the account
 */
public class ClaimDeviceRequestHandler extends BaseRequestHandler {
    /**
     * Accepts JSON:API replies but sends a plain application/json body.
     */
    private static final String TAG             = "ClaimDeviceRequestHandler";
    private static final String AUTHORIZATION   = "Authorization";
    private static final String ACCEPT          = "Accept";
    private static final String ACCEPT_FORMAT   = "application/vnd.api+json";
    private static final String CONTENT_TYPE    = "application/json";
    private static final String TOKEN_KEYWORD   = "Token";

    private ClaimDeviceRequest claimDeviceRequest;

    /**
     * Claim device default constructor to initialise the claim device request object
     * @param claimDeviceRequest  claim device data to the server as a part of request body in json format
     */
    public ClaimDeviceRequestHandler(ClaimDeviceRequest claimDeviceRequest) {
        this.claimDeviceRequest = claimDeviceRequest;
    }

    /**
     * As a part of request header sending authorization token as mandatory to send data to server
     * @return HashMap<String, String>
     */
    @Override
    protected Map<String, String> getHeaders() {

        Map<String, String> headers = new HashMap<String, String>();
        headers.put(ACCEPT, ACCEPT_FORMAT);
        headers.put(AUTHORIZATION, TOKEN_KEYWORD + " " + getToken());
        return headers;
    }

    @Override
    public String getUrl() {
        // Always calls the v2 claim endpoint, not the URL held in PCCData.
        return PCCUrls.getBaseUrl(PCCUrls.EndpointApiVersion.v2) + PCCUrls.getClaimDevice();
    }

    /**
     * This method sends the claim device request to the server
     * @param listener an interface which lets the caller to receive a response
     */
    @Override
    public void sendRequest(final PCCBaseListener listener) {
        GsonRequest gsonRequest = new GsonRequest(getRequestType(), getUrl(), getPostData(), ClaimDeviceResponse.class, getHeaders(), new Response.Listener<BaseModel>() {
            @Override
            public void onResponse(BaseModel baseModel) {
                // The response body is not used; the listener is just told the claim succeeded.
                PCCLogger.d(TAG, "Claiming successful.");
                ((ClaimDeviceListener) listener).onSuccess();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                PCCLogger.d(TAG, "Claiming error response received.");
                // The v2 flag makes error parsing use the server's own code from the body, such as
                // DEVICE_ALREADY_CLAIMED.
                notifyErrorResponse(listener, volleyError, PCCUrls.EndpointApiVersion.v2);
            }
        }) {
            @Override
            public String getBodyContentType() {
                // The anonymous request passes the content type to this handler, so the two cannot
                // drift apart.
                return ClaimDeviceRequestHandler.this.getBodyContentType();
            }
        };
        PCCLogger.d(TAG, "Claiming request initiated");
        addToRequestQueue(gsonRequest);
    }

    @Override
    protected String getPostData() {
        String jsonRequest = new Gson().toJson(claimDeviceRequest);
        // This logs the full request body, including the device data.
        PCCLogger.d(TAG, jsonRequest);
        return jsonRequest;
    }

    @Override
    protected int getRequestType() {
        return Request.Method.POST;
    }

    @Override
    protected String getBodyContentType() {
        return CONTENT_TYPE;
    }


}
