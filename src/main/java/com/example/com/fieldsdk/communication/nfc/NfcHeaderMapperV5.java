/*
 * Parses a version-5 header whose entries are sub memory banks of 7 bytes each, 16 per segment,
 * keeping the version-4 link-segment assembly and dirty-bit numbering. Ids become 16-bit values
 * built from two bytes of each entry, the dirty bytes are cut out of the data used for the CRC,
 * and the resulting NfcDataStructureV5 is handed to an NfcMemoryBankHandlerV5.
 */
package com.example.com.fieldsdk.communication.nfc;

import com.example.com.fieldsdk.util.ByteHelper;
import com.google.common.primitives.Bytes;

import java.util.ArrayList;
import java.util.List;

public class NfcHeaderMapperV5 extends NfcHeaderMapperV4 {


    private static final int RESERVED_FIELD_OFFSET = 8;
    private static final int DIRTY_BYTES_OFFSET = 4;
    private static final int MEMORYBANK_ID_OFFSET = 10;
    private static final int PROPERTIES_OFFSET = 11;
    private static final int MEMORYBANK_ADDRESS_OFFSET = 12;
    private static final int MEMORYBANK_MINOR_VERSION_OFFSET = 14;
    private static final int MEMORYBANK_MAJOR_VERSION_OFFSET = 15;
    /**
     * Low byte of the 16-bit sub memory bank id; MEMORYBANK_ID_OFFSET supplies the high byte.
     */
    private static final int SUB_MEMORYBANK_ID_OFFSET = 16;
    private static final int TOTAL_NR_OF_BS_OFFSET = 3;


    private static final int MAX_ALLOWED_MBS = 16;
    private static final int BYTES_PER_MEMORYBANK = 7;

    public NfcHeaderMapperV5() {
        super(MAX_ALLOWED_MBS, MEMORYBANK_MAJOR_VERSION_OFFSET, MEMORYBANK_MINOR_VERSION_OFFSET, MEMORYBANK_ADDRESS_OFFSET, MEMORYBANK_ID_OFFSET, TOTAL_NR_OF_BS_OFFSET, RESERVED_FIELD_OFFSET);
        // Field initializers in NfcHeaderMapperV4 set version 4 and 19 entries, so these are
        // overwritten after super; mapHeaderWithLinkMemoryData then expects header version 5 and
        // segments of 16 entries, and bytesPerMemoryBank drives its segment lengths.
        headerVersion = 5;
        max_allowed_mbs = MAX_ALLOWED_MBS;
        bytesPerMemoryBank = BYTES_PER_MEMORYBANK;
    }

    @Override
    protected void initializeNfcDataStructure() {
        dataStructure = new NfcDataStructureV5();
    }

    /**
     * in this header version we always cut out th 4 bytes at index 4, these are the dirty bytes
     * the memory bank we are creating is a sub memory bank, so we dont want to add the dirty byte
     * specified in the header to it
     * @param data the header data
     * @return the header data without the dirty bytes
     */
    @Override
    protected byte[] filterCrcData(byte[] data) {
        // Bytes.asList returns a fixed-size view of the array, so it is copied into an ArrayList
        // before elements are removed.
        List<Byte> byteList = new ArrayList<Byte>(Bytes.asList(data));
        for (int i = 0; i < 4; i++) {
            // Removing at the same index four times takes out bytes 4 to 7, since each removal
            // shifts the following bytes down; a 20-byte header becomes 16 bytes.
            byteList.remove(DIRTY_BYTES_OFFSET);
        }
        return ByteHelper.bytesListToByteArray(byteList);
    }


    @Override
    protected void mapMemoryBanks(byte[] data) {
        ((NfcDataStructureV5)dataStructure).dirtyBytes = new byte[]{data[DIRTY_BYTES_OFFSET], data[DIRTY_BYTES_OFFSET + 1], data[DIRTY_BYTES_OFFSET + 2], data[DIRTY_BYTES_OFFSET + 3]};
        // Entry positions use BYTES_PER_MEMORYBANK directly, 7 bytes per entry.
        for (int i = 0, propertiesBitIndex = 0; i < dataStructure.getTotalNrOfSubMbs(); i++) {
            MemoryBank currentSubMb = new MemoryBank();
            // High byte at the id offset, low byte at SUB_MEMORYBANK_ID_OFFSET: bytes 0x01 and
            // 0x02 give id 258.
            int memoryBankId = ((ByteHelper.toUnsignedShortValue(data[memorybankIdOffset + i * BYTES_PER_MEMORYBANK]) << 8) +
                    ByteHelper.toUnsignedShortValue(data[SUB_MEMORYBANK_ID_OFFSET + i * BYTES_PER_MEMORYBANK]));
            currentSubMb.setPropertiesFieldInfo(((data[PROPERTIES_OFFSET + i * BYTES_PER_MEMORYBANK] & 1) == 1));
            currentSubMb.setMemoryAddressInLayout(
                    (data[memorybankAddressOffset + i * BYTES_PER_MEMORYBANK] << 8)
                    + ByteHelper.toUnsignedShortValue(data[memorybankAddressOffset + 1 + i * BYTES_PER_MEMORYBANK])
            );
            currentSubMb.setMemoryBankMajorVersion((data[memorybankMajorVersionOffset + i * BYTES_PER_MEMORYBANK]));
            currentSubMb.setMemoryBankMinorVersion((data[memorybankMinorVersionOffset + i * BYTES_PER_MEMORYBANK]));
            currentSubMb.setIndexInLayout(i);

            // only banks with a properties field get a dirty bit; the others are marked with -1
            int dirtyBytePropertiesIndex = -1;
            if(currentSubMb.getPropertiesFieldInfo())
            {
                dirtyBytePropertiesIndex = propertiesBitIndex ++;
            }
            currentSubMb.setDirtyBytePropertiesIndex(dirtyBytePropertiesIndex);
            dataStructure.addMemoryBank(memoryBankId, currentSubMb);
        }
    }


    @Override
    protected NfcMemoryBankHandler createNfcMemoryBankHandler(NFCIoAdapter adapter) {
        // The handler receives the same structure these sub memory banks were added to.
        return new NfcMemoryBankHandlerV5(adapter, (NfcDataStructureV5) dataStructure);
    }


}
