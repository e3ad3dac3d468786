/*
 * Checked exception for communication failures that carries an Android string resource id for the
 * user message and a numeric error code. The code is 0 when not given, and the no-argument form
 * stores -1 as the resource id.
 */
package com.example.com.fieldsdk.communication;

public class CommunicationException extends Exception {
    private static final int INVALID_MESSAGE_ID = -1;
    private final int messageResourceId;
    private final int errorCode;

    public CommunicationException(final int messageResourceId) {
        this.messageResourceId = messageResourceId;
        this.errorCode = 0;
    }

    public CommunicationException(final int messageResourceId, final int errorCode) {
        this.messageResourceId = messageResourceId;
        this.errorCode = errorCode;
    }

    public CommunicationException() {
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
