/*
 * Wraps a raw byte array as configuration parameter 11 and accepts only odd lengths, so a 5-byte
 * array passes while a length of 4 or 0 throws.
 */
package com.example.com.fieldsdk.communication.ir.alcp.parameter;

public class ZigbeeSwitchConfiguration extends ConfigurationCommandParameter {

    public ZigbeeSwitchConfiguration(byte[] dataArray) {
        if ((dataArray.length - 1) % 2 != 0) {
            throw new IllegalArgumentException(
                String.format("ArraySize (%d) not a multiple of two", dataArray.length));
        }
        createTagAndValueWithByteArray(11, dataArray);
    }
}
