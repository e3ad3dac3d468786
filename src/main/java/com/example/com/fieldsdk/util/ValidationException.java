/*
 * Checked exception that carries only a message, raised when a validation check fails.
 */
package com.example.com.fieldsdk.util;

public final class ValidationException extends Exception {
    public ValidationException(final String message) {
        super(message);
    }
}
