/*
 * Turns six source bytes, from a MAC address or a comma-separated random code, into a five-byte
 * value with AES-128. Each call copies the six bytes into the front of the shared key and into a
 * zeroed 16-byte block, encrypts that block and returns ciphertext bytes 11 to 15.
 */
package io.mega.megablelib;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加密工具类
 */
class UtilsCrypt {

    /**
     * Shared by both methods; each call overwrites bytes 0 to 5, which then keep the last input
     * between calls.
     */
    private static byte[] PRIVATE_PAIR_AES_KEY = new byte[]{
            (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
            (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
            (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
            (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00};

    static byte[] encryptMac(String mac) {
        byte[] buffer = new byte[16];
        byte[] key_source_bytes = UtilsData.macToBytes(mac);
        System.arraycopy(key_source_bytes, 0, PRIVATE_PAIR_AES_KEY, 0, 6);
        System.arraycopy(key_source_bytes, 0, buffer, 0, 6);
        byte[] final_buffer = encrypt(buffer, PRIVATE_PAIR_AES_KEY);
        return Arrays.copyOfRange(final_buffer, 11, 16);
    }

    static byte[] encryptToken(String randomCode) {
        byte[] buffer = new byte[16];
        byte[] key_source_bytes = UtilsData.randomToBytes(randomCode);
        System.arraycopy(key_source_bytes, 0, PRIVATE_PAIR_AES_KEY, 0, 6);
        System.arraycopy(key_source_bytes, 0, buffer, 0, 6);
        byte[] final_buffer = encrypt(buffer, PRIVATE_PAIR_AES_KEY);
        return Arrays.copyOfRange(final_buffer, 11, 16);
    }

    private static byte[] encrypt(byte[] sSrc, byte[] sKey) {
        try {
            SecretKeySpec skeySpec = new SecretKeySpec(sKey, "AES");
            // NoPadding needs input whose length is a multiple of 16, which the 16-byte block
            // meets; any error returns null.
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
            return cipher.doFinal(sSrc);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


}
