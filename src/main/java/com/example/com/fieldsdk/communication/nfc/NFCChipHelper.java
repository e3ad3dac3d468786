/*
 * Builds raw multiple-block read and write commands, choosing the address form by chip type.
 * initializeChipType must run first: it sends a chip-type query and records a 4k chip when the
 * reply is exactly 2 bytes. Until then both builders throw IllegalArgumentException through
 * is4kChip. 4k commands use a one-byte block address from 0 to 127; 16k commands use a two-byte,
 * low-byte-first address from 0 to 511. Reads on both types are limited to 32 in the count field
 * and must stay inside one 32-block sector.
 */
package com.example.com.fieldsdk.communication.nfc;

import com.example.com.fieldsdk.communication.CommunicationException;
import com.example.com.fieldsdk.util.ArrayHelper;
import com.google.common.base.Preconditions;

import java.io.IOException;

/**
 * Helpers for chip type related things.
 */
public class NFCChipHelper {

    private static final int CHIP_4K_REQUEST_FLAG = 0x02;
    private static final int CHIP_16K_REQUEST_FLAG = 0x0A;
    private static final int CHIP_TYPE_COMMAND1 = 0x0A;
    private static final int CHIP_TYPE_COMMAND2 = 0x2B;
    private static final int MULTIPLE_BLOCK_READ_COMMAND = 0x23;
    private static final int MULTIPLE_BLOCK_WRITE_COMMAND = 0x21;
    /**
     * Null means the chip type is still unknown; initializeChipType sets it on each successful
     * call.
     */
    private Boolean is4kChip = null;

    public static final byte PASSWORD_NUMBER = 0x01;

    private NFCWrapper nfcWrapper;

    NFCChipHelper(NFCWrapper nfcWrapper)
    {
        this.nfcWrapper = nfcWrapper;
    }

    void initializeChipType() throws CommunicationException, IOException {
        byte[] command = {CHIP_TYPE_COMMAND1, CHIP_TYPE_COMMAND2};
        byte[] response = nfcWrapper.sendChipCommand(command);

        if (response != null) {
            // Any reply length other than 2, including an empty reply, marks the chip as 16k.
            is4kChip = response.length == 2;
        } else {
            // A null reply leaves is4kChip unchanged and reports failure.
            throw new CommunicationException();
        }
    }

    byte[] createMultipleBlockReadCommand(int address, int countPlusPassword) {

        byte[] startCommand;
        int requestFlag;

        // Arguments are validated before building, so the byte casts below never truncate an
        // in-range address or count.
        if (is4kChip()) {
            valid4kChipArguments(address, countPlusPassword);
            startCommand = new byte[]{ (byte)address, (byte)countPlusPassword };
            requestFlag = CHIP_4K_REQUEST_FLAG;
        } else {
            valid16kChipArguments(address, countPlusPassword);
            // protocol extension: the block number takes two bytes, least significant first
            startCommand = new byte[]{ (byte)address, (byte)(address >> 8), (byte)countPlusPassword };
            requestFlag = CHIP_16K_REQUEST_FLAG;
        }

        // Each command is the request flag, then the command code, then the address and count
        // bytes.
        byte[] front = new byte[]{ (byte)requestFlag, MULTIPLE_BLOCK_READ_COMMAND};
        return ArrayHelper.concat(front, startCommand);
    }
    byte[] createMultipleBlockWriteCommand(int address, byte[] writeBytes) {

        byte[] startCommand;
        byte[] remaining;
        int requestFlag;

        // Only the start block is validated for writes; writeBytes are appended unchanged after
        // the address.
        if (is4kChip()) {
            valid4kChipArguments(address);
            startCommand = new byte[]{(byte)address };
            remaining = ArrayHelper.concat(startCommand, writeBytes);
            requestFlag =  CHIP_4K_REQUEST_FLAG;
        } else {
            valid16kChipArguments(address);
            // Example: address 300 (0x12C) becomes 0x2C then 0x01.
            startCommand = new byte[]{ (byte)address, (byte)(address >> 8) };
            remaining = ArrayHelper.concat(startCommand, writeBytes);
            requestFlag =  CHIP_16K_REQUEST_FLAG;
        }

        byte[] front = new byte[]{(byte) requestFlag, MULTIPLE_BLOCK_WRITE_COMMAND };
        return ArrayHelper.concat(front, remaining);
    }

    /**
     * Guards every command builder; an IllegalArgumentException here means initializeChipType
     * never succeeded.
     */
    private boolean is4kChip() {
        if (is4kChip == null) {
            throw new IllegalArgumentException("First check for chip type");
        }
        return is4kChip;
    }

    private void valid4kChipArguments(int address) {
        Preconditions.checkArgument(address >= 0  , "startBlock must be positive", address);
        Preconditions.checkArgument(address <= 127, "startBlock not in range of nfc chip", address);
    }
    void valid4kChipArguments(int address, int countPlusPassword) {
        valid4kChipArguments(address);
        Preconditions.checkArgument(countPlusPassword >= 0, "blockCount must be positive", countPlusPassword);
        Preconditions.checkArgument(countPlusPassword <= 32, "max blockCount is 32", countPlusPassword);
        // Sector check example: address 40 and count 30 give 8 + 30 = 38 > 32 and are rejected;
        // count 24 gives 32 and passes.
        Preconditions.checkArgument((address % 32) + countPlusPassword <= 32, "overlaps multiple sectors", address, countPlusPassword);
    }
    private void valid16kChipArguments(int address) {
        Preconditions.checkArgument(address >= 0, "startBlock must be positive", address);
        Preconditions.checkArgument(address <= 511, "startBlock not in range of nfc chip", address);
    }
    void valid16kChipArguments(int address, int countPlusPassword) {
        valid16kChipArguments(address);
        Preconditions.checkArgument(countPlusPassword >= 0, "blockCount must be positive", countPlusPassword);
        Preconditions.checkArgument(countPlusPassword <= 32, "max blockCount is 32", countPlusPassword);
        // Same count and sector rules as the 4k check; only the address range differs.
        Preconditions.checkArgument((address % 32) + countPlusPassword <= 32, "overlaps multiple sectors", address, countPlusPassword);
    }

}
