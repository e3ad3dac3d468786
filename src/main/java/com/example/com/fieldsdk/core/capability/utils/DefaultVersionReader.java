package com.example.com.fieldsdk.core.capability.utils;

import com.example.com.fieldsdk.communication.CommunicationException;
import com.example.com.fieldsdk.communication.SimpleSetCommunication;
import com.example.com.fieldsdk.communication.nfc.CommunicationResult;
import com.example.com.fieldsdk.core.capability.CapabilityUtilities;
import com.example.com.fieldsdk.core.capability.CapabilityVersionReader;
import com.example.com.fieldsdk.util.ByteHelper;

import java.io.IOException;

/**
 * Reads the version of the memory bank.
 * <p></p>
 * The version string is built as follows: {@link #getMemoryBankVersion()}
 */
public class DefaultVersionReader extends CapabilityVersionReader {

    /**
     * The memory bank id
     */
    private final int _memoryBankId;

    /**
     * The last addressable location of the memory bank
     */
    private int _memoryBankLastAddressableLocation;
    /**
     * The version of the capability memory bank
     */
    private int _memoryBankVersion;

    /**
     * Creates a new instance of {@link DefaultVersionReader}
     *
     * @param memoryBankGroup  The group number
     * @param memoryBankNumber The bank number
     */
    public DefaultVersionReader(int memoryBankGroup, int memoryBankNumber) {
        // The combined id is kept in both this field and the inherited memoryBankId, so the base
        // class sees the same bank.
        _memoryBankId = CapabilityUtilities.MemoryBankId(memoryBankGroup, memoryBankNumber);
        memoryBankId = _memoryBankId;
    }

    @Override
    public String getMemoryBankVersion() {
        // For example, if address 0 reads 0x1F and address 3 reads 2, this returns "31.2".
        return String.format("%d.%d", _memoryBankLastAddressableLocation, _memoryBankVersion);
    }

    @Override
    public void readVersion(SimpleSetCommunication communication) throws IOException, CommunicationException {

        // The values are reset before reading, so a failed read leaves 0 rather than a value from
        // an earlier call.
        _memoryBankLastAddressableLocation = 0;
        _memoryBankVersion = 0;

        // The reads use the bank id in V2 format, not the stored combined id.
        int bankId = CapabilityUtilities.getMemoryBankIdInV2Format(_memoryBankId);
        // One byte is read from address 0, which holds the last addressable location.
        CommunicationResult address0 = communication.readMemoryBankValue(bankId, 0, 1);
        // A failed read is skipped without an exception, so the other read still happens.
        if (address0.getResult() == CommunicationResult.ResultValue.SUCCESS) {
            dataReceived(address0.getData(), 0);
        }

        // One byte is read from address 3, which holds the version number.
        CommunicationResult address3 = communication.readMemoryBankValue(bankId, 3, 1);
        if (address3.getResult() == CommunicationResult.ResultValue.SUCCESS) {
            dataReceived(address3.getData(), 3);
        }

    }

    /**
     * Only the first byte of data is used. Addresses other than 0 and 3 are ignored.
     */
    private void dataReceived(byte[] data, int address) {

        if (address == 0) {
            // The byte is read as unsigned, giving a value from 0 to 255 instead of a negative
            // number.
            _memoryBankLastAddressableLocation = ByteHelper.toUnsignedShortValue(data[0]);
        } else if (address == 3) {
            _memoryBankVersion = ByteHelper.toUnsignedShortValue(data[0]);
        }
    }
}
