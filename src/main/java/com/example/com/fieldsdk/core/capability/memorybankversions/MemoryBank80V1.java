/*
 * Describes which capabilities a memory-bank layout reports, as a list holding one CapabilityByte
 * built with 4. Its capability list names five ECO control and tuning capabilities, followed by
 * Unknown placeholders. getCapabilityLayout delegates to createCapabilityLayout, which makes a
 * fresh list and hands it to addEcoControlCapabilities to fill, so each call returns a new,
 * independent list.
 */
package com.example.com.fieldsdk.core.capability.memorybankversions;

import com.example.com.fieldsdk.core.capability.Capability;
import com.example.com.fieldsdk.core.capability.ICapabilityLayout;
import com.example.com.fieldsdk.core.capability.utils.CapabilityByte;

import java.util.ArrayList;
import java.util.List;

public class MemoryBank80V1 implements ICapabilityLayout {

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
     * Entries are appended in a fixed order, and the Unknown entries pad the list after the five
     * named capabilities.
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
                    add(Capability.Unknown);
                    add(Capability.Unknown);
                    add(Capability.Unknown);
                    add(Capability.Unknown);
                }}
        );
        capabilityLayout.add(byte4);
    }


}
