/*
 * Checked exception whose message names the unsupported security version.
 */
package com.example.com.fieldsdk.communication.nfc;

public class UnsupportedSecurityVersionException extends Exception {

    public UnsupportedSecurityVersionException(String securityVersion) {
        super("Unsupported security version: " + securityVersion);
    }
}
