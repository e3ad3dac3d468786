package com.philips.philipscomponentcloud.exceptions;

/**
 * A checked exception, so callers must declare it or catch it.
 */
public final class ValidationException extends Exception {
    /**
     * Custom Exception Class with details message
     *
     * @param detailedMessage Detailed message to be printed in console
     */
    public ValidationException(final String detailedMessage) {
        super(detailedMessage);
    }
}
