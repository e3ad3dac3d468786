/*
 * Fetches a crypto key and hands it to the caller as bytes. sendRequest builds a GsonRequest that
 * is parsed into CryptoResponse. The success callback walks data and attributes, accepts a key
 * only if it has exactly MAX_VALID_CRYPTO_KEY_LENGTH characters, and converts it with
 * PCCSDKUtils.hexStringToByteArray. A missing response, data or attributes goes to
 * notifyErrorResponse with no error. A missing or wrong-length key gives error 2002, and a
 * JSONException while building the request gives error 2000.
 */
package com.philips.philipscomponentcloud.handlers;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.philips.philipscomponentcloud.constants.PCCUrls;
import com.philips.philipscomponentcloud.listeners.DownloadListener;
import com.philips.philipscomponentcloud.listeners.PCCBaseListener;
import com.philips.philipscomponentcloud.logger.PCCLogger;
import com.philips.philipscomponentcloud.models.BaseModel;
import com.philips.philipscomponentcloud.models.CryptoResponse;
import com.philips.philipscomponentcloud.request.GsonRequest;
import com.philips.philipscomponentcloud.util.PCCSDKUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class DownloadKeyRequestHandler extends BaseRequestHandler {
    private static final String KEY_AUTHORIZATION = "Authorization";
    private static final String KEY_ACCEPT = "Accept";
    /**
     * Checked as an exact length, not a maximum: a key of 7 or 9 characters is rejected.
     */
    private final int MAX_VALID_CRYPTO_KEY_LENGTH = 8;


    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put(KEY_ACCEPT, "application/vnd.api+json");
        headers.put(KEY_AUTHORIZATION, "Token " + getToken());
        return headers;
    }

    @Override
    public String getBodyContentType() {
        // The anonymous request's override below returns this value, even though this is a GET.
        return "application/json";
    }

    @Override
    public int getRequestType() {
        return Request.Method.GET;
    }

    @Override
    public String getUrl() {
        // Appends the key path to the URL returned by BaseRequestHandler.getUrl.
        return super.getUrl() + PCCUrls.getKeyUrl();

    }

    @Override
    public void sendRequest(final PCCBaseListener pccBaseListener) {
        try {
            // getPostData is inherited, and its JSONException is caught below and reported as
            // error 2000.
            addToRequestQueue(new GsonRequest(getRequestType(), getUrl(), getPostData(), CryptoResponse.class, getHeaders(),
                    new Response.Listener<BaseModel>() {
                        @Override
                        public void onResponse(BaseModel response) {
                            if (response != null && ((CryptoResponse) response).getData() != null
                                    && ((CryptoResponse) response).getData().getAttributes() != null) {
                                String key = ((CryptoResponse) response).getData().getAttributes().getKey();
                                if (key != null && key.length() == MAX_VALID_CRYPTO_KEY_LENGTH) {
                                    ((DownloadListener) pccBaseListener).onFinished(PCCSDKUtils.hexStringToByteArray(key));
                                } else {
                                    pccBaseListener.onError(2002, "Crypto key is not found.");
                                }
                            } else {
                                // A null error is passed here, because the transport succeeded but
                                // the reply lacked the expected fields.
                                notifyErrorResponse(pccBaseListener, null);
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
                    return DownloadKeyRequestHandler.this.getBodyContentType();
                }
            });

        } catch (JSONException e) {
            // Logged under the tag BaseRequestHandler, not this class's name.
            PCCLogger.e("BaseRequestHandler", "JSONException" + e);
            pccBaseListener.onError(2000, e.getMessage());
        }
    }
}
