/*
 * Holds a persistable snapshot of a simple sensor's settings and energy readouts. It is filled
 * either from stored values through the two field-by-field constructors, or from live feature data
 * handlers through updatePersistableFieldsBasedOnFeatures, which overrides the Profile hook and
 * sends each handler, by its concrete type, to a private method that copies model values into
 * fields. The flags ecoApplicationSettingsSet, ecoSystemSettingsSet and fieldTaskTuningSet record
 * whether a group of settings has been filled; both those copy methods and several setters raise
 * them. The energy measurement and energy diagnostics handlers share one EnergyConsumption object,
 * which whichever of them is processed first creates.
 */
package com.philips.simpleset.business.persistenceduplication;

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
import com.example.com.fieldsdk.core.features.ecomaintenancesettings.EcoMaintenanceSettingsDataHandler;
import com.example.com.fieldsdk.core.features.ecomaintenancesettings.EcoMaintenanceSettingsModel;
import com.example.com.fieldsdk.core.features.energydiagnostics.EnergyDiagnosticsDataHandler;
import com.example.com.fieldsdk.core.features.energydiagnostics.EnergyDiagnosticsModel;
import com.example.com.fieldsdk.core.features.energymeasurement.EnergyMeasurementDataHandler;
import com.example.com.fieldsdk.core.features.energymeasurement.EnergyMeasurementModel;
import com.example.com.fieldsdk.core.features.fieldtasktuning.FieldTaskTuningDataHandler;
import com.example.com.fieldsdk.core.features.fieldtasktuning.FieldTaskTuningModel;
import com.philips.simpleset.NfcAppApplication;
import com.philips.simpleset.R;
import com.philips.simpleset.util.Feature;
import com.philips.simpleset.util.IsoDateTimeHelper;
import com.philips.simpleset.util.SubAppType;

import java.util.Calendar;
import java.util.List;

public class SimpleSensorProfile extends Profile {

    private int backgroundLightLevel;
    /**
     * Starts at 4000 for every instance; no constructor or feature update writes it, so only
     * setDefaultCctValue changes it.
     */
    private int defaultCctValue = 4000;
    private int holdTime;
    private int prolongTime;
    private int graceFading;
    private int fieldTaskTuningPercentage;
    private boolean daylightBasedControlEnabled;
    private boolean occupancyEnabled;
    private boolean ledIndicatorEnabled;
    private boolean groupOccupancySharingEnabled;
    /**
     * Stays null until an energy measurement or diagnostics handler is processed or
     * setEnergyConsumption is called, so callers of getEnergyConsumption must handle null.
     */
    private EnergyConsumption energyConsumption;
    /**
     * Each of these three flags is set to true only by a copy method or a setter of its group, and
     * never back to false except through a constructor argument.
     */
    private boolean ecoApplicationSettingsSet;
    private boolean ecoSystemSettingsSet;
    private boolean fieldTaskTuningSet;
    /**
     * No constructor takes this value; it stays 0 until a maintenance settings handler is
     * processed or setZigbeeChannel is called.
     */
    private int zigbeeChannel;
    private int ecoLevel;
    private int occupancyMode;
    private int groupLightBehavior;

    private boolean dayLightDependentOverride;
    private boolean dayLightDependentSwitching;


    private String snsType;
    private boolean dwellTimeEnabled;

    /**
     * Restores a stored profile: id, timestamp, feature, name, description and calendar event go
     * to Profile, and the colon-free MAC becomes the unique id. The parameter order differs from
     * the field order, and many neighbouring parameters share a type (for example
     * ledIndicatorEnabled and dwellTimeEnabled), so a caller that swaps two of them still compiles
     * but stores wrong values. zigbeeChannel and energyConsumption are left at their defaults.
     */
    public SimpleSensorProfile(long id, long timestamp, int backgroundLightLevel,
                               boolean daylightBasedControlEnabled, boolean dayLightDependentOverride,
                               boolean dayLightDependentSwitching, boolean ecoApplicationSettingsSet,
                               boolean ecoSystemSettingsSet, int fieldTaskTuningPercentage,
                               boolean fieldTaskTuningSet, int graceFading, int holdTime, boolean occupancyEnabled,
                               int prolongTime, String profileName, String description,
                               Calendar customCalendarEvent, boolean ledIndicatorEnabled,boolean dwellTimeEnabled,
                               int ecoLevel, int occupancyMode, boolean groupOccupancySharingEnabled, int groupLightBehavior, Feature feature,
                               String snsType,String macAddressWithoutColon) {
        super(id, timestamp, feature, profileName, description, customCalendarEvent);
        setUniqueId(macAddressWithoutColon);
        this.backgroundLightLevel = backgroundLightLevel;
        this.daylightBasedControlEnabled = daylightBasedControlEnabled;
        this.ecoApplicationSettingsSet = ecoApplicationSettingsSet;
        this.ecoSystemSettingsSet = ecoSystemSettingsSet;
        this.fieldTaskTuningPercentage = fieldTaskTuningPercentage;
        this.fieldTaskTuningSet = fieldTaskTuningSet;
        this.graceFading = graceFading;
        this.holdTime = holdTime;
        this.occupancyEnabled = occupancyEnabled;
        this.prolongTime = prolongTime;
        this.ledIndicatorEnabled = ledIndicatorEnabled;
        this.ecoLevel = ecoLevel;
        this.occupancyMode = occupancyMode;
        this.groupOccupancySharingEnabled = groupOccupancySharingEnabled;
        this.groupLightBehavior = groupLightBehavior;
        this.snsType=snsType;
        this.dayLightDependentOverride = dayLightDependentOverride;
        this.dayLightDependentSwitching = dayLightDependentSwitching;
        this.dwellTimeEnabled = dwellTimeEnabled;
    }

    /**
     * Walks the handlers in list order; the first matching instanceof branch wins, so each handler
     * feeds exactly one copy method. Handlers of any other type are skipped, and an empty list
     * changes nothing. A later handler of the same type overwrites what an earlier one copied.
     */
    @Override
    protected void updatePersistableFieldsBasedOnFeatures(List<DataHandler> featureDataHandlers) {
        for (DataHandler featureDataHandler : featureDataHandlers) {
            if (featureDataHandler instanceof EcoControlsApplicationSettingsDataHandler) {
                updatePersistableFieldsForEcoApplicationSettings(((EcoControlsApplicationSettingsDataHandler) featureDataHandler).getModel());
            } else if (featureDataHandler instanceof EcoControlsSystemSettingsDataHandler) {
                updatePersistableFieldsForEcoControlsSystemSettings(((EcoControlsSystemSettingsDataHandler) featureDataHandler).getModel());
            } else if (featureDataHandler instanceof FieldTaskTuningDataHandler) {
                updatePersistableFieldsForFieldTaskTuning(((FieldTaskTuningDataHandler) featureDataHandler).getModel());
            } else if (featureDataHandler instanceof EnergyDiagnosticsDataHandler) {
                updatePersistableFieldsForEnergyMeasurementDiagnostics(((EnergyDiagnosticsDataHandler) featureDataHandler).getModel());
            } else if (featureDataHandler instanceof EnergyMeasurementDataHandler) {
                updatePersistableFieldsForEnergyMeasurement(((EnergyMeasurementDataHandler) featureDataHandler).getModel());
            } else if (featureDataHandler instanceof EcoMaintenanceSettingsDataHandler){
                updatePersistableFieldsForEcoMaintenanceSettings(((EcoMaintenanceSettingsDataHandler) featureDataHandler).getModel());
            } else if (featureDataHandler instanceof EcoControlsAdvancedGroupingSettingsDataHandler){
                updatePersistableFieldsForEcoControlsAdvancedGroupingSettings(((EcoControlsAdvancedGroupingSettingsDataHandler) featureDataHandler).getModel());
            }else if (featureDataHandler instanceof DwellTimeSettingsDataHandler){
                updatePersistableFieldsForDwellTimeSettings(((DwellTimeSettingsDataHandler) featureDataHandler).getModel());
            }else if (featureDataHandler instanceof DaylightDependentOverrideSwitchingDataHandler){
                updatePersistableFieldsForDaylightDependentOverrideSwitching(((DaylightDependentOverrideSwitchingDataHandler) featureDataHandler).getModel());
            }
        }
    }

    /**
     * Copies both group values but raises none of the Set flags, whereas
     * setGroupOccupancySharingEnabled raises ecoSystemSettingsSet.
     */
    private void updatePersistableFieldsForEcoControlsAdvancedGroupingSettings(EcoControlsAdvancedGroupingSettingsModel model) {
        groupOccupancySharingEnabled = model.isGroupOccupancySharing();
        groupLightBehavior = model.getGroupLightBehavior();
    }

    /**
     * Only the dwell-time switch is read from this model, and no Set flag is raised.
     */
    private void updatePersistableFieldsForDwellTimeSettings(DwellTimeSettingsModel model) {
        dwellTimeEnabled = model.isDwellTimeEnabled();
    }

    /**
     * Copies both daylight flags; no Set flag tracks them.
     */
    private void updatePersistableFieldsForDaylightDependentOverrideSwitching(DaylightDependentOverrideSwitchingModel model) {
        dayLightDependentOverride = model.isDayLightOverride();
        dayLightDependentSwitching = model.isDayLightSwitching();
    }

    /**
     * The model's grace time is stored as graceFading and its eco-on level as ecoLevel. The
     * application flag is raised whenever this runs, even if every copied value is 0.
     */
    private void updatePersistableFieldsForEcoApplicationSettings(EcoControlsApplicationSettingsModel model) {
        holdTime = model.getHoldTime();
        graceFading = model.getGraceTime();
        prolongTime = model.getProlongTime();
        backgroundLightLevel = model.getBackgroundLevel();
        occupancyMode = model.getOccupancyMode();
        ecoLevel = model.getEcoOnLevel();
        this.ecoApplicationSettingsSet = true;
    }

    /**
     * The model's sensor LED value is stored as ledIndicatorEnabled; receiving this model at all
     * marks the system group as set.
     */
    private void updatePersistableFieldsForEcoControlsSystemSettings(EcoControlsSystemSettingsModel model) {
        occupancyEnabled = model.isOccupancyEnabled();
        daylightBasedControlEnabled = model.isDaylightBasedControl();
        ledIndicatorEnabled = model.isSensorLed();
        this.ecoSystemSettingsSet = true;
    }

    /**
     * Only the channel is taken from the maintenance model, and no Set flag is raised.
     */
    private void updatePersistableFieldsForEcoMaintenanceSettings(EcoMaintenanceSettingsModel model) {
        zigbeeChannel = model.getZigbeechannel();
    }

    public void setZigbeeChannel(int zigbeeChannel){
        this.zigbeeChannel = zigbeeChannel;
    }

    public int getZigbeeChannel(){
        return zigbeeChannel;
    }

    /**
     * Stores the tuning value and marks tuning as set, regardless of the value.
     */
    private void updatePersistableFieldsForFieldTaskTuning(FieldTaskTuningModel model) {
        fieldTaskTuningPercentage = model.getFieldTaskTuning();
        this.fieldTaskTuningSet = true;
    }

    /**
     * Creates the shared EnergyConsumption if diagnostics has not done so already, then writes
     * only the measurement fields, leaving any diagnostics values in place. The readout time comes
     * from IsoDateTimeHelper.getCurrentIsoDateTime when this handler is processed, not from the
     * model.
     */
    private void updatePersistableFieldsForEnergyMeasurement(EnergyMeasurementModel model) {
        if (energyConsumption == null) {
            energyConsumption = new EnergyConsumption();
        }
        energyConsumption.setEnergyMeasurementReadoutStatus(model.isReadoutStatusMeasurement());
        energyConsumption.setUnit(model.getEnergyConsumedUnit());
        energyConsumption.setReadoutDateTime(IsoDateTimeHelper.getCurrentIsoDateTime());
        energyConsumption.setEnergyTotalCounter(model.getEnergyConsumedTotal());
    }

    /**
     * Shares the object with the measurement path, so processing both handlers, in either order,
     * yields one EnergyConsumption holding both sets of fields. This path sets no readout time.
     */
    private void updatePersistableFieldsForEnergyMeasurementDiagnostics(EnergyDiagnosticsModel model) {
        if (energyConsumption == null) {
            energyConsumption = new EnergyConsumption();
        }
        energyConsumption.setEnergyDiagnosticsReadoutStatus(model.isReadoutStatus());
        energyConsumption.setDiagnosticsStartCounter(model.getSystemStartCounter());
        energyConsumption.setDiagnosticsSystemOn(model.getSystemOnTime());
        energyConsumption.setDiagnosticsLampOn(model.getLampOnTime());
    }
    /**
     * Builds a profile without id, timestamp, name, description or calendar event; it calls no
     * explicit super constructor, so Profile's no-argument constructor runs, and the feature type
     * is then set through setFeatureType. As with the other value constructor, same-typed
     * neighbouring parameters must be passed in exactly this order.
     */
    public SimpleSensorProfile(int backgroundLightLevel,
                               boolean daylightBasedControlEnabled, boolean dayLightDependentOverride,
                               boolean dayLightDependentSwitching, boolean ecoApplicationSettingsSet,
                               boolean ecoSystemSettingsSet, int fieldTaskTuningPercentage,
                               boolean fieldTaskTuningSet, int graceFading, int holdTime, boolean occupancyEnabled,
                               int prolongTime, boolean ledIndicatorEnabled,boolean dwellTimeEnabled, int ecoLevel, int occupancyMode,
                               boolean groupOccupancySharingEnabled, int groupLightBehavior, Feature feature,
                               String snsType,String macAddressWithoutColon) {
        setFeatureType(feature);
        setUniqueId(macAddressWithoutColon);
        this.backgroundLightLevel = backgroundLightLevel;
        this.daylightBasedControlEnabled = daylightBasedControlEnabled;
        this.ecoApplicationSettingsSet = ecoApplicationSettingsSet;
        this.ecoSystemSettingsSet = ecoSystemSettingsSet;
        this.fieldTaskTuningPercentage = fieldTaskTuningPercentage;
        this.fieldTaskTuningSet = fieldTaskTuningSet;
        this.graceFading = graceFading;
        this.holdTime = holdTime;
        this.occupancyEnabled = occupancyEnabled;
        this.prolongTime = prolongTime;
        this.ledIndicatorEnabled = ledIndicatorEnabled;
        this.dwellTimeEnabled = dwellTimeEnabled;
        this.ecoLevel = ecoLevel;
        this.occupancyMode = occupancyMode;
        this.groupOccupancySharingEnabled = groupOccupancySharingEnabled;
        this.groupLightBehavior = groupLightBehavior;
        this.snsType = snsType;
        this.dayLightDependentOverride = dayLightDependentOverride;
        this.dayLightDependentSwitching = dayLightDependentSwitching;
    }

    /**
     * Profile's list constructor receives the handlers, and the feature type is then forced to
     * SIMPLE_SENSE, whatever that constructor set.
     */
    public SimpleSensorProfile(List<DataHandler> dataHandlers) {
        super(dataHandlers);
        setFeatureType(Feature.SIMPLE_SENSE);
    }

    /**
     * Returns null when no sub-app type is current. The industry IR sub-app gets its own string
     * resource, and every other type falls to the default simple sensor string.
     */
    @Override
    public String getDeviceName() {
        String deviceName = null;
        SubAppType type = NfcAppApplication.getCurrentSubAppType();
        if (type != null) {
            switch (type) {
                case EASYAIR_INDUSTRY_IR_APP:
                    deviceName = NfcAppApplication.getAppContext().getString(R.string.easy_air_industry_us);
                    break;
                default:
                    deviceName = NfcAppApplication.getAppContext().getString(R.string.simple_sensor_us);
                    break;
            }
        }

        return deviceName;
    }

    public boolean isEcoApplicationSettingsSet() {
        return ecoApplicationSettingsSet;
    }


    public boolean isEcoSystemSettingsSet() {
        return ecoSystemSettingsSet;
    }

    public boolean isFieldTaskTuningSet() {
        return fieldTaskTuningSet;
    }

    public boolean getOccupancyEnabled() { return occupancyEnabled; }

    /**
     * The occupancy, daylight-control, LED and group-sharing setters each mark the system group as
     * set, so a single edit counts as filled settings.
     */
    public void setOccupancyEnabled(boolean enabled) {
        occupancyEnabled = enabled;
        ecoSystemSettingsSet = true;
    }

    public boolean getDaylightBasedControlEnabled() { return daylightBasedControlEnabled; }

    public void setDaylightBasedControlEnabled(boolean daylightControlEnabled) {
        daylightBasedControlEnabled = daylightControlEnabled;
        ecoSystemSettingsSet = true;
    }

    public boolean getLedIndicatorEnabled() { return ledIndicatorEnabled; }

    public void setLedIndicatorEnabled(boolean ledIndEnabled) {
        ledIndicatorEnabled = ledIndEnabled;
        ecoSystemSettingsSet = true;
    }
    public boolean getGroupOccupancySharingEnabled() { return groupOccupancySharingEnabled; }

    public void setGroupOccupancySharingEnabled(boolean groupOccupancySharingEnabled) {
        this.groupOccupancySharingEnabled = groupOccupancySharingEnabled;
        ecoSystemSettingsSet = true;
    }

    public int getHoldTime() { return holdTime; }

    /**
     * The hold, prolong, background-level and grace setters each raise ecoApplicationSettingsSet;
     * setEcoLevel and setOccupancyMode raise no flag, even though the handler path copies those
     * two values under the application group.
     */
    public void setHoldTime(int holdTime) {
        this.holdTime = holdTime;
        ecoApplicationSettingsSet = true;
    }

    public int getProlongTime() { return prolongTime; }

    public void setProlongTime(int prolongTime) {
        this.prolongTime = prolongTime;
        ecoApplicationSettingsSet = true;
    }

    public int getBackgroundLightLevel() { return backgroundLightLevel; }

    public void setBackgroundLightLevel(int level) {
        backgroundLightLevel = level;
        ecoApplicationSettingsSet = true;
    }

    public int getDefaultCctValue() {return defaultCctValue;}

    public void setDefaultCctValue(int defaultCctValue) {this.defaultCctValue = defaultCctValue;}

    public int getGraceFading() { return graceFading; }

    public void setGraceFading(int lightFading) {
        graceFading = lightFading;
        ecoApplicationSettingsSet = true;
    }

    public int getFieldTaskTuningPercentage() { return fieldTaskTuningPercentage; }

    /**
     * Any value, including 0, marks field task tuning as set.
     */
    public void setFieldTaskTuningPercentage(int percentage) {
        fieldTaskTuningPercentage = percentage;
        fieldTaskTuningSet = true;
    }

    public EnergyConsumption getEnergyConsumption() {
        return energyConsumption;
    }

    /**
     * Replaces the shared object; later energy handler updates then write into this instance, and
     * passing null makes the next energy handler create a fresh one.
     */
    public void setEnergyConsumption(EnergyConsumption energyConsumption) {
        this.energyConsumption = energyConsumption;
    }

    public int getEcoLevel() {
        return ecoLevel;
    }

    /**
     * Unlike the handler path, changing this value here leaves ecoApplicationSettingsSet
     * unchanged.
     */
    public void setEcoLevel(int ecoLevel) {
        this.ecoLevel = ecoLevel;
    }

    public int getOccupancyMode() {
        return occupancyMode;
    }

    public void setOccupancyMode(int occupancyMode) {
        this.occupancyMode = occupancyMode;
    }

    public int getGroupLightBehavior() {
        return groupLightBehavior;
    }

    public void setGroupLightBehavior(int groupLightBehavior) {
        this.groupLightBehavior = groupLightBehavior;
    }

    public boolean getDayLightDependentOverride() {
        return dayLightDependentOverride;
    }

    /**
     * The daylight override and switching setters only store the value; no Set flag is raised.
     */
    public void setDayLightDependentOverride(boolean dayLightDependentOverride) {
        this.dayLightDependentOverride = dayLightDependentOverride;
    }

    public boolean getDayLightDependentSwitching() {
        return dayLightDependentSwitching;
    }

    public void setDayLightDependentSwitching(boolean dayLightDependentSwitching) {
        this.dayLightDependentSwitching = dayLightDependentSwitching;
    }

    public String getSNSType() {
        return snsType;
    }


    public boolean getDwellTimeEnabled() {
        return dwellTimeEnabled;
    }

    /**
     * Stores the flag only; no Set flag is raised.
     */
    public void setDwellTimeEnabled(boolean dwellTimeEnabled) {
        this.dwellTimeEnabled = dwellTimeEnabled;
    }

    /**
     * Both value constructors also set this value; the list constructor leaves it null unless this
     * is called.
     */
    public void setSNSType(String snsType){this.snsType=snsType;}
}
