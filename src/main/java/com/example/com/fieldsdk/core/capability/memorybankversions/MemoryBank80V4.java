/*
 * Builds the same two-entry capability layout as the third variant, keeping the list for the
 * CapabilityByte built with 4 unchanged. The entry built with 5 now names advanced grouping, ZGP
 * switch, scenes and daylight-dependent override switching after the reset command.
 * getCapabilityLayout returns a freshly built list on every call through the private
 * createCapabilityLayout and addEcoControlCapabilities, so callers may modify what they get
 * without affecting later calls.
 */
package com.example.com.fieldsdk.core.capability.memorybankversions;

import com.example.com.fieldsdk.core.capability.Capability;
import com.example.com.fieldsdk.core.capability.ICapabilityLayout;
import com.example.com.fieldsdk.core.capability.utils.CapabilityByte;

import java.util.ArrayList;
import java.util.List;

public class MemoryBank80V4 implements ICapabilityLayout {

    @Override
    public List<CapabilityByte> getCapabilityLayout() {
        return createCapabilityLayout();
    }

    private List<CapabilityByte> createCapabilityLayout() {
        List<CapabilityByte> capabilityLayout = new ArrayList<>();
        addEcoControlCapabilities(capabilityLayout);
        return capabilityLayout;
    }

    /**
     * Private, unlike the protected builders in the second and third variants, so subclasses
     * cannot change which entries are added.
     */
    private void addEcoControlCapabilities(List<CapabilityByte> capabilityLayout) {
        CapabilityByte byte4 = new CapabilityByte(4);
        byte4.setCapabilities(
                new ArrayList<Capability>() {{
                    add(Capability.ECOControlSystemSettings);
                    add(Capability.ECOControlApplicationSettings);
                    add(Capability.FieldTaskTuning);
                    add(Capability.ECOControlsEnergyManagement);
                    add(Capability.ECOControlsDiagnosticsSubsetOne);
                    add(Capability.ECOPropertiesConnectedDrivers);
                    add(Capability.ECOControlsFCCSettings);
                    add(Capability.ECOMaintenanceSettings);
                }}
        );
        capabilityLayout.add(byte4);

        // The last three Unknown entries pad this list to eight.
        CapabilityByte byte5 = new CapabilityByte(5);
        byte5.setCapabilities(
                new ArrayList<Capability>() {{
                    add(Capability.CommandResetToFactoryValue);
                    add(Capability.AdvancedGroupingCapability);
                    add(Capability.ZGPSwitchCapability);
                    add(Capability.ScenesCapability);
                    add(Capability.DaylightDependentOverrideSwitching);
                    add(Capability.Unknown);
                    add(Capability.Unknown);
                    add(Capability.Unknown);
                }}
        );
        capabilityLayout.add(byte5);

    }
}
