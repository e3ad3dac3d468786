/*
 * Builds the table that expands each Capability into its SubCapability values. Most capabilities
 * map to one sub-capability of the same name. AOL maps to ALO, and DwellTimeSettings expands to
 * two entries. Unknown and ZoningCapability are not keys.
 */
package com.example.com.fieldsdk.core.capability;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class CapabilitiesInterpreterDefinitions {
    /**
     * A new HashMap and new lists are built on every call, so a caller can change the result
     * without affecting later calls.
     */
    public static Map<Capability, List<SubCapability>> getLayout() {
        Map<Capability, List<SubCapability>> layout = new HashMap<>();

        // AOL is the only key whose sub-capability has a different name (ALO).
        layout.put(Capability.AOL,
                new ArrayList<SubCapability>() {{
                   add(SubCapability.ALO);
                }});

        layout.put(Capability.AOC,
                new ArrayList<SubCapability>() {{
                    add(SubCapability.AOC);
                }});

        layout.put(Capability.DaliPowerSupply,
                new ArrayList<SubCapability>() {{
                    add(SubCapability.DaliPowerSupply);
                }});

        layout.put(Capability.OemWriteProtection,
                new ArrayList<SubCapability>() {{
                    add(SubCapability.OemWriteProtection);
                }});

        layout.put(Capability.ECOControlApplicationSettings,
                new ArrayList<SubCapability>() {{
                    add(SubCapability.ECOControlApplicationSettings);
                }});

        layout.put(Capability.ECOControlSystemSettings,
                new ArrayList<SubCapability>() {{
                    add(SubCapability.ECOControlSystemSettings);
                }});

        layout.put(Capability.ECOControlsDiagnosticsSubsetOne, new ArrayList<SubCapability>() {{
            add(SubCapability.ECOControlsDiagnosticsSubsetOne);
        }});

        layout.put(Capability.ECOControlsEnergyManagement, new ArrayList<SubCapability>() {{
            add(SubCapability.ECOControlsEnergyManagement);
        }});

        layout.put(Capability.FieldTaskTuning, new ArrayList<SubCapability>() {{
            add(SubCapability.FieldTaskTuning);
        }});

        layout.put(Capability.ECOPropertiesConnectedDrivers, new ArrayList<SubCapability>() {{
            add(SubCapability.ECOPropertiesConnectedDrivers);
        }});

        layout.put(Capability.ECOControlsFCCSettings, new ArrayList<SubCapability>() {{
            add(SubCapability.ECOControlsFCCSettings);
        }});

        layout.put(Capability.ECOMaintenanceSettings, new ArrayList<SubCapability>() {{
            add(SubCapability.ECOMaintenanceSettings);
        }});

        layout.put(Capability.CommandResetToFactoryValue, new ArrayList<SubCapability>() {{
            add(SubCapability.CommandResetToFactoryValue);
        }});

        layout.put(Capability.AdvancedGroupingCapability, new ArrayList<SubCapability>() {{
            add(SubCapability.AdvancedGroupingCapability);
        }});

        layout.put(Capability.ZGPSwitchCapability, new ArrayList<SubCapability>() {{
            add(SubCapability.ZGPSwitchCapability);
        }});

        layout.put(Capability.ScenesCapability, new ArrayList<SubCapability>() {{
            add(SubCapability.ScenesCapability);
        }});

        layout.put(Capability.DaylightDependentOverrideSwitching, new ArrayList<SubCapability>() {{
            add(SubCapability.DaylightDependentOverrideSwitching);
        }});

        // This is the only key with two sub-capabilities; addAll in CapabilityInterpreter appends
        // them in this order.
        layout.put(Capability.DwellTimeSettings, new ArrayList<SubCapability>() {{
            add(SubCapability.DwellTimeSettings);
            add(SubCapability.DwellTimeActivation);
        }});

        layout.put(Capability.PIRFilterSettingsCapability, new ArrayList<SubCapability>() {{
            add(SubCapability.PIRFilterSettingsCapability);
        }});

        layout.put(Capability.Dynadim20Settings, new ArrayList<SubCapability>() {{
            add(SubCapability.Dynadim20Settings);
        }});

        layout.put(Capability.ClockSettings, new ArrayList<SubCapability>() {{
            add(SubCapability.ClockSettings);
        }});

        layout.put(Capability.SnoControlALO, new ArrayList<SubCapability>() {{
            add(SubCapability.SnoControlALO);
        }});

        layout.put(Capability.AstroClockSwitchSettings, new ArrayList<SubCapability>() {{
            add(SubCapability.AstroClockSwitchSettings);
        }});

        // A capability missing from this map, such as Unknown or ZoningCapability, gives no
        // sub-capability and stays in the list that the interpreter was given.
        return layout;
    }
}
