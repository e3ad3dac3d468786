/*
 * Programs a sensor from the global sensor profile. writeFeature copies the profile's settings
 * into the model of each recognised data handler, then starts a chain of asynchronous writes in
 * which each step's onSuccess starts the next. The order is field task tuning, application
 * settings and system settings; for two SNS types only, advanced grouping follows, then either
 * dwell time or daylight-dependent override switching. The handlers live in fields because the
 * later steps run from callbacks and read them there. Any onError ends the chain with
 * PROGRAMMING_UNSUCCESSFUL, and whichever step comes last shows PROGRAMMING_SUCCESSFUL.
 */
package com.philips.simpleset.controllers.program;

import com.example.com.fieldsdk.UnsupportedMemoryBankVersionException;
import com.example.com.fieldsdk.communication.CommunicationException;
import com.example.com.fieldsdk.core.device.ProgramListener;
import com.example.com.fieldsdk.core.features.DataHandler;
import com.example.com.fieldsdk.core.features.daylightdependentoverrideswitching.DaylightDependentOverrideSwitchingDataHandler;
import com.example.com.fieldsdk.core.features.daylightdependentoverrideswitching.DaylightDependentOverrideSwitchingModel;
import com.example.com.fieldsdk.core.features.dwelltimesettings.DwellTimeSettingsDataHandler;
import com.example.com.fieldsdk.core.features.dwelltimesettings.DwellTimeSettingsModel;
import com.example.com.fieldsdk.core.features.ecocontrolsadvancedgroupingsettings.EcoControlsAdvancedGroupingSettingsDataHandler;
import com.example.com.fieldsdk.core.features.ecocontrolsadvancedgroupingsettings.EcoControlsAdvancedGroupingSettingsModel;
import com.example.com.fieldsdk.core.features.ecocontrolsapplicationsettings.EcoControlsApplicationSettingsDataHandler;
import com.example.com.fieldsdk.core.features.ecocontrolsapplicationsettings.EcoControlsApplicationSettingsModel;
import com.example.com.fieldsdk.core.features.ecocontrolssystemsettings.EcoControlsSystemSettingsDataHandler;
import com.example.com.fieldsdk.core.features.ecocontrolssystemsettings.EcoControlsSystemSettingsModel;
import com.example.com.fieldsdk.core.features.fieldtasktuning.FieldTaskTuningDataHandler;
import com.example.com.fieldsdk.core.features.fieldtasktuning.FieldTaskTuningModel;
import com.example.com.fieldsdk.util.ValidationException;
import com.philips.simpleset.NfcAppApplication;
import com.philips.simpleset.business.persistenceduplication.ProfileMismatchException;
import com.philips.simpleset.business.persistenceduplication.SimpleSensorProfile;
import com.philips.simpleset.gui.activities.ScanDeviceActivity;
import com.philips.simpleset.util.StatusHelper;

import java.io.IOException;
import java.util.List;

/**
 * Sensor variant of ProgramController, created by ProgramControlFactory for the SIMPLE_SENSE
 * feature.
 */
public class SimpleSensorProgramController extends ProgramController {

    /**
     * Handler and model fields are set by writeFeature and read by the program methods, which run
     * later from listener callbacks; nothing resets them, so they keep their values from one
     * writeFeature call to the next.
     */
    private EcoControlsSystemSettingsDataHandler essdataHandler;
    private EcoControlsApplicationSettingsDataHandler easdataHandler;
    private EcoControlsApplicationSettingsModel easmodel;
    private EcoControlsSystemSettingsModel essmodel;
    private FieldTaskTuningDataHandler taskTunedataHandler = null;
    private FieldTaskTuningModel taskTunemodel;
    private DaylightDependentOverrideSwitchingDataHandler dsdodataHandler;
    private DaylightDependentOverrideSwitchingModel dsdomodel;
    private DwellTimeSettingsDataHandler dwellTimedataHandler;
    private DwellTimeSettingsModel dwellTimemodel;
    private EcoControlsAdvancedGroupingSettingsDataHandler groupingdataHandler;
    private EcoControlsAdvancedGroupingSettingsModel groupingmodel;
    public SimpleSensorProgramController(ScanDeviceActivity activity) {
        super(activity);
    }

    @Override
    protected void writeFeature(List<DataHandler> dataHandlers) throws CommunicationException, UnsupportedMemoryBankVersionException, ProfileMismatchException, IOException, ValidationException {
        // The global profile is cast without a check, so a profile of another type throws
        // ClassCastException, which the base class reports as PROGRAMMING_UNSUCCESSFUL.
        SimpleSensorProfile profile = (SimpleSensorProfile) NfcAppApplication.getProfile();
        // Each handler's model is filled here before any write. A handler type seen twice keeps
        // the later instance, and handler types not listed below are ignored.
        for(DataHandler datahandler : dataHandlers)
        {
            if(datahandler instanceof EcoControlsSystemSettingsDataHandler)
            {
                essdataHandler=(EcoControlsSystemSettingsDataHandler) datahandler;
                essmodel = essdataHandler.getModel();
                // Daylight control, occupancy and the sensor LED flag are copied straight from the
                // profile.
                essmodel.setDaylightBasedControl(profile.getDaylightBasedControlEnabled());
                essmodel.setOccupancyEnabled(profile.getOccupancyEnabled());
                essmodel.setSensorLed(profile.getLedIndicatorEnabled());
            }
            else if(datahandler instanceof EcoControlsApplicationSettingsDataHandler)
            {
                easdataHandler=(EcoControlsApplicationSettingsDataHandler) datahandler;
                easmodel=easdataHandler.getModel();
                easmodel=easdataHandler.getModel();
                // Light levels and timing values are copied unchanged, with no range check in this
                // class.
                easmodel.setBackgroundLevel(profile.getBackgroundLightLevel());
                easmodel.setProlongTime(profile.getProlongTime());
                easmodel.setHoldTime(profile.getHoldTime());
                easmodel.setGraceTime(profile.getGraceFading());
                // Occupancy mode and eco-on level are set only when the SNS type differs from the
                // literal compared here, and this code leaves both values untouched for that type.
                // getSNSType must not return null, because equals is called on it.
                if(!profile.getSNSType().equals("SNS100")) {
                    easmodel.setOccupancyMode(profile.getOccupancyMode());
                    easmodel.setEcoOnLevel(profile.getEcoLevel());
                }

            }
            else if(datahandler instanceof FieldTaskTuningDataHandler)
            {
                taskTunedataHandler=(FieldTaskTuningDataHandler) datahandler;
                taskTunemodel=taskTunedataHandler.getModel();
                // The tuning percentage is written by programFieldTaskTune, the first step of the
                // chain.
                taskTunemodel.setFieldTaskTuning(profile.getFieldTaskTuningPercentage());
            }
            else if(datahandler instanceof DaylightDependentOverrideSwitchingDataHandler)
            {
                dsdodataHandler=(DaylightDependentOverrideSwitchingDataHandler) datahandler;
                dsdomodel=dsdodataHandler.getModel();
                // These flags are written only when programDSDOSettings is reached, which needs a
                // grouping-capable SNS type and the dwell-time flag to be off.
                dsdomodel.setDaylightOverride(profile.getDayLightDependentOverride());
                dsdomodel.setDaylightSwitching(profile.getDayLightDependentSwitching());
            }
            else if(datahandler instanceof DwellTimeSettingsDataHandler)
            {
                dwellTimedataHandler=(DwellTimeSettingsDataHandler) datahandler;
                dwellTimemodel=dwellTimedataHandler.getModel();
                // Written only by programDwellTimeSettings, which is reached when the application
                // reports dwell-time support.
                dwellTimemodel.setDwellTimeEnabled(profile.getDwellTimeEnabled());
            }
            else if(datahandler instanceof EcoControlsAdvancedGroupingSettingsDataHandler)
            {
                groupingdataHandler=(EcoControlsAdvancedGroupingSettingsDataHandler) datahandler;
                groupingmodel=groupingdataHandler.getModel();
                // Written only for the two SNS types checked in programEcoControlsSystemSettings.
                groupingmodel.setGroupOccupancySharing(profile.getGroupOccupancySharingEnabled());
                groupingmodel.setGroupLightBehavior(profile.getGroupLightBehavior());
            }
        }
        //Order to write data
        //Field task tuning
        //Eco control Application
        //Eco control system
        //advanced grouping
        //Dwell time or day light override switching
        if (easdataHandler == null || essdataHandler == null  || taskTunedataHandler == null) { // All the three are mandatory
            // The application, system and task-tuning handlers must all be present. If any is
            // missing, the base class shows PROGRAMMING_PROFILE_MISMATCH and nothing is written,
            // even though the models above were already filled.
            throw new ProfileMismatchException();
        }
        // Only the first write starts here: writeFeature returns before the chain finishes, and
        // every later step runs from the previous step's onSuccess.
        programFieldTaskTune(profile);
    }

    /**
     * Third step, which writes the system settings and then either continues with grouping or ends
     * the chain with success.
     */
    private void programEcoControlsSystemSettings(final SimpleSensorProfile profile) throws UnsupportedMemoryBankVersionException, IOException, CommunicationException {
        final ProgramListener listener = new ProgramListener() {
            @Override
            public void onSuccess() throws IOException, UnsupportedMemoryBankVersionException, CommunicationException {
                // Only the two SNS types compared here go on to grouping and the final step; any
                // other type finishes after the system settings.
                if (profile.getSNSType().equals("SNS200") || profile.getSNSType().equals("SNH200")) {
                    programEcoControlsAdvancedGroupingSettings(profile);
                }else
                activity.showStatus(StatusHelper.Status.PROGRAMMING_SUCCESSFUL);
            }
            @Override
            public void onError(int errorCode, String errorMessage) throws IOException {
                activity.showStatus(StatusHelper.Status.PROGRAMMING_UNSUCCESSFUL);
            }
        };
        essdataHandler.writeValues(listener);
    }
    /**
     * Second step, which writes the application settings and, on success, moves on to the system
     * settings.
     */
    private void programEcoControlsApplicationSettings(final SimpleSensorProfile profile) throws UnsupportedMemoryBankVersionException, IOException, CommunicationException {
         ProgramListener listener = new ProgramListener() {
            @Override
            public void onSuccess() throws IOException, UnsupportedMemoryBankVersionException, CommunicationException {
                programEcoControlsSystemSettings(profile);
            }

            @Override
            public void onError(int errorCode, String errorMessage) throws IOException {
               activity.showStatus(StatusHelper.Status.PROGRAMMING_UNSUCCESSFUL);
            }
        };
        easdataHandler.writeValues(listener);

    }
    /**
     * First step of the chain, called only from writeFeature once the three mandatory handlers are
     * known to be set.
     */
    private void programFieldTaskTune(final SimpleSensorProfile profile) throws UnsupportedMemoryBankVersionException, IOException, CommunicationException, ValidationException {
        ProgramListener listener = new ProgramListener() {
            @Override
            public void onSuccess() throws IOException, UnsupportedMemoryBankVersionException, CommunicationException {
                programEcoControlsApplicationSettings(profile);
            }
            @Override
            public void onError(int errorCode, String errorMessage) throws IOException {
              activity.showStatus(StatusHelper.Status.PROGRAMMING_UNSUCCESSFUL);
            }
         };
        taskTunedataHandler.writeValues(listener);

    }
    /**
     * Fourth step for the grouping-capable SNS types, which chooses the final step from two
     * application-wide flags.
     */
    private void programEcoControlsAdvancedGroupingSettings(final SimpleSensorProfile profile) throws UnsupportedMemoryBankVersionException, IOException, CommunicationException {
        ProgramListener listener = new ProgramListener() {
            @Override
            public void onSuccess() throws IOException, UnsupportedMemoryBankVersionException, CommunicationException {
                // Dwell time takes precedence: when both flags are true only the dwell-time
                // settings are written, and when neither is true the chain ends here with success.
                if(NfcAppApplication.isSupportsDwellTimeFeature())
                    programDwellTimeSettings();
                else if(NfcAppApplication.isDaylightDependentOverrideSwitch())
                    programDSDOSettings();
                else
                    activity.showStatus(StatusHelper.Status.PROGRAMMING_SUCCESSFUL);
            }
            @Override
            public void onError(int errorCode, String errorMessage) throws IOException {
                activity.showStatus(StatusHelper.Status.PROGRAMMING_UNSUCCESSFUL);
            }
        };

        groupingdataHandler.writeValues(listener);

    }
    /**
     * Final step, which writes the override and switching values set in writeFeature.
     */
    private void programDSDOSettings() throws UnsupportedMemoryBankVersionException, IOException, CommunicationException {
        ProgramListener listener = new ProgramListener() {
            @Override
            public void onSuccess() throws IOException, UnsupportedMemoryBankVersionException, CommunicationException {

                activity.showStatus(StatusHelper.Status.PROGRAMMING_SUCCESSFUL);
            }
            @Override
            public void onError(int errorCode, String errorMessage) throws IOException {
                activity.showStatus(StatusHelper.Status.PROGRAMMING_UNSUCCESSFUL);
            }
        };

        dsdodataHandler.writeValues(listener);
    }
    /**
     * Final step, which writes the dwell-time enable flag set in writeFeature.
     */
    private void programDwellTimeSettings() throws UnsupportedMemoryBankVersionException, IOException, CommunicationException {
        ProgramListener listener = new ProgramListener() {
            @Override
            public void onSuccess() throws IOException, UnsupportedMemoryBankVersionException, CommunicationException {
                activity.showStatus(StatusHelper.Status.PROGRAMMING_SUCCESSFUL);
            }
            @Override
            public void onError(int errorCode, String errorMessage) throws IOException {
                activity.showStatus(StatusHelper.Status.PROGRAMMING_UNSUCCESSFUL);
            }
        };

        dwellTimedataHandler.writeValues(listener);
    }

}
