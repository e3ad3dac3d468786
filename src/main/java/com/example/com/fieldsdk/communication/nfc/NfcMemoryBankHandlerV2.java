/*
 * Handler for version-2 tags that marks memory banks as changed by setting dirty bits in the
 * 4-byte block 33 of the tag. Bits are gathered in the data structure's dirtyBytes, merged with
 * the block read from the tag, written, read back and compared, and cleared locally only after
 * that check passes. Logical offsets are reduced by 4.
 */
package com.example.com.fieldsdk.communication.nfc;

import com.example.com.fieldsdk.communication.CommunicationException;
import com.philips.simpleset.log.ALog;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NfcMemoryBankHandlerV2 extends NfcMemoryBankHandler {
    private static final String TAG = NfcMemoryBankHandlerV2.class.getSimpleName();
    private static final int DIRTY_BYTES_BLOCK_ADDRESS = 33;
    private static final int NUMBER_OF_DIRTY_BYTES = 4;

    /**
     * Typed reference to the same structure passed to the base class, needed to reach dirtyBytes.
     */
    private final NfcDataStructureV2 nfcDataStructureV2;

    public NfcMemoryBankHandlerV2(NFCIoAdapter adapter, NfcDataStructureV2 nfcDataStructureV2) {
        super(adapter, nfcDataStructureV2);
        this.nfcDataStructureV2 = nfcDataStructureV2;
        memoryBankAddressOffsetInDataStructure = 4;
    }

    /**
     * Sets the dirty bit of each given memory bank, using its index in the layout,
     * and writes the dirty bytes to the tag.
     *
     * @param memoryBankIds ids of the memory banks to mark as dirty
     * @throws CommunicationException
     * @throws IOException
     */
    @Override
    public CommunicationResult writeDirtyBits(List<Integer> memoryBankIds) throws CommunicationException, IOException {
        if (memoryBankIds == null)
            throw new IllegalArgumentException("memoryBankIds should not be null");

        if(memoryBankIds.isEmpty())
            return new CommunicationResult(CommunicationResult.ResultValue.SUCCESS, null);
        // Every id must resolve to a bank before any bit is set, otherwise FAILED is returned with
        // no tag access.
        List<Integer> dirtyBits = new ArrayList<>();
        for (int memoryBankId : memoryBankIds) {
            MemoryBank mb = nfcDataStructureV2.tryGetMemoryBankWithId(memoryBankId);
            if (mb != null)
                dirtyBits.add(mb.getIndexInLayout());
        }
        if (dirtyBits.size() < memoryBankIds.size()) {
            return new CommunicationResult(CommunicationResult.ResultValue.FAILED, null);
        }
        for (int index : dirtyBits) {
            // Bits count from the last byte: index 10 gives byte 4 - 1 - 1 = 2 and bit 2, and an
            // index of 32 or more gives a negative byte index.
            int byteIndex = NUMBER_OF_DIRTY_BYTES - 1 - (index / 8);
            if (byteIndex < 0)
                throw new InvalidObjectException("byte index should not be smaler then 0");
            int bitIndex = index % 8;
            // Bits accumulate in the shared dirtyBytes, so bits from a call that failed later stay
            // set for the next call.
            nfcDataStructureV2.dirtyBytes[byteIndex] |= (byte)(1 << bitIndex);
        }
        // The current tag block is ORed in so bits already set on the tag are kept.
        byte[] tagDirtyBytes = readMultipleDataBlocks(DIRTY_BYTES_BLOCK_ADDRESS, 1);
        if(tagDirtyBytes == null)
        {
            return new CommunicationResult(CommunicationResult.ResultValue.FAILED, nfcDataStructureV2.dirtyBytes);
        }
        byte[] finalDirtyBytes = new byte[NUMBER_OF_DIRTY_BYTES];
        for (int i = 0; i < NUMBER_OF_DIRTY_BYTES; i++) {
            finalDirtyBytes[i] = (byte)(tagDirtyBytes[i] | nfcDataStructureV2.dirtyBytes[i]);
        }
        if (!writeMultipleDataBlocks(DIRTY_BYTES_BLOCK_ADDRESS, 1, finalDirtyBytes)) {
            return new CommunicationResult(CommunicationResult.ResultValue.FAILED, finalDirtyBytes);
        }
        // Reading back and comparing catches a write that did not take.
        byte[] writtenDirtyBytes = readMultipleDataBlocks(DIRTY_BYTES_BLOCK_ADDRESS, 1);
        if(writtenDirtyBytes == null || writtenDirtyBytes.length <= 0) {
            return new CommunicationResult(CommunicationResult.ResultValue.FAILED, finalDirtyBytes);
        }
        if (!Arrays.equals(writtenDirtyBytes, finalDirtyBytes)) {
            return new CommunicationResult(CommunicationResult.ResultValue.FAILED, finalDirtyBytes);
        }
        // Cleared only after the written block matches.
        nfcDataStructureV2.dirtyBytes = new byte[NUMBER_OF_DIRTY_BYTES];
        ALog.e(TAG, "Dirty Bytes Written Successfully");
        return new CommunicationResult(CommunicationResult.ResultValue.SUCCESS, finalDirtyBytes);
    }
}
