/*
 * Uploads a driver configuration by wrapping the given attributes and device uuid in a JSON:API
 * style document, POSTing its GSON form to the driver-configuration path, and calling
 * PCCListener.onSuccess on any reply. The constructor builds the whole request object once;
 * sendRequest later serializes it, reads the token into the headers and queues the request. A
 * JSONException while building the body is reported with code 2000 instead of queuing. Network
 * errors go to notifyErrorResponse without an API version.
 */
package com.philips.philipscomponentcloud.handlers;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.philips.philipscomponentcloud.constants.PCCUrls;
import com.philips.philipscomponentcloud.listeners.PCCBaseListener;
import com.philips.philipscomponentcloud.listeners.PCCListener;
import com.philips.philipscomponentcloud.logger.PCCLogger;
import com.philips.philipscomponentcloud.models.UploadDriverConfigsModels.LumenSelectDriverConfigsAttributes;
import com.philips.philipscomponentcloud.models.UploadDriverConfigsModels.LumenSelectDriverConfigsResponse;
import com.philips.philipscomponentcloud.models.UploadDriverConfigsModels.LumenSelectDriverDataConfigsRequest;
import com.philips.philipscomponentcloud.models.UploadDriverConfigsModels.LumenSelectDriverRelationships;
import com.philips.philipscomponentcloud.request.GsonRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class UploadDriverConfigsRequestHandler extends BaseRequestHandler {

    private static final String SUB_CLASS_TAG = "UploadDriverConfigsRequestHandler";
    private static final String ACCEPT = "Accept";
    private static final String ACCEPT_FORMAT = "application/vnd.api+json";
    private static final String AUTHORIZATION = "Authorization";
    private static final String TOKEN_KEYWORD = "Token";
    /**
     * Built once by the constructor and only read afterwards, by getPostData.
     */
    private LumenSelectDriverDataConfigsRequest lumenSelectConfigsDataRequest;

    public UploadDriverConfigsRequestHandler(LumenSelectDriverConfigsAttributes lumenSelectConfigAttributes, String deviceuuid) {
        setDriverConfigsRequestData(lumenSelectConfigAttributes, deviceuuid);
    }

    /**
     * The document has the type DriverConfigurations and carries the caller's attributes. It adds
     * two relationships: a tool of type Tools with a fixed id, and a driver of type Devices whose
     * id is the given uuid.
     */
    private void setDriverConfigsRequestData(LumenSelectDriverConfigsAttributes lumenSelectConfigAttributes, String uuid) {
        lumenSelectConfigsDataRequest = new LumenSelectDriverDataConfigsRequest();
        LumenSelectDriverDataConfigsRequest.Data data = new LumenSelectDriverDataConfigsRequest.Data();
        data.setType("DriverConfigurations");
        data.setAttributes(lumenSelectConfigAttributes);

        LumenSelectDriverRelationships relationships = new LumenSelectDriverRelationships();

        LumenSelectDriverRelationships.Tool tool = new LumenSelectDriverRelationships.Tool();
        LumenSelectDriverRelationships.Tool.Data toolData = new LumenSelectDriverRelationships.Tool.Data();
        toolData.setType("Tools");
        // The tool id is a constant string, so every upload links the same tool.
        toolData.setID("10");
        tool.setData(toolData);
        relationships.setTool(tool);

        LumenSelectDriverRelationships.Driver driver = new LumenSelectDriverRelationships.Driver();
        LumenSelectDriverRelationships.Driver.Data driverData = new LumenSelectDriverRelationships.Driver.Data();
        driverData.setType("Devices");
        // The uuid is stored as given. The default Gson used in getPostData omits null fields, so
        // a null uuid drops the id from the driver data.
        driverData.setId(uuid);
        driver.setData(driverData);
        relationships.setDriver(driver);

        data.setRelationships(relationships);
        // Setting the data on the outer object last completes the structure that getPostData
        // serializes.
        lumenSelectConfigsDataRequest.setData(data);
    }

    @Override
    protected Map<String, String> getHeaders() {
        Map<String, String> params = new HashMap<>();
        params.put(ACCEPT, ACCEPT_FORMAT);
        // The value is "Token " followed by the token read at send time.
        params.put(AUTHORIZATION, TOKEN_KEYWORD + " " + getToken());
        return params;
    }

    @Override
    public void sendRequest(final PCCBaseListener uploadListener) {

        try {
            // getPostData, getUrl and getHeaders are all evaluated here, in argument order, before
            // the request exists.
            GsonRequest<LumenSelectDriverConfigsResponse> uploadDriverConfigRequest = new GsonRequest<LumenSelectDriverConfigsResponse>(getRequestType(), getUrl(), getPostData(), LumenSelectDriverConfigsResponse.class, getHeaders(),
                    new Response.Listener<LumenSelectDriverConfigsResponse>() {
                        // The reply is not examined, so any delivered response counts as success.
                        // The listener must be a PCCListener.
                        @Override
                        public void onResponse(LumenSelectDriverConfigsResponse response) {
                            ((PCCListener) uploadListener).onSuccess();
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Unlike the v2 handlers here, no API version is passed.
                            notifyErrorResponse(uploadListener, error);
                        }
                    }) {
                @Override
                public String getBodyContentType() {
                    return UploadDriverConfigsRequestHandler.this.getBodyContentType();
                }
            };
            addToRequestQueue(uploadDriverConfigRequest);
        } catch (JSONException e) {
            // The error is logged with this class's tag, then reported synchronously with code
            // 2000.
            PCCLogger.e(SUB_CLASS_TAG, "JSONException" + e);
            uploadListener.onError(2000, e.getLocalizedMessage());
        }
    }

    @Override
    public String getUrl() {
        // Appends the driver-configuration path to the base handler's URL instead of choosing an
        // API version here.
        return super.getUrl() + PCCUrls.getDriverConfiguration();
    }

    @Override
    protected String getPostData() throws JSONException {
        // A new Gson with default settings is created on each call, so null fields are left out of
        // the body.
        return new Gson().toJson(lumenSelectConfigsDataRequest);
    }

    @Override
    protected String getBodyContentType() {
        // The body is labeled with the same JSON:API media type that the Accept header requests.
        return ACCEPT_FORMAT;
    }

    @Override
    protected int getRequestType() {
        return Request.Method.POST;
    }
}
