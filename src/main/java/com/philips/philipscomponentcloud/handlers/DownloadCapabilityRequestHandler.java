package com.philips.philipscomponentcloud.handlers;

import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.philips.philipscomponentcloud.constants.PCCErrorCodes;
import com.philips.philipscomponentcloud.constants.PCCUrls;
import com.philips.philipscomponentcloud.listeners.DownloadCapabilityListener;
import com.philips.philipscomponentcloud.listeners.PCCBaseListener;
import com.philips.philipscomponentcloud.models.BaseModel;
import com.philips.philipscomponentcloud.models.DownloadCapabilityModels.CapabilityResponse;
import com.philips.philipscomponentcloud.request.GsonRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * This class is responsible for downloading capabilities from the server
 */
public class DownloadCapabilityRequestHandler extends BaseRequestHandler {
    /**
     * The static getters below expose these header names to other classes.
     */
    private static final String KEY_AUTHORIZATION = "Authorization";
    private static final String KEY_ACCEPT = "Accept";

    /**
     * this method provides headers which are to be used to this particular http request
     *
     * @return map of all headers to be used for this request.
     */
    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put(KEY_ACCEPT, "application/vnd.api+json");
        headers.put(KEY_AUTHORIZATION, "Token " + getToken());
        return headers;
    }

    @Override
    public int getRequestType() {
        return Request.Method.GET;
    }

    /**
     * this method provides content type to be used for requests
     *
     * @return a string indicating content type
     */
    @Override
    public String getBodyContentType() {
        // The content type is null because a GET sends no body.
        return null;
    }

    /**
     * this method provides url path to be used for requests
     *
     * @return a string indicating url path
     */
    @Override
    public String getUrl() {
        // The URL uses the base from PCCData followed by the current account path.
        return super.getUrl() + PCCUrls.getAccountsUrl();
    }

    /**
     * this method sends a http request to fetch capabilities from PCC Server
     *
     * @param listener to notify calling component
     */
    @Override
    public void sendRequest(final PCCBaseListener listener) {
        try {
            addToRequestQueue(new GsonRequest(getRequestType(), getUrl(), getPostData(), CapabilityResponse.class, getHeaders(), new Response.Listener<BaseModel>() {
                @Override
                public void onResponse(BaseModel baseModel) {
                    ((DownloadCapabilityListener) listener).onFinished(((CapabilityResponse) baseModel).getCapabilityData().getCapabilityAttributes());

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    notifyErrorResponse(listener, volleyError);
                }
            }) {
                @Override
                public String getBodyContentType() {
                    return DownloadCapabilityRequestHandler.this.getBodyContentType();
                }
            });
        } catch (JSONException exception) {
            // Only getPostData can throw here, and the base version returns null, so this path is
            // reached only if an override throws.
            listener.onError(PCCErrorCodes.INTERNAL_COMMUNICATION_ERROR, exception.getLocalizedMessage());
            Log.e(TAG, "JSONException: " + exception);
        }
    }

    public static String getKeyAccept() {
        return KEY_ACCEPT;
    }

    public static String getKeyAuthorization() {
        return KEY_AUTHORIZATION;
    }
}
