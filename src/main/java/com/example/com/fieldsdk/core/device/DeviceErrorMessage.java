/*
 * Holds the error code and message pair for a refused write operation.
 */
package com.example.com.fieldsdk.core.device;

public class DeviceErrorMessage {
    public static final int WRITE_ERROR = 1;
    public static final String WRITE_ERROR_MESSAGE = "Write Operation is not allowed";
}
