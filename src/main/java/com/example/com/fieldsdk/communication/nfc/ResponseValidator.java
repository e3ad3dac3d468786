package com.example.com.fieldsdk.communication.nfc;

import com.example.com.fieldsdk.R;
import com.example.com.fieldsdk.communication.CommunicationException;
import com.example.com.fieldsdk.util.ByteHelper;

/**
 * Maps the error byte of a response frame to a CommunicationException with a matching message.
 */
class ResponseValidator {

    private ResponseValidator() {

    }

    /**
     * Validates a response byte array.
     *
     * @param response
     *     the response byte array
     * @throws CommunicationException
     *     if an error code is found in the response array
     */
    public static void validateResponse(byte[] response) throws CommunicationException {
        if ((null == response) || (response.length < 2)) return;

        if(isErrorFlagSet(response)) {
            byte errorCode = response[1];
            // Any code not listed still throws, with the raw code passed to the message.
            switch (errorCode) {
                case 0x03:
                    throw new CommunicationException(R.string.option_not_supported);
                case 0x0F:
                    throw new CommunicationException(R.string.error_no_information);
                case 0x10:
                    throw new CommunicationException(R.string.block_is_not_available);
                case 0x11:
                    throw new CommunicationException(R.string.block_is_already_locked);
                case 0x12:
                    throw new CommunicationException(R.string.block_is_locked);
                case 0x13:
                    throw new CommunicationException(R.string.not_successfully_programmed);
                case 0x14:
                    throw new CommunicationException(R.string.not_successfully_locked);
                case 0x15:
                    throw new CommunicationException(R.string.block_is_read_protected);
                default:
                    throw new CommunicationException(R.string.unknown_error_code, errorCode);
            }
        }
    }

    /**
     * Returns whether or not the error flag of the response flags is set.
     * If it is set, the response frame will contain an error code as the second byte.
     *
     * @param response
     *     the full response message
     * @return
     *     whether or not the flag is set
     */
    private static boolean isErrorFlagSet(byte[] response) {
        final int errorFlagFlagNumber = 0;
        return ByteHelper.isBitNSet(response[0], errorFlagFlagNumber);
    }
}
