/*
 * Checked exception for a rejected API key, holding a string resource id and an error code as
 * CommunicationException does. The code is 0 when not given, and the resource id is -1 when built
 * with no arguments.
 */
package com.example.com.fieldsdk.communication;

public class InvalidAPIKeyException extends Exception {
    private static final int INVALID_MESSAGE_ID = -1;
    private final int messageResourceId;
    private final int errorCode;

    public InvalidAPIKeyException(final int messageResourceId) {
        this.messageResourceId = messageResourceId;
        this.errorCode = 0;
    }

    public InvalidAPIKeyException(final int messageResourceId, final int errorCode) {
        this.messageResourceId = messageResourceId;
        this.errorCode = errorCode;
    }

    public InvalidAPIKeyException() {
        this.messageResourceId = INVALID_MESSAGE_ID;
        this.errorCode = 0;
    }

    public int getMessageResourceId() {
        return this.messageResourceId;
    }

    public int getErrorCode() {
        return this.errorCode;
    }
}
