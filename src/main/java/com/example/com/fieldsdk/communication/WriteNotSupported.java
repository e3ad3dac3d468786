/*
 * Unchecked exception with no data, so methods may throw it without declaring it.
 */
package com.example.com.fieldsdk.communication;

public class WriteNotSupported extends RuntimeException {
}
