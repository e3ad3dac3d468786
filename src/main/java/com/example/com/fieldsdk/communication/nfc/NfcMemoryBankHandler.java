/*
 * Turns reads and writes of a memory bank, addressed by bank id and logical offset, into reads and
 * writes of 4-byte RF blocks through an NFCIoAdapter. Offsets 0 to 3 are bank header fields: reads
 * are answered from the bank's MemoryBank entry and writes are refused or ignored. Other offsets
 * are reduced by memoryBankAddressOffsetInDataStructure, which subclasses set, added to the bank's
 * layout address and split into block number and byte within the block. Writes read the covering
 * blocks first and write the modified image back; subclasses supply writeDirtyBits.
 */
package com.example.com.fieldsdk.communication.nfc;

import android.util.Pair;

import com.example.com.fieldsdk.communication.CommunicationException;

import java.io.IOException;
import java.util.List;

public abstract class NfcMemoryBankHandler {
    private final static int BYTES_PER_RF_BLOCK = 4;
    private static final byte UNLOCKED_VALUE = 0x55;

    /**
     * Logical offset that maps to the first byte of a bank in tag memory; it stays 0 unless a
     * subclass constructor sets it, as NfcMemoryBankHandlerV1 does with 3 and
     * NfcMemoryBankHandlerV2 with 4.
     */
    protected int memoryBankAddressOffsetInDataStructure;

    /**
     * Logical offsets of the bank header fields, all at or below 3, which
     * addressInMemoryBankHeader relies on.
     */
    private static final int MEMORYBANK_LENGTH_ADDRESS = 0;
    private static final int CHECKSUM_ADDRESS = 1;
    private static final int LOCK_BYTE_ADDRESS = 2;
    private static final int MEMORYBANK_VERSION_ADDRESS = 3;


    private final NFCIoAdapter adapter;
    private final NfcDataStructure nfcDataStructure;

    NfcMemoryBankHandler(NFCIoAdapter adapter, NfcDataStructure nfcDataStructure) {
        this.adapter = adapter;
        this.nfcDataStructure = nfcDataStructure;
    }

    public abstract CommunicationResult writeDirtyBits(List<Integer> memoryBankIds) throws CommunicationException, IOException;

    //not really checking locking at this moment
    boolean checkLocking(boolean isWrite, boolean writeMultipleBytes) {
        return true;
    }
    //The locking is at the moment not implemented
    public CommunicationResult writeMemoryBank(int memoryBankIndex, int offset, byte[] payload) throws CommunicationException, IOException {
        // Length, checksum and version offsets are refused with FAILED and the payload echoed
        // back, before the bank is looked up.
        if (offset == MEMORYBANK_VERSION_ADDRESS
                || offset == MEMORYBANK_LENGTH_ADDRESS
                || offset == CHECKSUM_ADDRESS) {
            return new CommunicationResult(CommunicationResult.ResultValue.FAILED, payload);
        }
        else if (offset == LOCK_BYTE_ADDRESS) {
            // writing the lock byte is not supported and always reports success
            return new CommunicationResult(CommunicationResult.ResultValue.SUCCESS, payload);
        }

        // Looked up by id; an unknown id gives NO_DATA without touching the tag.
        MemoryBank memoryBank = nfcDataStructure.tryGetMemoryBankWithId(memoryBankIndex);


        if (memoryBank == null) {
            return new CommunicationResult(CommunicationResult.ResultValue.NO_DATA, payload);
        }

        // Throws IllegalArgumentException for offsets below the subclass offset.
        byte addressForNfcMemoryBank = convertAddressToNfcMemoryBankAddress(offset);

        // With layout address 100, offset 10 and a subclass offset of 4 the byte address is 106,
        // which is block 26, byte 2.
        Pair<Integer, Integer> resultAddress = getAddressLocation(memoryBank.getMemoryAddressInLayout() + addressForNfcMemoryBank);
        int location = resultAddress.first;
        int offsetInLocation = resultAddress.second;
        // read the covered blocks first so the bytes around the payload are written back unchanged
        int numberOfBlocksToRead = getNumberOfBlocksToRead( offsetInLocation, payload.length);
        byte[] realData = readMultipleDataBlocks(location, numberOfBlocksToRead);


        boolean writeSuccess = false;
        // A missing or single-byte read leaves writeSuccess false, so nothing is written and
        // FAILED is returned.
        if (realData != null && realData.length > 1) {
            // The payload must fit inside the read blocks from offsetInLocation on, or arraycopy
            // throws.
            System.arraycopy(payload, 0, realData, offsetInLocation, payload.length);
            writeSuccess = writeMultipleDataBlocks(location, numberOfBlocksToRead, realData);
        }
        // The result carries the whole block image, not just the payload.
        return new CommunicationResult(writeSuccess ? CommunicationResult.ResultValue.SUCCESS: CommunicationResult.ResultValue.FAILED, realData);
    }

    public CommunicationResult readMemoryBank( int memoryBankIndex, int offset, int length) throws CommunicationException, IOException {

        // A zero-length read fails at once, without a lookup.
        if (length == 0) {
            return new CommunicationResult(CommunicationResult.ResultValue.FAILED, new byte[length]);
        }

        MemoryBank memoryBank = nfcDataStructure.tryGetMemoryBankWithId(memoryBankIndex);

        if (memoryBank == null) {
            return new CommunicationResult(CommunicationResult.ResultValue.NO_DATA, new byte[length]);
        }
        else if (
                (offset == MEMORYBANK_VERSION_ADDRESS
                        || offset == MEMORYBANK_LENGTH_ADDRESS
                        || offset == LOCK_BYTE_ADDRESS
                        ||offset == CHECKSUM_ADDRESS) && length > 1) {
            // Header fields are single bytes, so a longer read of one of them fails.
            return new CommunicationResult(CommunicationResult.ResultValue.FAILED, new byte[length]);
        }


        // Offsets 0 to 3, and any negative offset, are handled as header fields.
        if(addressInMemoryBankHeader(offset)){
            // header addresses are answered from the data structure instead of the tag
            return getResultMessageForHeaderAddresses(offset, memoryBank);
        }
        else if (memoryBank.getMemoryBankMinorVersion() < offset) {
            // The minor version byte is what offset 0 reports as the bank length, so an offset
            // beyond it returns NO_DATA.
            return new CommunicationResult(CommunicationResult.ResultValue.NO_DATA, new byte[length]);
        }

        byte memoryBankAddress = convertAddressToNfcMemoryBankAddress(offset);
        Pair<Integer, Integer> resultAddress = getAddressLocation(memoryBank.getMemoryAddressInLayout() + memoryBankAddress);
        int location = resultAddress.first;
        int offsetInLocation = resultAddress.second;

        byte[] realData = readMultipleDataBlocks(location, getNumberOfBlocksToRead( offsetInLocation, length));
        if (realData == null || realData.length < 1) {
            return new CommunicationResult(CommunicationResult.ResultValue.FAILED, new byte[length]);
        }
        byte[] isolatedData = new byte[length];
        // realData must reach offsetInLocation + length, or arraycopy throws.
        System.arraycopy(realData, offsetInLocation, isolatedData, 0, length);
        return new CommunicationResult(CommunicationResult.ResultValue.SUCCESS, isolatedData);
    }

    private byte convertAddressToNfcMemoryBankAddress(int address) {
        final byte addressForNfcMemoryBank;
        if (address < memoryBankAddressOffsetInDataStructure) {
            throw new IllegalArgumentException();
        }
        // The cast keeps only the low 8 bits, so a difference above 127 becomes negative.
        addressForNfcMemoryBank = (byte) (address - memoryBankAddressOffsetInDataStructure);
        return addressForNfcMemoryBank;
    }

    byte[] readMultipleDataBlocks(int startBlock, int blockAmount) throws CommunicationException, IOException {
        return adapter.readMultipleBlocks(startBlock, blockAmount);
    }

    /**
     * Writes one 4-byte block per call and passes each response to
     * ResponseValidator.validateResponse; data must hold blockAmount * 4 bytes, and a blockAmount
     * of 0 returns false.
     */
    boolean writeMultipleDataBlocks(int startBlock, int blockAmount, byte[] data) throws CommunicationException, IOException {
        CommunicationResult.ResultValue result = CommunicationResult.ResultValue.FAILED;
        for (int i = 0; i < blockAmount; i++) {
            byte[] singleBlockData = new byte[4];
            System.arraycopy(data, i * 4, singleBlockData, 0, 4);
            ResponseValidator.validateResponse(adapter.writeABlock(startBlock + i, singleBlockData));
            result = CommunicationResult.ResultValue.SUCCESS;
        }
        return result == CommunicationResult.ResultValue.SUCCESS;
    }

    private Pair<Integer, Integer> getAddressLocation(int finalAddress) {
        // Address 106 becomes block 26 and byte 2.
        return new Pair<>(finalAddress / BYTES_PER_RF_BLOCK, finalAddress % BYTES_PER_RF_BLOCK);
    }

    private int getNumberOfBlocksToRead(int offsetInLocation, int length) {
        // The data may start anywhere within a block and may spread over multiple blocks,
        // so one block more than the spanned whole blocks is read once the data passes the first block.
        int numberOfBlocks = 1;
        // Offset 3 with length 2 spans 5 bytes and reads 2 blocks; offset 0 with length 8 reads 1
        // + 8 / 4 = 3 blocks.
        if (offsetInLocation + length > BYTES_PER_RF_BLOCK) {
            numberOfBlocks += (offsetInLocation + length) / BYTES_PER_RF_BLOCK;
        }
        return numberOfBlocks;
    }

    /**
     * Offset 0 answers with the minor version byte, 1 with NO_DATA, 2 with the unlocked value 0x55
     * and 3 with the major version; a negative offset reaches the exception.
     */
    private CommunicationResult getResultMessageForHeaderAddresses(int offset, MemoryBank memoryBank) {
        if (offset == MEMORYBANK_LENGTH_ADDRESS) {
            return new CommunicationResult(CommunicationResult.ResultValue.SUCCESS, new byte[]{memoryBank.getMemoryBankMinorVersion()});
        } else if (offset == CHECKSUM_ADDRESS) {
            return new CommunicationResult(CommunicationResult.ResultValue.NO_DATA, new byte[1]);
        }
        else if(offset == LOCK_BYTE_ADDRESS){
            return new CommunicationResult(CommunicationResult.ResultValue.SUCCESS,new byte[]{UNLOCKED_VALUE});
        }
        else if (offset == MEMORYBANK_VERSION_ADDRESS) {
            return new CommunicationResult(CommunicationResult.ResultValue.SUCCESS, new byte[]{memoryBank.getMemoryBankMajorVersion()});
        } else {
            throw new IllegalArgumentException("Illegal address");
        }
    }

    private boolean addressInMemoryBankHeader(int offset) {
        return offset <= MEMORYBANK_VERSION_ADDRESS;
    }

}
