package com.example.com.fieldsdk.core.capability.utils;

import com.example.com.fieldsdk.core.capability.Capability;

import java.util.List;

/**
 * One capability byte of a memory bank: its address and the capability of each bit, bit 0 first.
 */
public class CapabilityByte {
    private final int address;
    /**
     * Stays null until setCapabilities is called. The list is stored as given, so later changes to
     * the caller's list show through here.
     */
    private List<Capability> capabilities;

    public CapabilityByte(int address) {
        this.address = address;
    }

    public int getAddress() {
        return address;
    }

    public List<Capability> getCapabilities() {
        return capabilities;
    }

    public void setCapabilities(List<Capability> capabilities) {
        this.capabilities = capabilities;
    }
}
