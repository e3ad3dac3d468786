package com.philips.philipscomponentcloud.util;

public class PCCSDKUtils {

    private PCCSDKUtils() {
    }

    /**
     * Turns hex text into bytes, two characters a byte, e.g. "0A1B" into {0x0A, 0x1B}.
     */
    public static byte[] hexStringToByteArray(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
