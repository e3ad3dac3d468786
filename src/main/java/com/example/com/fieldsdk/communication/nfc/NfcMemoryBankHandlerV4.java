/*
 * Handler for version-4 tags that sets dirty bits in block 33 like the version-2 handler, but
 * numbers each bit by the bank's dirty byte properties index instead of its layout position. That
 * index is assigned by the version-4 and version-5 mappers, counting only banks with a properties
 * field; the logical offset of 4 is inherited from the version-2 constructor.
 */
package com.example.com.fieldsdk.communication.nfc;

import com.example.com.fieldsdk.communication.CommunicationException;
import com.philips.simpleset.log.ALog;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NfcMemoryBankHandlerV4 extends NfcMemoryBankHandlerV2 {
    private static final String TAG = NfcMemoryBankHandlerV4.class.getSimpleName();

    private static final int DIRTY_BYTES_BLOCK_ADDRESS = 33;
    private static final int NUMBER_OF_DIRTY_BYTES = 4;

    /**
     * Typed reference to the shared structure so the dirty bytes of the version-4 structure are
     * the ones updated.
     */
    private final NfcDataStructureV4 nfcDataStructureV4;

    public NfcMemoryBankHandlerV4(NFCIoAdapter adapter, NfcDataStructureV4 nfcDataStructureV4) {
        super(adapter, nfcDataStructureV4);
        this.nfcDataStructureV4 = nfcDataStructureV4;
    }

    /**
     * Sets the dirty bit of each given memory bank, using its dirty byte properties index,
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

        // Every id must resolve before any bit is set; otherwise FAILED is returned with no tag
        // access.
        List<Integer> dirtyVersionPropertiesIndex = new ArrayList<>();
        for (int memoryBankId : memoryBankIds) {
            MemoryBank mb = nfcDataStructureV4.tryGetMemoryBankWithId(memoryBankId);
            if (mb != null)
                dirtyVersionPropertiesIndex.add(mb.getDirtyBytePropertiesIndex());
        }
        if (dirtyVersionPropertiesIndex.size() < memoryBankIds.size()) {
            return new CommunicationResult(CommunicationResult.ResultValue.FAILED, null);
        }
        for (int index : dirtyVersionPropertiesIndex) {
            // Index 9 gives byte 2, bit 1; a bank without a properties field has index -1, which
            // gives byte 3 and a shift of 1 << 31 that the byte cast turns into 0, so no bit is
            // set.
            int byteIndex = NUMBER_OF_DIRTY_BYTES - 1 - (index / 8);
            if (byteIndex < 0)
                throw new InvalidObjectException("byte index should not be smaler then 0");
            int bitIndex = index % 8;
            nfcDataStructureV4.dirtyBytes[byteIndex] |= (byte)(1 << bitIndex);
        }
        // The tag block is ORed in so bits already set there survive, and the merged bytes are
        // written, read back and compared before the local bytes are cleared.
        byte[] tagDirtyBytes = readMultipleDataBlocks(DIRTY_BYTES_BLOCK_ADDRESS, 1);
        if(tagDirtyBytes == null)
        {
            return new CommunicationResult(CommunicationResult.ResultValue.FAILED, nfcDataStructureV4.dirtyBytes);
        }
        byte[] finalDirtyBytes = new byte[NUMBER_OF_DIRTY_BYTES];
        for (int i = 0; i < NUMBER_OF_DIRTY_BYTES; i++) {
            finalDirtyBytes[i] = (byte)(tagDirtyBytes[i] | nfcDataStructureV4.dirtyBytes[i]);
        }
        if (!writeMultipleDataBlocks(DIRTY_BYTES_BLOCK_ADDRESS, 1, finalDirtyBytes)) {
            return new CommunicationResult(CommunicationResult.ResultValue.FAILED, finalDirtyBytes);
        }
        byte[] writtenDirtyBytes = readMultipleDataBlocks(DIRTY_BYTES_BLOCK_ADDRESS, 1);
        if(writtenDirtyBytes == null || writtenDirtyBytes.length <= 0) {
            return new CommunicationResult(CommunicationResult.ResultValue.FAILED, finalDirtyBytes);
        }
        if (!Arrays.equals(writtenDirtyBytes, finalDirtyBytes)) {
            return new CommunicationResult(CommunicationResult.ResultValue.FAILED, finalDirtyBytes);
        }
        // Reset only after verification, so pending bits remain for a retry after any failure.
        nfcDataStructureV4.dirtyBytes = new byte[NUMBER_OF_DIRTY_BYTES];
        ALog.e(TAG, "Dirty Bytes Written Successfully");
        return new CommunicationResult(CommunicationResult.ResultValue.SUCCESS, finalDirtyBytes);
    }
}
