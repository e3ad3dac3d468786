/*
 * Builds a new map on every call from each sub-capability to the ordered list of version readers
 * that SubCapabilitiesVersionReader tries for it. Every list here holds exactly one
 * DefaultVersionReader built from two integers. Entries for PIR filter, Dynadim 2.0, clock, SNO
 * ALO and astro clock share the first value 191 and differ only in the second. Sub-capabilities
 * that are never put here, namely Unknown, Dynadim and ECOPropertiesConnectedDrivers, get null
 * from the map.
 */
package com.example.com.fieldsdk.core.capability;

import com.example.com.fieldsdk.core.capability.utils.DefaultVersionReader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The type Sub capabilities version reader definitions.
 * Defines the mapping of sub capability to its list of version readers.
 */
public class SubCapabilitiesVersionReaderDefinitions {

    /**
     * Gets layout.
     *
     * @return the layout
     */
    static Map<SubCapability, List<CapabilityVersionReader>> GetLayout() {

        // Double-brace initialization creates an anonymous HashMap subclass each time. Because a
        // new map is returned per call, a caller may change it without affecting later calls.
        // Iteration order is unspecified, which is harmless since the reader only looks up by key.
        return new HashMap<SubCapability, List<CapabilityVersionReader>>() {{

            put(SubCapability.ALO, new ArrayList<CapabilityVersionReader>() {{
                // With a single reader per list, the first-valid-version loop in
                // SubCapabilitiesVersionReader reads exactly one reader for each sub-capability,
                // and that reader's result is recorded even when its version is null or "0.0".
                add(new DefaultVersionReader(200, 8));
            }});


            put(SubCapability.AOC, new ArrayList<CapabilityVersionReader>() {{
                add(new DefaultVersionReader(207, 7));
            }});

            put(SubCapability.DaliPowerSupply, new ArrayList<CapabilityVersionReader>() {{
                add(new DefaultVersionReader(35, 0));
            }});
            put(SubCapability.OemWriteProtection, new ArrayList<CapabilityVersionReader>() {{
                add(new DefaultVersionReader(43, 0));
            }});

            // This key is put again further down with the same arguments; HashMap.put replaces the
            // earlier list, so the map ends up with one list holding an equal reader.
            put(SubCapability.ECOControlApplicationSettings, new ArrayList<CapabilityVersionReader>() {{
                add(new DefaultVersionReader(82, 0));
            }});

            put(SubCapability.ECOControlSystemSettings, new ArrayList<CapabilityVersionReader>() {{
                add(new DefaultVersionReader(81, 0));
            }});


        put(SubCapability.FieldTaskTuning, new ArrayList<CapabilityVersionReader>() {{
                add(new DefaultVersionReader(85, 0));
            }});

            // The later put wins for a repeated key, so this list is the one stored for
            // ECOControlApplicationSettings.
            put(SubCapability.ECOControlApplicationSettings, new ArrayList<CapabilityVersionReader>() {{
                add(new DefaultVersionReader(82, 0));
            }});

            put(SubCapability.ECOControlsDiagnosticsSubsetOne, new ArrayList<CapabilityVersionReader>() {{
                add(new DefaultVersionReader(88, 0));
            }});

            put(SubCapability.ECOControlsEnergyManagement, new ArrayList<CapabilityVersionReader>() {{
                add(new DefaultVersionReader(89, 0));
            }});

            put(SubCapability.ControlsDriverProperties, new ArrayList<CapabilityVersionReader>() {{
                add(new DefaultVersionReader(91, 0));
            }});

            put(SubCapability.ECOControlsFCCSettings, new ArrayList<CapabilityVersionReader>() {{
                add(new DefaultVersionReader(143, 0));
            }});
            put(SubCapability.ECOMaintenanceSettings, new ArrayList<CapabilityVersionReader>() {{
                add(new DefaultVersionReader(92, 0));
            }});
            put(SubCapability.CommandResetToFactoryValue, new ArrayList<CapabilityVersionReader>() {{
                add(new DefaultVersionReader(93, 0));
            }});

            put(SubCapability.AdvancedGroupingCapability, new ArrayList<CapabilityVersionReader>() {{
                add(new DefaultVersionReader(97, 0));
            }});

            put(SubCapability.ZGPSwitchCapability, new ArrayList<CapabilityVersionReader>() {{
                add(new DefaultVersionReader(94, 0));
            }});

            put(SubCapability.ScenesCapability, new ArrayList<CapabilityVersionReader>() {{
                add(new DefaultVersionReader(98, 0));
            }});

            put(SubCapability.DaylightDependentOverrideSwitching, new ArrayList<CapabilityVersionReader>() {{
                add(new DefaultVersionReader(99, 0));
            }});

            put(SubCapability.DwellTimeSettings, new ArrayList<CapabilityVersionReader>() {{
                add(new DefaultVersionReader(144, 0));
            }});

            put(SubCapability.DwellTimeActivation, new ArrayList<CapabilityVersionReader>() {{
                add(new DefaultVersionReader(145, 0));
            }});

            put(SubCapability.PIRFilterSettingsCapability, new ArrayList<CapabilityVersionReader>() {{
                // From here on, several sub-capabilities share the first value 191 and are told
                // apart only by the second value, for example 5, 11, 10, 12 and 13.
                add(new DefaultVersionReader(191, 5));
            }});

            put(SubCapability.Dynadim20Settings, new ArrayList<CapabilityVersionReader>() {{
                add(new DefaultVersionReader(191, 11));
            }});

            put(SubCapability.ClockSettings, new ArrayList<CapabilityVersionReader>() {{
                add(new DefaultVersionReader(191, 10));
            }});

            put(SubCapability.SnoControlALO, new ArrayList<CapabilityVersionReader>() {{
                add(new DefaultVersionReader(191, 12));
            }});

            put(SubCapability.AstroClockSwitchSettings, new ArrayList<CapabilityVersionReader>() {{
                add(new DefaultVersionReader(191, 13));
            }});
        }};
    }
}
