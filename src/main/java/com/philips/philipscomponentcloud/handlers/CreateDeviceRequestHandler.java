package com.philips.philipscomponentcloud.handlers;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.philips.philipscomponentcloud.constants.PCCErrorCodes;
import com.philips.philipscomponentcloud.constants.PCCUrls;
import com.philips.philipscomponentcloud.listeners.CreateDeviceListener;
import com.philips.philipscomponentcloud.listeners.PCCBaseListener;
import com.philips.philipscomponentcloud.logger.PCCLogger;
import com.philips.philipscomponentcloud.models.BaseModel;
import com.philips.philipscomponentcloud.models.DeviceDataModels.CreateDeviceDataRequest;
import com.philips.philipscomponentcloud.models.DeviceDataModels.CreateDeviceRequestHandlerResponse;
import com.philips.philipscomponentcloud.request.GsonRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * This class is responsible for the creation of a newly installed device on the server portal.
 */
public class CreateDeviceRequestHandler extends BaseRequestHandler {
    /**
     * Unlike Claim, both the body and the Accept header use the JSON:API type.
     */
    private static final String TAG         = "CreateDeviceRequestHandler";
    private static final String AUTHORIZATION   = "Authorization";
    private static final String ACCEPT          = "Accept";
    private static final String ACCEPT_FORMAT   = "application/vnd.api+json";
    private static final String TOKEN_KEYWORD   = "Token";

    private CreateDeviceDataRequest createDeviceRequestObject;

    /**
     * Default constructor of create device handler and it stores the device info in local variable
     * @param createDeviceDataRequestObject data which need to be sent to server as data
     */
    public CreateDeviceRequestHandler(CreateDeviceDataRequest createDeviceDataRequestObject) {
        this.createDeviceRequestObject = createDeviceDataRequestObject;
    }

    /**
     * Overriding the getHeaders method to set the authorization code in header
     * @return map of all headers to be used for this request
     */
    @Override
    public Map<String, String> getHeaders() {

        Map<String, String> headers = new HashMap<String, String>();
        headers.put(ACCEPT, ACCEPT_FORMAT);
        headers.put(AUTHORIZATION, TOKEN_KEYWORD + " " + getToken());
        return headers;
    }

    /**
     * Overriding the getUrl method to set the Device URL for the request
     * @return the of String type i.e, Device URL
     */
    @Override
    public String getUrl() {
        // The base URL comes from PCCData, so its API version is whatever is stored there.
        return super.getUrl() + PCCUrls.getDevicesUrl();
    }

    /**
     * Method that sends the request by creating and adding the request to the Volley Request Queue
     * @param listener an interface which lets the caller to receive a response
     */
    @Override
    public void sendRequest(final PCCBaseListener listener) {
        // If the body cannot be built, the listener gets INTERNAL_COMMUNICATION_ERROR and nothing
        // is queued.
        try {
            GsonRequest gsonRequest = new GsonRequest(getRequestType(), getUrl(), getPostData(),
                    CreateDeviceRequestHandlerResponse.class, getHeaders(),
                    new Response.Listener<BaseModel>() {
                        @Override
                        public void onResponse(BaseModel baseModel) {
                            ((CreateDeviceListener) listener)
                                    .onFinished((CreateDeviceRequestHandlerResponse) baseModel);
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // No version is passed, so errors report the raw HTTP status code.
                    notifyErrorResponse(listener, volleyError);
                }
            }) {

                @Override
                public String getBodyContentType() {
                    return CreateDeviceRequestHandler.this.getBodyContentType();
                }
            };

            addToRequestQueue(gsonRequest);
        } catch (JSONException e) {
            String jsonException = "JSONException";
            PCCLogger.e(TAG, jsonException + e);
            listener.onError(PCCErrorCodes.INTERNAL_COMMUNICATION_ERROR, e.getLocalizedMessage());
        }
    }

    @Override
    protected String getPostData() throws JSONException {

        Gson gson = new Gson();
        String jsonRequest = gson.toJson(createDeviceRequestObject);
        return jsonRequest;
    }

    @Override
    protected int getRequestType() {
        return Request.Method.POST;
    }

    @Override
    protected String getBodyContentType() {
        return "application/vnd.api+json";
    }

}
