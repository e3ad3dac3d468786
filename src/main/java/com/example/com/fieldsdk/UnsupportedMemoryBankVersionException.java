/*
 * Bare checked exception with no message or data, matched only by type.
 */
package com.example.com.fieldsdk;

public class UnsupportedMemoryBankVersionException extends Exception {
}
