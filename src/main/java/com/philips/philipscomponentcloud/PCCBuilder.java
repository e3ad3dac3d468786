package com.philips.philipscomponentcloud;

import android.content.Context;

import com.android.volley.toolbox.Volley;
import com.philips.philipscomponentcloud.models.PCCData;
import com.philips.philipscomponentcloud.preference.AppPreferences;
import com.rensabex.mobility.pinning.PinningSecurity;

/**
 * Sets the cloud package up: a Volley request queue whose HTTPS connections are pinned to the
 * server certificate shipped as an asset, and the preference file that keeps the token.
 */
public class PCCBuilder {

    /**
     * Name of the certificate file in the app's assets. Renaming the asset requires changing this
     * constant too.
     */
    private static final String SERVER_CERTIFICATE_ASSET = "pcc_server.cer";

    private PCCBuilder() {
    }

    /**
     * @param apiKey key of the calling app; the requests made here carry none
     */
    public static void create(Context context, String apiKey) throws PinningSecurity.PinningSecurityException {
        // Built first. If pinning setup throws here, PCCData is left as it was.
        PinningSecurity pinningSecurity = new PinningSecurity(context, SERVER_CERTIFICATE_ASSET);
        PCCData.getInstance().setAppPreferences(new AppPreferences(context));
        // Volley sends every request of the queue through the pinned HurlStack, so HTTPS calls
        // only succeed against the shipped certificate.
        PCCData.getInstance().setRequestQueue(Volley.newRequestQueue(context, pinningSecurity.getHurlStack()));
    }
}
