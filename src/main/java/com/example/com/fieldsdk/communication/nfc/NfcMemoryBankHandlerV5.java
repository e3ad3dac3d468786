/*
 * Writes dirty-flag bits for memory banks into a single NFC data block at address 33, on top of
 * the V4 handler's block read and write calls. writeDirtyBits maps each memory bank id to a bit
 * index through the shared NfcDataStructureV5 and sets that bit in its four-byte dirtyBytes
 * buffer. It then reads the block, ORs the stored bytes with the buffer, writes the result back
 * and reads it again to verify. The buffer is cleared only after a verified write, so bits from a
 * failed call remain set for the next call.
 */
package com.example.com.fieldsdk.communication.nfc;

import com.example.com.fieldsdk.communication.CommunicationException;
import com.philips.simpleset.log.ALog;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NfcMemoryBankHandlerV5 extends NfcMemoryBankHandlerV4 {
    private static final String TAG = "NfcMemoryBankHandlerV5";

    private static final int DIRTY_BYTES_BLOCK_ADDRESS = 33;
    private static final int NUMBER_OF_DIRTY_BYTES = 4;

    private final NfcDataStructureV5 nfcDataStructureV5;

    public NfcMemoryBankHandlerV5(NFCIoAdapter ioAdapter, NfcDataStructureV5 nfcDataStructureV5) {
        super(ioAdapter, nfcDataStructureV5);
        this.nfcDataStructureV5 = nfcDataStructureV5;
    }

    @Override
    public CommunicationResult writeDirtyBits(List<Integer> memoryBankIds) throws CommunicationException, IOException {
        if (memoryBankIds == null) {
            throw new IllegalArgumentException("memoryBankIds should not be null");
        }
        if (memoryBankIds.isEmpty()) return new CommunicationResult(CommunicationResult.ResultValue.SUCCESS, null);


        List<Integer> indexes = new ArrayList<>();
        MemoryBank memoryBank;

        for (int memoryBankId : memoryBankIds) {
            memoryBank = nfcDataStructureV5.tryGetMemoryBankWithId(memoryBankId);
            if (memoryBank != null) {
                indexes.add(memoryBank.getDirtyBytePropertiesIndex());
            }
        }

        // If any id has no memory bank, the method returns before any bit is set, so a partly
        // known id list writes nothing.
        if (indexes.size() < memoryBankIds.size()) {
        /* Could not find a MemoryBank for one or more ids.
         * Write no dirty bits.
         */
            return new CommunicationResult(CommunicationResult.ResultValue.FAILED, null);
        }

        for (int index : indexes) {
            // Bits are counted from the last byte backwards: index 10 gives byteIndex 3 - 1 = 2
            // and bitIndex 2, so 0x04 is ORed into dirtyBytes[2]. Any index of 32 or more gives a
            // negative byteIndex and throws.
            int byteIndex = 3 - index / 8;

            if (byteIndex < 0) {
                throw new InvalidObjectException("byte index should not be smaler then 0");
            }

            int bitIndex = index % 8;

            // The bits collect in the data structure's buffer, not in a local array, so they
            // persist across calls until the reset after a verified write.
            nfcDataStructureV5.dirtyBytes[byteIndex] = (byte) (nfcDataStructureV5.dirtyBytes[byteIndex] | (1 << bitIndex));
        }

        byte[] currentDirtyBytes = readMultipleDataBlocks(DIRTY_BYTES_BLOCK_ADDRESS, 1);

        if (currentDirtyBytes == null)
            return new CommunicationResult(CommunicationResult.ResultValue.FAILED, nfcDataStructureV5.dirtyBytes);

        byte[] combinedDirtyBytes = new byte[NUMBER_OF_DIRTY_BYTES];

        // ORing with the block's current content keeps bits that are already set on the tag. Only
        // the first four bytes of the read block are used.
        for (int index = 0; index < NUMBER_OF_DIRTY_BYTES; index++) {
            combinedDirtyBytes[index] = (byte) (currentDirtyBytes[index] | nfcDataStructureV5.dirtyBytes[index]);
        }


        if (!writeMultipleDataBlocks(DIRTY_BYTES_BLOCK_ADDRESS, 1, combinedDirtyBytes))
            return new CommunicationResult(CommunicationResult.ResultValue.FAILED, combinedDirtyBytes);

        byte[] dirtyBytesCheck = readMultipleDataBlocks(DIRTY_BYTES_BLOCK_ADDRESS,
                1);

        if (dirtyBytesCheck == null || dirtyBytesCheck.length <= 0)
            return new CommunicationResult(CommunicationResult.ResultValue.FAILED,
                    combinedDirtyBytes);

        // Arrays.equals matches only if the re-read block has exactly the four combined bytes, so
        // a longer read result also counts as a failed write.
        if (!Arrays.equals(dirtyBytesCheck, combinedDirtyBytes)) {
            //Dirty Bytes was Not Written Successfully
            return new CommunicationResult(CommunicationResult.ResultValue.FAILED, combinedDirtyBytes);

        }

        // The buffer is reset only here, after the write has been verified.
        nfcDataStructureV5.dirtyBytes = new byte[NUMBER_OF_DIRTY_BYTES];
        ALog.e(TAG, "Dirty Bytes Written Successfully");
        return new CommunicationResult(CommunicationResult.ResultValue.SUCCESS, combinedDirtyBytes);

    }
}
