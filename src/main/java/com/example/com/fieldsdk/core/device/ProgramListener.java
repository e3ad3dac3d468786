/*
 * Callback for the outcome of a feature write: handlers call onSuccess after writing, or onError
 * with a code and message when they cannot write.
 */
package com.example.com.fieldsdk.core.device;

import com.example.com.fieldsdk.UnsupportedMemoryBankVersionException;
import com.example.com.fieldsdk.communication.CommunicationException;

import java.io.IOException;

public interface ProgramListener {
    void onSuccess() throws CommunicationException, UnsupportedMemoryBankVersionException, IOException;

    void onError(int errorCode, String errorMessage) throws IOException;

}
