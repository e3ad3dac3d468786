package com.example.com.fieldsdk.core.capability;

/**
 * Declaration order is not used by the code shown; the bit mapping comes from CapabilityByte
 * lists.
 */
public enum Capability {

    Unknown,

    /**
     * Capability of DALI power supply.
     */
    DaliPowerSupply,

    /**
     * Capability of Adaptive Output Level (AOL).
     */
    AOL,

    /**
     * Capability of OEM write protection.
     */
    OemWriteProtection,

    /**
     * Capability of Adaptive Output Curve (AOC).
     */
    AOC,

    /**
     * Capability for ECO control system settings.
     */
    ECOControlSystemSettings,

    /**
     * Capability for ECO control application settings.
     */
    ECOControlApplicationSettings,

    FieldTaskTuning,

    /**
     * Capability of reading the diagnostic parameters.
     */
    ECOControlsDiagnosticsSubsetOne,

    /**
     * Capability for reading energy management parameters.
     */
    ECOControlsEnergyManagement,

    ECOMaintenanceSettings,

    /**
     * Capability for resetting values to factory values.
     */
    CommandResetToFactoryValue,

    /**
     * Capability for advanced grouping.
     */
    AdvancedGroupingCapability,

    ZGPSwitchCapability,

    /**
     * Capability for scenes.
     */
    ScenesCapability,

    DaylightDependentOverrideSwitching,

    ECOPropertiesConnectedDrivers,

    ECOControlsFCCSettings,

    /**
     * Capability used to set or reset the DwellTime Settings.
     */
    DwellTimeSettings,

    /**
     * Capability for setting Zoning
     */
    ZoningCapability,

    /**
     * Capability to set PIR filter
     */
    PIRFilterSettingsCapability,

    /**
     * Capability for Dynadim settings
     */
    Dynadim20Settings,

    /**
     * Capability for clock settings
     */
    ClockSettings,

    SnoControlALO,

    /**
     * Capability for storing the astro clock switch values
     */
    AstroClockSwitchSettings,

    ;

}
