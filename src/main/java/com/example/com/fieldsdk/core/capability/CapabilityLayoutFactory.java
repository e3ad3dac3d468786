/*
 * Builds the capability read plan for a device. The constructor turns the memory bank versions
 * read from the device into full per-bank capability byte layouts through MemoryBankLayoutFactory.
 * getLayout then narrows those layouts to the capabilities a caller asks for and wraps the result
 * in a CapabilitiesLayout.
 */
package com.example.com.fieldsdk.core.capability;

import com.example.com.fieldsdk.core.capability.utils.CapabilityByte;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CapabilityLayoutFactory{
    /**
     * Holds the full layout for each bank, filled once in the constructor. getLayout builds new
     * maps from it rather than editing it.
     */
    private final Map<MemoryBank, List<CapabilityByte>> memoryBanksWithCapabilityBytes;

    CapabilityLayoutFactory(Map<MemoryBank, Integer> memoryBanksWithVersion) {
        memoryBanksWithCapabilityBytes = new HashMap<>();

        for (Map.Entry<MemoryBank, Integer> memoryBankWithVersion : memoryBanksWithVersion.entrySet()) {
            List<CapabilityByte> capabilityBytes = MemoryBankLayoutFactory.getCapabilityMemoryBankLayout(memoryBankWithVersion.getKey(), memoryBankWithVersion.getValue());

            if (capabilityBytes != null) {
                memoryBanksWithCapabilityBytes.put(memoryBankWithVersion.getKey(), capabilityBytes);
            }
        }
    }

    CapabilitiesLayout getLayout(List<Capability> capabilitiesToRead) {
        CapabilitiesLayout layout = new CapabilitiesLayout();

        if (capabilitiesToRead != null) {
            Map<MemoryBank, List<CapabilityByte>> newMemoryBankByteMapping = new HashMap<>();

            for (Map.Entry<MemoryBank, List<CapabilityByte>> memoryBankAndBytes : memoryBanksWithCapabilityBytes.entrySet()) {// For every memorybank
                List<CapabilityByte> bytesToReadForThisMemoryBank = new ArrayList<>();

                boolean memoryBankContainsBytes = false;

                for (CapabilityByte capabilityByte : memoryBankAndBytes.getValue()) {// For every byte in the layout of that contains everything
                    List<Capability> capabilitiesToRealyRead = new ArrayList<>();

                    boolean byteContainsSupportedCapabilities = false;

                    for (Capability defaultCapability : capabilityByte.getCapabilities()) { //For every capability in this layout byte
                        // Capabilities that were not requested are replaced by Capability.Unknown
                        // instead of being dropped, so each one keeps its index within the byte.
                        // For a layout byte holding [A, B, C] and a request of [B], the copy holds
                        // [Unknown, B, Unknown] at the same address.
                        if (capabilitiesToRead.contains(defaultCapability)) {
                            capabilitiesToRealyRead.add(defaultCapability);
                            byteContainsSupportedCapabilities = true;
                            memoryBankContainsBytes = true;
                        } else {
                            capabilitiesToRealyRead.add(Capability.Unknown);
                        }
                    }

                    // Bytes with no requested capability are skipped. A bank left with no bytes is
                    // not put in the result at all.
                    if (byteContainsSupportedCapabilities) {
                        CapabilityByte byteToReadFromTheLayout = new CapabilityByte(capabilityByte.getAddress());
                        byteToReadFromTheLayout.setCapabilities(capabilitiesToRealyRead);
                        bytesToReadForThisMemoryBank.add(byteToReadFromTheLayout);
                    }
                }

                if (memoryBankContainsBytes) {
                    newMemoryBankByteMapping.put(memoryBankAndBytes.getKey(), bytesToReadForThisMemoryBank);
                }
            }

            layout.setMemoryBanksWithCapabilityBytes(newMemoryBankByteMapping);
        } else {
            // With a null request list, the stored full map is passed as is rather than copied, so
            // changes made to it through the layout reach this factory.
            layout.setMemoryBanksWithCapabilityBytes(memoryBanksWithCapabilityBytes);
        }

        return layout;
    }
}
