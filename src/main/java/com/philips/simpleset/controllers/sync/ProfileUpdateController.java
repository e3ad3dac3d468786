/*
 * Sends a changed profile to the component cloud through PCCConnection and, on success, deletes
 * the matching pending upload record and stores the current time as the last upload timestamp.
 * Results go to the UploadProfileListener given at construction if there is one, on every call.
 * Otherwise only the call whose index equals the data size given at construction reports to the
 * PendingUploadListener, which must be set through setPendingUploadListener before the cloud
 * callback arrives.
 */
package com.philips.simpleset.controllers.sync;

import android.content.Context;

import com.philips.philipscomponentcloud.PCCConnection;
import com.philips.philipscomponentcloud.listeners.UpdateProfileListener;
import com.philips.philipscomponentcloud.models.PatchProfileModels.UpdateProfilePostData;
import com.philips.simpleset.listeners.PendingUploadListener;
import com.philips.simpleset.listeners.UploadProfileListener;
import com.philips.simpleset.log.ALog;
import com.philips.simpleset.persistence.upload.uploadobjects.UploadProgrammingData;
import com.philips.simpleset.storage.DataStorage;
import com.philips.simpleset.storage.upload.ConfigsDataUploadStorageHelper;
import com.philips.simpleset.storage.utils.FieldStrings;
import com.philips.simpleset.util.Preferences;

public class ProfileUpdateController {

    private static final String TAG = "ProfileUpdateController";

    private final Preferences preferences;
    private final ConfigsDataUploadStorageHelper configsUploadStorageHelper;
    /**
     * Index value that marks the one call whose result may reach the pending-upload listener.
     */
    private int pendingUploadDataSize;
    private PCCConnection pccConnection = new PCCConnection();

    private UploadProfileListener updateProfileListener;
    private PendingUploadListener pendingUploadListener;
    private UploadProgrammingData uploadProgrammingData;

    public ProfileUpdateController(Context context, UploadProfileListener updateProfileListener, UploadProgrammingData uploadProgrammingData,
                                   Preferences preferences, int dataSize) {
        this.preferences = preferences;
        this.updateProfileListener = updateProfileListener;
        this.pendingUploadDataSize = dataSize;
        this.uploadProgrammingData = uploadProgrammingData;
        DataStorage uploadDataTable = new DataStorage(context, FieldStrings.UploadData.getParameters());
        DataStorage uploadProgrammingDataTable = new DataStorage(context, FieldStrings.UploadProgrammingDataTable.getParameters());
        // The helper gets both upload tables so it can remove the pending record once an update
        // succeeds.
        this.configsUploadStorageHelper = new ConfigsDataUploadStorageHelper(uploadDataTable, uploadProgrammingDataTable);
    }

    public void updateEasySenseProfile(final int index, UpdateProfilePostData updateProfilePostData, int profile_id) {
        pccConnection.updateProfileData(updateProfilePostData, profile_id, new UpdateProfileListener() {
            @Override
            public void onSuccess(int status) {

                // The record is deleted before any listener is told, and it is deleted on every
                // success whatever the index. On error nothing is deleted, so the record stays
                // pending.
                configsUploadStorageHelper.deletePendingUpload((UploadProgrammingData) uploadProgrammingData);
                preferences.setLastUploadTimestamp(System.currentTimeMillis());

                // The upload listener takes precedence and ignores the index. Example with only a
                // pending listener and a size of 3: index 3 calls onFinished, while index 1
                // reports nothing.
                if (null != updateProfileListener) {
                    updateProfileListener.onSuccess(status);
                } else if (null != pendingUploadListener && index == pendingUploadDataSize) {
                    pendingUploadListener.onFinished();
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                ALog.e(TAG, errorCode + errorMessage);
                if (null != updateProfileListener) {
                    updateProfileListener.onError(errorCode, errorMessage);
                } else if (null != pendingUploadListener && index == pendingUploadDataSize) {
                    pendingUploadListener.onError(errorCode, errorMessage);
                }
            }
        });
    }

    public void setPendingUploadListener(PendingUploadListener pendingUploadListener) {
        this.pendingUploadListener = pendingUploadListener;
    }
}
