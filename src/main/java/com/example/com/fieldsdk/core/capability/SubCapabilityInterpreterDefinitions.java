/*
 * Builds the table that tells which data handler serves each sub-capability at each memory bank
 * version string. getLayout creates one FeatureRecord per supported pair. Each record gets a new
 * DataHandler that joins a feature script to a new model, and every script is built on the one
 * SimpleSetCommunication passed in. Several sub-capabilities appear more than once with different
 * version strings, and every entry uses MemoryBankId.Any. MemoryBankId, MemoryBankVersion and
 * FeatureRecord are small immutable holders for the parts of each row.
 */
package com.example.com.fieldsdk.core.capability;

import com.example.com.fieldsdk.communication.SimpleSetCommunication;
import com.example.com.fieldsdk.core.features.DataHandler;
import com.example.com.fieldsdk.core.features.alo.AloDataHandler;
import com.example.com.fieldsdk.core.features.alo.AloModel;
import com.example.com.fieldsdk.core.features.alo.AloScriptV1;
import com.example.com.fieldsdk.core.features.aoc.AocDataHandler;
import com.example.com.fieldsdk.core.features.aoc.AocModel;
import com.example.com.fieldsdk.core.features.aoc.AocScriptV1;
import com.example.com.fieldsdk.core.features.astroclocksettings.AstroClockSettingsDataHandler;
import com.example.com.fieldsdk.core.features.astroclocksettings.AstroClockSettingsModel;
import com.example.com.fieldsdk.core.features.astroclocksettings.AstroClockSettingsScriptV2;
import com.example.com.fieldsdk.core.features.clocksettings.ClockSettingsDataHandler;
import com.example.com.fieldsdk.core.features.clocksettings.ClockSettingsModel;
import com.example.com.fieldsdk.core.features.clocksettings.ClockSettingsScriptV1;
import com.example.com.fieldsdk.core.features.dalipsu.DaliPsuDataHandler;
import com.example.com.fieldsdk.core.features.dalipsu.DaliPsuModel;
import com.example.com.fieldsdk.core.features.dalipsu.DaliPsuScriptV1;
import com.example.com.fieldsdk.core.features.daylightdependentoverrideswitching.DaylightDependentOverrideSwitchingDataHandler;
import com.example.com.fieldsdk.core.features.daylightdependentoverrideswitching.DaylightDependentOverrideSwitchingModel;
import com.example.com.fieldsdk.core.features.daylightdependentoverrideswitching.DaylightDependentOverrideSwitchingScriptV1;
import com.example.com.fieldsdk.core.features.dwelltimeactivation.DwellTimeActivationDataHandler;
import com.example.com.fieldsdk.core.features.dwelltimeactivation.DwellTimeActivationModel;
import com.example.com.fieldsdk.core.features.dwelltimeactivation.DwellTimeActivationScriptV1;
import com.example.com.fieldsdk.core.features.dwelltimesettings.DwellTimeSettingsDataHandler;
import com.example.com.fieldsdk.core.features.dwelltimesettings.DwellTimeSettingsModel;
import com.example.com.fieldsdk.core.features.dwelltimesettings.DwellTimeSettingsScriptV1;
import com.example.com.fieldsdk.core.features.dynadim.DynadimDataHandler;
import com.example.com.fieldsdk.core.features.dynadim.DynadimModel;
import com.example.com.fieldsdk.core.features.dynadim.DynadimScriptV1;
import com.example.com.fieldsdk.core.features.ecocontrolsadvancedgroupingsettings.EcoControlsAdvancedGroupingSettingsDataHandler;
import com.example.com.fieldsdk.core.features.ecocontrolsadvancedgroupingsettings.EcoControlsAdvancedGroupingSettingsModel;
import com.example.com.fieldsdk.core.features.ecocontrolsadvancedgroupingsettings.EcoControlsAdvancedGroupingSettingsScriptV1;
import com.example.com.fieldsdk.core.features.ecocontrolsapplicationsettings.EcoControlsApplicationSettingsDataHandler;
import com.example.com.fieldsdk.core.features.ecocontrolsapplicationsettings.EcoControlsApplicationSettingsModel;
import com.example.com.fieldsdk.core.features.ecocontrolsapplicationsettings.EcoControlsApplicationSettingsScriptV1;
import com.example.com.fieldsdk.core.features.ecocontrolssystemsettings.EcoControlsSystemSettingsDataHandler;
import com.example.com.fieldsdk.core.features.ecocontrolssystemsettings.EcoControlsSystemSettingsModel;
import com.example.com.fieldsdk.core.features.ecocontrolssystemsettings.EcoControlsSystemSettingsScriptV1;
import com.example.com.fieldsdk.core.features.ecomaintenancesettings.EcoMaintenanceSettingsDataHandler;
import com.example.com.fieldsdk.core.features.ecomaintenancesettings.EcoMaintenanceSettingsModel;
import com.example.com.fieldsdk.core.features.ecomaintenancesettings.EcoMaintenanceSettingsScriptV1;
import com.example.com.fieldsdk.core.features.energydiagnostics.EnergyDiagnosticsDataHandler;
import com.example.com.fieldsdk.core.features.energydiagnostics.EnergyDiagnosticsModel;
import com.example.com.fieldsdk.core.features.energydiagnostics.EnergyDiagnosticsScriptV1;
import com.example.com.fieldsdk.core.features.energymeasurement.EnergyMeasurementDataHandler;
import com.example.com.fieldsdk.core.features.energymeasurement.EnergyMeasurementModel;
import com.example.com.fieldsdk.core.features.energymeasurement.EnergyMeasurementScriptV1;
import com.example.com.fieldsdk.core.features.fieldtasktuning.FieldTaskTuningDataHandler;
import com.example.com.fieldsdk.core.features.fieldtasktuning.FieldTaskTuningModel;
import com.example.com.fieldsdk.core.features.fieldtasktuning.FieldTaskTuningScriptV1;
import com.example.com.fieldsdk.core.features.owpenable.OwpEnableDataHandler;
import com.example.com.fieldsdk.core.features.owpenable.OwpEnableModel;
import com.example.com.fieldsdk.core.features.owpenable.OwpEnableScriptV1;
import com.example.com.fieldsdk.core.features.pirfiltersettings.PIRFilterSettingsDataHandler;
import com.example.com.fieldsdk.core.features.pirfiltersettings.PIRFilterSettingsModel;
import com.example.com.fieldsdk.core.features.pirfiltersettings.PIRFilterSettingsScriptV1;
import com.example.com.fieldsdk.core.features.snocontrolalo.SnoControlAloDataHandler;
import com.example.com.fieldsdk.core.features.snocontrolalo.SnoControlAloModel;
import com.example.com.fieldsdk.core.features.snocontrolalo.SnoControlAloScriptV1;
import com.example.com.fieldsdk.core.features.zgpswitchcapability.ZgpSwitchCapabilityDataHandler;
import com.example.com.fieldsdk.core.features.zgpswitchcapability.ZgpSwitchCapabilityModel;
import com.example.com.fieldsdk.core.features.zgpswitchcapability.ZgpSwitchCapabilityScriptV1;

import java.util.ArrayList;
import java.util.List;

public class SubCapabilityInterpreterDefinitions {
  /**
   * Builds a new mutable list on every call, so each call yields fresh handler, script and model
   * objects, while all scripts share the caller's communication instance. Rows keep insertion
   * order. The method does no lookup and no version parsing: version strings are stored as given,
   * and callers must do any matching on the returned list.
   */
  static List<FeatureRecord> getLayout(SimpleSetCommunication simpleSetCommunication) {
    // Created without a type argument; each add still passes a FeatureRecord, so the returned list
    // holds only records.
    List<FeatureRecord> layout = new ArrayList();
    // Each row follows the same pattern: sub-capability, version text with a bank id, then a
    // handler wrapping a script bound to the shared communication and an empty model.
    layout.add(new FeatureRecord(SubCapability.AOC, new MemoryBankVersion("7.1", MemoryBankId.Any),
        new AocDataHandler(new AocScriptV1(simpleSetCommunication), new AocModel())));
    layout.add(new FeatureRecord(SubCapability.FieldTaskTuning, new MemoryBankVersion("4.2", MemoryBankId.Any),
        new FieldTaskTuningDataHandler(new FieldTaskTuningScriptV1(simpleSetCommunication), new FieldTaskTuningModel())));
    layout.add(new FeatureRecord(SubCapability.ECOControlSystemSettings, new MemoryBankVersion("6.1", MemoryBankId.Any),
        new EcoControlsSystemSettingsDataHandler(new EcoControlsSystemSettingsScriptV1(simpleSetCommunication), new EcoControlsSystemSettingsModel())));
    // ECOControlApplicationSettings is listed for both "7.1" and "9.1". Both rows use the same
    // handler, script and model types, but each gets its own instances, so state in one model is
    // not shared with the other.
    layout.add(new FeatureRecord(SubCapability.ECOControlApplicationSettings, new MemoryBankVersion("7.1", MemoryBankId.Any),
        new EcoControlsApplicationSettingsDataHandler(new EcoControlsApplicationSettingsScriptV1(simpleSetCommunication), new EcoControlsApplicationSettingsModel())));
    layout.add(new FeatureRecord(SubCapability.ECOControlApplicationSettings, new MemoryBankVersion("9.1", MemoryBankId.Any),
        new EcoControlsApplicationSettingsDataHandler(new EcoControlsApplicationSettingsScriptV1(simpleSetCommunication), new EcoControlsApplicationSettingsModel())));
    // The diagnostics sub-capability is served by the energy diagnostics handler, script and
    // model; enum and handler names differ here, so search by handler type when changing this row.
    layout.add(new FeatureRecord(SubCapability.ECOControlsDiagnosticsSubsetOne, new MemoryBankVersion("15.1", MemoryBankId.Any),
        new EnergyDiagnosticsDataHandler(new EnergyDiagnosticsScriptV1(simpleSetCommunication), new EnergyDiagnosticsModel())));
    // The energy management sub-capability is served by the energy measurement handler trio.
    layout.add(new FeatureRecord(SubCapability.ECOControlsEnergyManagement, new MemoryBankVersion("12.1", MemoryBankId.Any),
        new EnergyMeasurementDataHandler(new EnergyMeasurementScriptV1(simpleSetCommunication), new EnergyMeasurementModel())));
    layout.add(new FeatureRecord(SubCapability.DaliPowerSupply, new MemoryBankVersion("4.1", MemoryBankId.Any),
        new DaliPsuDataHandler(new DaliPsuScriptV1(simpleSetCommunication), new DaliPsuModel())));
    layout.add(new FeatureRecord(SubCapability.ALO, new MemoryBankVersion("5.1", MemoryBankId.Any),
        new AloDataHandler(new AloScriptV1(simpleSetCommunication), new AloModel())));
    // Second ALO row: "5.1" and "5.2" both map to AloScriptV1, so a layout change for one version
    // needs its own handler types here.
    layout.add(new FeatureRecord(SubCapability.ALO, new MemoryBankVersion("5.2", MemoryBankId.Any),
        new AloDataHandler(new AloScriptV1(simpleSetCommunication), new AloModel())));
    layout.add(new FeatureRecord(SubCapability.OemWriteProtection, new MemoryBankVersion("4.1", MemoryBankId.Any),
        new OwpEnableDataHandler(new OwpEnableScriptV1(simpleSetCommunication), new OwpEnableModel())));
    // OemWriteProtection is listed for "4.1" and "4.2", both with the OwpEnable handler, script
    // and model.
    layout.add(new FeatureRecord(SubCapability.OemWriteProtection, new MemoryBankVersion("4.2", MemoryBankId.Any),
        new OwpEnableDataHandler(new OwpEnableScriptV1(simpleSetCommunication), new OwpEnableModel())));
    layout.add(new FeatureRecord(SubCapability.ECOMaintenanceSettings, new MemoryBankVersion("4.1", MemoryBankId.Any),
        new EcoMaintenanceSettingsDataHandler(new EcoMaintenanceSettingsScriptV1(simpleSetCommunication), new EcoMaintenanceSettingsModel())));
    layout.add(new FeatureRecord(SubCapability.ZGPSwitchCapability, new MemoryBankVersion("28.1", MemoryBankId.Any),
        new ZgpSwitchCapabilityDataHandler(new ZgpSwitchCapabilityScriptV1(simpleSetCommunication), new ZgpSwitchCapabilityModel())));
    layout.add(new FeatureRecord(SubCapability.DaylightDependentOverrideSwitching, new MemoryBankVersion("5.1", MemoryBankId.Any),
        new DaylightDependentOverrideSwitchingDataHandler(new DaylightDependentOverrideSwitchingScriptV1(simpleSetCommunication), new DaylightDependentOverrideSwitchingModel())));
    layout.add(new FeatureRecord(SubCapability.DwellTimeSettings, new MemoryBankVersion("5.1", MemoryBankId.Any),
        new DwellTimeSettingsDataHandler(new DwellTimeSettingsScriptV1(simpleSetCommunication), new DwellTimeSettingsModel())));
    layout.add(new FeatureRecord(SubCapability.DwellTimeActivation, new MemoryBankVersion("4.1", MemoryBankId.Any),
        new DwellTimeActivationDataHandler(new DwellTimeActivationScriptV1(simpleSetCommunication), new DwellTimeActivationModel())));
    // AdvancedGroupingCapability is served by the EcoControls advanced grouping settings handler
    // trio.
    layout.add(new FeatureRecord(SubCapability.AdvancedGroupingCapability, new MemoryBankVersion("5.1", MemoryBankId.Any),
        new EcoControlsAdvancedGroupingSettingsDataHandler(new EcoControlsAdvancedGroupingSettingsScriptV1(simpleSetCommunication), new EcoControlsAdvancedGroupingSettingsModel())));
    layout.add(new FeatureRecord(SubCapability.PIRFilterSettingsCapability, new MemoryBankVersion("63.1", MemoryBankId.Any),
        new PIRFilterSettingsDataHandler(new PIRFilterSettingsScriptV1(simpleSetCommunication), new PIRFilterSettingsModel())));
    layout.add(new FeatureRecord(SubCapability.Dynadim20Settings, new MemoryBankVersion("22.1", MemoryBankId.Any),
        new DynadimDataHandler(new DynadimScriptV1(simpleSetCommunication), new DynadimModel())));
    // ClockSettings appears twice, for "8.1" and for "22.1", and both rows use
    // ClockSettingsScriptV1.
    layout.add(new FeatureRecord(SubCapability.ClockSettings, new MemoryBankVersion("8.1", MemoryBankId.Any),
        new ClockSettingsDataHandler(new ClockSettingsScriptV1(simpleSetCommunication), new ClockSettingsModel())));
    layout.add(new FeatureRecord(SubCapability.ClockSettings, new MemoryBankVersion("22.1", MemoryBankId.Any),
        new ClockSettingsDataHandler(new ClockSettingsScriptV1(simpleSetCommunication), new ClockSettingsModel())));
    layout.add(new FeatureRecord(SubCapability.SnoControlALO, new MemoryBankVersion("5.1", MemoryBankId.Any),
        new SnoControlAloDataHandler(new SnoControlAloScriptV1(simpleSetCommunication), new SnoControlAloModel())));
    // The only row built on a V2 script; swapping it for another script version changes only this
    // line, since the handler takes any script through its constructor.
    layout.add(new FeatureRecord(SubCapability.AstroClockSwitchSettings, new MemoryBankVersion("6.1", MemoryBankId.Any),
        new AstroClockSettingsDataHandler(new AstroClockSettingsScriptV2(simpleSetCommunication), new AstroClockSettingsModel())));
    // Returns the list itself; changes the caller makes to it affect only this call's copy,
    // because each call builds a new list.
    return layout;
  }

  /**
   * Identifies a memory bank by an int. The constructor is private, so outside code can use only
   * the constants declared here, and Any is the only one.
   */
  public static class MemoryBankId {
    /**
     * Every row in getLayout uses this instance, so all rows share one bank id.
     */
    public static final MemoryBankId Any = new MemoryBankId(0);

    private MemoryBankId(int id) {
      _id = id;
    }

    private final int _id;

    /**
     * Compares by _id alone, so two instances with the same id are equal. A null or
     * non-MemoryBankId argument fails the instanceof test and gives false.
     */
    public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      }
      if ( obj instanceof  MemoryBankId) {
        MemoryBankId other = (MemoryBankId)obj;
        return _id == other._id;
      }
      return false;
    }

    /**
     * Returns the id itself, so ids that are equal under equals also hash alike, as hash-based
     * collections require.
     */
    public int hashCode() {
      return _id;
    }

    public int getId() {
      return _id;
    }
  }

  /**
   * Immutable pair of version text and bank id; both fields are public final and also have
   * getters. It does not override equals or hashCode, so two instances with the same string and
   * bank are still unequal unless they are the same object.
   */
  public static class MemoryBankVersion {
    public final String versionString;

    /**
     * Stores both values as given without checking them; a null string or bank id is kept and
     * returned by the getters.
     */
    public MemoryBankVersion(String versionString, MemoryBankId memoryBankId) {
      this.versionString = versionString;
      this.memoryBankId = memoryBankId;
    }

    public MemoryBankId getMemoryBankId() {
      return memoryBankId;
    }

    public final MemoryBankId memoryBankId;

    public String getVersionString() {
      return versionString;
    }
  }

  /**
   * Immutable row of the layout: the sub-capability, the version it applies to and the handler
   * that serves it. Fields are set only in the constructor.
   */
  static class FeatureRecord {
    private final SubCapability subCapability;
    private final MemoryBankVersion memoryBankVersion;
    private final DataHandler dataHandler;

    public FeatureRecord(SubCapability subCapability, MemoryBankVersion memoryBankVersion, DataHandler dataHandler) {
      this.subCapability = subCapability;
      this.memoryBankVersion = memoryBankVersion;
      this.dataHandler = dataHandler;
    }

    public SubCapability getSubCapability() {
      return subCapability;
    }

    public MemoryBankVersion getMemoryBankVersion() {
      return memoryBankVersion;
    }

    /**
     * Despite its name, returns the stored DataHandler object itself, the same instance built in
     * getLayout, not a result produced by it.
     */
    public DataHandler getFeatureResult() {
      return dataHandler;
    }
  }
}
