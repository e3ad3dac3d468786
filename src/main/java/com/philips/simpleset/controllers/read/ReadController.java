/*
 * Reads an NFC-connected device through the field SDK and sends the result down a read path or a
 * write path, chosen by the reader mode. readDevice builds a Device from the shared communication
 * channel and reads all its features. In read mode the data handlers go to postReadActivities,
 * which either returns a scan result to the calling activity or picks a FeatureController to run.
 * In write mode the device and profile are stored in NfcAppApplication, isAllowedToConfigure is
 * checked, and the handlers go to a program controller. The device and uniqueId fields are set by
 * readDevice and read by the later steps, so those steps need readDevice to have run first.
 * Failures become a reading or a programming status, depending on the mode.
 */
package com.philips.simpleset.controllers.read;

import android.app.Activity;
import android.content.Intent;

import com.example.com.fieldsdk.UnsupportedMemoryBankVersionException;
import com.example.com.fieldsdk.communication.CommunicationException;
import com.example.com.fieldsdk.communication.SimpleSetCommunication;
import com.example.com.fieldsdk.communication.UnsupportedHeaderVersionException;
import com.example.com.fieldsdk.communication.ir.UnsupportedSnsTypeException;
import com.example.com.fieldsdk.core.capability.DeviceProperties;
import com.example.com.fieldsdk.core.device.Device;
import com.example.com.fieldsdk.core.device.DeviceBuilder;
import com.example.com.fieldsdk.core.features.DataHandler;
import com.example.com.fieldsdk.core.features.FeatureListener;
import com.example.com.fieldsdk.core.features.alo.AloDataHandler;
import com.example.com.fieldsdk.core.features.aoc.AocDataHandler;
import com.example.com.fieldsdk.core.features.daylightdependentoverrideswitching.DaylightDependentOverrideSwitchingDataHandler;
import com.example.com.fieldsdk.core.features.dwelltimeactivation.DwellTimeActivationDataHandler;
import com.example.com.fieldsdk.core.features.dwelltimeactivation.DwellTimeActivationModel;
import com.example.com.fieldsdk.core.features.dwelltimesettings.DwellTimeSettingsDataHandler;
import com.example.com.fieldsdk.core.features.dwelltimesettings.DwellTimeSettingsModel;
import com.example.com.fieldsdk.core.features.owpenable.OwpEnableDataHandler;
import com.example.com.fieldsdk.core.features.zgpswitchcapability.ZgpSwitchCapabilityDataHandler;
import com.example.com.fieldsdk.util.SoundHelper;
import com.example.com.fieldsdk.util.ValidationException;
import com.philips.simpleset.NfcAppApplication;
import com.philips.simpleset.R;
import com.philips.simpleset.business.persistenceduplication.Profile;
import com.philips.simpleset.business.persistenceduplication.SimpleSensorProfile;
import com.philips.simpleset.controllers.program.ProgramControlFactory;
import com.philips.simpleset.gui.activities.ScanDeviceActivity;
import com.philips.simpleset.log.ALog;
import com.philips.simpleset.util.Preferences;
import com.philips.simpleset.util.SNSType;
import com.philips.simpleset.util.ScanMode;
import com.philips.simpleset.util.SnsTypeInterpreter;
import com.philips.simpleset.util.StatusHelper.Status;
import com.philips.simpleset.util.SubAppType;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReadController {
    private static final String TAG = ReadController.class.getSimpleName();

    private final SimpleSetCommunication communication;
    private final ScanDeviceActivity activity;
    private Device device;
    private String uniqueId;
    /**
     * These two keys pair the dwell-time handlers in setSns200FeaturesSupport so that
     * checkDwellTime can tell whether both are present; they only need to be distinct.
     */
    private static final String DWELL_TIME_SETTINGS = "DwellTimeSettings";
    private static final String DWELL_TIME_ACTIVATION = "DwellTimeActivated";

    /**
     * The mode picks the branch taken in onFeaturesReceived and also whether errors are reported
     * with READING_* or PROGRAMMING_* statuses.
     */
    private ScanMode currentNfcReaderMode = ScanMode.READER_MODE_READ;

    /**
     * The constructor only stores its collaborators; no device access happens until readDevice is
     * called.
     */
    public ReadController(final SimpleSetCommunication communication, final ScanDeviceActivity activity, ScanMode currentNfcReaderMode) {
        this.communication = communication;
        this.currentNfcReaderMode = currentNfcReaderMode;
        this.activity = activity;
    }

    /**
     * Builds the device, caches its identity, and starts the feature read; every exception raised
     * here is turned into a status on the activity rather than being thrown on.
     */
    public void readDevice() {
        try {
            //Establish connection with communication channel (NFC)
            activity.initializeCommunication();
            // A null device is treated like a lost connection: the throw in the else branch sends
            // it to the CommunicationException catch, so the user sees the unsuccessful status.
            device = DeviceBuilder.create(communication);
            if (device != null) {
            	ALog.e(TAG, "readDevice()..."+device.getUniqueId());
                // Cached for the write branch and for postReadActivities, which use it as the
                // profile ID on every sub-app except EASYSENSE.
                uniqueId = device.getUniqueId();
                // Captured as a final local so the anonymous listener can pass it to
                // postReadActivities.
                final String deviceName = device.getProperties().getDeviceName();
                ALog.e(TAG, "readDevice()..."+device.getProperties().getDeviceName());
                // Access features
                device.readAllFeatures(new FeatureListener() {
                    @Override
                    public void onFeaturesReceived(List<DataHandler> handlers) throws IOException {
                        // Handle success with read values and profile creation
                        if(currentNfcReaderMode == ScanMode.READER_MODE_READ){
                            postReadActivities(handlers, deviceName);
                        }else if (currentNfcReaderMode == ScanMode.READER_MODE_WRITE) {
                            // The device is published globally before the permission check, so it
                            // stays stored even when programming is refused below.
                            NfcAppApplication.setDevice(device);

                            Profile profile = NfcAppApplication.getProfile();
                            // EASYSENSE profiles are keyed by the device MAC address and all other
                            // sub-apps by the SDK unique ID; postReadActivities applies the same
                            // rule.
                            profile.setUniqueId(NfcAppApplication.getCurrentSubAppType()
                                    == SubAppType.EASYSENSE ? device.getProperties().getMacAddress():uniqueId);

                            if(NfcAppApplication.getCurrentSubAppType() == SubAppType.EASYSENSE){
                                // getSnsType casts the profile to SimpleSensorProfile, so on
                                // EASYSENSE the stored profile must be of that type or a
                                // ClassCastException follows.
                                NfcAppApplication.setSNSType(getSnsType(profile));
                            }

                            NfcAppApplication.setProfile(profile);

                            // The check runs after the profile was updated and stored, so a
                            // refused device still leaves the new unique ID on the global profile.
                            if (!isAllowedToConfigure()) {
                                NfcAppApplication.getTracker().trackUserInteraction("programming", "owp_unsupported");
                                // Do not allow this profile to be programmed.
                                activity.showStatus(Status.PROGRAMMING_OWP_FAILED);
                                return;
                            }
                            // The factory picks the programming controller from the current
                            // feature type, and that controller receives the freshly read
                            // handlers.
                            ProgramControlFactory.createController(NfcAppApplication.getCurrentFeatureType(), activity)
                                    .programProfile(handlers);
                        }
                    }
                });
            } else {
                throw new CommunicationException();
            }
        } catch (CommunicationException | IOException e) {
            ALog.e(TAG, "Communication Issue:" + e);
            activity.showStatus(currentNfcReaderMode == ScanMode.READER_MODE_READ ? Status.READING_UNSUCCESSFUL :
                    Status.PROGRAMMING_UNSUCCESSFUL);
        } catch (UnsupportedHeaderVersionException e) {
            ALog.e(TAG, "Unsupported Header:" + e);
            activity.showStatus(currentNfcReaderMode == ScanMode.READER_MODE_READ ? Status.READING_DEVICE_MISMATCH :
                    Status.PROGRAMMING_DEVICE_MISMATCH);
        } catch (UnsupportedMemoryBankVersionException e) {
            ALog.e(TAG, "Unsupported Memory bank:" + e);
            activity.showStatus(currentNfcReaderMode == ScanMode.READER_MODE_READ ? Status.READING_DEVICE_MISMATCH :
                    Status.PROGRAMMING_DEVICE_MISMATCH);
        } catch (Exception e) {
            ALog.e(TAG, "NFC Reading Issue:" + e);
            activity.showStatus(currentNfcReaderMode == ScanMode.READER_MODE_READ ? Status.READING_UNSUCCESSFUL :
                    Status.PROGRAMMING_UNSUCCESSFUL);
        }
    }

    /**
     * Maps the profile's SNS label to the enum by comparing it with the localized resource
     * strings; any label that matches none of the three, including the SNH200 label, yields
     * SNH_200. For example, a label equal to R.string.sns_102 gives SNS_102, and a null label
     * throws on equals.
     */
    private SNSType getSnsType(Profile profile) {
        String snsType = ((SimpleSensorProfile)profile).getSNSType();
        if (snsType.equals(activity.getString(R.string.sns_100))) {
            return SNSType.SNS_100;
        } else if (snsType.equals(activity.getString(R.string.sns_102))) {
            return SNSType.SNS_102;
        } else if (snsType.equals(activity.getString(R.string.sns_200))) {
            return SNSType.SNS_200;
        } else {
            return SNSType.SNH_200;
        }
    }

    /**
     * set Scan Results
     */
    private void setResultsForScanWithNfc(List<DataHandler> dataHandlers) throws CommunicationException, UnsupportedSnsTypeException, UnsupportedMemoryBankVersionException, IOException, ValidationException {
        // Used only for the IRAPP and TUNABLE_WHITE_SYSTEM_APP sub-apps, where the scan just
        // records the SNS type and returns to the caller.
        final DeviceProperties deviceProperties = device.getProperties();
        if (deviceProperties != null) {
            String deviceName = deviceProperties.getDeviceName().trim();

            Preferences preferences = NfcAppApplication.getPreferences();
            // Rejected names throw before any global state is changed; SNS102 is rejected only
            // when the internal-version preference is on and the preferences object exists.
            if (deviceName.contains("SNS100") ||
                    deviceName.contains("Unknown") ||
                    deviceName.contains("SNH200") ||
                    (preferences != null && preferences.getAppInternalVersionPreference() &&
                            deviceName.contains("SNS102"))) {
                throw new UnsupportedSnsTypeException();
            }

            // The type code is the second space-separated token of the trimmed name, so "Foo
            // SNS200" gives "SNS200". A one-word name throws ArrayIndexOutOfBoundsException, which
            // postReadActivities reports as reading unsuccessful.
            SNSType snsType = SnsTypeInterpreter.getSnsType(deviceName.split(" ")[1]);
            NfcAppApplication.setSNSType(snsType);
            NfcAppApplication.setLastScannedSns(activity.getString(snsType.getValue()));
            // This reads back the value set two lines above, so only SNS200 and SNH200 devices get
            // their feature flags refreshed.
            if (NfcAppApplication.getSNSType() == SNSType.SNS_200 || NfcAppApplication.getSNSType() == SNSType.SNH_200) {
                setSns200FeaturesSupport(dataHandlers);
            }
        } else {
            throw new CommunicationException();
        }
        // On success the caller gets RESULT_OK with an empty intent; the results themselves live
        // in NfcAppApplication.
        SoundHelper.playSound(activity, SoundHelper.SoundType.SUCCESS);
        Intent intent = new Intent();
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    /**
     * Handles a finished read: a null handler list means a mismatch, scan-only sub-apps return
     * their result, and any other sub-app gets a FeatureController.
     */
    private void postReadActivities(List<DataHandler> handlers, String deviceName) {
        FeatureController featureController;
        // Handle success with read values and profile creation
        ALog.e(TAG, "postReadActivities()...");
        if (handlers == null) {
            activity.showStatus(Status.READING_DEVICE_MISMATCH);
        } else {
            // Errors on this path use the same status mapping as readDevice, except that an
            // unsupported SNS type counts as a mismatch.
            if(NfcAppApplication.getCurrentSubAppType() == SubAppType.IRAPP
                    || NfcAppApplication.getCurrentSubAppType() == SubAppType.TUNABLE_WHITE_SYSTEM_APP){
                try {
                    setResultsForScanWithNfc(handlers);
                } catch (UnsupportedSnsTypeException e) {
                    ALog.e(TAG, "Unsupported SnsType:" + e);
                    activity.showStatus(Status.READING_DEVICE_MISMATCH);
                } catch (CommunicationException e) {
                    ALog.e(TAG, "Communication Issue:" + e);
                    activity.showStatus(currentNfcReaderMode == ScanMode.READER_MODE_READ ? Status.READING_UNSUCCESSFUL :
                            Status.PROGRAMMING_UNSUCCESSFUL);
                } catch (Exception e) {
                    ALog.e(TAG, "NFC Reading Issue:" + e);
                    activity.showStatus(currentNfcReaderMode == ScanMode.READER_MODE_READ ? Status.READING_UNSUCCESSFUL :
                            Status.PROGRAMMING_UNSUCCESSFUL);
                }
            }else {
                // Check for the Profile type
                if(deviceName.contains(activity.getString(R.string.sns_200)) || deviceName.contains(activity.getString(R.string.snh_200))){
                    try {
                        setSns200FeaturesSupport(handlers);
                    } catch (CommunicationException e) {
                        ALog.e(TAG, "Communication Issue:" + e);
                        activity.showStatus(currentNfcReaderMode == ScanMode.READER_MODE_READ ? Status.READING_UNSUCCESSFUL :
                                Status.PROGRAMMING_UNSUCCESSFUL);
                        return;
                    } catch (Exception e) {
                        ALog.e(TAG, "NFC Reading Issue:" + e);
                        activity.showStatus(currentNfcReaderMode == ScanMode.READER_MODE_READ ? Status.READING_UNSUCCESSFUL :
                                Status.PROGRAMMING_UNSUCCESSFUL);
                        return;
                    }
                }

                // FeatureSelector returns null when no controller fits the handlers, sub-app and
                // feature, and that is shown as a device mismatch.
                featureController = new FeatureSelector().getFeatureController(handlers, NfcAppApplication.getCurrentSubAppType(), activity, NfcAppApplication.getCurrentFeatureType());

                if (featureController==null){
                    activity.showStatus(Status.READING_DEVICE_MISMATCH);
                }
                else if (activity.finalizeCommunication(false, Status.READING_UNSUCCESSFUL)) {
                    NfcAppApplication.setDevice(device);
                    // The ID passed to the controller follows the same EASYSENSE rule as the write
                    // branch.
                    featureController.execute(handlers, NfcAppApplication.getCurrentSubAppType() == SubAppType.EASYSENSE ? device.getProperties().getMacAddress() : uniqueId);
                    ALog.e(TAG, "Feature selected:" + NfcAppApplication.getCurrentFeatureType());
                }
            }

        }
    }

    /**
     * All three flags are reset first so that values from a previously scanned device do not carry
     * over, and then set to true for each handler type found. The manual IR flag is only ever
     * cleared here. If a dwell-time handler type occurs twice, the last one wins.
     */
    private void setSns200FeaturesSupport(List<DataHandler> dataHandlers) throws CommunicationException, UnsupportedMemoryBankVersionException, IOException, ValidationException {
        NfcAppApplication.setSwitchFlow(false);
        NfcAppApplication.setDaylightDependentOverrideSwitch(false);
        NfcAppApplication.setManualFlowOfIR(false);
        Map<String, DataHandler> dwellfeatureMap = new HashMap<>();
        for(DataHandler dataHandlerEntry: dataHandlers){
            if(dataHandlerEntry instanceof ZgpSwitchCapabilityDataHandler) {
                NfcAppApplication.setSwitchFlow(true);
            } else if (dataHandlerEntry instanceof DaylightDependentOverrideSwitchingDataHandler) {
                NfcAppApplication.setDaylightDependentOverrideSwitch(true);
            } else if (dataHandlerEntry instanceof DwellTimeSettingsDataHandler) {
                dwellfeatureMap.put(DWELL_TIME_SETTINGS, dataHandlerEntry);
            } else if(dataHandlerEntry instanceof DwellTimeActivationDataHandler){
                dwellfeatureMap.put(DWELL_TIME_ACTIVATION, dataHandlerEntry);
            }
        }
        checkDwellTime(dwellfeatureMap);
    }

    private void checkDwellTime(Map<String, DataHandler> dwellTimeHandlers) throws CommunicationException, UnsupportedMemoryBankVersionException, ValidationException, IOException {

        // Dwell time counts as supported only when both the settings handler and the activation
        // handler are present; if either is missing, both flags become false without reading the
        // device.
        if(dwellTimeHandlers.isEmpty() || !(dwellTimeHandlers.containsKey(DWELL_TIME_SETTINGS) && dwellTimeHandlers.containsKey(DWELL_TIME_ACTIVATION))){
            NfcAppApplication.setDwellTimeEnabled(false);
            NfcAppApplication.setSupportsDwellTimeFeature(false);
        } else {
            // readValues reads from the device and can throw the declared exceptions, which the
            // callers report as unsuccessful.
            DwellTimeActivationModel dwellTimeActivationModel = ((DwellTimeActivationModel) dwellTimeHandlers.get(DWELL_TIME_ACTIVATION).readValues());
            DwellTimeSettingsModel dwellTimeFeatureModel = ((DwellTimeSettingsModel) dwellTimeHandlers.get(DWELL_TIME_SETTINGS).readValues());
            // Activation on gives support true; the enabled flag then comes from the settings
            // model on EASYSENSE and is true on other sub-apps. Activation off clears both flags.
            if (dwellTimeActivationModel.isDwellTimeActivated()) {
                SubAppType currentSubApp = NfcAppApplication.getCurrentSubAppType();
                NfcAppApplication.setSupportsDwellTimeFeature(true);
                NfcAppApplication.setDwellTimeEnabled(currentSubApp == SubAppType.EASYSENSE ? dwellTimeFeatureModel.isDwellTimeEnabled() : true);
            } else {
                NfcAppApplication.setSupportsDwellTimeFeature(false);
                NfcAppApplication.setDwellTimeEnabled(false);
            }
        }
    }

    /**
     * Uses the device field, so readDevice must have set it. A missing OWP handler counts as OWP
     * off. For example, with OWP on on a non-TLED device that has an AOC handler but no ALO
     * handler, the result is false and programming fails with PROGRAMMING_OWP_FAILED.
     */
    public boolean isAllowedToConfigure() {
        DataHandler featuresHandler = device.getFeature(OwpEnableDataHandler.class);
        boolean isOemProtectionEnabled = false;
        if (featuresHandler != null && featuresHandler instanceof OwpEnableDataHandler) {
            isOemProtectionEnabled = ((OwpEnableDataHandler) featuresHandler).getModel().getOwpEnabled();
        }
        com.philips.simpleset.log.ALog.e(TAG, "OEM Protection Enabled?:" + isOemProtectionEnabled);
        if(NfcAppApplication.getCurrentSubAppType() == SubAppType.TLED) {
            //Allow the profile to be configured if the OWP not supported by the drivers.
            return !isOemProtectionEnabled;
        } else {
            //Allow the profile to be configured if the OWP not supported or is supported with AOC and ALO.
            return !isOemProtectionEnabled || (containsInstance(device.getFeatures(), AocDataHandler.class) && containsInstance(device.getFeatures(), AloDataHandler.class));
        }
    }

    /**
     * This is a linear scan using Class.isInstance, so subclasses match, null elements never
     * match, and an empty list returns false.
     */
    private <E> boolean containsInstance(List<E> list, Class<? extends E> clazz) {
        for (E element : list) {
            if (clazz.isInstance(element)) {
                return true;
            }
        }
        return false;
    }

}
