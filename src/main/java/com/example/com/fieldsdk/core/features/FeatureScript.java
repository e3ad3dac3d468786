package com.example.com.fieldsdk.core.features;

import com.example.com.fieldsdk.communication.CommunicationException;
import com.example.com.fieldsdk.communication.SimpleSetCommunication;
import com.example.com.fieldsdk.util.ValidationException;
import com.example.com.fieldsdk.util.ValidationHelper;

import java.io.IOException;

/**
 * Base class for versioned feature scripts; every read and write goes through the communication
 * passed in, which must not be null when used.
 */
public abstract class FeatureScript {
    protected final SimpleSetCommunication communication ;


    public FeatureScript(SimpleSetCommunication com){
        communication = com;
    }

    /**
     * Reads a memory bank value
     * @param memoryBankIdentifier the memory bank that shall be read from
     * @param address the address of the value within the memory bank
     * @param numBytes amount of bytes that shall be read
     * @return a <code>byte[]</code> containing the read data
     * @throws CommunicationException
     * @throws IOException
     */
    protected byte[] readMemoryBank(int memoryBankIdentifier, int address, int numBytes) throws CommunicationException, IOException {
        // Only the data bytes of the response are returned; no length check is made against
        // numBytes.
        return communication.readMemoryBankValue(memoryBankIdentifier, address,numBytes).getData();
    }

    /**
     * Write memory bank value
     * @param memoryBankIdentifier the memory bank that shall be written to
     * @param startAddress the address where the bytes shall be written to
     * @param values the bytes that shall be written
     * @throws CommunicationException
     * @throws IOException
     */
    protected void writeMemorybank(int memoryBankIdentifier, int startAddress, byte[] values) throws CommunicationException, IOException {
        // Writes the bytes contiguously, starting at startAddress.
        communication.writeMemoryBankValue(memoryBankIdentifier,startAddress,values);
    }

    /**
     * Both bounds are inclusive: with range 0..100, both 0 and 100 pass and 101 fails.
     */
    protected void checkValue(int value, int minValue, int maxValue) throws ValidationException {
        ValidationHelper.checkArgument(value >= minValue && value <= maxValue, "Value is outside expected range");
    }
}
