package com.philips.philipscomponentcloud.util;

import com.example.com.fieldsdk.util.ByteHelper;

/**
 * Passes straight through to ByteHelper, so odd-length or non-hex text behaves as ByteHelper does.
 */
public class PCCSDKUtils {

    private PCCSDKUtils() {
    }

    /**
     * Turns hex text into bytes, two characters a byte, e.g. "0A1B" into {0x0A, 0x1B}.
     */
    public static byte[] hexStringToByteArray(String hex) {
        return ByteHelper.hexStringToByteArray(hex);
    }
}
