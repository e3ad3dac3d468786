/*
 * Converts a project key between raw bytes and a protected string. generateProjectKey encrypts the
 * bytes with ConfigSettingCrypto, maps them to text one byte per character, and encrypts that text
 * through AESHelper with a key hashed from the package name and a fixed IV. getDriverSecurityKey
 * removes the same two layers in reverse order. The round trip works only while both methods build
 * the key and IV the same way. Decoding failures surface as InvalidAPIKeyException, and encoding
 * failures as a null result.
 */
package com.example.com.fieldsdk.util;

import com.example.com.fieldsdk.communication.InvalidAPIKeyException;
import com.philips.simpleset.log.ALog;
import com.philips.simpleset.util.ConfigSettingCrypto;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class KeyHelper {
    private static final String TAG = KeyHelper.class.getSimpleName();
    private static final String EXTRA_KEY = "";

    private KeyHelper() {
        // Utility class should not be instantiated
    }

    /**
     * Expects securityKey to be a string produced by generateProjectKey for the same packageName;
     * a different package name gives a different key, so decryption fails.
     */
    public static byte[] getDriverSecurityKey(String securityKey, String packageName) throws InvalidAPIKeyException {
        ALog.e(TAG, "package name = " + packageName);
        byte[] secKeyByteArray = null;
        try {
            String encryptionKey = getEncryptionKey(packageName);
            encryptionKey = AESHelper.sHA256(encryptionKey, 32);

            String xml_SAMPLE_INITVECTORb64 = AESHelper.generateFixedIV(16);
            AESHelper aesHelper = new AESHelper();
            String message = aesHelper.decrypt(securityKey, encryptionKey, xml_SAMPLE_INITVECTORb64);
            // ISO-8859-1 maps each char back to exactly one byte, mirroring the conversion in
            // generateProjectKey, so the inner ciphertext survives its trip through a String.
            secKeyByteArray = message.getBytes(StandardCharsets.ISO_8859_1);
            ALog.e(TAG, "securityKey = " + secKeyByteArray);
            secKeyByteArray = ConfigSettingCrypto.decryptConfigSetting(secKeyByteArray);
            ALog.e(TAG, "securityKey 2 = " + secKeyByteArray);
        } catch (Exception e) {
            ALog.e(TAG, "API key is invalid or unable to decrypt API key: " + e.getMessage());
            throw new InvalidAPIKeyException();
        }
        return secKeyByteArray;
    }

    private static String getEncryptionKey(String packageName) {
        // Derive the key for the API key encryption from the package name
        return packageName.replace(".", "") + EXTRA_KEY;
    }

    public static String generateProjectKey(String packageName, byte[] encryptedKey) {
        String encryptionKey = getEncryptionKey(packageName);
        byte[] encryptedPassword = ConfigSettingCrypto.encryptConfigSetting(encryptedKey);

        try {
            String encryptedKeyString = new String(encryptedPassword, "ISO_8859_1");

            encryptionKey = AESHelper.sHA256(encryptionKey, 32);

            String xml_SAMPLE_INITVECTORb64 = AESHelper.generateFixedIV(16);

            AESHelper aesHelper = new AESHelper();
            return aesHelper.encrypt(encryptedKeyString, encryptionKey, xml_SAMPLE_INITVECTORb64);
        } catch (UnsupportedEncodingException e) {
            ALog.e(TAG, e.getMessage());
        } catch (NoSuchAlgorithmException e) {
            ALog.e(TAG, e.getMessage());
        } catch (NoSuchPaddingException e) {
            ALog.e(TAG, e.getMessage());
        } catch (InvalidKeyException e) {
            ALog.e(TAG, e.getMessage());
        } catch (InvalidAlgorithmParameterException e) {
            ALog.e(TAG, e.getMessage());
        } catch (IllegalBlockSizeException e) {
            ALog.e(TAG, e.getMessage());
        } catch (BadPaddingException e) {
            ALog.e(TAG, e.getMessage());
        }
        // Reached only after one of the crypto exceptions above has been logged.
        return null;
    }
}
