/*
 * Builds an energy-report POST body once, in the constructor, and sends it with Volley using the
 * application/vnd.api+json media type. The constructor wraps the given attributes in a request
 * Data of type "EnergyReports" and links it to two relationships: the device whose id is passed
 * in, and a fixed tool entry. getPostData serializes that object with Gson when sendRequest runs.
 * sendRequest takes its method, URL, body and headers from this class's overrides and queues a
 * GsonRequest. A parsed response is reported to the listener as a plain success with no payload,
 * and failures go to the base class's notifyErrorResponse.
 */
package com.philips.philipscomponentcloud.handlers;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.philips.philipscomponentcloud.constants.PCCUrls;
import com.philips.philipscomponentcloud.listeners.PCCBaseListener;
import com.philips.philipscomponentcloud.listeners.PCCListener;
import com.philips.philipscomponentcloud.models.BaseModel;
import com.philips.philipscomponentcloud.models.UploadEnergyDataModels.EnergyReportsAttributes;
import com.philips.philipscomponentcloud.models.UploadEnergyDataModels.EnergyReportsRelationships;
import com.philips.philipscomponentcloud.models.UploadEnergyDataModels.EnergyReportsRequest;
import com.philips.philipscomponentcloud.models.UploadEnergyDataModels.EnergyReportsResponse;
import com.philips.philipscomponentcloud.request.GsonRequest;

import java.util.HashMap;
import java.util.Map;

public class UploadNfcEnergyReportingHandler extends BaseRequestHandler {
    /**
     * Set only by the constructor and read by getPostData, so each send serializes whatever this
     * object holds at that moment.
     */
    private EnergyReportsRequest energyReportsRequest = null;

    /**
     * Serves both as the Accept header and as the body Content-Type, so the sent and expected
     * media types match.
     */
    private static final String ACCEPT_FORMAT = "application/vnd.api+json";
    private static final String AUTHORIZATION = "Authorization";
    private static final String ACCEPT = "Accept";
    private static final String TOKEN_KEYWORD = "Token";

    /**
     * deviceUUId becomes the id of the "Devices" relationship, and nothing here checks it for null
     * or empty.
     */
    public UploadNfcEnergyReportingHandler(EnergyReportsAttributes energyReportsAttributes,String deviceUUId) {
        setNfcEnergyReportRequestData(energyReportsAttributes,deviceUUId);
    }

    /**
     * The resulting nesting is request → Data(type "EnergyReports", attributes, relationships),
     * with relationships holding easySense → Data(type "Devices", id deviceId) and tool →
     * Data(type "Tools", id "10").
     */
    private void setNfcEnergyReportRequestData(EnergyReportsAttributes energyReportsAttributes,String deviceId) {
        energyReportsRequest = new EnergyReportsRequest();
        EnergyReportsRequest.Data data = new EnergyReportsRequest.Data();
        data.setType("EnergyReports");
        data.setEnergyReportsAttributes(energyReportsAttributes);

        EnergyReportsRelationships relationships = new EnergyReportsRelationships();
        EnergyReportsRelationships.EasySense easySense = new EnergyReportsRelationships.EasySense();
        // This relationship Data is a different type from the EnergyReportsRequest.Data built
        // above.
        com.philips.philipscomponentcloud.models.UploadEnergyDataModels.EnergyReportsRelationships.Data easySenseData = new com.philips.philipscomponentcloud.models.UploadEnergyDataModels.EnergyReportsRelationships.Data();
        easySenseData.setType("Devices");
        easySenseData.setId(deviceId);
        easySense.setData(easySenseData);
        relationships.setEasySense(easySense);

        EnergyReportsRelationships.Tool tool = new EnergyReportsRelationships.Tool();
        com.philips.philipscomponentcloud.models.UploadEnergyDataModels.EnergyReportsRelationships.Data toolData = new com.philips.philipscomponentcloud.models.UploadEnergyDataModels.EnergyReportsRelationships.Data();
        toolData.setType("Tools");
        // The tool id is fixed, so every report built here points at the same tool entry whatever
        // the input.
        toolData.setId("10");
        tool.setData(toolData);
        relationships.setTool(tool);

        data.setEnergyReportsRelationships(relationships);

        energyReportsRequest.setData(data);
    }

    @Override
    protected Map<String, String> getHeaders() {
        // Sends Accept plus "Authorization: Token <token>"; string concatenation turns a null
        // token into the text "null".
        Map headers = new HashMap();
        headers.put(ACCEPT, ACCEPT_FORMAT);
        String token = getToken();
        headers.put(AUTHORIZATION, TOKEN_KEYWORD + " " + token);
        return headers;
    }

    @Override
    public String getUrl() {
        // Appends the energy-reports path to the base URL from the superclass; unlike the profile
        // upload handler, no API version is passed.
        String url = super.getUrl() + PCCUrls.getEnergyReports();
        return url;
    }

    @Override
    public void sendRequest(final PCCBaseListener pccBaseListener) {
        // The response is parsed into EnergyReportsResponse only so that Volley can deliver it;
        // the parsed object itself is never read.
        GsonRequest request = new GsonRequest(
                getRequestType(), getUrl(), getPostData(), EnergyReportsResponse.class, getHeaders(),
                new Response.Listener<BaseModel>() {
                    // The listener must implement PCCListener, or the cast throws
                    // ClassCastException when the response arrives.
                    @Override
                    public void onResponse(BaseModel energyReportsResponse) {
                        ((PCCListener)pccBaseListener).onSuccess();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                notifyErrorResponse(pccBaseListener,error);
            }
        }) {
            // Delegates to the outer handler so Volley sends application/vnd.api+json as the
            // Content-Type rather than the type GsonRequest would report.
            public String getBodyContentType() {
                return UploadNfcEnergyReportingHandler.this.getBodyContentType();
            }
        };

        // Queued asynchronously, so sendRequest returns before either callback runs.
        addToRequestQueue(request);
    }

    @Override
    protected String getPostData() {
        // Serializes the object built in the constructor, so the body is the same on every call
        // unless its contents change.
        Gson gson = new Gson();
        String postData = gson.toJson(energyReportsRequest);
        return postData;
    }

    @Override
    protected String getBodyContentType() {
        return ACCEPT_FORMAT;
    }

    @Override
    protected int getRequestType() {
        // POST, because the report is created on the server.
        return Request.Method.POST;
    }
}
