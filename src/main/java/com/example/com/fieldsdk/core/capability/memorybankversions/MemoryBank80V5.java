/*
 * Builds a two-entry capability layout, a CapabilityByte built with 4 and one built with 5. It
 * matches the fourth variant except that the second list also names dwell time settings, leaving
 * two Unknown entries. Every getCapabilityLayout call runs createCapabilityLayout, which creates
 * an empty list and lets addEcoControlCapabilities append the 4 entry and then the 5 entry, so the
 * result is never shared between callers.
 */
package com.example.com.fieldsdk.core.capability.memorybankversions;

import com.example.com.fieldsdk.core.capability.Capability;
import com.example.com.fieldsdk.core.capability.ICapabilityLayout;
import com.example.com.fieldsdk.core.capability.utils.CapabilityByte;

import java.util.ArrayList;
import java.util.List;

public class MemoryBank80V5 implements ICapabilityLayout {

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
     * Both capability lists use double-brace initialization, so each is an anonymous ArrayList
     * subclass filled by its instance initializer before setCapabilities receives it.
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

        CapabilityByte byte5 = new CapabilityByte(5);
        byte5.setCapabilities(
                new ArrayList<Capability>() {{
                    add(Capability.CommandResetToFactoryValue);
                    add(Capability.AdvancedGroupingCapability);
                    add(Capability.ZGPSwitchCapability);
                    add(Capability.ScenesCapability);
                    add(Capability.DaylightDependentOverrideSwitching);
                    // Dwell time settings take the sixth position, which the fourth variant left
                    // Unknown.
                    add(Capability.DwellTimeSettings);
                    add(Capability.Unknown);
                    add(Capability.Unknown);
                }}
        );
        capabilityLayout.add(byte5);

    }
}
