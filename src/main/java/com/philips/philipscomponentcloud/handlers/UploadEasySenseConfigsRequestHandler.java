/*
 * Uploads a sensor configuration by wrapping the given attributes and device uuid in a JSON:API
 * style document and POSTing its GSON form to a configuration path appended to the base URL. On
 * success it passes the returned configuration id to an UploadEasysenseConfigListener. The
 * constructor builds the request object once; sendRequest then serializes and logs it, reads the
 * token into the headers and queues the request. A reply without data or attributes is reported
 * through notifyErrorResponse with a null error, and network errors pass the v2 version.
 */
package com.philips.philipscomponentcloud.handlers;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.philips.philipscomponentcloud.constants.PCCUrls;
import com.philips.philipscomponentcloud.listeners.PCCBaseListener;
import com.philips.philipscomponentcloud.listeners.UploadEasysenseConfigListener;
import com.philips.philipscomponentcloud.logger.PCCLogger;
import com.philips.philipscomponentcloud.models.UploadEasySenseConfigsModels.EasySenseConfigsAttributes;
import com.philips.philipscomponentcloud.models.UploadEasySenseConfigsModels.EasySenseConfigsResponse;
import com.philips.philipscomponentcloud.models.UploadEasySenseConfigsModels.EasySenseDataConfigsRequest;
import com.philips.philipscomponentcloud.models.UploadEasySenseConfigsModels.EasySenseRelationships;
import com.philips.philipscomponentcloud.request.GsonRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class UploadEasySenseConfigsRequestHandler extends BaseRequestHandler {
    private static final String SUB_CLASS_TAG = "UploadEasySenseConfigsRequestHandler";
    private static final String KEY_ACCEPT = "Accept";
    private static final String KEY_AUTHORIZATION = "Authorization";
    /**
     * Built once by the constructor and serialized by getPostData on each send.
     */
    private EasySenseDataConfigsRequest easySenseDataConfigsRequest;

    public UploadEasySenseConfigsRequestHandler(EasySenseConfigsAttributes easySenseConfigsAttributes, String deviceuuid) {
        setEasySenseConfigsRequestData(easySenseConfigsAttributes, deviceuuid);
    }

    /**
     * The document's data carries a fixed configuration type name and the caller's attributes. It
     * adds two relationships: a tool of type Tools and a device of type Devices whose id is the
     * given uuid.
     */
    private void setEasySenseConfigsRequestData(EasySenseConfigsAttributes easySenseConfigsAttributes, String deviceuuid) {
        easySenseDataConfigsRequest = new EasySenseDataConfigsRequest();
        EasySenseDataConfigsRequest.Data data = new EasySenseDataConfigsRequest.Data();
        data.setType("EasySenseConfigurations");
        data.setAttributes(easySenseConfigsAttributes);

        EasySenseRelationships easySenseRelationships = new EasySenseRelationships();

        EasySenseRelationships.Tool tool = new EasySenseRelationships.Tool();
        EasySenseRelationships.Tool.Data tooldata = new EasySenseRelationships.Tool.Data();
        tooldata.setType("Tools");
        // This is the same constant tool id that the driver-configuration handler sends.
        tooldata.setID("10");
        tool.setData(tooldata);
        easySenseRelationships.setTool(tool);

        EasySenseRelationships.EasySense easySense = new EasySenseRelationships.EasySense();
        EasySenseRelationships.EasySense.Data easySenseData = new EasySenseRelationships.EasySense.Data();
        easySenseData.setType("Devices");
        // Stored as given; with default Gson a null uuid leaves the id out of the serialized
        // device data.
        easySenseData.setId(deviceuuid);
        easySense.setData(easySenseData);
        easySenseRelationships.setEasySense(easySense);

        data.setRelationships(easySenseRelationships);
        // Setting the data on the outer object last completes the structure that getPostData
        // serializes.
        easySenseDataConfigsRequest.setData(data);
    }

    @Override
    protected Map<String, String> getHeaders() {
        Map<String, String> params = new HashMap<>();
        // The literals here match the media type in getBodyContentType and give "Token " plus the
        // token read at send time.
        params.put(KEY_ACCEPT, "application/vnd.api+json");
        params.put(KEY_AUTHORIZATION, "Token " + getToken());
        return params;
    }

    @Override
    public void sendRequest(final PCCBaseListener uploadListener) {
        try {
            // getPostData runs here and logs the body before the request is constructed, so a
            // JSONException skips queuing.
            GsonRequest<EasySenseConfigsResponse> sendSenseConfigRequest = new GsonRequest<EasySenseConfigsResponse>(getRequestType(), getUrl(), getPostData(), EasySenseConfigsResponse.class, getHeaders(),
                    new Response.Listener<EasySenseConfigsResponse>() {
                        // On success only the configuration id from the attributes is passed on,
                        // and the listener must be an UploadEasysenseConfigListener.
                        @Override
                        public void onResponse(EasySenseConfigsResponse response) {
                            // A null response, or one missing its data or attributes, is reported
                            // as an error.
                            if(response == null || response.getData() == null
                                    || response.getData().getAttributes() == null) {
                                notifyErrorResponse(uploadListener, null);
                            } else {
                                ((UploadEasysenseConfigListener) uploadListener).onSuccess(response.getData().getAttributes().getConfigurationId());
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Network errors pass the v2 version along.
                            notifyErrorResponse(uploadListener, error, PCCUrls.EndpointApiVersion.v2);
                        }
                    }) {
                @Override
                public String getBodyContentType() {
                    return UploadEasySenseConfigsRequestHandler.this.getBodyContentType();
                }
            };
            addToRequestQueue(sendSenseConfigRequest);
        } catch (JSONException e) {
            PCCLogger.e(SUB_CLASS_TAG, "JSONException" + e);
            // The error is reported on the calling thread with code 2000 and the exception's
            // message.
            uploadListener.onError(2000, e.getLocalizedMessage());
        }
    }

    @Override
    protected String getPostData() throws JSONException {
        // A new Gson with default settings is used, so null fields are omitted from the body.
        String postString = new Gson().toJson(easySenseDataConfigsRequest);
        // The full request body is logged at info level before it is returned.
        PCCLogger.i(SUB_CLASS_TAG, postString);
        return postString;
    }

    @Override
    protected String getUrl() {
        // The URL is the base handler's URL followed by the configuration path.
        return super.getUrl() + PCCUrls.getEasySenseConfiguration();
    }

    @Override
    protected String getBodyContentType() {
        // This is the same JSON:API media type as the Accept header, sent as the body's content
        // type.
        return "application/vnd.api+json";
    }

    @Override
    protected int getRequestType() {
        return Request.Method.POST;
    }
}
