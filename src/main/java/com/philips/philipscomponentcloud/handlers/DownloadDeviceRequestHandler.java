/*
 * Downloads association data as raw bytes and streams them through LuminaireAssociationParser. It
 * picks a full cached download or an incremental one by the stored timestamp. sendRequest builds a
 * RawDataRequest that asks for gzip in Accept-Encoding, sets a longer timeout and queues the
 * request. Raw bytes go to the parser together with the caller's listener. An IOException from
 * parsing becomes error 2003, and Volley errors go to notifyErrorResponse.
 */
package com.philips.philipscomponentcloud.handlers;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.philips.philipscomponentcloud.constants.PCCUrls;
import com.philips.philipscomponentcloud.listeners.DownloadDevicesListener;
import com.philips.philipscomponentcloud.listeners.PCCBaseListener;
import com.philips.philipscomponentcloud.logger.PCCLogger;
import com.philips.philipscomponentcloud.models.PCCData;
import com.philips.philipscomponentcloud.parser.LuminaireAssociationParser;
import com.philips.philipscomponentcloud.request.RawDataRequest;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class DownloadDeviceRequestHandler extends BaseRequestHandler {

    private static final String SUB_CLASS_TAG = "DownloadDeviceRequestHandler";
    private static final String ACCEPT = "Accept-Encoding";
    private static final String TOKEN_KEYWORD = "Token";
    private static final String AUTHORIZATION = "Authorization";
    private static final String ACCEPT_FORMAT = "gzip";
    /**
     * One parser instance per handler, reused by every response this handler receives.
     */
    private final LuminaireAssociationParser luminaireAssociationParser = new LuminaireAssociationParser();

    @Override
    public Map<String, String> getHeaders() {
        final Map<String, String> headers = new HashMap<>();
        headers.put(ACCEPT, ACCEPT_FORMAT);
        headers.put(AUTHORIZATION, TOKEN_KEYWORD + " " + getToken());
        return headers;
    }

    @Override
    public String getBodyContentType() {
        return null;
    }

    @Override
    public int getRequestType() {
        return Request.Method.GET;
    }

    @Override
    public String getPostData() throws JSONException {
        return null;
    }

    @Override
    public String getUrl() {
        // The key "LumninaireAssociationData" must match the key used wherever this timestamp is
        // written.
        String timeStamp = PCCData.getInstance().getLastDownloadedTimeStamp("LumninaireAssociationData");
        // An empty timestamp means no earlier download, so the usecache URL fetches everything.
        // Otherwise only records updated after that time are requested, e.g. base +
        // "/app/links/?updated_after=T&format=json". The timestamp is inserted without URL
        // encoding.
        final String luminaireAssociationUrl = (!timeStamp.isEmpty()) ? PCCUrls.getBaseUrl(PCCUrls.EndpointApiVersion.v1) + "/app/links/?updated_after=" + timeStamp + "&format=json" :
                PCCUrls.getBaseUrl(PCCUrls.EndpointApiVersion.v1) + "/app/links/?usecache&format=json";
        return luminaireAssociationUrl;
    }

    @Override
    public void sendRequest(final PCCBaseListener pccBaseListener) {
        RawDataRequest request = new RawDataRequest(getRequestType(), getUrl(), null, getHeaders(), new Response.Listener<byte[]>() {
            @Override
            public void onResponse(byte[] rawData) {
                try {
                    // The listener must be a DownloadDevicesListener, or this cast throws
                    // ClassCastException.
                    luminaireAssociationParser.readJsonStream(rawData, (DownloadDevicesListener) pccBaseListener);
                } catch (IOException e) {
                    // Only IOException is caught here; any other exception from the parser
                    // propagates out of the callback.
                    pccBaseListener.onError(2003, "IOException while processing Gzip data");
                    PCCLogger.e(SUB_CLASS_TAG, "IOException" + e);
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
                return DownloadDeviceRequestHandler.this.getBodyContentType();
            }
        };
        //increase timeout request period
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(
                50000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        // The first attempt waits up to 50000 ms before timing out, and Volley's default retry
        // count and backoff multiplier still apply.
        request.setRetryPolicy(retryPolicy);
        // The policy is set before the request is queued, so the first attempt already uses it.
        addToRequestQueue(request);
    }
}
