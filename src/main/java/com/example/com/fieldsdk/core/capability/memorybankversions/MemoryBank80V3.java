/*
 * Builds a two-entry capability layout: a CapabilityByte built with 4 whose eight capabilities now
 * end with maintenance settings, and a second built with 5 that names only the reset-to-factory
 * command followed by seven Unknown entries. getCapabilityLayout delegates to
 * createCapabilityLayout, which creates a fresh list and passes it to addEcoControlCapabilities.
 * Both entries are appended there, the 4 entry first.
 */
package com.example.com.fieldsdk.core.capability.memorybankversions;

import com.example.com.fieldsdk.core.capability.Capability;
import com.example.com.fieldsdk.core.capability.ICapabilityLayout;
import com.example.com.fieldsdk.core.capability.utils.CapabilityByte;

import java.util.ArrayList;
import java.util.List;

public class MemoryBank80V3 implements ICapabilityLayout {

    @Override
    public List<CapabilityByte> getCapabilityLayout() {
        return createCapabilityLayout();
    }

    protected List<CapabilityByte> createCapabilityLayout() {
        List<CapabilityByte> capabilityLayout = new ArrayList<>();
        addEcoControlCapabilities(capabilityLayout);
        return capabilityLayout;
    }

    /**
     * Protected, so a subclass can replace it; an override that does not call this version loses
     * both entries.
     */
    protected void addEcoControlCapabilities(List<CapabilityByte> capabilityLayout) {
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

        // Seven Unknown entries pad the second list to eight after its single named command.
        CapabilityByte byte5 = new CapabilityByte(5);
        byte5.setCapabilities(
                new ArrayList<Capability>() {{
                    add(Capability.CommandResetToFactoryValue);
                    add(Capability.Unknown);
                    add(Capability.Unknown);
                    add(Capability.Unknown);
                    add(Capability.Unknown);
                    add(Capability.Unknown);
                    add(Capability.Unknown);
                    add(Capability.Unknown);
                }}
        );
        capabilityLayout.add(byte5);
    }
}
