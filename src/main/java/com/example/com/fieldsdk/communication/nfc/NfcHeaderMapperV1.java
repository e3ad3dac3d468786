/*
 * Parses a version 1 header: bytes 0 to 2 give CRC, version and tag type, bytes 3 and 4 the
 * backdoor key, byte 5 the entry count, then 6-byte entries from byte 6. The template calls these
 * steps in order and, after the CRC check, builds an NfcMemoryBankHandlerV1 on the filled
 * structure.
 */
package com.example.com.fieldsdk.communication.nfc;

import com.example.com.fieldsdk.util.ByteHelper;

/**
 * Class to map data from a Nfc tag header V1 to an Nfc data structure
 */
public class NfcHeaderMapperV1 extends NfcHeaderMapperTemplate {

    /**
     * Headers listing more than 20 entries fail validation with IncorrectAmountOfMbs.
     */
    private static final int MAX_ALLOWED_MBS = 20;
    private static final int TOTAL_NR_OF_SUB_MBS_OFFSET = 5;
    private static final int BACKDOOR_ACTIVATION_KEY_OFFSET = 3;
    /**
     * Offsets within the first entry; entry i adds 6 times i, so the id bytes of entry 1 sit at 12
     * and 13.
     */
    private static final int MEMORYBANK_ID_OFFSET = 6;
    private static final int SUB_MEMORYBANK_ID_OFFSET = 7;
    private static final int MEMORYBANK_ADDRESS_OFFSET = 8;
    private static final int MEMORYBANK_MAJOR_VERSION_OFFSET = 11;
    private static final int MEMORYBANK_MINOR_VERSION_OFFSET = 10;

    public NfcHeaderMapperV1() {
        super(MAX_ALLOWED_MBS, MEMORYBANK_MAJOR_VERSION_OFFSET, MEMORYBANK_MINOR_VERSION_OFFSET,
                MEMORYBANK_ADDRESS_OFFSET, MEMORYBANK_ID_OFFSET, TOTAL_NR_OF_SUB_MBS_OFFSET,
                BACKDOOR_ACTIVATION_KEY_OFFSET);
    }

    /**
     * Lets subclasses reuse these mapping steps with their own offsets and limit.
     */
    public NfcHeaderMapperV1(int maxAllowedMemorybanks, int memorybankMajorVersionOffset,
                             int memorybankMinorVersionOffset, int memorybankAddressOffset,
                             int memorybankSubMemorybankIdOffset, int totalNumberOfMemorybanksOffset,
                             int backdoorActivationKeyOffset) {
        super(maxAllowedMemorybanks, memorybankMajorVersionOffset, memorybankMinorVersionOffset,
                memorybankAddressOffset, memorybankSubMemorybankIdOffset, totalNumberOfMemorybanksOffset,
                backdoorActivationKeyOffset);
    }
    protected void initializeNfcDataStructure() {
        dataStructure = new NfcDataStructureV1();
    }

    protected void mapHeaderInfo(byte[] headerData) {
        // Values are stored as signed Java bytes, so anything above 0x7F becomes a negative int.
        dataStructure.setCrc(headerData[CRC_OFFSET]);
        dataStructure.setHeaderVersion(headerData[HEADER_OFFSET]);
        dataStructure.setTagType(headerData[TAG_TYPE_OFFSET]);
    }

    protected void mapHeaderData(byte[] headerData) {
        // A big-endian key: bytes 0x01 and 0x02 give 256 + 2 = 258, and the high byte keeps its
        // sign.
        dataStructure.setBackDoorActivationKey((headerData[backdoorActivationKeyOffset] << 8) +
                (headerData[backdoorActivationKeyOffset + 1] & 0xFF));
        dataStructure.setTotalNrOfSubMbs(headerData[totalNumberOfMemorybanksOffset]);
    }

    protected void mapMemoryBanks(byte[] headerData) {
        for (int i = 0; i < dataStructure.getTotalNrOfSubMbs(); i++) {
            MemoryBank mb = new MemoryBank();
            // The id combines the bytes at the id and sub-id offsets high-then-low after
            // ByteHelper conversion; entries with the same id overwrite each other in the
            // structure.
            int subMbId = (ByteHelper.toUnsignedShortValue(
                    headerData[bytesPerMemoryBank * i + memorybankIdOffset]) << 8) +
                    ByteHelper.toUnsignedShortValue(
                            headerData[bytesPerMemoryBank * i + SUB_MEMORYBANK_ID_OFFSET]);
            // The address is the high byte shifted left by 8 with its sign, plus the low byte as
            // converted by ByteHelper.
            mb.setMemoryAddressInLayout(
                    (headerData[bytesPerMemoryBank * i + memorybankAddressOffset] << 8) +
                            ByteHelper.toUnsignedShortValue(
                                    headerData[bytesPerMemoryBank * i + memorybankAddressOffset + 1]));
            mb.setMemoryBankMajorVersion(headerData[bytesPerMemoryBank * i + memorybankMajorVersionOffset]);
            mb.setMemoryBankMinorVersion(headerData[bytesPerMemoryBank * i + memorybankMinorVersionOffset]);
            dataStructure.addMemoryBank(subMbId, mb);
        }
    }

    @Override
    protected NfcMemoryBankHandler createNfcMemoryBankHandler(NFCIoAdapter nfcIoAdapter) {
        return new NfcMemoryBankHandlerV1(nfcIoAdapter, (NfcDataStructureV1) dataStructure);
    }

    @Override
    protected byte[] filterCrcData(byte[] headerData) {
        // V1 keeps every byte in the CRC data; the template checks the 5 + 6n bytes after byte 0,
        // so 2 entries cover bytes 1 to 17.
        return headerData;
    }
}
