/*
 * Checked exception whose message is a fixed label followed by the given 12Nc string.
 */
package com.example.com.fieldsdk.communication;

public class Unsupported12NcException extends Exception {
    public Unsupported12NcException(String twelveNc) {
        super("Unsupported 12Nc: " + twelveNc);
    }
}
