package com.philips.simpleset.storage;

/**
 * Thrown when a method in DataStorage is not used in the correct way
 */
public class DataStorageException extends Exception {

    /**
     * A DataStorageException with the message detailing the cause
     *
     * @param detailMessage what cause this DataStorageException occurred
     */
    public DataStorageException(String detailMessage) {
        // Carries a message only, with no cause attached.
        super(detailMessage);
    }

    /**
     * A DataStorageException with the exception wrapped in this DataStorageException
     *
     * @param throwable what activating an exception caused this DataStorageException
     */
    public DataStorageException(Throwable throwable) {
        super(throwable);
    }

    /**
     * A DataStorageException with the message detailing the cause of the exception
     *
     * @param detailMessage what cause of this exception occurred
     * @param throwable     the exception that was thrown
     */
    public DataStorageException(String detailMessage, Throwable throwable) {
        // Keeps both the message and the cause so the original stack trace is preserved.
        super(detailMessage, throwable);
    }
}
