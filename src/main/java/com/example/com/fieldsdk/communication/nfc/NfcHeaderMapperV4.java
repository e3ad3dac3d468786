/*
 * Parses a version-4 NFC header into memory-bank entries and, when the header is longer than one
 * segment, assembles it from link memory banks on the tag. The constructors pass this layout's
 * byte offsets to NfcHeaderMapperV2, initializeNfcDataStructure supplies the NfcDataStructureV4
 * that mapMemoryBanks fills, and createNfcMemoryBankHandler hands that same structure to an
 * NfcMemoryBankHandlerV4. mapHeaderWithLinkMemoryData reads the total bank count from the data
 * structure, so that count must be set before it is called. Each further segment is found through
 * a two-byte big-endian address held in the last entry of the segment before it.
 */
package com.example.com.fieldsdk.communication.nfc;

import com.example.com.fieldsdk.communication.CommunicationException;
import com.example.com.fieldsdk.util.ByteHelper;

import java.io.IOException;
import java.io.InvalidObjectException;

public class NfcHeaderMapperV4 extends NfcHeaderMapperV2 {


    private static final int MEMORYBANK_ID_OFFSET = 10;
    private static final int PROPERTIES_OFFSET = 11;
    private static final int MEMORYBANK_ADDRESS_OFFSET = 12;
    private static final int MEMORYBANK_MINOR_VERSION_OFFSET = 14;
    private static final int MEMORYBANK_MAJOR_VERSION_OFFSET = 15;
    private static final int TOTAL_NR_OF_BS_OFFSET = 3;
    private static final int RESERVED_FIELD_OFFSET = 8;
    private static final int DIRTY_BYTES_OFFSET = 4;
    /**
     * Instance copies of the segment size and expected header version that
     * mapHeaderWithLinkMemoryData reads; NfcHeaderMapperV5 overwrites both after its super call,
     * which static constants could not allow.
     */
    protected int max_allowed_mbs = 19;
    protected int headerVersion = 4;
    private static final int MAX_ALLOWED_MBS = 19;

    public NfcHeaderMapperV4() {

        // Passes this layout's fixed offsets so the inherited per-entry positions match version 4.
        super(MAX_ALLOWED_MBS, MEMORYBANK_MAJOR_VERSION_OFFSET, MEMORYBANK_MINOR_VERSION_OFFSET, MEMORYBANK_ADDRESS_OFFSET, MEMORYBANK_ID_OFFSET, TOTAL_NR_OF_BS_OFFSET, RESERVED_FIELD_OFFSET);
    }

    /**
     * Lets a subclass with a different entry layout supply its own offsets while reusing this
     * parsing.
     */
    public NfcHeaderMapperV4(int maxAllowedMBs, int memorybankMajorVersionOffset, int memorybankMinorVersionOffset, int memorybankAddressOffset,
                             int memorybankIdOffset, int totalNrOfBsOffset, int reservedFieldOffset) {
        super(maxAllowedMBs, memorybankMajorVersionOffset, memorybankMinorVersionOffset, memorybankAddressOffset, memorybankIdOffset, totalNrOfBsOffset, reservedFieldOffset);
    }

    @Override
    protected void initializeNfcDataStructure() {
        // mapMemoryBanks and createNfcMemoryBankHandler cast dataStructure to NfcDataStructureV4,
        // so this override must stay in step with them.
        dataStructure = new NfcDataStructureV4();
    }

    @Override
    protected void mapMemoryBanks(byte[] data) {
        ((NfcDataStructureV4)dataStructure).dirtyBytes = new byte[]{data[DIRTY_BYTES_OFFSET], data[DIRTY_BYTES_OFFSET + 1], data[DIRTY_BYTES_OFFSET + 2], data[DIRTY_BYTES_OFFSET + 3]};
        // The four header bytes from DIRTY_BYTES_OFFSET become the structure's dirty bytes before
        // entries are read; propertiesBitIndex counts only entries flagged with a properties
        // field, so flags 1, 0, 1 give dirty bit indexes 0, -1 and 1.
        for (int i = 0, propertiesBitIndex = 0; i < dataStructure.getTotalNrOfSubMbs(); i++) {
            MemoryBank currentMb = new MemoryBank();
            // The id is a single unsigned byte in this version.
            int memorybankId = ByteHelper.toUnsignedShortValue(data[memorybankIdOffset + i * bytesPerMemoryBank]);
            // Only bit 0 of the properties byte is tested.
            currentMb.setPropertiesFieldInfo(((data[PROPERTIES_OFFSET + i * bytesPerMemoryBank] & 1) == 1));
            // Big-endian address: bytes 0x01 and 0x2C give 256 + 44 = 300; the high byte stays
            // signed, so a high byte of 0x80 or more yields a negative address.
            currentMb.setMemoryAddressInLayout(
                    (data[memorybankAddressOffset + i * bytesPerMemoryBank] << 8)
                    + ByteHelper.toUnsignedShortValue(data[memorybankAddressOffset + 1 + i * bytesPerMemoryBank])
            );
            currentMb.setMemoryBankMajorVersion(data[memorybankMajorVersionOffset + i * bytesPerMemoryBank]);
            currentMb.setMemoryBankMinorVersion(data[memorybankMinorVersionOffset + i * bytesPerMemoryBank]);
            // The position in the header, which NfcMemoryBankHandlerV2 uses as the dirty bit
            // number.
            currentMb.setIndexInLayout(i);
            // only banks with a properties field get a dirty bit; the others are marked with -1
            int dirtyBytePropertiesIndex = -1;
            if(currentMb.getPropertiesFieldInfo())
            {
                dirtyBytePropertiesIndex = propertiesBitIndex ++;
            }
            currentMb.setDirtyBytePropertiesIndex(dirtyBytePropertiesIndex);
            dataStructure.addMemoryBank(memorybankId, currentMb);
        }
    }

    /**
     * The header contains a file pointer which points to the next MB that contains more header data,
     * so we have to read the layout in MB blocks of size max_allowed_Mbs. Scan the header to find
     * a pointer to the next link memory bank and append the extra header mbs to the original header.
     * Then proceed to read the next max_allowed_Mbs from the new file pointer and append to the header list.
     * continue until all MBs have been read.
     *
     * @return the complete header data from all segments
     * @throws IOException
     * @throws CommunicationException
     */
    public byte[] mapHeaderWithLinkMemoryData(byte[] firstSegmentOfHeader,
                                              NFCIoAdapter adapter) throws CommunicationException, IOException {
        int totalNrOfMbs = dataStructure.getTotalNrOfSubMbs();
        //a header of this version that fits in the first segment has no link memory banks
        if(dataStructure.getHeaderVersion() == headerVersion && totalNrOfMbs <= max_allowed_mbs)
        {
            return firstSegmentOfHeader;
        }

        // The first segment holds 10 bytes before the first entry plus max_allowed_mbs entries.
        int segmentHeaderLength = (max_allowed_mbs * bytesPerMemoryBank + 10);
        // Reaching here means more entries than one segment holds or a different header version,
        // so fewer banks than a full segment or a short first segment cannot be assembled.
        if (totalNrOfMbs < max_allowed_mbs || firstSegmentOfHeader == null || firstSegmentOfHeader.length < segmentHeaderLength) {
            throw new InvalidObjectException("header data does not match its number of memory banks");
        }

        // The last entry of the first segment carries the address of the next link memory bank at
        // its usual address position.
        int linkFPOffset = (max_allowed_mbs - 1) * bytesPerMemoryBank + memorybankAddressOffset;
        int linkOffsetNext = (max_allowed_mbs - 1) * bytesPerMemoryBank + memorybankAddressOffset + 1;
        int fp = (firstSegmentOfHeader[linkFPOffset] << 8) + ByteHelper.toUnsignedShortValue(firstSegmentOfHeader[linkOffsetNext]);
        // A high byte of 0x80 or more makes fp negative through the signed shift.
        if (fp < 0) {
            throw new InvalidObjectException("link memory bank address should not be smaller than 0");
        }
        // Sized for every entry plus the 10 leading bytes, the same shape as a header that fits in
        // one segment.
        byte[] appendedHeaderData = new byte[totalNrOfMbs * bytesPerMemoryBank +10];

        int currentOffset = 0;
        System.arraycopy(firstSegmentOfHeader, 0, appendedHeaderData, 0, segmentHeaderLength);
        currentOffset += segmentHeaderLength;
        // Each pass takes one segment's worth from the remaining count; with 40 banks and 19 per
        // segment the passes leave 21 then 2, reading 19 entries and then the final 2, so 19 + 19
        // + 2 = 40 entries are copied.
        while (totalNrOfMbs / max_allowed_mbs > 0) {
            totalNrOfMbs -= max_allowed_mbs;
            // A segment is the last one when fewer than a full segment of entries remain after
            // this subtraction.
            boolean lastLink = (totalNrOfMbs / max_allowed_mbs) < 1;
            //in a link segment the address of the last entry starts 2 bytes into that entry
            linkFPOffset = ((lastLink ? totalNrOfMbs : max_allowed_mbs) - 1) * bytesPerMemoryBank + 2;


            int nrOfExtendedMbs = lastLink ? totalNrOfMbs : max_allowed_mbs;

            segmentHeaderLength = (nrOfExtendedMbs * bytesPerMemoryBank);
            // Reads this segment's entries from the tag at fp.
            byte[] segmentHeaderData = readHeaderDataFromLinkMBs(segmentHeaderLength, fp, adapter);
            System.arraycopy(segmentHeaderData, 0, appendedHeaderData, currentOffset, segmentHeaderLength);
            // Only non-final segments carry a further pointer, and currentOffset need not move
            // after the last copy because that copy fills the array.
            if (!lastLink) {
                currentOffset += segmentHeaderLength;
                fp = (segmentHeaderData[linkFPOffset] << 8) + ByteHelper.toUnsignedShortValue(segmentHeaderData[linkFPOffset+1]);
                if (fp < 0) {
                    throw new InvalidObjectException("link memory bank address should not be smaller than 0");
                }
            }
        }
        return appendedHeaderData;
    }


    /**
     * Reads from the block linkAddress / 4 with the length rounded up to whole 4-byte blocks, so
     * 14 bytes need 4 blocks and the padding of the last block is dropped by the final copy;
     * throws when the tag returns null or too few bytes.
     */
    public byte[] readHeaderDataFromLinkMBs(int linkHeaderDataLength, int linkAddress, NFCIoAdapter adapter) throws CommunicationException, IOException {
        byte[] linkMbData;

        int nrOfBlocksToRead = linkHeaderDataLength % 4 == 0 ? linkHeaderDataLength / 4 : (linkHeaderDataLength / 4) + 1;
        byte[] linkData = new byte[linkHeaderDataLength];
        linkMbData = readMultipleDataBlocks((int) (linkAddress + 0) / 4, nrOfBlocksToRead, adapter);
        if (linkMbData == null || linkMbData.length < linkHeaderDataLength) {
            throw new InvalidObjectException("link memory bank data is shorter than expected");
        }
        System.arraycopy(linkMbData, 0, linkData, 0, linkHeaderDataLength);
        return linkData;
    }


    /**
     * Package-private seam around the adapter call, so block reads can be replaced in one place.
     */
    byte[] readMultipleDataBlocks(int startBlock, int blockAmount, NFCIoAdapter adapter) throws CommunicationException, IOException {
        return adapter.readMultipleBlocks(startBlock, blockAmount);
    }

    @Override
    protected NfcMemoryBankHandler createNfcMemoryBankHandler(NFCIoAdapter adapter) {
        // The handler shares this mapper's data structure, so the banks mapped here are the ones
        // it resolves by id.
        return new NfcMemoryBankHandlerV4(adapter, (NfcDataStructureV4) dataStructure);
    }
}
