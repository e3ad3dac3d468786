/*
 * Lists the sub-capabilities that version readers and feature interpreters use as keys. Unknown,
 * ECOPropertiesConnectedDrivers and Dynadim have no entry in
 * SubCapabilitiesVersionReaderDefinitions, so a version-reader lookup for them finds no list.
 */
package com.example.com.fieldsdk.core.capability;

/**
 * Enum representing all SubCapabilities (capabilities within the scheme of capabilities)
 */
public enum SubCapability {
    Unknown,
    DaliPowerSupply,
    ALO,
    AOC,
    OemWriteProtection,
    ECOControlSystemSettings,
    ECOControlApplicationSettings,
    FieldTaskTuning,
    ECOControlsEnergyManagement,
    ECOControlsDiagnosticsSubsetOne,
    ControlsDriverProperties,
    ECOControlsFCCSettings,
    ECOMaintenanceSettings,
    CommandResetToFactoryValue,
    AdvancedGroupingCapability,
    ZGPSwitchCapability,
    ScenesCapability,
    DaylightDependentOverrideSwitching,
    ECOPropertiesConnectedDrivers,
    DwellTimeSettings,
    DwellTimeActivation,
    PIRFilterSettingsCapability,
    Dynadim,
    ClockSettings,
    Dynadim20Settings,
    SnoControlALO,
    AstroClockSwitchSettings,
}
