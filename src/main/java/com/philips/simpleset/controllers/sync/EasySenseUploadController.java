/*
 * Queues EasySense sensor settings in a local pending-upload table and sends each pending row to
 * the cloud through PCCConnection. execute and storeAndUploadEasySenseDeviceData both read the
 * pending SIMPLE_SENSE rows and start a worker thread. That thread hands the rows one at a time to
 * uploadEasySenseData, which either deletes the profile or uploads the configuration. After a
 * configuration upload, a profile controller creates or updates the profile. The static
 * readyForNextUpload flag, index and pendingUploadDataSize are shared between the worker thread
 * and the network callbacks. The callbacks use them to release the next item and to decide when to
 * report the end of the batch to the listeners.
 */
package com.philips.simpleset.controllers.sync;

import android.content.Context;
import android.nfc.NfcAdapter;

import com.example.com.fieldsdk.core.capability.DeviceProperties;
import com.example.com.fieldsdk.core.device.Device;
import com.example.com.fieldsdk.util.ValidationException;
import com.philips.philipscomponentcloud.PCCConnection;
import com.philips.philipscomponentcloud.listeners.CreateDeviceListener;
import com.philips.philipscomponentcloud.listeners.DeviceListener;
import com.philips.philipscomponentcloud.listeners.DeviceTypesListener;
import com.philips.philipscomponentcloud.listeners.PCCListener;
import com.philips.philipscomponentcloud.listeners.UploadEasysenseConfigListener;
import com.philips.philipscomponentcloud.models.DeviceDataModels.CreateDeviceDataAttributes;
import com.philips.philipscomponentcloud.models.DeviceDataModels.CreateDeviceDataRelationships;
import com.philips.philipscomponentcloud.models.DeviceDataModels.CreateDeviceDataRequest;
import com.philips.philipscomponentcloud.models.DeviceDataModels.CreateDeviceRequestHandlerResponse;
import com.philips.philipscomponentcloud.models.DeviceDataModels.DeviceRequestHandlerResponse;
import com.philips.philipscomponentcloud.models.DeviceTypesDataModels.GetDeviceTypeResponse;
import com.philips.philipscomponentcloud.models.PatchProfileModels.UpdateProfilePostData;
import com.philips.philipscomponentcloud.models.ProfileUploadModels.ProfileUploadPostData;
import com.philips.philipscomponentcloud.models.UploadEasySenseConfigsModels.EasySenseConfigsAttributes;
import com.philips.philipscomponentcloud.models.UploadEasySenseConfigsModels.EasySenseUploadParametersVerV1Model;
import com.philips.simpleset.NfcAppApplication;
import com.philips.simpleset.business.persistenceduplication.Profile;
import com.philips.simpleset.business.persistenceduplication.SimpleSensorProfile;
import com.philips.simpleset.controllers.error.ErrorController;
import com.philips.simpleset.gui.dialogs.IndefiniteProgressDialog;
import com.philips.simpleset.gui.navigation.NavigationHelper;
import com.philips.simpleset.listeners.ErrorState;
import com.philips.simpleset.listeners.PendingUploadListener;
import com.philips.simpleset.listeners.UploadProfileListener;
import com.philips.simpleset.log.ALog;
import com.philips.simpleset.persistence.upload.uploadobjects.Upload;
import com.philips.simpleset.persistence.upload.uploadobjects.UploadProgrammingData;
import com.philips.simpleset.storage.DataStorage;
import com.philips.simpleset.storage.DataStorageException;
import com.philips.simpleset.storage.upload.ConfigsDataUploadStorageHelper;
import com.philips.simpleset.storage.utils.FieldStrings;
import com.philips.simpleset.util.AppUtils;
import com.philips.simpleset.util.ExceptionLogger;
import com.philips.simpleset.util.Feature;
import com.philips.simpleset.util.IsoDateTimeHelper;
import com.philips.simpleset.util.NetworkConnectionHelper;
import com.philips.simpleset.util.Preferences;

import java.util.List;

/**
 * Each instance holds one reusable UploadProgrammingData for storing and one batch counter pair,
 * so one instance runs one batch at a time; the handoff flag is static, however, and is shared by
 * every instance.
 */
public class EasySenseUploadController {
    private final Context context;
    private final PCCConnection pccConnection;
    private final NavigationHelper helper;
    /**
     * The same object is filled again on every storeEasySenseDeviceConfiguration call, so any
     * field not set during a call keeps its value from the previous call.
     */
    private final UploadProgrammingData easySenseConfigsData;
    /**
     * Gives access to the UploadData and UploadProgrammingData tables; every read, insert, update
     * and delete of pending rows goes through it.
     */
    private final ConfigsDataUploadStorageHelper configsUploadStorageHelper;
    /**
     * Told about success or failure only when a callback sees index equal to
     * pendingUploadDataSize, that is, for the last item of a batch.
     */
    private UploadProfileListener uploadProfileListener;

    /**
     * Set by execute and passed on to the profile controllers; it stays null for batches started
     * by storeAndUploadEasySenseDeviceData unless execute ran earlier.
     */
    private PendingUploadListener pendingUploadListener;
    private final Preferences preferences;
    /**
     * Size of the current batch, written before the worker starts; callbacks compare index against
     * it to detect the last item.
     */
    private int pendingUploadDataSize;
    /**
     * Static and volatile, so the worker thread sees every release made by a callback thread, and
     * so every controller instance shares one upload slot.
     */
    private static volatile boolean readyForNextUpload = true;

    /**
     * Reads and clears the flag inside one synchronized step, so only one caller gets true for
     * each time a callback sets the flag back to true.
     */
    private static synchronized boolean takeHandoff() {
        if (readyForNextUpload) {
            readyForNextUpload = false;
            return true;
        }
        return false;
    }
    /**
     * The worker increments this only after uploadEasySenseData returns. A callback that arrives
     * later for the last of 3 items therefore sees 3, equal to pendingUploadDataSize.
     */
    private int index = 0;
    /**
     * Overwritten for each item by uploadEasySenseData, setDeviceId or createDeviceId; startUpload
     * reads it when it sends the request.
     */
    private String easySenseIdDevices; //To send the Easy Sense device ID, if not available, set as null
    /**
     * Filled by setDeviceTypeId and read by getDeviceData when it builds the create-device
     * request; it is null until a lookup succeeds.
     */
    private String deviceTypeId;   //To send the Easy Sense device Type ID

    private final String TAG = "EasySenseUploadController";

    /**
     * Creates its own PCCConnection and storage helper, so instances share no network or database
     * objects; only the static handoff flag is shared.
     */
    public EasySenseUploadController(final Context context, Preferences preferences,
                                     final NavigationHelper helper, final UploadProfileListener uploadProfileListener) {
        this.preferences = preferences;
        this.helper = helper;
        pccConnection = new PCCConnection();
        this.context = context;
        // Both stores are opened with the table parameters from FieldStrings, one for upload rows
        // and one for programming data rows.
        configsUploadStorageHelper = new ConfigsDataUploadStorageHelper(
                new DataStorage(context, FieldStrings.UploadData.getParameters()),
                new DataStorage(context, FieldStrings.UploadProgrammingDataTable.getParameters()));
        easySenseConfigsData = new UploadProgrammingData();
        this.uploadProfileListener = uploadProfileListener;
    }

    /**
     * Uploads every pending SIMPLE_SENSE row in the background and returns at once; the results
     * arrive through the listeners from the network callbacks.
     */
    public void execute(final PendingUploadListener pendingUploadListener) {
        // On a device without NFC, the method returns here without calling the listener, so the
        // caller gets no onFinished or onError.
        if (isNfcAdapterNull()) {
            return;
        }
        // Stored before the database read so that the callbacks started for this batch reach this
        // listener.
        this.pendingUploadListener = pendingUploadListener;
        try {
            final List<Upload> nextUploadItemsFromDatabase = getNextUploadItemsFromDatabase();
            // getNextUploadItemsFromDatabase returns null for an empty table; both cases end the
            // call with onFinished.
            if (nextUploadItemsFromDatabase == null || nextUploadItemsFromDatabase.isEmpty()) {
                ALog.d(TAG, "No Uploads are pending");
                if (pendingUploadListener != null) {
                    pendingUploadListener.onFinished();
                }
                return;
            }
            // Reset for each batch, because the callbacks decide "last item" by comparing index
            // with the new size.
            index = 0;
            pendingUploadDataSize = nextUploadItemsFromDatabase.size();
            (new Thread(() -> {
                // The worker uploads one item at a time: readyForNextUpload acts as a handoff flag,
                // cleared here before the upload starts and set back to true by the upload or
                // delete callbacks, so the next item is only started after the previous one has
                // reported back. The loop polls every 20 ms until that happens.
                while (index < pendingUploadDataSize) {
                    if (takeHandoff()) {
                        // The cast requires every pending row to be an UploadProgrammingData; any
                        // other Upload subtype would throw ClassCastException on the worker
                        // thread.
                        uploadEasySenseData((UploadProgrammingData) nextUploadItemsFromDatabase.get(index));
                        index++;
                    }
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        // An interrupt is only printed; the loop keeps polling until index reaches
                        // the batch size.
                        e.printStackTrace();
                    }
                }
            })).start();
        } catch (final DataStorageException ex) {
            ALog.e(TAG, "DataStorageException " + ex);
            if (pendingUploadListener != null) {
                pendingUploadListener.onError(ErrorState.DATA_STORAGE_ERROR.getValue(), ex.getMessage());
            }
        }
    }

    /**
     * Checks if the nfcadapter is unsupported
     *
     * @return true, if no NFC adapter is available
     */
    public boolean isNfcAdapterNull() {
        final NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(context);
        return nfcAdapter == null;
    }

    /**
     * Returns the next pending programming data from the database
     *
     * @return the next pending programming data
     * @throws com.philips.simpleset.storage.DataStorageException the data storage exception
     */
    public List<Upload> getNextUploadItemsFromDatabase() throws DataStorageException {
        List<Upload> pendingUploads = null;
        try {
            if (easySenseConfigsData != null) {
                pendingUploads = configsUploadStorageHelper.getPendingUploads(Feature.SIMPLE_SENSE);
            }
        } catch (final DataStorageException ex) {
            ExceptionLogger.printLogException("Getting the pending programming data from the database failed", getClass().toString(), "Exception", ex);
            throw ex;
        }
        // An empty list is turned into null, so callers see either null or a non-empty list.
        if (pendingUploads == null || !pendingUploads.isEmpty()) {
            return pendingUploads;
        } else {
            return null;
        }
    }

    /**
     * Runs on the worker thread for one row. Each branch ends in a network callback, and that
     * callback must set readyForNextUpload back to true, or the worker waits forever.
     */
    public void uploadEasySenseData(final UploadProgrammingData easySenseConfigsData) {
        if (easySenseConfigsData.isProfileDeleted()) {
            deleteProfile(easySenseConfigsData);
        } else {
            // The value from the sensor-type table is stored in easySenseIdDevices, which
            // startUpload sends as the device id argument.
            easySenseIdDevices = getDeviceTypesIdBasedOnSnsType(easySenseConfigsData);
            EasySenseConfigsAttributes easySenseDeviceConfigurationObject = createEasySenseDeviceConfigurationObject(easySenseConfigsData);
            startUpload(easySenseConfigsData, easySenseDeviceConfigurationObject);
        }
    }

    /**
     * Maps three known sensor type strings to fixed ids and sends every other type to the default
     * id. A null sensor type makes the String switch throw NullPointerException.
     */
    private String getDeviceTypesIdBasedOnSnsType(UploadProgrammingData easySenseConfigsData) {
        String snsType = easySenseConfigsData.getSensorType();
        switch (snsType) {
            case "SNS100":
                return "914694";
            case "SNS102":
                return "914693";
            case "SNH200":
                return "914696";
            default:
                return "914695";
        }
    }

    /**
     * Same sensor-type mapping, but returns the fixed string that is placed in the deviceId
     * attribute of the profile create or update body.
     */
    private String getDeviceIdBasedOnSnsType(UploadProgrammingData easySenseConfigsData) {
        String snsType = easySenseConfigsData.getSensorType();
        switch (snsType) {
            case "SNS100":
                return "00FFFFFF0FFF100";
            case "SNS102":
                return "00FFFFFF0FFF102";
            case "SNH200":
                return "00FFFFFF0FFF201";
            default:
                return "00FFFFFF0FFF200";
        }
    }

    /**
     * Asks the server to delete the row's profile id. The local pending row is removed only in the
     * callback, once the server result is known.
     */
    private void deleteProfile(final UploadProgrammingData nextUpload) {
        final DeleteProfileController profileController = new DeleteProfileController(new PCCListener() {
            @Override
            public void onSuccess() {
                ALog.d(TAG, "Profile data Delete completed");
                // delete from db
                configsUploadStorageHelper.deletePendingUpload(nextUpload);

                // Only the callback for the last item reports overall completion; earlier items
                // just set readyForNextUpload so the worker moves on.
                if (uploadProfileListener != null && index == pendingUploadDataSize) {
                    // For the last item, the upload listener gets -999 and the pending listener is
                    // skipped. For earlier items, neither listener is called on success.
                    uploadProfileListener.onSuccess(-999);
                } else {
                    if (pendingUploadListener != null && index == pendingUploadDataSize) {
                        pendingUploadListener.onFinished();
                    }
                }
                // The worker may start the next item only after this line, so the database delete
                // and any listener call come before it.
                readyForNextUpload = true;
            }

            @Override
            public void onError(int error, String errorMessage) {
                ALog.e(TAG + " ErrorOnPendingProfileDelete", errorMessage + error);
                // Error 2017 follows the success path: the row is deleted and completion is
                // reported. Any other error keeps the row for a later batch and shows an error.
                if (error != 2017) {
                    IndefiniteProgressDialog.dismissProgressDialog();
                    ErrorController.showError(helper, error, true);
                    // The upload listener is chosen only for the last item; for earlier items the
                    // pending listener gets each error as it happens.
                    if (uploadProfileListener != null && index == pendingUploadDataSize) {
                        uploadProfileListener.onError(error, errorMessage);
                    } else {
                        if (pendingUploadListener != null) {
                            pendingUploadListener.onError(error, errorMessage);
                        }
                    }
                } else {
                    // delete from db
                    configsUploadStorageHelper.deletePendingUpload(nextUpload);
                    if (uploadProfileListener != null && index == pendingUploadDataSize) {
                        uploadProfileListener.onSuccess(-999);
                    } else {
                        if (pendingUploadListener != null && index == pendingUploadDataSize) {
                            pendingUploadListener.onFinished();
                        }
                    }
                }
                // The flag is released on both branches, so a failed delete still lets the worker
                // continue with the next row.
                readyForNextUpload = true;
            }
        });
        // The profile id comes from the stored row, which storeEasySenseDeviceConfiguration copied
        // from Profile.getProfileID.
        profileController.deleteProfile(nextUpload.getProfileId());
    }

    /**
     * Sends the configuration attributes with the current easySenseIdDevices. On success it hands
     * the returned configuration id to a profile controller, to create or update the profile.
     */
    private void startUpload(final UploadProgrammingData nextUpload, EasySenseConfigsAttributes easySenseDeviceConfigurationObject) {
        pccConnection.uploadEasySenseConfigurationData(easySenseDeviceConfigurationObject, easySenseIdDevices, new UploadEasysenseConfigListener() {
            @Override
            public void onSuccess(int headerConfigurationId) {
                // A stored profile id of -999 selects creating a new profile. Any other id, for
                // example 42, selects updating profile 42 with the same configuration id.
                if (nextUpload.getProfileId() == -999) {
                    ALog.d(TAG, "Easy Sense config data Upload completed");
                    // The controller gets the shared listeners, index and pendingUploadDataSize so
                    // that it can report on this batch itself.
                    final ProfileUploadController profileController = new ProfileUploadController(context, uploadProfileListener, nextUpload, preferences, pendingUploadDataSize);
                    profileController.setPendingUploadListener(pendingUploadListener);
                    profileController.uploadEasySenseProfile(index, generateProfileUploadPostData(headerConfigurationId, nextUpload));
                } else {
                    final ProfileUpdateController profileController = new ProfileUpdateController(context, uploadProfileListener, nextUpload, preferences, pendingUploadDataSize);
                    profileController.setPendingUploadListener(pendingUploadListener);
                    profileController.updateEasySenseProfile(index, generateProfileUpdatePostData(headerConfigurationId, nextUpload), nextUpload.getProfileId());
                }
                // Released right after the profile call is started; this callback does not wait
                // for that controller's listeners before the worker moves on.
                readyForNextUpload = true;
            }

            @Override
            public void onError(int error, String errorMessage) {
                ALog.e(TAG + " ErrorOnPendingUpload", errorMessage + error);
                IndefiniteProgressDialog.dismissProgressDialog();
                ErrorController.showError(helper, error, true);
                // As in deleteProfile, only the last item reports to uploadProfileListener;
                // earlier failures go to pendingUploadListener, and the row stays pending.
                if (uploadProfileListener != null && index == pendingUploadDataSize) {
                    uploadProfileListener.onError(error, errorMessage);
                } else {
                    if (pendingUploadListener != null) {
                        pendingUploadListener.onError(error, errorMessage);
                    }
                }
                readyForNextUpload = true;
            }
        });
    }

    /**
     * Builds a create-profile body of type FixtureProfile. It links the new configuration id with
     * the stored name, location, profile type and the deviceId from the sensor-type table.
     */
    private ProfileUploadPostData generateProfileUploadPostData(int headerConfigurationId, UploadProgrammingData nextUploadItemsFromDatabase) {
        ProfileUploadPostData profileUploadPostData = new ProfileUploadPostData();
        ProfileUploadPostData.ProfileUploadBodyData profileUploadBodyData = new ProfileUploadPostData.ProfileUploadBodyData();
        ProfileUploadPostData.Attributes attributes = new ProfileUploadPostData.Attributes();
        attributes.setConfigurationId(headerConfigurationId);
        attributes.setName(nextUploadItemsFromDatabase.getProfileName());
        attributes.setLocation(nextUploadItemsFromDatabase.getLocation());
        attributes.setDeviceId(getDeviceIdBasedOnSnsType(nextUploadItemsFromDatabase));
        attributes.setProfileType(nextUploadItemsFromDatabase.getProfileType());

        profileUploadBodyData.setType("FixtureProfile");
        profileUploadBodyData.setAttributes(attributes);
        profileUploadPostData.setProfileUploadBodyData(profileUploadBodyData);
        return profileUploadPostData;
    }

    /**
     * Same attributes as the create body, plus the stored profile id on the body, which is the id
     * the server updates.
     */
    private UpdateProfilePostData generateProfileUpdatePostData(int headerConfigurationId, UploadProgrammingData nextUploadItemsFromDatabase) {
        UpdateProfilePostData updateProfilePostData = new UpdateProfilePostData();
        UpdateProfilePostData.ProfileUpdateBodyData profileUpdateBodyData = new UpdateProfilePostData.ProfileUpdateBodyData();
        UpdateProfilePostData.Attributes attributes = new UpdateProfilePostData.Attributes();
        attributes.setConfigurationId(headerConfigurationId);
        attributes.setName(nextUploadItemsFromDatabase.getProfileName());
        attributes.setLocation(nextUploadItemsFromDatabase.getLocation());
        attributes.setDeviceId(getDeviceIdBasedOnSnsType(nextUploadItemsFromDatabase));
        attributes.setProfileType(nextUploadItemsFromDatabase.getProfileType());

        profileUpdateBodyData.setId(nextUploadItemsFromDatabase.getProfileId());
        profileUpdateBodyData.setType("FixtureProfile");
        profileUpdateBodyData.setAttributes(attributes);
        updateProfilePostData.setProfileUpdateBodyData(profileUpdateBodyData);
        return updateProfilePostData;
    }

    /**
     * Registers a new device on the server using the device type id from setDeviceTypeId. If the
     * response carries no data the device is treated as already registered and its id is looked
     * up again.
     */
    private void createDeviceId(UploadProgrammingData nextUpload, EasySenseConfigsAttributes easySenseDeviceConfigurationObject) {
        // getDeviceData reads deviceTypeId, so a device type lookup must have stored an id first;
        // otherwise the relationship id is sent as null.
        CreateDeviceDataRequest createDeviceData = getDeviceData(nextUpload);
        pccConnection.createNewDevice(createDeviceData, new CreateDeviceListener() {
            @Override
            public void onFinished(CreateDeviceRequestHandlerResponse deviceResponse) {
                // A response without data is not treated as an error. The existing device id is
                // looked up by unique id instead.
                if (deviceResponse.getData() != null) {
                    easySenseIdDevices = deviceResponse.getData().getId();
                    ALog.d(TAG, "Easy Sense device created successfully:" + easySenseIdDevices);
                    startUpload(nextUpload, easySenseDeviceConfigurationObject);
                } else {
                    ALog.d(TAG, "Easy Sense device is already registered:");
                    setDeviceId(nextUpload, easySenseDeviceConfigurationObject);
                }
            }

            @Override
            public void onError(int error, String errorMessage) {
                ALog.e(TAG + "ErrorOnEasySenseDeviceCreation", errorMessage + error);
                // Clears the shared id so that a later startUpload does not reuse the value from
                // an earlier item.
                easySenseIdDevices = null;
                ErrorController.showError(helper, error, false);
                if (uploadProfileListener != null && index == pendingUploadDataSize) {
                    uploadProfileListener.onError(error, errorMessage);
                }
            }
        });
    }

    /**
     * Looks up the device type by the product 12NC and, when found, creates the device. An empty
     * result only logs, so no upload follows and readyForNextUpload is not released by this path.
     */
    private void setDeviceTypeId(UploadProgrammingData nextUpload, EasySenseConfigsAttributes easySenseDeviceConfigurationObject) {
        // The lookup key is the product 12NC that storeEasySenseDeviceConfiguration copied from
        // the device properties.
        pccConnection.getDeviceTypeId(nextUpload.getProduct12Nc(), new DeviceTypesListener() {
            @Override
            public void onFinished(GetDeviceTypeResponse deviceResponse) {
                // getData() is dereferenced directly, so the listener relies on the response
                // always carrying a list, even when it is empty.
                if (!deviceResponse.getData().isEmpty()) {
                    // When several device types match, only the first one in the list is used.
                    deviceTypeId = deviceResponse.getData().get(0).getId();
                    ALog.d(TAG, "Easy Sense device type id received successfully:" + deviceTypeId);
                    createDeviceId(nextUpload, easySenseDeviceConfigurationObject);
                } else {
                    ALog.d(TAG, "Easy Sense device type is not recognized:");
                }
            }

            @Override
            public void onError(int error, String errorMessage) {
                ALog.e(TAG + "ErrorOnEasySenseDeviceTypeId", errorMessage + error);
                deviceTypeId = null;
                ErrorController.showError(helper, error, false);
            }
        });
    }

    /**
     * Builds the cloud configuration payload from a stored row. Version-one extras such as DDS,
     * DDO, group sharing and dwell time go into a separate parameters object.
     */
    private synchronized EasySenseConfigsAttributes createEasySenseDeviceConfigurationObject(final UploadProgrammingData nextUpload) {
        EasySenseConfigsAttributes easySenseDeviceConfigurationObject = new EasySenseConfigsAttributes();
        easySenseDeviceConfigurationObject.setLocation(nextUpload.getLocation());
        easySenseDeviceConfigurationObject.setProfileName(nextUpload.getProfileName());
        // The configuration time is taken again at upload time, not read from the row's stored
        // configurationDateTime.
        easySenseDeviceConfigurationObject.setConfigurationDateTime(IsoDateTimeHelper.convertCalendarToPccString(IsoDateTimeHelper.getCurrentIsoDateTime()));
        easySenseDeviceConfigurationObject.setBackGroundLevel(nextUpload.getBackgroundLightLevel());

        int fieldTaskTuningFromPercent = nextUpload.getFieldTaskTuningPercentage();
        int ecoOnLevel = nextUpload.getEcoOnLevel();
        easySenseDeviceConfigurationObject.setEcoOnLevel(ecoOnLevel);

        // The stored percentage is passed on as it is, with no conversion.
        easySenseDeviceConfigurationObject.setFieldTaskTuning(fieldTaskTuningFromPercent);

        easySenseDeviceConfigurationObject.setGraceTime(nextUpload.getGraceFading());
        easySenseDeviceConfigurationObject.setHoldTime(nextUpload.getHoldTime());
        easySenseDeviceConfigurationObject.setProlongTime(nextUpload.getProlongTime());
        easySenseDeviceConfigurationObject.setDaylightSensingEnabled(nextUpload.isDaylightBasedLightControl());
        easySenseDeviceConfigurationObject.setSensorLedEnabled(nextUpload.isSensorLedEnabled());
        easySenseDeviceConfigurationObject.setFirmwareMajorVersion(nextUpload.getFirmwareMajorVersion());
        easySenseDeviceConfigurationObject.setFirmwareMinorVersion(nextUpload.getFirmwareMinorVersion());

        easySenseDeviceConfigurationObject.setOccupancySensingEnabled(nextUpload.isOccupancyEnabled());
        easySenseDeviceConfigurationObject.setOccupancyMode(nextUpload.getOccupancyMode());

        /* Create class object and assign to easySenseDeviceConfigurationObject*/
        EasySenseUploadParametersVerV1Model easySenseUploadParametersVerV1Model = new EasySenseUploadParametersVerV1Model();
        easySenseUploadParametersVerV1Model.setDdsEnable(nextUpload.isDdsEnable());
        easySenseUploadParametersVerV1Model.setDdoEnable(nextUpload.isDdoEnable());
        easySenseUploadParametersVerV1Model.setGroupOccupancySharing(nextUpload.isGroupOccupancySharing());
        easySenseUploadParametersVerV1Model.setGroupLightBehavior(nextUpload.getGroupLightBehavior());
        easySenseUploadParametersVerV1Model.setDwellTimeEnabled(nextUpload.isDwellTimeEnabled());

        easySenseDeviceConfigurationObject.setParameters(easySenseUploadParametersVerV1Model);

        return easySenseDeviceConfigurationObject;
    }

    /**
     * Saves the profile first, so the configuration is stored even when offline. It then uploads
     * every pending SIMPLE_SENSE row, not only the one just saved.
     */
    public void storeAndUploadEasySenseDeviceData(final Device device, final Profile profile){
        try {
            storeEasySenseDeviceConfiguration(device, profile);
            if(!NetworkConnectionHelper.isNetworkConnected()){
                // uploadProfileListener is dereferenced without a null check here and in the catch
                // block, so this entry point needs a non-null listener.
                uploadProfileListener.onError(2001, "No Internet Connection");
                return;
            }
            final List<Upload> nextUploadItemsFromDatabase = getNextUploadItemsFromDatabase();
            if (nextUploadItemsFromDatabase == null || nextUploadItemsFromDatabase.isEmpty()) {
                // An empty table ends the call quietly, with no listener callback.
                return;
            }
            // Uses the same handoff loop as execute, so a batch started here and one started by
            // execute both wait on the static flag.
            index = 0;
            pendingUploadDataSize = nextUploadItemsFromDatabase.size();
            (new Thread(() -> {
                while (index < pendingUploadDataSize) {
                    if (takeHandoff()) {
                        uploadEasySenseData((UploadProgrammingData) nextUploadItemsFromDatabase.get(index));
                        index++;
                    }
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            })).start();
        } catch (DataStorageException | ValidationException ex) {
            // Storage and validation failures both reach the listener with code 0 and the
            // exception message.
            uploadProfileListener.onError(0, ex.getMessage());
            ALog.e(TAG, "DataStorageException or ValidationException" + ex);
        }
    }

    /**
     * Stores the programming data in a database.
     *
     * @param profile saved device.
     * @throws com.philips.simpleset.storage.DataStorageException the data storage exception
     */
    public void storeEasySenseDeviceConfiguration(final Device device, final Profile profile) throws DataStorageException, ValidationException {
        easySenseConfigsData.setToolId(10);

        easySenseConfigsData.setUserId("DEPRECATED");
        easySenseConfigsData.setUuid(preferences.getLoggedInUuid());
        easySenseConfigsData.setLocation(profile.getLocation());
        String appVersion = NfcAppApplication.getAppVersion();
        String[] appVersions = appVersion.substring(0, appVersion.indexOf(" ")).split("\\.");
        easySenseConfigsData.setAppMajorVersion(Integer.parseInt(appVersions[0]));
        easySenseConfigsData.setAppMinorVersion(Integer.parseInt(appVersions[1]));
        // Patch and rc default to 0, so a two-part version such as "5.2 rel" stores 5.2.0.0.
        easySenseConfigsData.setAppPatchVersion(0);
        easySenseConfigsData.setAppRcVersion(0);

        if (appVersions.length >= 3) {
            easySenseConfigsData.setAppPatchVersion(Integer.parseInt(appVersions[2]));
        }
        if (appVersions.length >= 4) {
            easySenseConfigsData.setAppRcVersion(Integer.parseInt(appVersions[3].trim()));
        }
        easySenseConfigsData.setUniqueId(profile.getUniqueId());
        // When device is null, the firmware, 12NC and device name fields keep whatever the shared
        // object held from an earlier call.
        if (device != null) {
            DeviceProperties deviceProperties = device.getProperties();
            easySenseConfigsData.setFirmwareMajorVersion(deviceProperties.getFirmwareVersionMajor());
            easySenseConfigsData.setFirmwareMinorVersion(deviceProperties.getFirmwareVersionMinor());
            easySenseConfigsData.setSvnRevision(deviceProperties.getFirmwareRevision());
        }
        if (device != null) {
            DeviceProperties deviceProperties = device.getProperties();
            easySenseConfigsData.setProduct12Nc(deviceProperties.getProduct12NC());
            String deviceName = deviceProperties.getDeviceName();
            if (deviceName != null) {
                // Removes embedded NUL characters, for example "SENSOR\0\0" becomes "SENSOR".
                deviceName = deviceName.replace("\0", "");
            }
            easySenseConfigsData.setDeviceName(deviceName);
        }
        easySenseConfigsData.setConfigurationDateTime(IsoDateTimeHelper.convertCalendarToPccString(IsoDateTimeHelper.getCurrentIsoDateTime()));
        easySenseConfigsData.setProfileName(profile.getName());
        easySenseConfigsData.setProfileType(AppUtils.getAppTypeBasedOnFeatureType(profile.getFeatureType()));
        //Store profile id, profile deleted map flag
        easySenseConfigsData.setProfileId(profile.getProfileID());
        easySenseConfigsData.setDatabaseId(profile.getDatabaseId());
        easySenseConfigsData.setProfileDeleted(profile.isProfileDeleted());
        easySenseConfigsData.setDbIdOfProfile(profile.getPendingRowId());
        // Casts to SimpleSensorProfile, so any other Profile type makes this method throw
        // ClassCastException.
        easySenseConfigsData.setSensorType(((SimpleSensorProfile) profile).getSNSType());
        setEasySenseFeatures(((SimpleSensorProfile) profile));
        try {
            // If no row has this pending row id, a new row is inserted. If a row exists and the
            // profile id also exists, or the profile is not deleted, the row is updated.
            // Otherwise, for a deleted profile with no server id, the pending row is removed.
            if (!configsUploadStorageHelper.isDataExistBasedOnDbId(profile.getPendingRowId())) {
                long setDbIdOfProfile = configsUploadStorageHelper.addPendingUpload(easySenseConfigsData);
                // The new row id is written back into the caller's profile, so the next store for
                // this profile finds the row and updates it.
                profile.setPendingRowId(setDbIdOfProfile);
            } else if (configsUploadStorageHelper.isProfileIdExist(profile.getPendingRowId()) || !profile.isProfileDeleted()) {
                configsUploadStorageHelper.updateRow(easySenseConfigsData);
            } else {
                configsUploadStorageHelper.deletePendingUploadWithCondition(easySenseConfigsData);
            }
        } catch (final DataStorageException | ValidationException ex) {
            ExceptionLogger.printLogException("Adding a pending programming data to the database failed", getClass().toString(), "add", ex);
            throw ex;
        }
    }

    /**
     * Copies the sensor settings from the profile into the shared easySenseConfigsData, the same
     * object that storeEasySenseDeviceConfiguration saves.
     */
    private void setEasySenseFeatures(final SimpleSensorProfile profile) {
        if (profile == null) {
            return;
        }
        easySenseConfigsData.setBackgroundLightLevel(profile.getBackgroundLightLevel());
        easySenseConfigsData.setFieldTaskTuningPercentage(profile.getFieldTaskTuningPercentage());
        easySenseConfigsData.setGraceFading(profile.getGraceFading());
        easySenseConfigsData.setHoldTime(profile.getHoldTime());
        easySenseConfigsData.setProlongTime(profile.getProlongTime());
        easySenseConfigsData.setDaylightBasedLightControl(profile.getDaylightBasedControlEnabled());
        easySenseConfigsData.setSensorLedEnabled(profile.getLedIndicatorEnabled());
        easySenseConfigsData.setOccupancyEnabled(profile.getOccupancyEnabled());
        easySenseConfigsData.setEcoOnLevel(profile.getEcoLevel());
        easySenseConfigsData.setOccupancyMode(profile.getOccupancyMode());

        // DDS and DDO are copied only when the app feature is enabled. When it is off, the
        // previous values of the shared object remain.
        if(NfcAppApplication.isDaylightDependentOverrideSwitch()) {
            easySenseConfigsData.setDdsEnable(profile.getDayLightDependentSwitching());
            easySenseConfigsData.setDdoEnable(profile.getDayLightDependentOverride());
        }
        easySenseConfigsData.setGroupOccupancySharing(profile.getGroupOccupancySharingEnabled());
        easySenseConfigsData.setGroupLightBehavior(profile.getGroupLightBehavior());

        // Dwell time follows the same rule: it is copied only when the app reports support for it.
        if (NfcAppApplication.isSupportsDwellTimeFeature()){
            easySenseConfigsData.setDwellTimeEnabled(profile.getDwellTimeEnabled());
        }
    }

    /**
     * Looks up a registered device by its unique id. A found id goes straight to startUpload. An
     * empty result goes on to the device type lookup, then device creation, then startUpload.
     */
    private void setDeviceId(final UploadProgrammingData nextUpload, final EasySenseConfigsAttributes easySenseDeviceConfigurationObject) {
        pccConnection.getDeviceId(nextUpload.getUniqueId(), new DeviceListener() {
            @Override
            public void onFinished(DeviceRequestHandlerResponse deviceResponse) {
                if (!deviceResponse.getData().isEmpty()) {
                    easySenseIdDevices = deviceResponse.getData().get(0).getId();
                    ALog.d(TAG, "Easy Sense device id received successfully:" + easySenseIdDevices);
                    startUpload(nextUpload, easySenseDeviceConfigurationObject);
                } else {
                    ALog.d(TAG, "Easy Sense device is not registered:");
                    setDeviceTypeId(nextUpload, easySenseDeviceConfigurationObject);
                }
            }

            @Override
            public void onError(int error, String errorMessage) {
                ALog.e(TAG + "ErrorOnEasySenseDeviceId", errorMessage + error);
                // Clears the shared id; the error goes to the upload listener only for the last
                // item, and to the pending listener otherwise.
                easySenseIdDevices = null;
                ErrorController.showError(helper, error, false);
                if (uploadProfileListener != null && index == pendingUploadDataSize) {
                    uploadProfileListener.onError(error, errorMessage);
                } else {
                    if (pendingUploadListener != null) {
                        pendingUploadListener.onError(error, errorMessage);
                    }
                }
            }
        });
    }


    /**
     * Builds a create-device request of type Devices from the row's firmware version, svn revision
     * and unique id. It links the request to the device type held in deviceTypeId.
     */
    private CreateDeviceDataRequest getDeviceData(UploadProgrammingData deviceData) {
        CreateDeviceDataRequest deviceDataRequest = new CreateDeviceDataRequest();
        CreateDeviceDataRequest.Data data = new CreateDeviceDataRequest.Data();
        data.setType("Devices");

        CreateDeviceDataAttributes createDeviceDataAttributes = new CreateDeviceDataAttributes();
        createDeviceDataAttributes.setFirmwareMajorVersion(deviceData.getFirmwareMajorVersion());
        createDeviceDataAttributes.setFirmwareMinorVersion(deviceData.getFirmwareMinorVersion());
        createDeviceDataAttributes.setSvnRevision(deviceData.getSvnRevision());
        createDeviceDataAttributes.setUid(deviceData.getUniqueId());
        data.setAttributes(createDeviceDataAttributes);

        CreateDeviceDataRelationships createDeviceDataRelationships = new CreateDeviceDataRelationships();
        CreateDeviceDataRelationships.DeviceType deviceType = new CreateDeviceDataRelationships.DeviceType();
        CreateDeviceDataRelationships.DeviceType.Data deviceTypeData = new CreateDeviceDataRelationships.DeviceType.Data();
        deviceTypeData.setType("DeviceTypes");
        // This is the shared field from the last successful type lookup, so its value depends on
        // setDeviceTypeId having run for this row.
        deviceTypeData.setID(deviceTypeId);
        deviceType.setData(deviceTypeData);
        createDeviceDataRelationships.setDeviceType(deviceType);
        data.setRelationships(createDeviceDataRelationships);

        deviceDataRequest.setData(data);
        return deviceDataRequest;
    }
}
