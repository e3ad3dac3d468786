package com.example.com.fieldsdk.core.capability;

import com.example.com.fieldsdk.communication.CommunicationException;
import com.example.com.fieldsdk.communication.SimpleSetCommunication;

import java.io.IOException;

/**
 * Make the creation and read out of memory bank version objects easy
 */
public abstract class CapabilityVersionReader {
    /**
     * Set by subclasses. It is the id that getMemoryBankId reports back to callers.
     */
    protected int memoryBankId;

    /**
     * Read out the version from a memory bank
     *
     * @param commManager The communication manager used to read out data from the device
     * @throws CommunicationException Throws a communication exception if anything went wrong during the communication over the air
     * @throws IOException            Thrown if anything went wrong during the communication due to IO issues
     */
    public abstract void readVersion(SimpleSetCommunication commManager) throws IOException, CommunicationException;

    /**
     * Get the memory bank id for which this reader reads out the version
     *
     * @return The id of the memory bank
     */
    public int getMemoryBankId() {
        // Returns whatever the subclass stored; it stays 0 if the subclass never assigned it.
        return memoryBankId;
    }

    /**
     * Get the version of the memory bank
     *
     * @return The version of the memory bank
     */
    public abstract String getMemoryBankVersion();
}
