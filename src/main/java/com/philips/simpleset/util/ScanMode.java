/*
 * Whether an NFC reader-mode scan reads or writes the tag.
 */
package com.philips.simpleset.util;

public enum ScanMode {
    READER_MODE_READ,
    READER_MODE_WRITE
}
