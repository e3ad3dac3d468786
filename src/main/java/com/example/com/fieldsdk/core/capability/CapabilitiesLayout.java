package com.example.com.fieldsdk.core.capability;

import com.example.com.fieldsdk.core.capability.utils.CapabilityByte;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Describes where capability information is stored: bit positions inside capability bytes, and
 * memory banks whose presence stands for a capability.
 */
public class CapabilitiesLayout {
    /**
     * Maps a memory bank to a list of capability bytes, where each byte is stored at the capability byte address for that memory bank.
     */
    private Map<MemoryBank, List<CapabilityByte>> memoryBanksWithCapabilityBytes;

    /**
     * Maps a memory bank that represents a capability to the related capability.
     */
    private final Map<MemoryBank, Capability> memoryBanksThatRepresentCapabilities;

    public CapabilitiesLayout() {
        memoryBanksWithCapabilityBytes = new HashMap<>();
        memoryBanksThatRepresentCapabilities = new HashMap<>();
    }

    /**
     * Returns the live map, not a copy.
     */
    public Map<MemoryBank, List<CapabilityByte>> getMemoryBanksWithCapabilityBytes() {
        return memoryBanksWithCapabilityBytes;
    }

    public void setMemoryBanksWithCapabilityBytes(Map<MemoryBank, List<CapabilityByte>> memoryBanksWithCapabilityBytes) {
        this.memoryBanksWithCapabilityBytes = memoryBanksWithCapabilityBytes;
    }

    /**
     * The map is final and never replaced, but callers may add entries to it through this getter.
     */
    public Map<MemoryBank, Capability> getMemoryBanksThatRepresentCapabilities() {
        return memoryBanksThatRepresentCapabilities;
    }
}
