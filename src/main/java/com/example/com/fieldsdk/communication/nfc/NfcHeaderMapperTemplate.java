package com.example.com.fieldsdk.communication.nfc;

import com.example.com.fieldsdk.communication.CommunicationException;
import com.example.com.fieldsdk.util.CRCValidator;
import com.example.com.fieldsdk.util.ValidationException;

import java.io.IOException;

/**
 * Template class to map data from a Nfc tag header to a Nfc data structure
 */

abstract class NfcHeaderMapperTemplate {

    /**
     * Bytes 1..5 of the filtered header are covered by the CRC, followed by the memory bank
     * entries.
     */
    private static final int HEADER_LENGTH_CRC_CALCULATION_OFFSET = 5;
    private static final int MIN_SUPPORTED_HEADER_VERSION = 1;
    private static final int MAX_SUPPORTED_HEADER_VERSION = 5;

    protected static final int CRC_OFFSET = 0;
    protected static final int HEADER_OFFSET = 1;
    protected static final int TAG_TYPE_OFFSET = 2;
    protected final int maxAllowedMemorybanks;
    protected final int memorybankAddressOffset;
    protected final int memorybankIdOffset;
    protected final int totalNumberOfMemorybanksOffset;
    protected final int backdoorActivationKeyOffset;
    protected final int memorybankMajorVersionOffset;
    protected final int memorybankMinorVersionOffset;
    protected static final int BYTES_PER_RF_BLOCK = 4;
    /**
     * This is not final; a subclass may change the entry size before mapping.
     */
    protected int bytesPerMemoryBank = 6;
    NfcDataStructure dataStructure;

    /**
     * @param maxAllowedMemorybanks             max number of memory banks allowed (defined per header version)
     * @param memorybankMajorVersionOffset      offset at which the memory bank major version is defined
     * @param memorybankMinorVersionOffset      offset at which the memory bank minor version is defined
     * @param memorybankAddressOffset           offset at which the memory bank address is defined
     * @param memorybankSubMemorybankIdOffset   offset at which the sub memory bank id is defined
     * @param totalNumberOfMemorybanksOffset    offset at which the total number of memory banks is defined
     * @param backdoorActivationKeyOffset       offset at which the backdoor activation key is defined
     */
    public NfcHeaderMapperTemplate(int maxAllowedMemorybanks, int memorybankMajorVersionOffset,
                                   int memorybankMinorVersionOffset, int memorybankAddressOffset,
                                   int memorybankSubMemorybankIdOffset, int totalNumberOfMemorybanksOffset,
                                   int backdoorActivationKeyOffset) {
        this.maxAllowedMemorybanks = maxAllowedMemorybanks;
        this.memorybankMajorVersionOffset = memorybankMajorVersionOffset;
        this.memorybankMinorVersionOffset = memorybankMinorVersionOffset;
        this.memorybankAddressOffset = memorybankAddressOffset;
        this.memorybankIdOffset = memorybankSubMemorybankIdOffset;
        this.totalNumberOfMemorybanksOffset = totalNumberOfMemorybanksOffset;
        this.backdoorActivationKeyOffset = backdoorActivationKeyOffset;
    }

    protected abstract void initializeNfcDataStructure();

    protected abstract void mapHeaderInfo(byte[] headerData);

    protected abstract void mapHeaderData(byte[] headerData);

    protected abstract void mapMemoryBanks(byte[] headerData);

    protected abstract NfcMemoryBankHandler createNfcMemoryBankHandler(NFCIoAdapter nfcDevice);

    protected abstract byte[] filterCrcData(byte[] headerData);

    NfcMemoryBankHandler validateAndMapReceivedDataToStructure(NFCIoAdapter nfcIoAdapter, byte[] headerData)
            throws ValidationException, CommunicationException, IOException {
        // Order matters here: the structure must exist before header info is mapped, and the
        // version must be checked before the remaining data is read.
        initializeNfcDataStructure();
        mapHeaderInfo(headerData);
        int headerVersion = dataStructure.getHeaderVersion();
        // This throws an unchecked exception, not ValidationException, so readMemoryBankLayout
        // does not catch it.
        if (!(headerVersion >= MIN_SUPPORTED_HEADER_VERSION && headerVersion <= MAX_SUPPORTED_HEADER_VERSION)) {
            throw new UnsupportedOperationException("Not supported header version");
        }

        mapHeaderData(headerData);
        int totalNrOfSm = dataStructure.getTotalNrOfSubMbs();
        // The bank-count limit is only enforced for versions 1 to 3.
        if (headerVersion < 4 && totalNrOfSm > maxAllowedMemorybanks) {
            throw new ValidationException("IncorrectAmountOfMbs");
        }
        // For example, 3 banks give 5 + 3 * 6 = 23 bytes covered by the CRC.
        int crcChecksumLength = HEADER_LENGTH_CRC_CALCULATION_OFFSET + (totalNrOfSm * bytesPerMemoryBank);
        if (headerVersion == 4) {
            // V4 and V5 headers are extended with linked memory data before the CRC is computed.
            headerData = ((NfcHeaderMapperV4) this).mapHeaderWithLinkMemoryData(headerData, nfcIoAdapter);
        } else if (headerVersion == 5) {
            headerData = ((NfcHeaderMapperV5) this).mapHeaderWithLinkMemoryData(headerData, nfcIoAdapter);
        }
        byte[] dataForCrcChecksum = filterCrcData(headerData);
        byte[] reducedHeader = new byte[crcChecksumLength];
        // Byte 0 is the CRC itself, so copying starts at byte 1. A header shorter than the CRC
        // length plus 1 throws ArrayIndexOutOfBoundsException.
        System.arraycopy(dataForCrcChecksum, 1, reducedHeader, 0, crcChecksumLength);
        int calculatedCrc = CRCValidator.CalculateCheckSum(reducedHeader);

        // The stored CRC is a signed byte. Values of 0x80 and above only match if
        // CalculateCheckSum also yields a negative value.
        if (calculatedCrc == dataStructure.getCrc()) {
            mapMemoryBanks(headerData);
        } else {
            throw new ValidationException("CRC was not valid");
        }

        return createNfcMemoryBankHandler(nfcIoAdapter);
    }
}
