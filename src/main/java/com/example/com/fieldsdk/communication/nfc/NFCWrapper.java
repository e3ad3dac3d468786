/*
 * Wraps an NfcV tag so each read or write runs over a fresh connect and close cycle and is retried
 * when I/O fails. Reads also repeat transceive until the reply length matches the block count in
 * the command. Read and write replies are checked with ResponseValidator, while sendChipCommand
 * skips both the retries and the validation.
 */
package com.example.com.fieldsdk.communication.nfc;

import android.nfc.TagLostException;
import android.nfc.tech.NfcV;

import com.example.com.fieldsdk.communication.CommunicationException;
import com.philips.simpleset.log.ALog;
import com.google.common.base.Preconditions;

import java.io.IOException;

/**
 * Class that wraps Nfc tag to add functionality such as retrying
 */
public class NFCWrapper {
    private static final String TAG = "NFCWrapper";
    private final NfcV nfcvTag;
    private static final int BYTES_PER_BLOCK = 4;
    /**
     * A read or write is retried after an IOException, with up to four attempts in total before
     * the last exception is rethrown.
     */
    private static final int MAX_RETRY_COUNT_TAG_LOST = 3;
    /**
     * Counts IOException retries across the recursive sendCommand calls; read and write reset it
     * to zero before each command.
     */
    private int retryCount;

    public NFCWrapper(NfcV tag) {
        Preconditions.checkArgument(tag != null);
        this.nfcvTag = tag;
    }

    public byte[] read(byte[] command) throws IOException, CommunicationException {
        retryCount = 0;
        return sendCommand(command, true);
    }

    public byte[] write(byte[] command) throws IOException, CommunicationException {
        retryCount = 0;
        return sendCommand(command, false);
    }

    /**
     * Sends the command and returns the response
     *
     * @param command the commend to send to the chip
     * @param isRead  if the command is for reading or writing
     * @return a byte array containing the response
     * @throws CommunicationException thrown if the response was not valid
     * @throws IOException            thrown if it could not read the NFC tag.
     */
    private byte[] sendCommand(byte[] command, boolean isRead) throws IOException, CommunicationException {
        try {
            // Closing first means each attempt, retries included, starts from a new connection.
            nfcvTag.close();
            nfcvTag.connect();
            byte[] response;
            if (isRead) {
                response = getResponseWithRetry(command);
            } else {
                response = nfcvTag.transceive(command);
            }

            if (response == null) {
                throw new IOException("response was null");
            } else if (!isRead) {
                // Read replies are already validated inside getResponseWithRetry, so only write
                // replies are checked here.
                ResponseValidator.validateResponse(response);
            }
            nfcvTag.close();
            return response;
        } catch (IOException e) {
            retryCount++;
            if (retryCount > MAX_RETRY_COUNT_TAG_LOST) {
                throw e;
            } else {
                try {
                    // Waits 300 ms and retries recursively; an interrupt restores the thread's
                    // flag and ends the command with an IOException.
                    Thread.sleep(300L);
                    byte[] res = sendCommand(command, isRead);
                    return res;
                } catch (InterruptedException ex) {
                    ALog.i(TAG, "InterruptedException: " + e.getMessage());
                    Thread.currentThread().interrupt();
                    throw new IOException("tag was lost");
                }
            }
        }
    }

    private byte[] getResponseWithRetry(byte[] command) throws IOException, CommunicationException {
        // The command's last byte is the block count minus one; each block adds 4 bytes plus one
        // byte for the whole reply, so 31 gives 32 blocks and 129 bytes.
        int totalNrOfBlocks = command[command.length - 1] + 1;
        int responseLength = (totalNrOfBlocks * BYTES_PER_BLOCK) + 1;
        byte[] response = new byte[0];
        int retryCount = 0;
        int maxRetryCount = 5;

        // Allows up to six transceive attempts; replies under two bytes are dropped and retried,
        // while longer ones must pass validation.
        while (response.length != responseLength && retryCount <= maxRetryCount) {
            retryCount++;
            response = nfcvTag.transceive(command);
            if (response.length >= 2) {
                ResponseValidator.validateResponse(response);
            } else {
                response = new byte[0];
            }
        }

        if (retryCount > maxRetryCount) {
            throw new TagLostException("No valid response received within the retry limit");
        }

        return response;
    }

    /**
     * A single connect, transceive and close, with no retry or validation; the raw reply is
     * returned as is.
     */
    public byte[] sendChipCommand(byte[] command) throws IOException {
        byte[] dataToSend = command;
        ALog.e(TAG, "NFC Commend Sent to Device");
        nfcvTag.close();
        nfcvTag.connect();
        byte[] response = nfcvTag.transceive(dataToSend);
        nfcvTag.close();
        return response;
    }
}
