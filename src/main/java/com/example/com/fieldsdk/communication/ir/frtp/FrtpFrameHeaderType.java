/*
 * Header types whose codes, 1 for TS and 0 for TC, become the top bit of the header byte.
 */
package com.example.com.fieldsdk.communication.ir.frtp;

public enum FrtpFrameHeaderType {
    TS((byte)1), TC((byte)0);

    private final byte code;

    FrtpFrameHeaderType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }
}
