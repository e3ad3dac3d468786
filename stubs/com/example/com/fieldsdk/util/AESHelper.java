// Stand-in for the app's AES helper that decodes the hidden driver keys handed to KeyHelper.
// Those keys are hidden on purpose, so this is not a working cipher: every call refuses with
// NoSuchAlgorithmException, which KeyHelper catches and reports as an invalid API key.
package com.example.com.fieldsdk.util;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class AESHelper {

    public static String sHA256(String text, int length) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        throw refused();
    }

    public static String generateFixedIV(int length) throws NoSuchAlgorithmException {
        throw refused();
    }

    public String encrypt(String plainText, String key, String iv) throws NoSuchAlgorithmException, NoSuchPaddingException,
            InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException,
            UnsupportedEncodingException {
        throw refused();
    }

    public String decrypt(String cipherText, String key, String iv) throws NoSuchAlgorithmException, NoSuchPaddingException,
            InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException,
            UnsupportedEncodingException {
        throw refused();
    }

    private static NoSuchAlgorithmException refused() {
        return new NoSuchAlgorithmException("the driver key cipher is not part of this build");
    }
}
