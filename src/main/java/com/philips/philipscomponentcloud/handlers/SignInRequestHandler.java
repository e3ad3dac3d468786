/*
 * Signs in by POSTing an email and password as JSON to the v2 token endpoint. On a usable reply it
 * stores the returned token and the email in the PCCData singleton, then calls
 * PCCListener.onSuccess. sendRequest builds the body through getPostData before the request
 * exists; if that throws, code 2000 is reported and nothing is queued. Replies lacking a token are
 * reported through notifyErrorResponse with a null error, while network errors pass the v2 version
 * along.
 */
package com.philips.philipscomponentcloud.handlers;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.philips.philipscomponentcloud.constants.PCCUrls;
import com.philips.philipscomponentcloud.listeners.PCCBaseListener;
import com.philips.philipscomponentcloud.listeners.PCCListener;
import com.philips.philipscomponentcloud.logger.PCCLogger;
import com.philips.philipscomponentcloud.models.AuthToken;
import com.philips.philipscomponentcloud.models.PCCData;
import com.philips.philipscomponentcloud.request.GsonRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SignInRequestHandler extends BaseRequestHandler {

    private static final String POST_REQ_KEY_EMAIL = "email";
    private static final String POST_REQ_KEY_EMAIL_PASS = "password";

    /**
     * Kept after the request is sent because the success path stores it as the logged-in id.
     */
    private String emailId;
    private String password;

    public SignInRequestHandler(String emailId, String password) {
        this.emailId = emailId;
        this.password = password;
    }

    @Override
    public Map<String, String> getHeaders() {
        // The map is empty, so no Accept or Authorization header is sent; this request is the one
        // that obtains the token.
        Map<String, String> params = new HashMap<>();
        return params;
    }

    @Override
    public void sendRequest(final PCCBaseListener pccBaseListener) {
        try {
            // getPostData runs here, before the request is constructed, so a JSONException skips
            // queuing entirely.
            GsonRequest<AuthToken> request = new GsonRequest<AuthToken>(getRequestType(), getUrl(), getPostData(), AuthToken.class, getHeaders(),
                    new Response.Listener<AuthToken>() {
                        @Override
                        public void onResponse(AuthToken response) {
                            // The checks descend from the response to its data to the token, and a
                            // failure at any level reports an error with no VolleyError.
                            if(response == null) {
                                notifyErrorResponse(pccBaseListener, null);
                                return;
                            }

                            AuthToken.Data data = response.getData();
                            if (data == null) {
                                notifyErrorResponse(pccBaseListener, null);

                            } else {
                                String token = data.getToken();
                                // Both null and empty tokens are rejected, so an empty string is
                                // never stored as the token.
                                if (token != null && !token.isEmpty()) {
                                    // The token and the email are stored before onSuccess, so the
                                    // listener already sees both set when it runs. The listener
                                    // must be a PCCListener.
                                    PCCData.getInstance().setToken(token);
                                    PCCData.getInstance().setUserLoggedInId(emailId);
                                    ((PCCListener)pccBaseListener).onSuccess();
                                } else {
                                    notifyErrorResponse(pccBaseListener, null);
                                }
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            notifyErrorResponse(pccBaseListener, error, PCCUrls.EndpointApiVersion.v2);
                        }
                    })
            {
                @Override
                public String getBodyContentType() {
                    return SignInRequestHandler.this.getBodyContentType();
                }
            };
            addToRequestQueue(request);
        } catch (JSONException e) {
            PCCLogger.e("BaseRequestHandler", "JSONException" + e);
            // The error is reported on the calling thread with code 2000 and the exception's
            // message, and no network call is made.
            pccBaseListener.onError(2000, e.getLocalizedMessage());
        }
    }

    @Override
    public String getUrl() {
        return PCCUrls.getBaseUrl(PCCUrls.EndpointApiVersion.v2) + PCCUrls.getTokenAuthUrl();
    }

    @Override
    public String getPostData() throws JSONException {
        // Produces {"email":…,"password":…}. With org.json, a null email or password removes that
        // key, so it is left out of the body.
        JSONObject AuthJSON = new JSONObject();
        AuthJSON.put(POST_REQ_KEY_EMAIL, emailId);
        AuthJSON.put(POST_REQ_KEY_EMAIL_PASS, password);
        return AuthJSON.toString();
    }

    @Override
    public String getBodyContentType() {
        // Matches the JSON object built in getPostData.
        return "application/json";
    }

    @Override
    public int getRequestType() {
        return Request.Method.POST;
    }
}
