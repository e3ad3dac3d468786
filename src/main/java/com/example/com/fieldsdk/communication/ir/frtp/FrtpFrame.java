/*
 * Holds one frame as a header, a payload and an optional checksum, and serializes them in that
 * order. Frtp uses the three-argument constructor for a single frame or the last frame of a
 * series, which carry a checksum, and the two-argument one for all other frames.
 */
package com.example.com.fieldsdk.communication.ir.frtp;

public class FrtpFrame {
    private FrtpFrameHeader header;
    private byte[] payload;
    /**
     * Decides whether asByteArray appends the checksum, since a checksum value of 0 alone cannot
     * tell absent from present.
     */
    private boolean hasChecksum;
    private byte checksum;

    public FrtpFrame(FrtpFrameHeader header, byte[] payload) {
        if (header == null) {
            throw new IllegalArgumentException("Header cannot be null");
        }

        if (payload == null) {
            throw new IllegalArgumentException("Payload cannot be null");
        }

        this.header = header;
        this.payload = payload;
        hasChecksum = false;
    }

    public FrtpFrame(FrtpFrameHeader header, byte[] payload, byte checksum) {
        if (header == null) {
            throw new IllegalArgumentException("Header cannot be null");
        }

        if (payload == null) {
            throw new IllegalArgumentException("Payload cannot be null");
        }

        this.header = header;
        this.payload = payload;
        this.checksum = checksum;
        hasChecksum = true;
    }

    public byte[] asByteArray() {
        // The size is one header byte plus the payload, plus one more when a checksum is present.
        // A 3-byte payload gives 5 bytes with a checksum and 4 without.
        int frameSize = 1 + payload.length;
        if (hasChecksum) {
            frameSize += 1;
        }

        byte[] bytes = new byte[frameSize];
        bytes[0] = header.asByte();
        // The payload starts at index 1, so the checksum lands in the last slot after it.
        System.arraycopy(payload, 0, bytes, 1, payload.length);
        if (hasChecksum) {
            bytes[bytes.length - 1] = checksum;
        }

        return bytes;
    }
}
