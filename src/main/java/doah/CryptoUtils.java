/*
 * Byte-level crypto helpers: a 16-byte key taken from an MD5 digest of a fixed seed, AES in ECB
 * mode with PKCS5 padding, repeating-key XOR, and a 16-byte header built from that key, a device
 * name and the clock. The AES methods catch any cipher exception and return an empty array instead
 * of throwing it.
 */
package doah;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public abstract class CryptoUtils {

    private static final Charset charset = StandardCharsets.UTF_8;
    /**
     * An MD5 digest is 16 bytes, so it fills the key exactly, and the same key comes back on every
     * call.
     */
    public static byte[] deriveKey() {
        MessageDigest md;
        byte[] key = new byte[16];

        byte[] nameBytes = "KEY_SEED_PLACEHOLDER".getBytes(StandardCharsets.UTF_8);

        try {
            md = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            e.printStackTrace();
            md = null;
        }

        md.update(nameBytes);
        byte[] keyBytes = md.digest();

        System.arraycopy(keyBytes, 0, key, 0, Math.min(16, keyBytes.length));
        return key;
    }

    public static byte[] aesEncrypt(byte[] data, byte[] key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, toAesKey(key));
            return cipher.doFinal(data);
        } catch (Exception e) {
            e.printStackTrace();
            return new byte[0];
        }
    }

    /**
     * Each data byte is XORed with key[i % key.length], so the key repeats over longer data.
     * xorDecode runs the same loop, so decoding the output with the same key restores the input.
     */
    public static byte[] xorEncode(byte [] data, byte [] key){
        byte [] result = new byte[data.length];

        for(int i = 0 ; i < data.length ; i ++ ){
            result[i] = (byte) (data[i]^key[i % (key.length)]);
        }

        return result;
    }

    public static byte[] xorDecode(byte[] data, byte[] key) {
        byte[] result = new byte[data.length];

        for (int i = 0; i < data.length; i++) {
            result[i] = (byte) (data[i] ^ key[i % key.length]);
        }

        return result;
    }

    /**
     * Positions 8 to 11 take the first four UTF-8 bytes of deviceName, so the name must encode to
     * at least four bytes or the copy throws ArrayIndexOutOfBoundsException.
     */
    public static byte[] buildHeader(String deviceName) {
        byte[] header = new byte[16];
        long timestamp;

        //取key的偶数位字节作为header前八位
        byte[] midBytes = CryptoUtils.deriveKey();
        for (int i = 0; i < 8; i++) {
            header[i] = midBytes[i * 2];
        }

        //设备名前四个字节(utf-8)
        String sub = deviceName;
        byte[] str = sub.getBytes(charset);
        for (int i = 0; i < 4; i++) {
            header[i + 8] = str[i];
        }

        //当前秒级时间戳写入header后四位
        timestamp = System.currentTimeMillis() / 1000;
        for (int i = 0; i < 4; i++) {
            header[i + 12] = (byte) (timestamp >> i);
        }

        return header;
    }

    public static byte[] aesDecrypt(byte[] value, byte[] key) {
        byte[] bArr = new byte[0];
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, toAesKey(key));
            return cipher.doFinal(value);
        } catch (Exception e) {
            e.printStackTrace();
            return bArr;
        }
    }

    private static SecretKeySpec toAesKey(byte[] key) {
        return new SecretKeySpec(key, "AES");
    }
}
