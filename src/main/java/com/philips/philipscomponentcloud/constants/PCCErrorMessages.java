package com.philips.philipscomponentcloud.constants;

/**
 * PCC SDK contains all the error messages with it's constant values
 */
public class PCCErrorMessages {
    /**
     * Sent to the listener when a request fails with no network response.
     */
    public static final String NO_CONNECTION_ERROR_MESSAGE  = "Server is not reachable.";
    public static final String GZIP_DATA_PROCESSING_EXCEPTION  = "IOException while processing Gzip data";
    public static final String NO_CRYPTO_KEY_FOUND_MESSAGE  = "Crypto key is not found.";
}
