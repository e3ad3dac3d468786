/*
 * Applies one-off data upgrades when the stored upgrade version is older than the current one.
 */
package com.philips.simpleset.upgrade;

import com.philips.simpleset.NfcAppApplication;
import com.philips.simpleset.log.ALog;
import com.philips.simpleset.util.Preferences;
import com.rensabex.mobility.preference.LSPreferences;

public class UpgradeController {

    public static final String TAG = "UpgradeController";

    /**
     * Stored versions below 5 get the preference upgrade.
     */
    public static final int PREF_UPGRADE = 5;

    public UpgradeController() {

    }

    public void execute(int upgradeVersion) {
        ALog.e(TAG, "Other Upgrade Started");
        // Stored versions 5 and above skip it, e.g. 4 upgrades but 5 does not.
        if (upgradeVersion < PREF_UPGRADE) {
            upgradePreference();
        }
    }


    // Moves the stored secret from the old preferences into LSPreferences
    private void upgradePreference() {
        final Preferences preferences = NfcAppApplication.getPreferences();
        final LSPreferences lsPreferences = NfcAppApplication.getLSPreference();

        // The value "UNKNOWN" marks an empty secret. After copying, the secret is reset to
        // "UNKNOWN", so a second run finds nothing to move.
        if (!preferences.getSecret().equals("UNKNOWN")) {
            lsPreferences.putString("NFCK", preferences.getSecret());
            preferences.setSecret("UNKNOWN");
        }
    }

}
