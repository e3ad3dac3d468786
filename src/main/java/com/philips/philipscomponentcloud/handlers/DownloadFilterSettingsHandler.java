/*
 * Downloads device configuration settings in a single GET and hands them to the caller after
 * FilterSettingsHelper reshapes them. sendRequest parses the JSON:API reply into
 * FilterSettingsResponse. It passes the reply's data and included lists to
 * appSideDataFilterSettings and gives the result to DownloadFilterSettingsListener.onFinished.
 * Volley errors go to notifyErrorResponse.
 */
package com.philips.philipscomponentcloud.handlers;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.philips.philipscomponentcloud.constants.PCCUrls;
import com.philips.philipscomponentcloud.listeners.DownloadFilterSettingsListener;
import com.philips.philipscomponentcloud.listeners.PCCBaseListener;
import com.philips.philipscomponentcloud.models.BaseModel;
import com.philips.philipscomponentcloud.models.DownloadFilterSettingsModels.FilterSettingsResponse;
import com.philips.philipscomponentcloud.request.GsonRequest;
import com.philips.philipscomponentcloud.util.FilterSettingsHelper;

import java.util.HashMap;
import java.util.Map;

public class DownloadFilterSettingsHandler extends BaseRequestHandler {

    private static final String TOKEN_KEYWORD = "Token";
    private static final String ACCEPT_FORMAT = "application/vnd.api+json";
    private static final String AUTHORIZATION = "Authorization";
    private static final String ACCEPT = "Accept";
    /**
     * One helper per handler, used by every response this handler receives.
     */
    private FilterSettingsHelper filterSettingsHelper = new FilterSettingsHelper();

    @Override
    public String getUrl() {
        // Asks for at most 100 configurations per page and includes the related
        // device_configurations records. Only one page is fetched, because the response callback
        // sends no follow-up request.
        return PCCUrls.getBaseUrl(PCCUrls.EndpointApiVersion.v1) + PCCUrls.getDeviceConfigurationsCollection() +
                "?page[limit]=100&include=device_configurations";
    }

    @Override
    protected int getRequestType() {
        return Request.Method.GET;
    }

    @Override
    protected String getBodyContentType() {
        return null;
    }

    @Override
    protected Map<String, String> getHeaders() {
        final Map<String, String> headers = new HashMap<>();
        headers.put(ACCEPT, ACCEPT_FORMAT);
        headers.put(AUTHORIZATION, TOKEN_KEYWORD + " " + getToken());
        return headers;
    }

    @Override
    public void sendRequest(final PCCBaseListener pccBaseListener) {
        addToRequestQueue(new GsonRequest(getRequestType(), getUrl(), null, FilterSettingsResponse.class, getHeaders(),
                new Response.Listener<BaseModel>() {
                    // The listener must be a DownloadFilterSettingsListener, or the cast throws
                    // ClassCastException. The response is cast to FilterSettingsResponse, the
                    // class handed to GsonRequest above.
                    @Override
                    public void onResponse(BaseModel response) {
                        ((DownloadFilterSettingsListener) pccBaseListener)
                                .onFinished(filterSettingsHelper.appSideDataFilterSettings(((FilterSettingsResponse)response)
                                        .getData(),((FilterSettingsResponse)response).getIncluded()));
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures reach the caller through the inherited notifyErrorResponse, the same
                // path the other handlers use.
                notifyErrorResponse(pccBaseListener, error);
            }
        }) {
        });
    }

}
