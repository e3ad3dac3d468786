/*
 * Makes sure a secret key is fetched at most once, using a flag kept in Preferences. If the flag
 * is not set, the key bytes are requested from PCCConnection.getKey, encrypted with
 * ConfigSettingCrypto, and stored as a hex string in the LS preference store before
 * secretListener.onSuccess runs. If the flag is already set, onSuccess runs at once. Errors go
 * straight to onFail and leave the flag unset.
 */
package com.philips.simpleset.controllers.secret;

import com.example.com.fieldsdk.util.ByteHelper;
import com.philips.philipscomponentcloud.PCCConnection;
import com.philips.philipscomponentcloud.listeners.DownloadListener;
import com.philips.simpleset.NfcAppApplication;
import com.philips.simpleset.business.secret.SecretListener;
import com.philips.simpleset.log.ALog;
import com.philips.simpleset.util.ConfigSettingCrypto;
import com.philips.simpleset.util.Preferences;

public class SecretController {
    
    public static final String TAG = "SecretController";
    
    public void downloadSecret(final Preferences preferences, final SecretListener secretListener) {
        if(!preferences.isSecretDownloaded()) {
            final PCCConnection pccConnection = new PCCConnection();
            pccConnection.getKey(new DownloadListener() {
                @Override
                public void onFinished(byte[] bytes) {
                        NfcAppApplication.getLSPreference().putString("NFCK", ByteHelper.hexByteArrayToString(ConfigSettingCrypto.encryptConfigSetting(bytes)));
                        // The flag is set only after the encrypted key has been written, so a
                        // later call still sees it as missing until the key is actually stored.
                        preferences.setSecretDownloaded(true);
                        ALog.i(TAG,"Secret Key Download Success");
                        secretListener.onSuccess();
                }

                @Override
                public void onError(int e, String s) {
                    secretListener.onFail(e,s);
                }
            });
        } else {
            ALog.i(TAG,"Secret Key Already Downloaded");
            secretListener.onSuccess();
        }
    }
}
