/*
 * Downloads occupancy filter settings from the component cloud, replaces the locally stored
 * records with them, and serves the stored setting names and parsed filter configurations to
 * listeners. execute first creates the table through a storage helper kept in a field. It then
 * starts an asynchronous download whose callback reuses that same helper to delete old rows and
 * insert new ones, and sets the filter-settings preference: disabled when the server returns an
 * empty list, enabled otherwise. The read and delete methods build a fresh storage helper on each
 * call instead of using the field. The optional navigation helper receives the download outcome
 * and any error screen.
 */
package com.philips.simpleset.controllers.sync;

import android.app.Activity;

import com.example.com.fieldsdk.communication.ir.irdata.FilterConfiguration;
import com.example.com.fieldsdk.util.ValidationException;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.philips.philipscomponentcloud.PCCConnection;
import com.philips.philipscomponentcloud.listeners.DownloadFilterSettingsListener;
import com.philips.philipscomponentcloud.models.DownloadFilterSettingsModels.FilterSettingsAppData;
import com.philips.simpleset.NfcAppApplication;
import com.philips.simpleset.controllers.BaseController;
import com.philips.simpleset.controllers.error.ErrorController;
import com.philips.simpleset.gui.dialogs.IndefiniteProgressDialog;
import com.philips.simpleset.gui.navigation.NavigationHelper;
import com.philips.simpleset.listeners.ErrorState;
import com.philips.simpleset.listeners.FilterSettingsListener;
import com.philips.simpleset.log.ALog;
import com.philips.simpleset.storage.DataStorage;
import com.philips.simpleset.storage.DataStorageException;
import com.philips.simpleset.storage.configurezone.OccupancyFilterSettingsStorageHelper;
import com.philips.simpleset.storage.utils.FieldStrings;
import com.philips.simpleset.util.Preferences;

import java.util.List;

/**
 * Controller to download OccupancyFilterSettings
 */

public class OccupancyFilterSettingsController extends BaseController {

    private static final String TAG = OccupancyFilterSettingsController.class.getSimpleName();
    private final Activity activity;
    private OccupancyFilterSettingsStorageHelper filterSettingsStorageHelper;
    /**
     * Stays null when the one-argument constructor is used, and each use below checks for null, so
     * those notifications are skipped in that case.
     */
    private NavigationHelper helper=null;

    public OccupancyFilterSettingsController(final Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public OccupancyFilterSettingsController(final Activity activity,final NavigationHelper helper) {
        super(activity,helper);
        this.activity = activity;
        this.helper = helper;
    }

    /**
     * Order matters: the table must exist and the field helper must be set before the download
     * callback touches filterSettingsStorageHelper.
     */
    public void execute() {
        createOccupancySettingsTable();
        downloadAndStoreSensitivityParameters();
    }

    private void createOccupancySettingsTable() {
        // Kept in the field so the asynchronous callback works on this same helper, whereas
        // getStorageHelper returns a new instance on every call.
        filterSettingsStorageHelper = getStorageHelper();
        filterSettingsStorageHelper.createTableForOccupancySettingsParameters();
    }

    private void downloadAndStoreSensitivityParameters() {

        final PCCConnection pccConnection = new PCCConnection();
        // The listener runs after the request completes, so execute returns before any stored
        // records are replaced.
        pccConnection.getFilterSettings(new DownloadFilterSettingsListener() {
            @Override
            public void onFinished(List<FilterSettingsAppData> downloadFilterSettingsResponseList) {
                final Preferences preferences = NfcAppApplication.getPreferences();
                try {
                    ALog.e(TAG, "Downloaded data from PCC server is :" + downloadFilterSettingsResponseList.size());
                    if (downloadFilterSettingsResponseList.size() == 0) {
                        // No filter settings downloaded: clear the stored records and disable filter settings.
                        if (isFilterSettingExistsInDatabase(filterSettingsStorageHelper)) {
                            filterSettingsStorageHelper.deleteTableRecords();
                        }
                        preferences.disableFilterSettings(true);
                    } else {
                        // Old rows are removed before inserting, so the table holds only the
                        // latest download rather than old and new records side by side.
                        if (isFilterSettingExistsInDatabase(filterSettingsStorageHelper)) {
                            filterSettingsStorageHelper.deleteTableRecords();
                        }
                        filterSettingsStorageHelper.insertOccupancyFilterSettings(downloadFilterSettingsResponseList);
                        preferences.disableFilterSettings(false);
                    }
                } catch (ValidationException | DataStorageException e) {
                    e.printStackTrace();
                    ALog.e(TAG, "Occupancy filter settings download Exception" + e);
                    showSyncErrorToUser();
                }

                // This runs after the catch as well, so after a storage or validation failure the
                // dialog still closes and setFilterSettingsDownloaded(true) is still reported.
                if (activity != null) {
                    IndefiniteProgressDialog.close(activity, false);

                }
                ALog.d(TAG, "Occupancy filter settings data download completed");
                if(helper != null) {
                    helper.setFilterSettingsDownloaded(true);
                }

            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                ALog.e(TAG, errorMessage + errorCode);
                if(helper!=null) {
                    helper.setFilterSettingsDownloaded(false);
                    if(ErrorController.checkIfTokenExpired(errorCode)){
                        helper.showErrorScreenForTokenExpired();}else
                            showSyncErrorToUser();
                    }
                }

        });
    }

    private FilterConfiguration getFilterConfigurationObject(String filterConfiguration)
            throws JsonSyntaxException {

        // Maps the stored JSON text onto FilterConfiguration; malformed text raises
        // JsonSyntaxException, which the caller turns into a listener error.
        Gson gson = new Gson();
        FilterConfiguration filterConfigObject =
                gson.fromJson(filterConfiguration, FilterConfiguration.class);
        return filterConfigObject;
    }

    public void getOccupancyFilterSettingNames(FilterSettingsListener.FilterSettingsNameListener listener) {

        // Results are delivered only through the listener, so a null listener turns the call into
        // a no-op.
        if (null == listener) return;

        try {
            List<FilterSettingsAppData> filterSettingNamesInDatabase = getStorageHelper().getOccupancyFilterSettingNames();
            listener.onFilerSettingNamesReceived(filterSettingNamesInDatabase);
        } catch (DataStorageException dex) {
            ALog.d(TAG, "There is an error while fetching records" + dex);
            listener.onError(ErrorState.DATA_STORAGE_ERROR);
        }

    }

    public void getOccupancyFilterSettingsParameters(String filterSettingsName, FilterSettingsListener.FilterSettingsParameterListener listener) {

        if (null == listener) return;
        FilterConfiguration filterConfigObject;
        try {
            String filterSettingsParameters = getStorageHelper().getOccupancyFilterSettingsParameters(filterSettingsName);
            // Null or empty stored parameters are reported as VALIDATION_ERROR before any parsing
            // is attempted.
            if (filterSettingsParameters == null || filterSettingsParameters.isEmpty()) {
                ALog.d(TAG, "Invalid json format");
                listener.onError(ErrorState.VALIDATION_ERROR);
                return;
            }
            filterConfigObject = getFilterConfigurationObject(filterSettingsParameters);
            listener.onFilterSettingsParametersReceived(filterConfigObject);

        } catch (DataStorageException dex) {
            ALog.d(TAG, "There is an error while fetching records" + dex);
            listener.onError(ErrorState.DATA_STORAGE_ERROR);
        } catch (JsonSyntaxException jex) {
            ALog.d(TAG, "Json is not a valid representation of FilterConfiguration object." + jex);
            listener.onError(ErrorState.JSON_SYNTAX_ERROR);
        }

    }

    public boolean isOccupancyFilterSettingRecordExists() {
        return getStorageHelper().isOccupancyFilterSettingRecordExists();
    }

    public void deleteOccupancyFilterSettingsTable() {
        getStorageHelper().deleteTable();
    }

    /**
     * Builds a new helper over a new DataStorage for the OccupancyFilterSettings parameters on
     * each call.
     */
    private OccupancyFilterSettingsStorageHelper getStorageHelper() {
        return new OccupancyFilterSettingsStorageHelper(new DataStorage(activity, FieldStrings.OccupancyFilterSettings.getParameters()));
    }

    private boolean isFilterSettingExistsInDatabase(OccupancyFilterSettingsStorageHelper filterSettingsStorageHelper) {
        // A null helper counts as having no records, so the delete step is skipped if the field
        // was never set.
        return filterSettingsStorageHelper != null && filterSettingsStorageHelper.isOccupancyFilterSettingRecordExists();
    }

}
