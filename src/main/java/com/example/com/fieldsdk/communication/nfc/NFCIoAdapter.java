/*
 * Reads and writes tag blocks, sends a password and reads the unique ID through NFCWrapper, with
 * NFCChipHelper formatting the block commands. initializeChipType must be called before any block
 * read or write, because the helper needs the chip type. Block reads are checked with
 * ResponseValidator and lose their first byte. The unique ID comes from reply bytes 2 to 9, read
 * as a little-endian long and printed in upper case.
 */
package com.example.com.fieldsdk.communication.nfc;

import com.example.com.fieldsdk.communication.CommunicationException;
import com.philips.simpleset.log.ALog;
import com.example.com.fieldsdk.util.ArrayHelper;
import com.example.com.fieldsdk.util.StringHelper;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

/**
 * An adapter for NFC communications.
 */

@SuppressWarnings({"unused", "ForLoopReplaceableByForEach"})
public class NFCIoAdapter {
    private static final String TAG = "";
    private final NFCWrapper nfcWrapper;
    private NFCChipHelper helper;

    public NFCIoAdapter(NFCWrapper nfcWrapper) {
        this.nfcWrapper = nfcWrapper;
        helper=new NFCChipHelper(nfcWrapper);
    }

    void initializeChipType() throws CommunicationException, IOException {
        helper.initializeChipType();
    }

    byte[] readMultipleBlocks(int address, int numberOfBlocks) throws CommunicationException, IOException {
        // The command carries the count minus one, so reading 4 blocks sends 3. A numberOfBlocks
        // of 0 becomes -1 and fails the helper's check.
        numberOfBlocks=numberOfBlocks-1;
        ALog.e(TAG,"Read blocks :start block ?"+address+" "+numberOfBlocks);
        byte[] command = helper.createMultipleBlockReadCommand(address, numberOfBlocks);
        if (command != null) {
            byte[] result = this.nfcWrapper.read(command);

            // A null reply from the wrapper is returned as null rather than thrown.
            if (result != null) {
                ResponseValidator.validateResponse(result);

                // After validation, everything after the first reply byte is returned.
                return Arrays.copyOfRange(result, 1, result.length);
            }
        }

        return null;

    }

    byte[] writeABlock(int address, byte[] bytes) throws CommunicationException, IOException {
        ALog.e(TAG,"Write blocks :start block ?"+address);
        byte[] command = helper.createMultipleBlockWriteCommand(address, bytes);
        if (command != null) {
            // The wrapper's write reply is passed back without validation.
            return this.nfcWrapper.write(command);
        }
        return null;

    }

    void sendSecret(byte[] password) throws CommunicationException, IOException {
        // A null password fails before any bytes are sent.
        if (password == null) throw new CommunicationException();
        byte[] startCommand = createNfcStartCommand();

        startCommand = ArrayHelper.concat(startCommand, new byte[]{1});
        startCommand = ArrayHelper.concat(startCommand, password);
        // Frame: start command, byte 1, then the password bytes; the chip's reply is discarded.
        this.nfcWrapper.sendChipCommand(startCommand);

    }

    String readUniqueId() throws CommunicationException, IOException {
        byte[] command = createInventoryRequestCommand();
        byte[] result = this.nfcWrapper.sendChipCommand(command);
        // A null reply throws; a reply of 2 to 9 bytes is zero-padded by copyOfRange, and a reply
        // shorter than 2 bytes makes copyOfRange throw.
        if (result == null) throw new CommunicationException();

        ByteBuffer bb = ByteBuffer.wrap(Arrays.copyOfRange(result, 2, 10));
        // Little-endian order makes reply byte 9 the most significant byte of the ID.
        bb.order(ByteOrder.LITTLE_ENDIAN);

        return StringHelper.uniqueIdToString(bb.getLong()).toUpperCase();
    }

    // ISO 15693 inventory (one slot, high data rate, command 0x01) followed by the mask length
    private static byte[] createInventoryRequestCommand() {
        byte[] flags = new byte[]{0x00};
        return ArrayHelper.concat(new byte[]{0x26, 0x01}, flags);
    }
    // custom command SET PASSWORD (0xB3) with the chip maker's code (0x04), at high data rate
    private static byte[] createNfcStartCommand() {
        return new byte[]{ 0x02, (byte) 0xB3, 0x04 };
    }

}
