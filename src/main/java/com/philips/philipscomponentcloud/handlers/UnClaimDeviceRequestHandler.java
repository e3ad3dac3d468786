/*
 * Releases a device claim by POSTing its uuid as JSON to the v2 unclaim endpoint with
 * token-authorized headers, then calls UnClaimDeviceListener.onSuccess. sendRequest calls
 * getPostData (which logs the body at debug level), getUrl and getHeaders before queuing, so the
 * token is read when the request is sent. A JSONException while building the body is reported with
 * code 2000 and nothing is queued. Network errors go to notifyErrorResponse with the v2 version.
 */
package com.philips.philipscomponentcloud.handlers;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.philips.philipscomponentcloud.constants.PCCUrls;
import com.philips.philipscomponentcloud.listeners.PCCBaseListener;
import com.philips.philipscomponentcloud.listeners.UnClaimDeviceListener;
import com.philips.philipscomponentcloud.logger.PCCLogger;
import com.philips.philipscomponentcloud.models.ClaimDeviceModels.UnClaimDeviceResponse;
import com.philips.philipscomponentcloud.request.GsonRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UnClaimDeviceRequestHandler extends BaseRequestHandler {

    private static final String TAG = "UnClaimDeviceRequestHandler";
    private static final String ACCEPT_FORMAT = "application/vnd.api+json";
    private static final String CONTENT_TYPE = "application/json";
    private static final String ACCEPT = "Accept";
    private static final String AUTHORIZATION = "Authorization";
    private static final String TOKEN_KEYWORD = "Token";
    private static final String POST_REQ_KEY_DEVICE_UUID = "uuid";
    /**
     * Set once in the constructor and sent under the uuid key.
     */
    private String deviceUuid;

    public UnClaimDeviceRequestHandler(String deviceUuid) {
        this.deviceUuid = deviceUuid;
    }

    @Override
    protected Map<String, String> getHeaders() {
        Map<String, String> params = new HashMap<>();
        params.put(ACCEPT, ACCEPT_FORMAT);
        // The value is "Token " followed by the current token, read on each call.
        params.put(AUTHORIZATION, TOKEN_KEYWORD + " " + getToken());
        return params;
    }

    @Override
    public String getUrl() {
        return PCCUrls.getBaseUrl(PCCUrls.EndpointApiVersion.v2) + PCCUrls.getUnClaimDeviceUrl();
    }

    @Override
    public void sendRequest(final PCCBaseListener pccBaseListener) {
        try {
            // The body is built first, so a failure there lands in the catch before anything is
            // queued.
            GsonRequest<UnClaimDeviceResponse> request = new GsonRequest<UnClaimDeviceResponse>(getRequestType(), getUrl(), getPostData(), UnClaimDeviceResponse.class, getHeaders(),
                    new Response.Listener<UnClaimDeviceResponse>() {
                        // The reply is not examined, so any delivered response counts as success.
                        // The listener must be an UnClaimDeviceListener.
                        @Override
                        public void onResponse(UnClaimDeviceResponse response) {
                            ((UnClaimDeviceListener)pccBaseListener).onSuccess();
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            notifyErrorResponse(pccBaseListener, error, PCCUrls.EndpointApiVersion.v2);
                        }
                    })
            {
                // Delegates so that Volley sends the handler's plain JSON content type with the
                // body.
                @Override
                public String getBodyContentType() {
                    return UnClaimDeviceRequestHandler.this.getBodyContentType();
                }
            };

            addToRequestQueue(request);
        } catch (JSONException e) {
            PCCLogger.e(TAG, "JSONException" + e);
            pccBaseListener.onError(2000, e.getLocalizedMessage());
        }
    }

    @Override
    protected String getPostData() throws JSONException {
        JSONObject jsonObject = new JSONObject();

        // With org.json, a null uuid removes the key and the body becomes {}.
        jsonObject.put(POST_REQ_KEY_DEVICE_UUID, deviceUuid);
        PCCLogger.d(TAG, jsonObject.toString());
        return jsonObject.toString();
    }

    @Override
    protected String getBodyContentType() {
        // The body is declared as plain JSON, while the Accept header asks for the JSON:API media
        // type.
        return CONTENT_TYPE;
    }

    @Override
    protected int getRequestType() {
        return Request.Method.POST;
    }
}
