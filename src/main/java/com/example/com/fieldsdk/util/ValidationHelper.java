package com.example.com.fieldsdk.util;

public final class ValidationHelper {
    /**
     * Check whether argument is true. If not, throw {@link ValidationException} with message.
     *
     * @param val     Value
     * @param message Message
     * @throws ValidationException Thrown when the value is false
     */
    public static void checkArgument(final boolean val, final String message) throws ValidationException {
        if (!val) {
            throw new ValidationException(message);
        }
    }
}
