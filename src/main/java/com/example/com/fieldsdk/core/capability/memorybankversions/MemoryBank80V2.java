/*
 * Builds the same single-entry capability layout as the first variant, a CapabilityByte built with
 * 4. Its list names seven capabilities, adding connected-driver properties and FCC settings before
 * one trailing Unknown. Each getCapabilityLayout call builds a new list through
 * createCapabilityLayout and addEcoControlCapabilities.
 */
package com.example.com.fieldsdk.core.capability.memorybankversions;

import com.example.com.fieldsdk.core.capability.Capability;
import com.example.com.fieldsdk.core.capability.ICapabilityLayout;
import com.example.com.fieldsdk.core.capability.utils.CapabilityByte;

import java.util.ArrayList;
import java.util.List;

public class MemoryBank80V2 implements ICapabilityLayout {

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
     * Protected, so a subclass can override this to change or extend what is appended; the order
     * of the add calls is the order of the capability list.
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
                    add(Capability.Unknown);
                }}
        );
        capabilityLayout.add(byte4);
    }
}
