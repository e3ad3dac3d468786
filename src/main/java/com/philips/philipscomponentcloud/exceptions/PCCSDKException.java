package com.philips.philipscomponentcloud.exceptions;

/**
 * Exception which is thrown to the calling Component
 */
public class PCCSDKException extends RuntimeException {
    /**
     * @param detailedMessage Just an extra information which is to be printed to the component on exception
     */
    public PCCSDKException(String detailedMessage) {
        super(detailedMessage);
    }

    /**
     * @param detailedMessage Internally passed detailed exception message for debugging purpose
     * @param throwable       Original exception data under the details of exception
     */
    public PCCSDKException(String detailedMessage, Throwable throwable) {
        super(detailedMessage, throwable);
    }

}
