/*
 * Downloads fixture types page by page and reports each page as it arrives, then records the
 * download time once the last page is in. lastRecord holds the offset of the next page, and getUrl
 * reads it. Each response advances lastRecord by the page limit and calls sendRequest again while
 * records remain. Every page, the last included, goes through FixtureTypesHelper to the listener,
 * along with dataDownloadFinished, which tells whether more pages follow.
 */
package com.philips.philipscomponentcloud.handlers;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.philips.philipscomponentcloud.constants.PCCUrls;
import com.philips.philipscomponentcloud.listeners.DownloadFixtureTypesListener;
import com.philips.philipscomponentcloud.listeners.PCCBaseListener;
import com.philips.philipscomponentcloud.models.BaseModel;
import com.philips.philipscomponentcloud.models.DownloadFixtureTypeModels.FixtureTypesResponse;
import com.philips.philipscomponentcloud.models.PCCData;
import com.philips.philipscomponentcloud.request.GsonRequest;
import com.philips.philipscomponentcloud.util.FixtureTypesHelper;
import com.philips.philipscomponentcloud.util.TimeStampHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class DownloadFixtureTypeRequestHandler extends BaseRequestHandler {

    private final FixtureTypesHelper fixtureTypesHelper = new FixtureTypesHelper();

    private static final String TOKEN_KEYWORD = "Token";
    private static final String ACCEPT_FORMAT = "application/vnd.api+json";
    private static final String AUTHORIZATION = "Authorization";
    private static final String ACCEPT = "Accept";
    /**
     * Offset of the next page; it lives on the handler and grows with each response.
     */
    private int lastRecord = 0;
    /**
     * Set on each response before onFinished is called, so the listener can tell which page is the
     * last.
     */
    private boolean dataDownloadFinished;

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
        // Colons in the timestamp are percent-encoded as %3A so they can go in the query; for
        // example, 10:20 becomes 10%3A20.
        String timeStamp = PCCData.getInstance().getLastDownloadedTimeStamp("LumninaireType").replace(":", "%3A");
        // Also asks for the included lumen correction records, and limits FixtureTypes fields to
        // the ones listed.
        String query = "?page[offset]=" + lastRecord + "&include=aoc_lumen_corrections,power_lumen_corrections&updated_after="
                + timeStamp + "&fields[FixtureTypes]=" + "aoc_lumen_corrections,power_lumen_corrections,uid_12nc,created,updated,commercial_name,min_lumen_output,max_lumen_output,nominal_power,nominal_aoc," +
                "variant,version";
        return PCCUrls.getBaseUrl(PCCUrls.EndpointApiVersion.v1) + PCCUrls.getLuminarieTypeUrl() + query;
    }

    @Override
    public void sendRequest(final PCCBaseListener pccBaseListener) {
        GsonRequest request = new GsonRequest(getRequestType(), getUrl(), null, FixtureTypesResponse.class, getHeaders(),
                new Response.Listener<BaseModel>() {
                    @Override
                    public void onResponse(BaseModel response) {
                        // Worked example: with limit 100 and count 250, the offsets go 0, 100,
                        // 200. After the third page lastRecord is 300, which is not below 250, so
                        // the download ends.
                        lastRecord = lastRecord + (((FixtureTypesResponse) response).getMeta().getPagination().getLimit());
                        if (lastRecord < ((FixtureTypesResponse) response).getMeta().getPagination().getCount()) {
                            dataDownloadFinished = false;
                            // The next page is queued before this page's onFinished call below,
                            // and getUrl picks up the new lastRecord as its offset.
                            sendRequest(pccBaseListener);
                        } else {
                            dataDownloadFinished = true;
                            // Only after the last page is the stored timestamp set to "0", and
                            // then TimeStampHelper.setTimeStamp is called with the same key.
                            PCCData.getInstance().setLastDownloadedTimeStamp("LumninaireType", String.valueOf(0));
                            TimeStampHelper.setTimeStamp("LumninaireType");
                        }
                        ((DownloadFixtureTypesListener) pccBaseListener).onFinished(fixtureTypesHelper.finalDataForFixtureType(((FixtureTypesResponse) response)
                                .getData(), ((FixtureTypesResponse) response).getIncluded()), dataDownloadFinished);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                notifyErrorResponse(pccBaseListener, error);
            }
        }) {
            @Override
            public String getBodyContentType() {
                return DownloadFixtureTypeRequestHandler.this.getBodyContentType();
            }
        };

        // The first attempt waits up to 50000 ms before timing out, and Volley's default retry
        // count and backoff multiplier still apply.
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(
                50000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        request.setRetryPolicy(retryPolicy);
        addToRequestQueue(request);
    }

}
