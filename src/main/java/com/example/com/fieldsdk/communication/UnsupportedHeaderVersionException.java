/*
 * Checked exception whose message appends the rejected integer header version to a fixed label.
 */
package com.example.com.fieldsdk.communication;

public class UnsupportedHeaderVersionException extends Exception {
    public UnsupportedHeaderVersionException(int version) {
        super("Unsupported Header Version: " + version);
    }
}
