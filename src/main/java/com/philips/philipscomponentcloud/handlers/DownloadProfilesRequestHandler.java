/*
 * Fetches the profiles for one sub app type from the v2 API and passes them to the caller. The
 * type given at construction becomes the last path segment of the URL. sendRequest parses the
 * reply into DownloadProfileResponseData and hands getEasySenseProfilesData to the listener. A
 * null response or a Volley error goes to notifyErrorResponse, and a JSONException from
 * getPostData becomes error 2000. The request gets a short timeout with retries instead of
 * Volley's defaults.
 */
package com.philips.philipscomponentcloud.handlers;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.philips.philipscomponentcloud.constants.PCCUrls;
import com.philips.philipscomponentcloud.listeners.DownloadProfilesListener;
import com.philips.philipscomponentcloud.listeners.PCCBaseListener;
import com.philips.philipscomponentcloud.logger.PCCLogger;
import com.philips.philipscomponentcloud.models.BaseModel;
import com.philips.philipscomponentcloud.models.DownloadProfiles.DownloadProfileResponseData;
import com.philips.philipscomponentcloud.request.GsonRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class DownloadProfilesRequestHandler extends BaseRequestHandler {

    private static final String TOKEN_KEYWORD = "Token";
    private static final String ACCEPT_FORMAT = "application/vnd.api+json";
    private static final String AUTHORIZATION = "Authorization";
    private static final String ACCEPT = "Accept";
    /**
     * Fixed for the handler's life, so each instance fetches only one sub app type.
     */
    private String subAppType;

    /**
     * Creates Download Profile Request.
     *
     * @param subAppType type of sub app
     */
    public DownloadProfilesRequestHandler(String subAppType) {
        this.subAppType = subAppType;
    }

    @Override
    protected Map<String, String> getHeaders() {
        final Map<String, String> headers = new HashMap<>();
        headers.put(ACCEPT, ACCEPT_FORMAT);
        headers.put(AUTHORIZATION, TOKEN_KEYWORD + " " + getToken());
        return headers;
    }

    @Override
    public String getUrl() {
        // A trailing slash follows the type; for example, type office gives base + profiles path +
        // "office/". The type is not encoded, and a null type becomes "null".
        String url = PCCUrls.getBaseUrl(PCCUrls.EndpointApiVersion.v2) + PCCUrls.getGetProfiles() + subAppType + "/";
        return url;
    }

    @Override
    protected int getRequestType() {
        return Request.Method.GET;
    }

    @Override
    protected String getBodyContentType() {
        // Passed to the request through the override below, so the request declares the JSON:API
        // content type.
        return "application/vnd.api+json";
    }

    @Override
    public void sendRequest(final PCCBaseListener pccBaseListener) {
        try {
            GsonRequest fetchProfilesRequest = new GsonRequest(getRequestType(), getUrl(), getPostData(), DownloadProfileResponseData.class, getHeaders(),
                    new Response.Listener<BaseModel>() {
                        @Override
                        public void onResponse(BaseModel response) {
                            // A null parse result is reported as an error with no VolleyError and
                            // never reaches the listener.
                            if (response == null) {
                                notifyErrorResponse(pccBaseListener, null);
                            } else {
                                ((DownloadProfilesListener) pccBaseListener).onFinished(((DownloadProfileResponseData) response).getEasySenseProfilesData());

                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    notifyErrorResponse(pccBaseListener, error);
                }
            }) {
                @Override
                public String getBodyContentType() {
                    return DownloadProfilesRequestHandler.this.getBodyContentType();
                }
            };


            // Sets a 4000 ms first timeout, up to 2 retries and a multiplier of 2. After each
            // failure Volley adds the timeout times the multiplier to the timeout, so the attempts
            // wait 4000, 12000 and 36000 ms.
            DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(
                    4000,
                    2,
                    2);
            fetchProfilesRequest.setRetryPolicy(retryPolicy);

            addToRequestQueue(fetchProfilesRequest);

        } catch (JSONException e) {
            // Logged under the tag BaseRequestHandler, not this class's name.
            PCCLogger.e("BaseRequestHandler", "JSONException" + e);
            pccBaseListener.onError(2000, e.getMessage());
        }
    }

}
