/*
 * Runs the sync steps chosen by the current sub-app type from execute, and handles the secret
 * download's outcome in the secretListener field. A failure either sends the user to the
 * token-expired screen or shows an error screen whose retry calls execute again. The profile copy
 * chains three ProfileController reads, each started from the previous one's data callback, so
 * features are read in a fixed order into one shared list.
 */
package com.philips.simpleset.controllers.sync;

import android.app.Activity;

import com.example.com.fieldsdk.util.ValidationException;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.philips.simpleset.NfcAppApplication;
import com.philips.simpleset.R;
import com.philips.simpleset.business.persistenceduplication.Profile;
import com.philips.simpleset.business.secret.SecretListener;
import com.philips.simpleset.controllers.error.ErrorController;
import com.philips.simpleset.controllers.profile.ProfileController;
import com.philips.simpleset.controllers.profile.ProfileControllerListener;
import com.philips.simpleset.controllers.secret.SecretController;
import com.philips.simpleset.gui.dialogs.IndefiniteProgressDialog;
import com.philips.simpleset.gui.error_screen.ErrorCallBack;
import com.philips.simpleset.gui.navigation.NavigationHelper;
import com.philips.simpleset.log.ALog;
import com.philips.simpleset.persistence.TledConfiguration;
import com.philips.simpleset.storage.DataStorage;
import com.philips.simpleset.storage.DataStorageException;
import com.philips.simpleset.storage.driverluminaire.TledConfigurationStorageHelper;
import com.philips.simpleset.storage.utils.FieldStrings;
import com.philips.simpleset.util.Feature;
import com.philips.simpleset.util.Preferences;
import com.philips.simpleset.util.SubAppType;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Syncs a sub-app when its dashboard opens: downloads the NFC secret, the LumenSelect fixture
 * types and driver links, or fills the TLED configuration table from the shipped file, and the
 * first time sync runs copies existing profiles of several features into one list. A preference
 * flag stops the copy from running again.
 */
public class SyncController {

    private static final String TAG = "SyncController";
    /** The TLED configurations that ship with the app, as TledConfiguration's Gson fields. */
    private static final String TLED_CONFIGURATIONS_FILE = "tled_configurations.json";

    /**
     * Replaced with a new list each time execute runs the copy, and the three reads append to it
     * in order.
     */
    private List<Profile> allSimpleSensorProfile;

    private final transient Activity activity;
    private final NavigationHelper helper;
    private final transient Preferences preferences;

    /**
     * Receives the result of the secret download started in execute. Success only closes the
     * progress dialog; failure picks between the token-expired screen and a retryable error
     * screen.
     */
    private SecretListener secretListener = new SecretListener() {
        @Override
        public void onSuccess() {
            IndefiniteProgressDialog.close(activity, false);
        }

        @Override
        public void onFail(int status, String detail) {
            ALog.e(TAG, "Error code:" + status + " Message:" + detail);

            // The industry IR sub-app clears its filter-settings-downloaded flag on any failure,
            // before the token check, so it is reset on both error paths.
            if (NfcAppApplication.getCurrentSubAppType() == SubAppType.EASYAIR_INDUSTRY_IR_APP) {
                helper.setFilterSettingsDownloaded(false);
            }

            // On an expired token this path neither closes the progress dialog nor shows the sync
            // error screen; the helper's token screen handles it.
            if (ErrorController.checkIfTokenExpired(status)) {
                helper.showErrorScreenForTokenExpired();
            } else {
                IndefiniteProgressDialog.close(activity, true);
                ALog.e(TAG, "Secret Key Download Failed!");
                helper.showErrorFragment(activity.getString(R.string.sync_error_title),
                        activity.getString(R.string.sync_error_subtitle), new ErrorCallBack() {
                            @Override
                            public void tryAgain() {
                                // The retry order matters: leave the error screen, then clear the
                                // cached errors and the shown flag so a new failure can display
                                // again, then reopen the progress dialog before running the whole
                                // sync again.
                                helper.returnToPreviousScreen();
                                ErrorController.getCachedErrors().clear();
                                ErrorController.setDownloadOrUploadShown(false);
                                IndefiniteProgressDialog.show(activity, R.string.progress_text);
                                // Rerunning execute repeats every step, including the LumenSelect
                                // download or TLED load, and the profile copy if its flag is still
                                // false.
                                execute();
                            }

                            @Override
                            public void cancel() {
                                // Cancel goes to the dashboard without retrying, leaving whatever
                                // was downloaded as it is.
                                helper.returnToDashboard();
                            }
                        });
            }
        }
    };

    /**
     * Fills the empty TLED configuration table from the file shipped in the assets.
     */
    private void loadTledConfigurations() {
        DataStorage dataStorage = new DataStorage(activity, FieldStrings.TledConfiguration.getParameters());
        // Loading stops as soon as the helper reports an existing record, so the shipped file is
        // only read into a table with nothing in it.
        if (TledConfigurationStorageHelper.isTLEDRecordExists(dataStorage)) {
            return;
        }
        // try-with-resources closes the asset stream even when parsing or inserting throws, and
        // the file is decoded as UTF-8.
        try (Reader reader = new InputStreamReader(activity.getAssets().open(TLED_CONFIGURATIONS_FILE), StandardCharsets.UTF_8)) {
            // The anonymous TypeToken subclass keeps the List<TledConfiguration> element type,
            // which Gson needs to build TledConfiguration objects rather than generic maps.
            List<TledConfiguration> configurations = new Gson().fromJson(reader, new TypeToken<List<TledConfiguration>>() { }.getType());
            new TledConfigurationStorageHelper(dataStorage).insertRecords(configurations);
        } catch (IOException | DataStorageException | ValidationException e) {
            ALog.e(TAG, "TLED configurations not loaded: " + e);
        }
    }

    public SyncController(Activity activity, Preferences preferences, NavigationHelper helper) {
        this.activity = activity;
        this.preferences = preferences;
        this.helper = helper;
    }

    /**
     * Starts the secret download (SecretController), then for LumenSelect the reference data
     * download (LumenSelectDownloadController), or for TLED the load of the shipped configurations.
     * The profile copy runs only while the saved-data flag is false. The flag is set only after
     * all three feature reads deliver data, so if any read fails, the next call starts over with
     * a new list.
     */
    public void execute() {
        // The outcome of this download is handled only in secretListener, whose retry path calls
        // execute again.
        new SecretController().downloadSecret(preferences, secretListener);
        if (NfcAppApplication.getCurrentSubAppType() == SubAppType.LUMENSELECT) {
            new LumenSelectDownloadController(activity, preferences, helper).execute();
        } else if (NfcAppApplication.getCurrentSubAppType() == SubAppType.TLED) {
            loadTledConfigurations();
        }
        // Reads the flag from the Preferences passed to the constructor.
        if (!preferences.getSaveOldProfilesPendingData()) { // save all simpleSet data to temp
            // This local shadows the field, so the flag at the end of the chain is written to the
            // application-wide Preferences, while the check above reads the one passed in.
            Preferences preferences = NfcAppApplication.getPreferences();
            final ProfileController profileController = new ProfileController();

            allSimpleSensorProfile = new ArrayList<>();
            // Each read starts only inside the previous read's data callback, giving the order
            // EASYAIR_INDUSTRY_IR, SIMPLE_SENSE, IR.
            profileController.getProfiles(activity, Feature.EASYAIR_INDUSTRY_IR, new ProfileControllerListener() {
                @Override
                public void onProfileDataReceived(List<Profile> profilesList) {
                    allSimpleSensorProfile.addAll(profilesList);

                    profileController.getProfiles(activity, Feature.SIMPLE_SENSE, new ProfileControllerListener() {
                        @Override
                        public void onProfileDataReceived(List<Profile> profilesList) {
                            allSimpleSensorProfile.addAll(profilesList);

                            profileController.getProfiles(activity, Feature.IR, new ProfileControllerListener() {
                                @Override
                                public void onProfileDataReceived(List<Profile> profilesList) {
                                    allSimpleSensorProfile.addAll(profilesList);
                                    // The only place the flag is set, so it is reached only after
                                    // all three reads have delivered data.
                                    preferences.setSaveOldProfilesPendingData(true);
                                }

                                @Override
                                public void success() {

                                }

                                // Errors are ignored at every level of the chain, so a failed read
                                // simply ends it with the flag still false.
                                @Override
                                public void error() {

                                }
                            });
                        }

                        @Override
                        public void success() {

                        }

                        @Override
                        public void error() {

                        }
                    });
                }

                @Override
                public void success() {

                }

                @Override
                public void error() {

                }
            });
        }
    }

}
