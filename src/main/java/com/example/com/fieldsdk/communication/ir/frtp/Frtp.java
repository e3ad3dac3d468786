package com.example.com.fieldsdk.communication.ir.frtp;

import static com.example.com.fieldsdk.communication.ir.frtp.FrtpFrameHeaderType.TC;
import static com.example.com.fieldsdk.communication.ir.frtp.FrtpFrameHeaderType.TS;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Implements an API to create FRTP frames.
 */
public class Frtp {

    private Frtp() {
    }

    /**
     * Creates Frtp frames for a given protocol data unit.
     *
     * @return an array of Frtp frames.
     */
    public static FrtpFrame[] createFrtpFrames(byte[] pdu, int maxFrameSize) {

        if (pdu == null) {
            throw new IllegalArgumentException("payload cannot be null");
        }

        if (pdu.length < 1) {
            throw new IllegalArgumentException("payload cannot be empty");
        }

        // Two bytes is the smallest frame that can hold a header and a checksum.
        if (maxFrameSize < 2) {
            throw new IllegalArgumentException("frameSize must be at least 2");
        }

        LinkedList<Byte> queuedFramePayload = new LinkedList<Byte>();
        for (byte b : pdu) {
            queuedFramePayload.add(b);
        }

        // If all of the remaining data will fit in one frame, just send it now.
        if (queuedFramePayload.size() <= maxFrameSize - 2) { // - 2 for the header and checksum;
            byte[] framePayload = removeBytesFromQueue(queuedFramePayload, queuedFramePayload.size());
            return new FrtpFrame[]{
                new FrtpFrame(new FrtpFrameHeader(TS, (byte)0), framePayload, calculateChecksum(framePayload))
            };
        }

        // Split the payload into frame-sized chunks
        List<byte[]> payloads = new ArrayList<byte[]>();

        while (!queuedFramePayload.isEmpty()) {
            // Full frames carry maxFrameSize - 1 data bytes, e.g. size 10 and 20 bytes give
            // chunks of 9, 9 and 2.
            int dataBytesInFrame = maxFrameSize - 1; // -1 to account for the header size
            if (queuedFramePayload.size() < dataBytesInFrame) {
                dataBytesInFrame = queuedFramePayload.size();
            }

            byte[] data = removeBytesFromQueue(queuedFramePayload, dataBytesInFrame);
            payloads.add(data);
        }

        // When the last chunk fills a whole frame there is no room for the checksum, so an empty
        // trailing frame is added to carry it.
        if (payloads.get(payloads.size() - 1).length == maxFrameSize - 1) {
            payloads.add(new byte[]{});
        }

        // The countdown in the header only holds 0-31, so more than 32 frames cannot be numbered.
        if (payloads.size() > 32) {
            throw new IllegalArgumentException("Number of frames must not exceed 32");
        }

        return buildFrames(payloads);
    }

    private static FrtpFrame[] buildFrames(List<byte[]> framePayloadList) {
        FrtpFrame[] frames = new FrtpFrame[framePayloadList.size()];
        for (int i = 0; i < framePayloadList.size(); i++) {
            // Countdown runs down to 0 on the last frame, e.g. three frames are numbered 2, 1, 0.
            int countdown = framePayloadList.size() - i - 1;
            byte[] payload = framePayloadList.get(i);
            if (i == 0) { // if this is the start frame
                frames[i] = new FrtpFrame(new FrtpFrameHeader(TS, (byte)countdown), payload);
            } else if (i == framePayloadList.size() - 1) { // if this is the last frame
                frames[i] = new FrtpFrame(new FrtpFrameHeader(TC, (byte)countdown),
                                          payload, calculateChecksum(framePayloadList));
            } else { // every frame between the first and last.
                frames[i] = new FrtpFrame(new FrtpFrameHeader(TC, (byte)countdown),
                                          payload);
            }
        }
        return frames;
    }

    private static byte[] removeBytesFromQueue(LinkedList<Byte> data, int numberOfBytes) {
        byte[] frme = new byte[numberOfBytes];
        for (int byteIndex = 0; byteIndex < frme.length; byteIndex++) {
            frme[byteIndex] = data.remove();
        }
        return frme;
    }

    /**
     * Returns the two's-complement negation of the byte sum, so payload bytes plus checksum add up
     * to 0 mod 256, e.g. bytes 0x01 and 0x02 give 0xFD.
     */
    private static byte calculateChecksum(byte[] byteArray) {
        int value = 0;
        for (byte b : byteArray) {
            value -= b;

            // Normalize the result (in case it is negative)
            while (value < 0) {
                value += 0x100;
            }
        }
        return (byte)(value & 0xFF);
    }

    /**
     * Concatenates all payloads in order and checksums them as one array.
     */
    private static byte calculateChecksum(List<byte[]> frames) {
        // Total size of all payloads
        int totalByteArraySize = 0;
        for (byte[] byteArray : frames) {
            totalByteArraySize += byteArray.length;
        }

        byte[] checksumArray = new byte[totalByteArraySize];
        int destOffset = 0;
        for (byte[] byteArray : frames) {
            for (int srcOffset = 0; srcOffset < byteArray.length; srcOffset++) {
                checksumArray[destOffset++] = byteArray[srcOffset];
            }
        }

        return calculateChecksum(checksumArray);
    }
}
