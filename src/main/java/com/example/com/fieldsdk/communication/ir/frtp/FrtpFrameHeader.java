/*
 * Pairs a frame type with a countdown of remaining frames and packs both into one header byte.
 */
package com.example.com.fieldsdk.communication.ir.frtp;

public class FrtpFrameHeader {
    private FrtpFrameHeaderType type;
    private int countdownNumber;

    public FrtpFrameHeader(FrtpFrameHeaderType type, byte countdownNumber) {
        if (countdownNumber < 0 || countdownNumber > 31) {
            throw new IllegalArgumentException(
                String.format("countdown number (%d) out of range [0-31]", countdownNumber));
        }

        this.type = type;
        this.countdownNumber = countdownNumber;
    }

    public byte asByte() {
        // The type code goes in bit 7 and the countdown, limited to 0 to 31, in bits 0 to 4. A TS
        // header with countdown 3 gives 0x83.
        return (byte)((type.getCode() << 7) | countdownNumber);
    }
}
