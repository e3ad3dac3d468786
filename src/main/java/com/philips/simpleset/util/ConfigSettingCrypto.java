package com.philips.simpleset.util;

import java.security.SecureRandom;

// This class is used to hide the config setting by encrypting the setting in devices
public class ConfigSettingCrypto {

    /**
     * config must be exactly 4 bytes. Fewer fails in the loop, and more overflows the 64-byte
     * output. config itself is changed in place.
     */
    public static byte[] encryptConfigSetting(byte[] config) {

        byte[] keyEncData = new byte[64];
        byte[] key = new byte[]{0x00, 0x00, 0x00, 0x00}; // key placeholder

        byte[] randStart = new byte[30];
        byte[] randEnd = new byte[30];

        new SecureRandom().nextBytes(randStart);
        new SecureRandom().nextBytes(randEnd);

        for (int i = 0; i < 4; i++) {
            config[i] = (byte) (config[i] - key[i]);
        }

        // Layout: 30 random bytes, then the 4 config bytes at offsets 30–33, then 30 random bytes,
        // 64 bytes in all.
        System.arraycopy(randStart, 0, keyEncData, 0, 30);
        System.arraycopy(config, 0, keyEncData, 30, config.length);
        System.arraycopy(randEnd, 0, keyEncData, 30 + config.length, 30);

        return keyEncData;
    }

    // decryption is just a reverse operation of encryption as Reading data from tag
    public static byte[] decryptConfigSetting(byte[] config) {

        byte[] keyEncData = new byte[4];
        byte[] key = {0x00, 0x00, 0x00, 0x00}; // key placeholder

        // Reads the 4 bytes at offset 30, where encryptConfigSetting placed them.
        System.arraycopy(config, 30, keyEncData, 0, 4);

        for (int i = 0; i < 4; i++) {
            keyEncData[i] = (byte) (keyEncData[i] + key[i]);
        }
        return keyEncData;
    }


}
