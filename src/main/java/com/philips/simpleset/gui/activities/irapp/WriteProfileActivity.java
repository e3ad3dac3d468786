/*
 * Sends a sensor configuration to one fixture or to a group over IR, then opens the IR check
 * screen. Intent extras decide which payload is sent: quick-setting data held by the application,
 * occupancy filter settings requested by a sensitivity parameter id, or a SensorConfiguration
 * copied from the current profile. A fixture type of 0 selects the local command and 1 selects the
 * group command. The write button is disabled while sending and is enabled again in onResume,
 * after a communication or volume error, and disabled on a filter-settings error. The layout,
 * button id, subtitle and tracked page name all depend on whether the current sub-app is the
 * industry IR app.
 */
package com.philips.simpleset.gui.activities.irapp;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.example.com.fieldsdk.communication.CommunicationException;
import com.example.com.fieldsdk.communication.SimpleSetCommunication;
import com.example.com.fieldsdk.communication.ir.IrCommandType;
import com.example.com.fieldsdk.communication.ir.irdata.FieldTaskLevelConfiguration;
import com.example.com.fieldsdk.communication.ir.irdata.FilterConfiguration;
import com.example.com.fieldsdk.communication.ir.irdata.SensorConfiguration;
import com.example.com.fieldsdk.communication.ir.irdongle.VolumeNotModifiedException;
import com.philips.simpleset.NfcAppApplication;
import com.philips.simpleset.R;
import com.philips.simpleset.business.persistenceduplication.SimpleSensorProfile;
import com.philips.simpleset.controllers.ir.IrDongleUtils;
import com.philips.simpleset.controllers.sync.OccupancyFilterSettingsController;
import com.philips.simpleset.gui.activities.BaseActivity;
import com.philips.simpleset.listeners.ErrorState;
import com.philips.simpleset.listeners.FilterSettingsListener;
import com.philips.simpleset.log.ALog;
import com.philips.simpleset.util.AppUtils;
import com.philips.simpleset.util.CommunicationHelper;
import com.philips.simpleset.util.Preferences;
import com.philips.simpleset.util.RegionalDifferenceTextInterpreter;
import com.philips.simpleset.util.SNSType;
import com.philips.simpleset.util.SubAppType;
import com.philips.simpleset.view.PhilipsButton;
import com.philips.simpleset.view.PhilipsTextView;

public class WriteProfileActivity extends BaseActivity {

    private static final String TAG = "WriteProfileActivity";
    private static final String IR_WRITE_PROFILE = "ir_write_profile";
    private static final String INDUSTRY_IR_WRITE_PROFILE = "industry_ir_write_profile";
    private static final String INDUSTRY_IR_WRITE_PARAMETERS = "industry_ir_write_parameters";
    private View actionBarView;
    private ImageButton actionBarMenuButton;
    private SimpleSetCommunication communication;
    /**
     * Read from the "FixtureType" extra, defaulting to -1. With a value other than 0 or 1,
     * writeProfile sends no command but still moves on to the check screen.
     */
    private int fixtureType;
    private PhilipsButton writeProfileBtn;
    private PhilipsTextView actionBarTitle;
    private boolean isQuickSetting = false;
    private String filterSettingsName;
    private boolean isConfigureOccupancySettings = false;
    /**
     * Assigned only by the filter-settings callback, so it stays null until that callback delivers
     * a configuration.
     */
    private FilterConfiguration filterConfigurationObject = null;

    private IrDongleUtils utils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The industry layout is chosen here, and initializeViews must look up the matching button
        // id for the same sub-app, or writeProfileBtn would be null.
        int layoutId = R.layout.activity_ir_write_profile;
        if (NfcAppApplication.getCurrentSubAppType() == SubAppType.EASYAIR_INDUSTRY_IR_APP)
            layoutId = R.layout.activity_industry_ir_write_parameters;

        setContentView(layoutId);
        isQuickSetting = getIntent().getBooleanExtra("QuickSetting", false);
        // Both mode flags default to false, which selects the write-profile path built from the
        // current profile.
        isConfigureOccupancySettings = getIntent().getBooleanExtra("OccupancySetting",false);
        fixtureType = getIntent().getIntExtra("FixtureType", -1);
        filterSettingsName = getIntent().getStringExtra("sensitivity_parameter_id");
        initializeViews();
        setActionBarSettings();
    }

    private void initializeViews() {
        actionBarView = findViewById(R.id.custom_action_bar);
        actionBarMenuButton = (ImageButton) findViewById(R.id.action_bar_menu_button);
        actionBarTitle = (PhilipsTextView) findViewById(R.id.action_bar_title);
        if (NfcAppApplication.getCurrentSubAppType() == SubAppType.EASYAIR_INDUSTRY_IR_APP)
            writeProfileBtn = (PhilipsButton) findViewById(R.id.buttonWriteParameters);
        else
            writeProfileBtn = (PhilipsButton) findViewById(R.id.buttonWriteProfile);
        // The click is the only trigger for writeProfile.
        writeProfileBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                writeProfile();
            }
        });

        // SubTitle View change
        PhilipsTextView subtitleTextView = (PhilipsTextView) findViewById(R.id.subtitleTextView);
        // Quick setting and occupancy setting share the "write parameters" wording. Otherwise the
        // profile wording is used. The industry app passes writeProfile as false or true
        // accordingly to get fixture-specific subtitles.
        if (isQuickSetting || isConfigureOccupancySettings) {
            if (NfcAppApplication.getCurrentSubAppType() == SubAppType.EASYAIR_INDUSTRY_IR_APP)
                setIndustryIrSubTitleText(subtitleTextView, false);
            else
                subtitleTextView.setText(RegionalDifferenceTextInterpreter.interpretText(NfcAppApplication.getPreferences().getAppInternalVersionPreference(), getString(R.string.write_profile_subtitle_quickSetting)));
            writeProfileBtn.setText(getString(R.string.write_parameters_text));
        } else {
            if (NfcAppApplication.getCurrentSubAppType() == SubAppType.EASYAIR_INDUSTRY_IR_APP)
                setIndustryIrSubTitleText(subtitleTextView, true);
            else
                subtitleTextView.setText(RegionalDifferenceTextInterpreter.interpretText(NfcAppApplication.getPreferences().getAppInternalVersionPreference(), getString(R.string.write_profile_subtitle)));
            writeProfileBtn.setText(getString(R.string.write_profile_title));
        }
    }

    /**
     * Chooses one of four strings by fixture type and the writeProfile flag, adapts it to the
     * internal-version preference, and renders it as HTML. For example, fixtureType 1 with
     * writeProfile false gives the entire-group parameters subtitle.
     */
    private void setIndustryIrSubTitleText(PhilipsTextView subtitle, boolean writeProfile) {
        // Fixture type 0 is a single fixture, anything else the entire group
        if (fixtureType == 0) {
            if (writeProfile)
                subtitle.setText(Html.fromHtml(RegionalDifferenceTextInterpreter.interpretText(NfcAppApplication.getPreferences().getAppInternalVersionPreference(), getString(R.string.write_profile_single_fixture_subtitle))));
            else
                subtitle.setText(Html.fromHtml(RegionalDifferenceTextInterpreter.interpretText(NfcAppApplication.getPreferences().getAppInternalVersionPreference(), getString(R.string.write_parameters_single_fixture_subtitle))));
        } else {
            if (writeProfile)
                subtitle.setText(Html.fromHtml(RegionalDifferenceTextInterpreter.interpretText(NfcAppApplication.getPreferences().getAppInternalVersionPreference(), getString(R.string.write_profile_entire_group_subtitle))));
            else
                subtitle.setText(Html.fromHtml(RegionalDifferenceTextInterpreter.interpretText(NfcAppApplication.getPreferences().getAppInternalVersionPreference(), getString(R.string.write_parameters_entire_group_subtitle))));
        }
    }

    /**
     * Asks the controller for the filter configuration stored under the given id. The result
     * arrives through the listener rather than as a return value.
     */
    private void fetchZoneConfigurationParameters(String sensitivityParameterId){
        OccupancyFilterSettingsController occupancyFilterSettingsController = new OccupancyFilterSettingsController(this);
        occupancyFilterSettingsController.getOccupancyFilterSettingsParameters(sensitivityParameterId,new FilterSettingsListener.FilterSettingsParameterListener() {
            @Override
            public void onFilterSettingsParametersReceived(final FilterConfiguration filterConfigurationObject) {
                WriteProfileActivity.this.filterConfigurationObject = filterConfigurationObject;
            }

            @Override
            public void onError(ErrorState errorState) {
                // Only these three error states show the dialog and disable the button. Any other
                // error state is ignored here.
                if (errorState == ErrorState.DATA_STORAGE_ERROR || errorState == ErrorState.JSON_SYNTAX_ERROR || errorState == ErrorState.VALIDATION_ERROR) {
                    AppUtils.showDialog(WriteProfileActivity.this, getString(R.string.filter_setting_parameters_error_msg));
                    enableWriteProfileButton(false);
                }
            }
        });
    }

    private void writeProfile() {
        // Page names tracked here match those in onResume, so interactions and visits are recorded
        // under the same name.
        if (NfcAppApplication.getCurrentSubAppType() == SubAppType.EASYAIR_INDUSTRY_IR_APP) {
            if(isConfigureOccupancySettings)
                tracker.trackUserInteraction(INDUSTRY_IR_WRITE_PARAMETERS, "write_parameters");
            else
                NfcAppApplication.getTracker().trackUserInteraction(INDUSTRY_IR_WRITE_PROFILE, "write_profile");
        } else
            NfcAppApplication.getTracker().trackUserInteraction(IR_WRITE_PROFILE, "write_profile");

        try {
            // A null result means no IR channel is available. In that case the user only sees a
            // toast and stays on this screen.
            communication = new CommunicationHelper(this).getIRCommunicationForApp();

            if (communication != null) {
                // Disabled before sending to block a double tap. It is re-enabled on a volume or
                // communication error or in onResume, so after an IllegalArgumentException it
                // stays disabled.
                writeProfileBtn.setEnabled(false);
                ALog.d(TAG, "Write Profile Command Sent");
                // Quick setting is checked first, so if both mode flags are set, the occupancy
                // branch is never taken.
                if (isQuickSetting) {
                    FieldTaskLevelConfiguration fieldTaskLevelConfiguration = NfcAppApplication.getQuickSettingData();
                    if (fixtureType == 0) {
                        communication.sendCommand(IrCommandType.QUICK_SETTING_LOCAL_CONFIGURATION, fieldTaskLevelConfiguration);
                    } else if (fixtureType == 1) {
                        communication.sendCommand(IrCommandType.QUICK_SETTING_GROUP_CONFIGURATION, fieldTaskLevelConfiguration);
                    }
                }else if(isConfigureOccupancySettings){
                    // Requests the filter settings just before the send, which reads the
                    // filterConfigurationObject field as it stands at that moment.
                    fetchZoneConfigurationParameters(filterSettingsName);
                    if (fixtureType == 0) {
                        communication.sendCommand(IrCommandType.LOCAL_CONFIGURATION, filterConfigurationObject);
                    } else if (fixtureType == 1) {
                        communication.sendCommand(IrCommandType.GROUP_CONFIGURATION, filterConfigurationObject);
                    }
                } else {
                    // Built fresh from the current profile on every tap.
                    SensorConfiguration sensorConfiguration = getSensorConfigurationFromProfile();
                    if (fixtureType == 0) {
                        communication.sendCommand(IrCommandType.LOCAL_CONFIGURATION, sensorConfiguration);
                    } else if (fixtureType == 1) {
                        communication.sendCommand(IrCommandType.GROUP_CONFIGURATION, sensorConfiguration);
                    }
                }
                // Reached only if sendCommand did not throw. The check screen gets the occupancy
                // flag and fixture type so it can follow the same mode.
                Intent i = new Intent(WriteProfileActivity.this, IRCheckActivity.class);
                i.putExtra("StartingActivity", 5);
                i.putExtra("OccupancySetting",isConfigureOccupancySettings);
                i.putExtra("FixtureType", fixtureType);
                startActivity(i);
            } else {
                Toast.makeText(WriteProfileActivity.this, getString(R.string.ir_error), Toast.LENGTH_LONG).show();
            }
        } catch (CommunicationException e) {
            ALog.d(TAG, "Communication Exception while sending command: " + e);
            Toast.makeText(WriteProfileActivity.this, getString(R.string.ir_error), Toast.LENGTH_LONG).show();
            enableWriteProfileButton(true);
        } catch (VolumeNotModifiedException e) {
            ALog.d(TAG, "VolumeNotModified Exception while volume is not modified on maximizing the volume for Ir dongle :" + e);
            new IrDongleUtils(this).showVolumeNotModifiedDialog(getString(R.string.volume_not_modified));
            enableWriteProfileButton(true);
        } catch (IllegalArgumentException e) {
            ALog.d(TAG, "IllegalArgumentException while sending command: " + e);
            Toast.makeText(WriteProfileActivity.this, getString(R.string.ir_error), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Copies each setting from the application's current profile, cast to SimpleSensorProfile,
     * into a new SensorConfiguration. Default CCT is copied only for the tunable white sub-app.
     */
    private SensorConfiguration getSensorConfigurationFromProfile() {
        SimpleSensorProfile simpleSensorProfile = (SimpleSensorProfile) NfcAppApplication.getProfile();

        SensorConfiguration sensorConfiguration = new SensorConfiguration();
        sensorConfiguration.setBackGroundLightLevel(simpleSensorProfile.getBackgroundLightLevel());
        if (NfcAppApplication.getCurrentSubAppType() == SubAppType.TUNABLE_WHITE_SYSTEM_APP) {
            sensorConfiguration.setDefaultCctValue(simpleSensorProfile.getDefaultCctValue());
        }
        sensorConfiguration.setGraceFadingTime(simpleSensorProfile.getGraceFading());
        sensorConfiguration.setHoldTime(simpleSensorProfile.getHoldTime());
        sensorConfiguration.setProlongTime(simpleSensorProfile.getProlongTime());
        sensorConfiguration.setEcoLevel(simpleSensorProfile.getEcoLevel());
        sensorConfiguration.setFieldTaskLevel(simpleSensorProfile.getFieldTaskTuningPercentage());
        sensorConfiguration.setOccupancyMode(simpleSensorProfile.getOccupancyMode());
        sensorConfiguration.setDayLightBasedControlEnabled(simpleSensorProfile.getDaylightBasedControlEnabled());
        sensorConfiguration.setLedIndicatorEnabled(simpleSensorProfile.getLedIndicatorEnabled());
        sensorConfiguration.setOccupancyEnabled(simpleSensorProfile.getOccupancyEnabled());
        sensorConfiguration.setGroupOccupancySharingEnabled(simpleSensorProfile.getGroupOccupancySharingEnabled());
        sensorConfiguration.setGroupLightBehavior(simpleSensorProfile.getGroupLightBehavior());

        // SNS_200 is chosen only when the app-level sensor type and the profile's type string
        // agree. For example, app SNH_200 with a profile string equal to snh_200 still yields
        // SNS_200. Any mismatch falls back to SNS_102.
        if ((NfcAppApplication.getSNSType() == SNSType.SNS_200 && simpleSensorProfile.getSNSType().equals(getString(R.string.sns_200)))
                || (NfcAppApplication.getSNSType() == SNSType.SNH_200 && simpleSensorProfile.getSNSType().equals(getString(R.string.snh_200)))) {
            sensorConfiguration.setSNSType(SensorConfiguration.SNSType.SNS_200);
        } else
            sensorConfiguration.setSNSType(SensorConfiguration.SNSType.SNS_102);

        // The daylight and dwell-time fields below are set only for a 200-series configuration. An
        // SNS_102 configuration leaves them at their defaults.
        if (sensorConfiguration.getSNSType().equals(SensorConfiguration.SNSType.SNS_200) || sensorConfiguration.getSNSType().equals(SensorConfiguration.SNSType.SNH_200)) {

            Preferences preferences = NfcAppApplication.getPreferences();
            // Daylight override and switching are sent as 1 or 0, and only in the internal version
            // when the override-switch or manual IR flow flag is set.
            if (preferences != null && preferences.getAppInternalVersionPreference()) {
                if (NfcAppApplication.isDaylightDependentOverrideSwitch() || NfcAppApplication.isManualFlowOfIR()) {
                    sensorConfiguration.setDayLightDependentOverride(simpleSensorProfile.getDayLightDependentOverride() ? 1 : 0);
                    sensorConfiguration.setDayLightDependentSwitching(simpleSensorProfile.getDayLightDependentSwitching() ? 1 : 0);
                }
            }

            // Dwell time is sent as 1 or 0 only outside the manual IR flow and only when the
            // dwell-time feature is supported.
            if (!NfcAppApplication.isManualFlowOfIR()) {
                if(NfcAppApplication.isSupportsDwellTimeFeature()) {
                    boolean isDwellTimeEnabled = simpleSensorProfile.getDwellTimeEnabled();
                    int dwellTimeFieldValue = isDwellTimeEnabled ? 1 : 0;
                    sensorConfiguration.setDwellTimeEnabled(dwellTimeFieldValue);
                }
            }
        }
        return sensorConfiguration;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Track each view
        NfcAppApplication.getTracker().trackPageVisit(NfcAppApplication.getCurrentSubAppType() == SubAppType.EASYAIR_INDUSTRY_IR_APP ?
                isConfigureOccupancySettings ? INDUSTRY_IR_WRITE_PARAMETERS : INDUSTRY_IR_WRITE_PROFILE : IR_WRITE_PROFILE);

        // Runs on every return to this screen, for example back from the check screen, so the
        // button disabled during the last send is usable again.
        enableWriteProfileButton(true);
    }

    private void setActionBarSettings() {
        actionBarView.setVisibility(View.VISIBLE);
        actionBarMenuButton.setVisibility(View.INVISIBLE);
        if (isQuickSetting || isConfigureOccupancySettings)
            actionBarTitle.setText(getString(R.string.write_parameters_text));
        else
            actionBarTitle.setText(getString(R.string.write_profile_title));
    }

    /**
     * The null guard lets this run safely even if the button was not found for the current layout.
     */
    private void enableWriteProfileButton(boolean enable) {
        if (writeProfileBtn != null) {
            writeProfileBtn.setEnabled(enable);
        }
    }
}
