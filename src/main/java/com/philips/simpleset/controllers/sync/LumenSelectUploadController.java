package com.philips.simpleset.controllers.sync;

import android.app.Activity;
import android.nfc.NfcAdapter;

import com.example.com.fieldsdk.core.capability.DeviceProperties;
import com.example.com.fieldsdk.core.device.Device;
import com.example.com.fieldsdk.core.features.alo.AloDataHandler;
import com.example.com.fieldsdk.core.features.aoc.AocDataHandler;
import com.example.com.fieldsdk.util.ValidationException;
import com.philips.philipscomponentcloud.PCCConnection;
import com.philips.philipscomponentcloud.listeners.DeviceListener;
import com.philips.philipscomponentcloud.listeners.PCCListener;
import com.philips.philipscomponentcloud.models.DeviceDataModels.DeviceRequestHandlerResponse;
import com.philips.philipscomponentcloud.models.UploadDriverConfigsModels.LumenSelectDriverConfigsAttributes;
import com.philips.simpleset.NfcAppApplication;
import com.philips.simpleset.business.LumenWattConversion;
import com.philips.simpleset.business.LumenWattTableNotFoundException;
import com.philips.simpleset.business.persistenceduplication.LumenLevelDaliPsuProfile;
import com.philips.simpleset.business.persistenceduplication.Profile;
import com.philips.simpleset.controllers.error.ErrorController;
import com.philips.simpleset.gui.navigation.NavigationHelper;
import com.philips.simpleset.log.ALog;
import com.philips.simpleset.persistence.LuminaireType;
import com.philips.simpleset.persistence.upload.uploadobjects.Upload;
import com.philips.simpleset.persistence.upload.uploadobjects.UploadProgrammingData;
import com.philips.simpleset.storage.DataStorage;
import com.philips.simpleset.storage.DataStorageException;
import com.philips.simpleset.storage.upload.ConfigsDataUploadStorageHelper;
import com.philips.simpleset.storage.utils.FieldStrings;
import com.philips.simpleset.util.ExceptionLogger;
import com.philips.simpleset.util.Feature;
import com.philips.simpleset.util.IsoDateTimeHelper;
import com.philips.simpleset.util.Preferences;

import java.util.Calendar;
import java.util.List;

import org.json.JSONException;

/***
 * Controller to upload data to PCC
 */
public class LumenSelectUploadController {

    private final transient Activity activity;
    private final ConfigsDataUploadStorageHelper configsUploadStorageHelper;
    private final String TAG = LumenSelectUploadController.class.getSimpleName();
    private String lumenSelectIdDevices;
    private final PCCConnection pccConnection;
    private UploadProgrammingData lumenSelectConfigsData;
    private NavigationHelper helper;
    private final Preferences preferences;

    public LumenSelectUploadController(final Activity activity, final Preferences preferences,NavigationHelper helper) {
        this.activity = activity;
        this.preferences = preferences;
        this.helper = helper;
        this.pccConnection = new PCCConnection();
        this.configsUploadStorageHelper = new ConfigsDataUploadStorageHelper(
                new DataStorage(activity, FieldStrings.UploadData.getParameters()),
                new DataStorage(activity, FieldStrings.UploadProgrammingDataTable.getParameters()));
                lumenSelectConfigsData = new UploadProgrammingData();
    }

    /***
     * upload the pending lumen select device data
     *
     * @param nextUpload
     */
    private void uploadLumenSelectData(final UploadProgrammingData nextUpload) {
        setDeviceId(nextUpload,createLumenSelectDeviceConfigurationObject(nextUpload));
    }

    /**
     * Store the device configuration and upload all pending lumen select data
     */
    public void storeAndUploadLumenSelectDeviceData(final Device device, final Profile profile) {
        try {
            storeLumenSelectDeviceConfiguration(device, profile);
            final List<Upload> nextUploadItemsFromDatabase = getNextUploadItemsFromDatabase();
            if (nextUploadItemsFromDatabase != null && !nextUploadItemsFromDatabase.isEmpty()) {
                for (int i = 0; i < nextUploadItemsFromDatabase.size(); i++) {
                    uploadLumenSelectData((UploadProgrammingData) nextUploadItemsFromDatabase.get(i));
                }
            }
        } catch (DataStorageException | ValidationException ex) {
            ALog.i("PCC", "DataStorageException or ValidationException" + ex);
        }
    }

    private void storeLumenSelectDeviceConfiguration(Device device, Profile profile)
            throws DataStorageException, ValidationException {
        lumenSelectConfigsData.setToolId(10);
        lumenSelectConfigsData.setUserId("DEPRECATED"); //userId - not used anymore
        lumenSelectConfigsData.setUuid(preferences.getLoggedInUuid());
        lumenSelectConfigsData.setLocation(profile.getLocation());

        final String versionNumber = NfcAppApplication.getAppVersion();
        DeviceProperties deviceProp;
        final int firstIndexOfSpace = versionNumber.indexOf(" ");
        String versionNumberWithBuildId = versionNumber.substring(0, firstIndexOfSpace);
        final String[] splitcombined = versionNumberWithBuildId.split("\\.");
        lumenSelectConfigsData.setAppMajorVersion(Integer.parseInt(splitcombined[0]));
        lumenSelectConfigsData.setAppMinorVersion(Integer.parseInt(splitcombined[1]));
        lumenSelectConfigsData.setAppPatchVersion(0);
        lumenSelectConfigsData.setAppRcVersion(0);
        if (splitcombined.length >= 3) {
            lumenSelectConfigsData.setAppPatchVersion(Integer.parseInt(splitcombined[2]));
        }
        if (splitcombined.length >= 4) {
            lumenSelectConfigsData.setAppRcVersion(Integer.parseInt(splitcombined[3].trim()));
        }

        lumenSelectConfigsData.setUniqueId(profile.getUniqueId());
        if (device != null) {
            deviceProp = device.getProperties();
            lumenSelectConfigsData.setFirmwareMajorVersion(deviceProp.getFirmwareVersionMajor());
            lumenSelectConfigsData.setFirmwareMinorVersion(deviceProp.getFirmwareVersionMinor());
            lumenSelectConfigsData.setSvnRevision(deviceProp.getFirmwareRevision());
        }
        if (device != null) {
            deviceProp = device.getProperties();
            lumenSelectConfigsData.setProduct12Nc(deviceProp.getProduct12NC());
            String deviceName = deviceProp.getDeviceName();
            if (deviceName != null) {
                deviceName = deviceName.replace("\u0000", "");
            }
            lumenSelectConfigsData.setDeviceName(deviceName);
        }
        final Calendar lastWriteAsCalendar = profile.getLastWriteAsCalendar();
        final String configurationDateAsString = IsoDateTimeHelper.convertCalendarToPccString(lastWriteAsCalendar);
        lumenSelectConfigsData.setConfigurationDateTime(configurationDateAsString);
        lumenSelectConfigsData.setProfileName(profile.getName());

        final AocDataHandler aocHandler = (device != null) ? device.getFeature(AocDataHandler.class) : null;
        final AloDataHandler aloHandler = (device != null) ? device.getFeature(AloDataHandler.class) : null;
        final LumenLevelDaliPsuProfile profileLumenLevel = (LumenLevelDaliPsuProfile) profile;
        setLuminaireFeatures(profileLumenLevel, aocHandler, aloHandler);
        try {
            configsUploadStorageHelper.addPendingUpload(lumenSelectConfigsData);
        } catch (final DataStorageException | ValidationException e) {
            ExceptionLogger.printLogException("Adding a pending programming data to the database failed", getClass().toString(), "add", e);
            throw e;
        }
    }

    private synchronized LumenSelectDriverConfigsAttributes createLumenSelectDeviceConfigurationObject(UploadProgrammingData nextUpload) {
        LumenSelectDriverConfigsAttributes lumenSelectDriverConfigsAttributes= new LumenSelectDriverConfigsAttributes();
                lumenSelectDriverConfigsAttributes.setLocation(nextUpload.getLocation());
                lumenSelectDriverConfigsAttributes.setProfileName(nextUpload.getProfileName());
                lumenSelectDriverConfigsAttributes.setConfigurationDateTime(nextUpload.getConfigurationDateTime());
                lumenSelectDriverConfigsAttributes.setFirmwareMajorVersion(nextUpload.getFirmwareMajorVersion());
                lumenSelectDriverConfigsAttributes.setFirmwareMinorVersion(nextUpload.getFirmwareMinorVersion());
                lumenSelectDriverConfigsAttributes.setAloEnabled(nextUpload.isAloEnabled());
                lumenSelectDriverConfigsAttributes.setAloPercentage(nextUpload.getAloValue());
                lumenSelectDriverConfigsAttributes.setAocEnabled(nextUpload.isAocEnabled());
                lumenSelectDriverConfigsAttributes.setAocValue(nextUpload.getAocValue());
                lumenSelectDriverConfigsAttributes.setDaliPsuEnabled(nextUpload.isDaliPsuEnabled());
                lumenSelectDriverConfigsAttributes.setLumenValue(nextUpload.getLumenValue());
                lumenSelectDriverConfigsAttributes.setPowerAfterLumenSelect(nextUpload.getPowerAfterLumenSelect());
                return lumenSelectDriverConfigsAttributes;
    }
    private List<Upload> getNextUploadItemsFromDatabase() throws DataStorageException {
        List<Upload> pendingUploads = null;
        try {
            if (lumenSelectConfigsData != null) {
                pendingUploads = configsUploadStorageHelper.getPendingUploads(Feature.LUMEN_SELECT);
            }
        } catch (final DataStorageException e) {
            ExceptionLogger.printLogException("Getting the pending programming data from the database failed", getClass().toString(), "Exception", e);
            throw e;
        }
        //Return null if there are no pending uploads
        return (pendingUploads == null || !pendingUploads.isEmpty()) ? pendingUploads : null;
    }


    private void setLuminaireFeatures(final LumenLevelDaliPsuProfile profile, final AocDataHandler aocHandler, final AloDataHandler aloHandler) {
        boolean converterExceptionOccurred = false;
        float powerAfterLumenSelect = 0;
        if (profile != null) {
            final LuminaireType luminaireType = profile.getLuminaireType();
            final LumenWattConversion convertLumenFromWatt;
            final int lumen = profile.getLumen();
            lumenSelectConfigsData.setMinLumenOutput(luminaireType.getMinLumenOutput());
            lumenSelectConfigsData.setMaxLumenOutput(luminaireType.getMaxLumenOutput());
            lumenSelectConfigsData.setDaliPsuEnabled(profile.isDaliPsuEnabled());
            lumenSelectConfigsData.setIdLuminaire12Nc(luminaireType.getIdLuminaire12NC());
            lumenSelectConfigsData.setLuminaireVersion(luminaireType.getLuminaireVersion());
            lumenSelectConfigsData.setLumenValue(lumen);
            try {

                convertLumenFromWatt = new LumenWattConversion(luminaireType.getDeviceName());
                powerAfterLumenSelect = (float) convertLumenFromWatt.lumenToWatt(lumen);
            } catch (final LumenWattTableNotFoundException | DataStorageException | JSONException | ValidationException e) {
                converterExceptionOccurred = true;
                ALog.i(TAG, "LumenWattTableNotFoundException :" + e);
            }
            if (aocHandler != null) {
                lumenSelectConfigsData.setAocEnabled(aocHandler.getModel().getAocMode());
                lumenSelectConfigsData.setAocValue(aocHandler.getModel().getAocNominalCurrent());
                if (converterExceptionOccurred) {
                    final double calLumenWattDuringAoc = ((double) profile.getLumen() / (double) profile.getLuminaireType().getMaxLumenOutput()) * profile.getLuminaireType().getNominalPower();
                    powerAfterLumenSelect = (float) calLumenWattDuringAoc;
                }
                lumenSelectConfigsData.setPowerAfterLumenSelect(powerAfterLumenSelect);
            }

            if (aloHandler != null) {
                lumenSelectConfigsData.setAloValue(aloHandler.getModel().getAloValue());
                lumenSelectConfigsData.setAloEnabled(aloHandler.getModel().getAloValue() > 0);
                if (converterExceptionOccurred) {
                    powerAfterLumenSelect = (float) ((aloHandler.getModel().getAloValue() / 100.0) * profile.getLuminaireType().getNominalPower());
                }
                lumenSelectConfigsData.setPowerAfterLumenSelect(powerAfterLumenSelect);
            }
        }
    }


    public void execute() {
        if (isNfcAdapterNull()) {
            return;
        }
        List<Upload> nextUploadItemsFromDatabase;
        try {
            nextUploadItemsFromDatabase = getNextUploadItemsFromDatabase();
            if (nextUploadItemsFromDatabase != null && !nextUploadItemsFromDatabase.isEmpty()) {
                for (int i = 0; i < nextUploadItemsFromDatabase.size(); i++) {
                    uploadLumenSelectData((UploadProgrammingData) nextUploadItemsFromDatabase.get(i));
                }
            } else {
                ALog.d(TAG, "No Uploads are pending");
            }
        } catch (final DataStorageException e) {
            ALog.i(TAG, "DataStorageException" + e);
        }

    }

    public boolean isNfcAdapterNull() {
        final NfcAdapter mNfcAdapter = NfcAdapter.getDefaultAdapter(this.activity);
        return mNfcAdapter == null;
    }

    public void setDeviceId(final UploadProgrammingData nextUpload,LumenSelectDriverConfigsAttributes lumenSelectDriverConfigsAttributes) {

        pccConnection.getDeviceId(nextUpload.getUniqueId(),new DeviceListener() {
            @Override
            public void onFinished(DeviceRequestHandlerResponse deviceRegisteredModel) {
                if (!deviceRegisteredModel.getData().isEmpty()) {
                    lumenSelectIdDevices = deviceRegisteredModel.getData().get(0).getId();
                    ALog.d(TAG, "Lumen select device id received successfully:" + lumenSelectIdDevices);
                    startUpload(nextUpload, lumenSelectDriverConfigsAttributes);
                }else{
                    ALog.d(TAG, "Lumen select device is not registered:" );

                }
            }

            @Override
            public void onError(int errorCode, String errorBody) {
                ALog.e(TAG + "ErrorOnLumenSelectDeviceId", errorBody + errorCode);
                lumenSelectIdDevices = null;
                ErrorController.showError(helper, errorCode,false);
            }
        });
    }

    private void startUpload(final UploadProgrammingData nextUpload, final LumenSelectDriverConfigsAttributes lumenSelectDriverConfigsAttributes) {
        pccConnection.uploadDriverConfigurationData(lumenSelectDriverConfigsAttributes,lumenSelectIdDevices, new PCCListener() {
            @Override
            public void onSuccess() {
                ALog.d(TAG, "Upload completed");
                configsUploadStorageHelper.deletePendingUpload(nextUpload);
                preferences.setLastUploadTimestamp(System.currentTimeMillis());
            }

            @Override
            public void onError(int errorCode, String errorBody) {
                ALog.e(TAG + "ErrorOnPendingUpload", errorBody + errorCode);
                ErrorController.showError(helper, errorCode,true);
            }
        });
    }
}
