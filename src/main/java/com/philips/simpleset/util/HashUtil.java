/*
 * Hashes a string's UTF-8 bytes with SHA-256 and returns lowercase hex.
 */
package com.philips.simpleset.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtil {

    public static String sha256(String base) throws NoSuchAlgorithmException, UnsupportedEncodingException{
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest(base.getBytes("UTF-8"));
            StringBuffer hexString = new StringBuffer();

            for (byte aHash : hash) {
                // Masking with 0xff stops sign extension, so byte -1 gives "ff" and not
                // "ffffffff".
                String hex = Integer.toHexString(0xff & aHash);
                // Single digits are padded, e.g. 0x0a gives "0a", so the result is always 64
                // characters.
                if (hex.length() == 1) {
                    hexString.append('0');
                }
                hexString.append(hex);
            }
            return hexString.toString();
    }
}
