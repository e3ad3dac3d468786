package com.example.com.fieldsdk.core.features.pirfiltersettings;

import com.example.com.fieldsdk.R;
import com.example.com.fieldsdk.communication.CommunicationException;
import com.example.com.fieldsdk.communication.SimpleSetCommunication;
import com.example.com.fieldsdk.core.features.FeatureScript;
import com.example.com.fieldsdk.util.CRCValidator;
import com.example.com.fieldsdk.util.ValidationException;

import java.io.IOException;

/**
 * Reads the PIR filter settings block from the device memory bank and checks it against the CRC
 * stored in front of it.
 */
public class PIRFilterSettingsScriptV1 extends FeatureScript {
    // Type of the memory bank to read from.
    private static final int MEMORY_BANK_IDENTIFIER = 0xBF05; // 48901
    /**
     * Offset of the settings block within the memory bank identified above.
     */
    private static final int PIR_FILTER_SETTINGS = 0x0004;
    // PIR firmware filter calibration settings length.
    private static final int FILTER_SETTINGS_LENGTH = 56;
    // CRC long size.
    private static final int CRC_BYTE_ARRAY_LENGTH = 4;
    // PIR firmware filter calibration settings with the CRC length.
    private static final int PIR_FILTER_SETTINGS_LENGTH_WITH_CRC = 60;

    // Array to store received CRC value.
    private byte[] crcByte = new byte[CRC_BYTE_ARRAY_LENGTH];

    /**
     * All device access goes through the given communication object, which is handed to the base
     * class.
     */
    public PIRFilterSettingsScriptV1(SimpleSetCommunication communication) {
        super(communication);
    }

    /**
     * Layout of the 60 bytes read: bytes 0 to 3 hold the CRC and bytes 4 to 59 hold the 56
     * settings bytes (4 + 56 = 60). If fewer than 60 bytes come back, arraycopy throws
     * IndexOutOfBoundsException.
     */
    public byte[] readFilterSettings() throws ValidationException, IOException, CommunicationException {
        byte[] bytes = readMemoryBank(MEMORY_BANK_IDENTIFIER, PIR_FILTER_SETTINGS, PIR_FILTER_SETTINGS_LENGTH_WITH_CRC);

        // Retrieve 4 byte CRC value from the data that we read.
        System.arraycopy(bytes, 0, crcByte, 0, CRC_BYTE_ARRAY_LENGTH);

        // A fresh array is created on each call, so callers never share the returned buffer. By
        // contrast, crcByte is reused and overwritten on every read.
        byte[] filterSettings = new byte[FILTER_SETTINGS_LENGTH];
        // Copy the PIR filter calibration settings from the memory bank data.
        System.arraycopy(bytes, CRC_BYTE_ARRAY_LENGTH, filterSettings, 0, FILTER_SETTINGS_LENGTH);

        // Data that fails the CRC check is never returned; ValidationException is thrown instead.
        if (!CRCValidator.validateDataWithCRC(crcByte, filterSettings, true)) {
            throw new ValidationException("Invalid data.");
        }

        return filterSettings;
    }

    public void writeFilterSettings(byte[] filterSettings) throws ValidationException, IOException, CommunicationException {
        throw new CommunicationException(R.string.device_verification_failed);
    }
}
