/*
 * Downloads cloud profiles for a feature through PCCConnection and hands them to the
 * ProfilesDownloadListener as app Profile objects. downloadProfile first checks the network; when
 * offline, it reports a no-connection error through the listener and never calls the cloud.
 * Otherwise the PCC callback passes errors straight through, or converts the payload with
 * getProfileList. The conversion copies each profile's latest configuration into a
 * SimpleSensorProfile, clears dependent flags that the configuration makes inapplicable, and maps
 * the numeric device type to a Feature and a model string.
 */
package com.philips.simpleset.controllers.profile;

import android.app.Activity;

import com.philips.philipscomponentcloud.PCCConnection;
import com.philips.philipscomponentcloud.listeners.DownloadProfilesListener;
import com.philips.philipscomponentcloud.models.DownloadProfiles.EasySenseData;
import com.philips.philipscomponentcloud.models.DownloadProfiles.EasySenseLatestConfigurationData;
import com.philips.philipscomponentcloud.models.DownloadProfiles.EasySenseProfilesData;
import com.philips.simpleset.R;
import com.philips.simpleset.business.persistenceduplication.Profile;
import com.philips.simpleset.business.persistenceduplication.SimpleSensorProfile;
import com.philips.simpleset.listeners.ErrorState;
import com.philips.simpleset.listeners.ProfilesDownloadListener;
import com.philips.simpleset.log.ALog;
import com.philips.simpleset.util.Feature;
import com.philips.simpleset.util.IsoDateTimeHelper;
import com.philips.simpleset.util.NetworkConnectionHelper;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DownloadProfilesController {

    private static final String TAG = "DownloadProfilesController";

    /**
     * These are the device type codes as they arrive in the downloaded data; the switch in
     * getProfileList turns them into a Feature and a model, and unknown codes fall into its
     * default branch.
     */
    private final int SNS100_DEVICE_TYPE = 11;

    private final int SNS102_DEVICE_TYPE = 13;

    private final int SNS200_DEVICE_TYPE = 9;

    private final int SNH200_DEVICE_TYPE_NA = 19;

    private final int SNH200_DEVICE_TYPE_EMEA = 18;

    private final int SNH200_DEVICE_TYPE_GENERAL = 25;

    /**
     * Supplies the localized no-network message and the model name strings used during conversion.
     */
    private final Activity activity;

    private ProfilesDownloadListener profilesDownloadListener;

    private final PCCConnection pccConnection;

    public DownloadProfilesController(Activity activity, ProfilesDownloadListener downloadProfilesListener) {
        pccConnection = new PCCConnection();
        this.activity = activity;
        this.profilesDownloadListener = downloadProfilesListener;
    }

    public void downloadProfile(String featureName) {
        if (!NetworkConnectionHelper.isNetworkConnected()) {
            profilesDownloadListener.onError(ErrorState.No_INTERNET_CONNECTION_ERROR.getValue(), activity.getString(R.string.no_network_msg));
            return;
        }

       pccConnection.downloadProfiles(featureName, new DownloadProfilesListener() {
            @Override
            public void onFinished(EasySenseProfilesData easySenseProfiles) {
                // Each downloaded uid is logged before conversion; the list passed on is built
                // separately by getProfileList.
                for(EasySenseData profiles : easySenseProfiles.getData()) {
                    ALog.e(TAG, String.valueOf(profiles.getUid()));
                }
                profilesDownloadListener.onSuccess(getProfileList(easySenseProfiles));
            }

            @Override
            public void onError(int code, String message) {
                ALog.e(TAG, message + code);
                profilesDownloadListener.onError(code, message);
            }
        });
    }

    /**
     * Entries with no latest configuration are skipped, so the result can be shorter than the
     * download. An empty payload gives an empty list.
     */
    private List<Profile> getProfileList(EasySenseProfilesData easySenseProfiles) {
        List<Profile> profileList = new ArrayList<>();
        Profile profile = null;
        for(EasySenseData easySenseProfileData : easySenseProfiles.getData()) {
            if (easySenseProfileData.getLatestConfiguration() == null) {
                continue;
            }
            int backGroundLevel = easySenseProfileData.getLatestConfiguration().getBackGroundLevel();
            boolean daylightSensingEnabled = easySenseProfileData.getLatestConfiguration().isDaylightSensingEnabled();
            int fieldTaskTuning = easySenseProfileData.getLatestConfiguration().getFieldTaskTuning();
            // Tuning counts as enabled only for a positive value, so 0 or a negative value turns
            // it off while the raw value is still stored.
            boolean fieldTaskTuningEnabled = easySenseProfileData.getLatestConfiguration().getFieldTaskTuning() > 0;
            int graceTime = easySenseProfileData.getLatestConfiguration().getGraceTime();
            int holdTime = easySenseProfileData.getLatestConfiguration().getHoldTime();
            boolean occupancySensingEnabled = easySenseProfileData.getLatestConfiguration().isOccupancySensingEnabled();
            int prolongTime = easySenseProfileData.getLatestConfiguration().getProlongTime();
            boolean sensorLedEnabled = easySenseProfileData.getLatestConfiguration().isSensorLedEnabled();
            int ecoOnLevel = easySenseProfileData.getLatestConfiguration().getEcoOnLevel();
            int occupancyMode = easySenseProfileData.getLatestConfiguration().getOccupancyMode();
            boolean occupancySharingEnabled = easySenseProfileData.getLatestConfiguration().getParameters().isOccupancySharingEnabled();
            int groupLightBehaviour = easySenseProfileData.getLatestConfiguration().getParameters().getGroupLightBehaviour();
            boolean ddoEnable = false;
            boolean ddsEnabled = false;
            // DDO and DDS are taken from the cloud only when daylight sensing is on, occupancy
            // mode is 0 and prolong time is not 255. For example, prolongTime 255 forces both to
            // false even if the cloud sent true.
            if (daylightSensingEnabled && occupancyMode == 0 && prolongTime != 255) {
                ddoEnable = easySenseProfileData.getLatestConfiguration().getParameters().isDdoEnable();
                ddsEnabled = easySenseProfileData.getLatestConfiguration().getParameters().isDdsEnabled();
            } else {
                ddoEnable = false;
                ddsEnabled = false;
            }
            boolean dwellTimeEnabled = false;
            // Dwell time keeps its cloud value only when occupancy sensing and sharing are on and
            // both group light behaviour and occupancy mode are 0; any other combination stores
            // false.
            if (occupancySensingEnabled && occupancySharingEnabled && groupLightBehaviour == 0 && occupancyMode == 0) {
                dwellTimeEnabled = easySenseProfileData.getLatestConfiguration().getParameters().isDwellTimeEnabled();
            } else {
                dwellTimeEnabled = false;
            }
            String profileName = easySenseProfileData.getName();
            String profileLocation = easySenseProfileData.getLocation();
            // An unparsable timestamp is replaced with the current time instead of failing the
            // whole download, and the parse message is logged.
            Calendar lastUpdated = null;
            try {
                lastUpdated = IsoDateTimeHelper.convertDateStringToCalendar(easySenseProfileData.getLastUpdated());
            } catch (ParseException e) {
                lastUpdated = IsoDateTimeHelper.getCurrentIsoDateTime();
                ALog.d(TAG, e.getMessage());
            }
            Feature feature = null;
            String model = null;
            // Types 9 and 13 give SIMPLE_SENSE when the profile type equals "easysense_nfc" in any
            // letter case, and IR otherwise. Type 11 always gives SIMPLE_SENSE. Codes 18, 19 and
            // 25 choose EASYAIR_INDUSTRY_IR instead of IR; for example, type 19 with
            // "EasySense_NFC" gives SIMPLE_SENSE with the snh_200 model.
            switch(easySenseProfileData.getDeviceType()) {
                case SNS200_DEVICE_TYPE:
                    feature = easySenseProfileData.getProfileType().equalsIgnoreCase("easysense_nfc") ? Feature.SIMPLE_SENSE : Feature.IR;
                    model = activity.getString(R.string.sns_200);
                    break;
                case SNS100_DEVICE_TYPE:
                    feature = Feature.SIMPLE_SENSE;
                    model = activity.getString(R.string.sns_100);
                    break;
                case SNS102_DEVICE_TYPE:
                    feature = easySenseProfileData.getProfileType().equalsIgnoreCase("easysense_nfc") ? Feature.SIMPLE_SENSE : Feature.IR;
                    model = activity.getString(R.string.sns_102);
                    break;
                case SNH200_DEVICE_TYPE_NA:
                case SNH200_DEVICE_TYPE_EMEA:
                case SNH200_DEVICE_TYPE_GENERAL:
                    feature = easySenseProfileData.getProfileType().equalsIgnoreCase("easysense_nfc") ? Feature.SIMPLE_SENSE : Feature.EASYAIR_INDUSTRY_IR;
                    model = activity.getString(R.string.snh_200);
                    break;
                // Any other code is treated like type 13, including the sns_102 model string.
                default:
                    feature = easySenseProfileData.getProfileType().equalsIgnoreCase("easysense_nfc") ? Feature.SIMPLE_SENSE : Feature.IR;
                    model = activity.getString(R.string.sns_102);
            }
            // The leading -1 values, the two false flags and the empty trailing string are fixed
            // for every downloaded profile, and the cloud uid is then attached as the profile ID.
            profile = new SimpleSensorProfile(-1, -1, backGroundLevel, daylightSensingEnabled, ddoEnable,
                    ddsEnabled, false, false, fieldTaskTuning, fieldTaskTuningEnabled, graceTime, holdTime,
                    occupancySensingEnabled, prolongTime, profileName, profileLocation, lastUpdated,
                    sensorLedEnabled, dwellTimeEnabled, ecoOnLevel, occupancyMode, occupancySharingEnabled,
                    groupLightBehaviour, feature, model, "");
            ((SimpleSensorProfile)profile).setProfileID(easySenseProfileData.getUid());
            profileList.add(profile);
        }
        return profileList;
    }
}
