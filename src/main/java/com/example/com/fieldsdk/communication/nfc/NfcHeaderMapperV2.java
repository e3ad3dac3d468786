package com.example.com.fieldsdk.communication.nfc;

import com.example.com.fieldsdk.util.ByteHelper;
import com.google.common.primitives.Bytes;

import java.util.ArrayList;
import java.util.List;

/**
 * Class to map data from a Nfc tag header V2 to an Nfc data structure
 */
public class NfcHeaderMapperV2 extends NfcHeaderMapperV1 {

    /**
     * V2 places the count at byte 3, dirty bytes at 4..7, the backdoor key at 8..9, and entries
     * from byte 10 onwards.
     */
    private static final int MAX_ALLOWED_MBS = 19;
    /**
     * This header offset also keeps the V1 bank-count field at offset 3, overlapping the V1
     * backdoor key position.
     */
    private static final int TOTAL_NR_OF_BS_OFFSET = 3;
    private static final int BACKDOOR_ACTIVATION_KEY_OFFSET = 8;
    private static final int MEMORYBANK_ID_OFFSET = 10;
    private static final int MEMORYBANK_ADDRESS_OFFSET = MEMORYBANK_ID_OFFSET + 2;
    private static final int MEMORYBANK_MAJOR_VERSION_OFFSET = 15;
    private static final int MEMORYBANK_MINOR_VERSION_OFFSET = 14;
    private static final int DIRTY_BYTES_OFFSET = 4;

    public NfcHeaderMapperV2() {
        super(MAX_ALLOWED_MBS, MEMORYBANK_MAJOR_VERSION_OFFSET, MEMORYBANK_MINOR_VERSION_OFFSET,
                MEMORYBANK_ADDRESS_OFFSET, MEMORYBANK_ID_OFFSET, TOTAL_NR_OF_BS_OFFSET,
                BACKDOOR_ACTIVATION_KEY_OFFSET);
    }

    /**
     * @param maxAllowedMemorybanks             max number of memory banks allowed (defined per header version)
     * @param memorybankMajorVersionOffset      offset at which the memory bank major version is defined
     * @param memorybankMinorVersionOffset      offset at which the memory bank minor version is defined
     * @param memorybankAddressOffset           offset at which the memory bank address is defined
     * @param memorybankSubMemorybankIdOffset   offset at which the sub memory bank id is defined
     * @param totalNumberOfMemorybanksOffset    offset at which the total number of memory banks is defined
     * @param backdoorActivationKeyOffset       offset at which the backdoor activation key is defined
     */
    public NfcHeaderMapperV2(int maxAllowedMemorybanks, int memorybankMajorVersionOffset,
                             int memorybankMinorVersionOffset, int memorybankAddressOffset,
                             int memorybankSubMemorybankIdOffset, int totalNumberOfMemorybanksOffset,
                             int backdoorActivationKeyOffset) {
        super(maxAllowedMemorybanks, memorybankMajorVersionOffset, memorybankMinorVersionOffset,
                memorybankAddressOffset, memorybankSubMemorybankIdOffset, totalNumberOfMemorybanksOffset,
                backdoorActivationKeyOffset);
    }

    @Override
    protected void initializeNfcDataStructure() {
        dataStructure = new NfcDataStructureV2();
    }

    /**
     * Removes bytes 4..7, the dirty bytes, so that changing them does not invalidate the CRC. The
     * remaining bytes shift down by four.
     */
    protected byte[] filterCrcData(byte[] headerData) {
        List<Byte> crcList = new ArrayList<>(Bytes.asList(headerData));

        for (int i = 0; i < BYTES_PER_RF_BLOCK; i++) {
            // Removing at the same index four times deletes four consecutive bytes.
            crcList.remove(DIRTY_BYTES_OFFSET);
        }
        return ByteHelper.bytesListToByteArray(crcList);
    }

    @Override
    protected void mapMemoryBanks(byte[] headerData) {
        // Dirty bytes are read from the unfiltered header, which still contains them.
        NfcDataStructureV2 dataStructureV3 = (NfcDataStructureV2) dataStructure;
        byte[] dirtyBytes = new byte[4];
        dirtyBytes[0] = headerData[DIRTY_BYTES_OFFSET];
        dirtyBytes[1] = headerData[DIRTY_BYTES_OFFSET + 1];
        dirtyBytes[2] = headerData[DIRTY_BYTES_OFFSET + 2];
        dirtyBytes[3] = headerData[DIRTY_BYTES_OFFSET + 3];
        dataStructureV3.dirtyBytes = dirtyBytes;

        for (int i = 0; i < dataStructure.getTotalNrOfSubMbs(); i++) {
            MemoryBank mb = new MemoryBank();
            int mbId;
            // V2 uses a single-byte id, unlike the combined V1 id.
            mbId = ByteHelper.toUnsignedShortValue(headerData[bytesPerMemoryBank * i + memorybankIdOffset]);
            mb.setMemoryAddressInLayout(
                    (headerData[bytesPerMemoryBank * i + memorybankAddressOffset] << 8) +
                            ByteHelper.toUnsignedShortValue((headerData[bytesPerMemoryBank * i + memorybankAddressOffset + 1])));
            mb.setMemoryBankMajorVersion(headerData[bytesPerMemoryBank * i + memorybankMajorVersionOffset]);
            mb.setMemoryBankMinorVersion(headerData[bytesPerMemoryBank * i + memorybankMinorVersionOffset]);
            // The entry's position in the layout is kept, presumably for dirty-bit indexing.
            mb.setIndexInLayout(i);
            dataStructure.addMemoryBank(mbId, mb);
        }
    }

    @Override
    protected NfcMemoryBankHandler createNfcMemoryBankHandler(NFCIoAdapter nfcIoAdapter) {
        return new NfcMemoryBankHandlerV2(nfcIoAdapter, (NfcDataStructureV2) dataStructure);
    }
}
