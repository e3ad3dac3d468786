/*
 * Names an earlier step to return to, e.g. READ or PROGRAM.
 */
package com.philips.simpleset.util;

public enum PreviousActivityType {
    DEFAULT,
    READ,
    PROGRAM,
    BARCODE,
    TOKEN_EXPIRED
}
