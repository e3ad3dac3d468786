package com.philips.simpleset.listeners;

/**
 * ErrorState is used to communicate the state of an operation.
 */
public enum ErrorState {

    /**
     * Numeric codes run from 1200 to 1204 and are exposed through getValue.
     */
    No_INTERNET_CONNECTION_ERROR(1200),
    VALIDATION_ERROR(1201),
    NETWORK_ERROR(1202),
    DATA_STORAGE_ERROR(1203),
    JSON_SYNTAX_ERROR(1204);

    private final int code;
    /**
     * Each constant carries a fixed code that stays stable when constants are reordered.
     */
    private ErrorState(int code){this.code = code;}
    public int getValue(){return code;}
}
