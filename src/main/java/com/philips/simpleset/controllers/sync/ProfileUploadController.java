/*
 * Posts a new profile to the component cloud through PCCConnection and, on success, deletes the
 * matching pending upload record and stores the current time as the last upload timestamp. Both
 * listeners are gated by the index: only the call whose index equals the data size given at
 * construction reports anything. At that index, the UploadProfileListener passed to the
 * constructor is preferred over the PendingUploadListener set through setPendingUploadListener.
 */
package com.philips.simpleset.controllers.sync;

import android.content.Context;

import com.philips.philipscomponentcloud.PCCConnection;
import com.philips.philipscomponentcloud.models.ProfileUploadModels.ProfileUploadPostData;
import com.philips.simpleset.listeners.PendingUploadListener;
import com.philips.simpleset.listeners.UploadProfileListener;
import com.philips.simpleset.log.ALog;
import com.philips.simpleset.persistence.upload.uploadobjects.UploadProgrammingData;
import com.philips.simpleset.storage.DataStorage;
import com.philips.simpleset.storage.upload.ConfigsDataUploadStorageHelper;
import com.philips.simpleset.storage.utils.FieldStrings;
import com.philips.simpleset.util.Preferences;

public class ProfileUploadController {

    private static final String TAG = "ProfileUploadController";
    private final Preferences preferences;
    private final ConfigsDataUploadStorageHelper configsUploadStorageHelper;
    /**
     * Index value that marks the call allowed to report to either listener.
     */
    private int pendingUploadDataSize;

    private PCCConnection pccConnection = new PCCConnection();
    private UploadProfileListener uploadProfileListener;
    private PendingUploadListener pendingUploadListener;
    private UploadProgrammingData uploadProgrammingData;

    public ProfileUploadController(Context context, UploadProfileListener uploadProfileListener, UploadProgrammingData uploadProgrammingData,
                                   Preferences preferences, int dataSize) {
        this.preferences = preferences;
        this.uploadProfileListener = uploadProfileListener;
        this.uploadProgrammingData = uploadProgrammingData;
        DataStorage uploadDataTable = new DataStorage(context, FieldStrings.UploadData.getParameters());
        DataStorage uploadProgrammingDataTable = new DataStorage(context, FieldStrings.UploadProgrammingDataTable.getParameters());
        // The helper gets both upload tables so it can remove the pending record after a
        // successful upload.
        this.configsUploadStorageHelper = new ConfigsDataUploadStorageHelper(uploadDataTable, uploadProgrammingDataTable);
        this.pendingUploadDataSize = dataSize;
    }

    public void uploadEasySenseProfile(final int index, ProfileUploadPostData profileUploadPostData) {
        pccConnection.uploadProfileData(profileUploadPostData, new com.philips.philipscomponentcloud.listeners.UploadProfileListener() {
            @Override
            public void onSuccess(int status) {

                // Deletion and the timestamp update happen on every success, even for calls whose
                // index stops them from notifying a listener.
                configsUploadStorageHelper.deletePendingUpload((UploadProgrammingData) uploadProgrammingData);
                preferences.setLastUploadTimestamp(System.currentTimeMillis());

                // Unlike the update controller, the index check also gates the upload listener.
                // Example with a size of 2: index 2 notifies the upload listener if it is set,
                // else the pending one; index 1 notifies neither.
                if (null != uploadProfileListener && index == pendingUploadDataSize) {
                    uploadProfileListener.onSuccess(status);
                } else if (null != pendingUploadListener && index == pendingUploadDataSize) {
                    pendingUploadListener.onFinished();
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // For non-final indexes this log line is the only trace of the failure, and the
                // record stays pending.
                ALog.e(TAG, errorCode + errorMessage);
                if (null != uploadProfileListener && index == pendingUploadDataSize) {
                    uploadProfileListener.onError(errorCode, errorMessage);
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
