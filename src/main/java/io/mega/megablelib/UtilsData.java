/*
 * Converts between strings, byte arrays and integers: parses hex IDs, MAC strings and decimal code
 * lists into bytes, formats bytes and ints as text, joins and slices arrays, packs ints as four
 * little-endian bytes, and computes MD5 digests and random alphanumeric strings. Every method is
 * static and keeps no state between calls.
 */
package io.mega.megablelib;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;

/**
 * 数据转换工具
 */
class UtilsData {

    /**
     * @param userId 用户id
     * @return userId的byte数组格式
     */
    static byte[] userIdToBytes(String userId) {
        // Reads the first 24 characters as 12 hex pairs; shorter strings or non-hex text throw,
        // and pairs above 7f wrap negative, e.g. "ff" gives -1.
        byte[] bytes = new byte[12];
        for (int i = 0; i < 12; i++) {
            bytes[i] = (byte) Integer.parseInt(userId.substring(i * 2, i * 2 + 2), 16); // 下标范围：0 - 11
        }
        return bytes;
    }

    /**
     * @param mac Mac地址
     * @return mac的byte数组格式
     */
    static byte[] macToBytes(String mac) {
        byte[] bytes = new byte[6];
        for (int i = 0; i < 6; i++) {
            // Pairs start every third character, skipping one separator that is never checked,
            // e.g. "AA:BB:CC:DD:EE:FF" is read at offsets 0, 3, ..., 15.
            bytes[i] = (byte) Integer.parseInt(mac.substring(i * 3, i * 3 + 2), 16);  // 下标范围：0 - 5
        }
        return bytes;
    }

    /**
     * @param randomCode 随机值
     * @return randomCode的byte数组格式
     */
    static byte[] randomToBytes(String randomCode) {
        byte[] bytes = new byte[6];
        // Entries are decimal; fewer than six leave trailing zero bytes, more than six throw, and
        // values above 127 wrap, e.g. "200" becomes -56.
        String[] randomArray = randomCode.split(",");
        for (int i = 0; i < randomArray.length; i++) {
            bytes[i] = (byte) Integer.parseInt(randomArray[i].trim());
        }
        return bytes;
    }

    /**
     * 字节数组 转 字符串
     *
     * @param bytes 字节数组
     * @return 转换成的字符串
     */
    static String bytesToHexString(byte[] bytes) {
        // An empty array gives null, not an empty string.
        if (bytes.length <= 0) return null;
        StringBuilder stringBuilder = new StringBuilder();
        for (byte b : bytes) {
            // Two lowercase hex digits and a space per byte, so {0x0a, -1} gives "0a ff " with a
            // trailing space.
            stringBuilder.append(String.format("%02x ", b));
        }
        return stringBuilder.toString();
    }

    /**
     * @param ints 需要拼接的int数组
     * @param sep  分隔符
     * @return 用分隔符分隔开的字符串
     */
    static String intsJoin(int[] ints, String sep) {
        StringBuilder stringBuilder = new StringBuilder();
        int len = ints.length;
        for (int i = 0; i < len; i++) {
            stringBuilder.append(ints[i]);
            // The separator goes only between elements, e.g. {1, 2, 3} with "," gives "1,2,3".
            if (i < len - 1) stringBuilder.append(sep);
        }
        return stringBuilder.toString();
    }

    /**
     * @param bytes 需要拼接的byte数组
     * @param sep   分隔符
     * @return 用分隔符分隔开的字符串
     */
    static String bytesJoin(byte[] bytes, String sep) {
        StringBuilder stringBuilder = new StringBuilder();
        int len = bytes.length;
        for (int i = 0; i < len; i++) {
            // Bytes print signed, so -1 stays "-1".
            stringBuilder.append(bytes[i]);
            if (i < len - 1) stringBuilder.append(sep);
        }
        return stringBuilder.toString();
    }

    /**
     * @return 时间戳 转 yyyy-MM-dd HH:mm:ss
     */
    static String stampToDate(long stamp) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // stamp is in seconds; the result uses the device's default time zone.
        return simpleDateFormat.format(new Date(stamp * 1000));
    }

    /**
     * byte[] ➡️ uint8[]
     */
    static int[] bytesToUint8Array(byte[] bytes) {
        int[] array = new int[bytes.length];
        // Masking with 0xff gives 0 to 255, e.g. -1 becomes 255.
        for (int i = 0; i < bytes.length; i++) array[i] = bytes[i] & 0xff;
        return array;
    }

    /**
     * byte ➡️ 二进制数组，下标 i 对应第 i 位
     */
    static short[] byteToBits(byte b) {
        short[] bin = new short[8];
        for (int i = 7; i >= 0; i--) {
            // Index i holds bit i, least significant first, e.g. 0x05 gives {1,0,1,0,0,0,0,0}.
            bin[i] = (short) ((b & 1 << i) == 0 ? 0 : 1);
        }
        return bin;
    }

    // 拼接若干byte数组
    static byte[] concat(byte[]... byteArr) {
        int length = 0;
        for (byte[] item : byteArr) length += item.length;
        byte[] result = new byte[length];
        int pos = 0;
        for (byte[] array : byteArr) {
            System.arraycopy(array, 0, result, pos, array.length);
            pos += array.length;
        }
        return result;
    }

    //将若干byte数组按键 0..n-1 的顺序拼接到一起
    static byte[] concat(HashMap<Integer, byte[]> hash_datas) {
        int length = 0;
        for (byte[] item : hash_datas.values()) {
            length += item.length;
        }
        byte[] result = new byte[length];
        int pos = 0;
        // Reads keys 0..size-1 in order instead of iterating the map; a key missing from that
        // range makes the copy throw NullPointerException.
        for (int i = 0; i < hash_datas.size(); i++) {
            byte[] array = hash_datas.get(i);
            System.arraycopy(array, 0, result, pos, array.length);
            pos += array.length;
        }
        return result;
    }

    // byte数组 开始 长度
    static byte[] subBytes(byte[] firstArr, int start, int length) {
        byte[] result = new byte[length];
        System.arraycopy(firstArr, start, result, 0, length);
        return result;
    }

    /**
     * @param res byte数组（长度为4，小端）
     * @return 一个int值
     */
    static int byte4ToInt(byte[] res) {
        // res[0] is the low byte and each mask drops sign extension, e.g. {0x01, 0x02, 0, 0} gives
        // 513; a high bit in res[3] makes the result negative.
        return (res[0] & 0xff)
                | ((res[1] << 8) & 0xff00)
                | ((res[2] << 16) & 0xff0000)
                | ((res[3] << 24) & 0xff000000);
    }


    /**
     * 字符串 ➡️ MD5加密 ➡️ 得到 32 位字符串
     *
     * @param plainText 待加密字符串
     */
    public static String md5ToString(String plainText) {
        //获取加密对象
        MessageDigest md5Instance = null;
        try {
            md5Instance = MessageDigest.getInstance("MD5");
            //现在 就可以 使用 这个 加密 对象 对 字符串 加密
            //此方法 可以 对 任意字数 字符串 加密 md5
            byte[] digest = md5Instance.digest(plainText.getBytes());
            String cStr = "";
            for (byte b : digest) {
                int temp = 0 | b & 0xFF;
                String radixStr = Integer.toHexString(temp);
                // Zero-pads each byte to two hex digits, so the result always has 32 characters.
                String str = radixStr.length() == 1 ? "0" + radixStr : radixStr;
                cStr = cStr + str;
            }
            return cStr;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 字符串 ➡️ MD5加密 ➡️ 得到 16 位 byte 数组
     *
     * @param plainText 待加密字符串
     */
    public static byte[] md5ToBytes(String plainText) {
        //获取加密对象
        MessageDigest md5Instance;
        try {
            md5Instance = MessageDigest.getInstance("MD5");
            //现在 就可以 使用 这个 加密 对象 对 字符串 加密
            //此方法 可以 对 任意字数 字符串 加密 md5
            return md5Instance.digest(plainText.getBytes());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // Returns null instead of the 16-byte digest if MD5 is unavailable.
            return null;
        }
    }

    // 字符串随机
    public static String getRandomString(int length) {
        String str = "zxcvbnmlkjhgfdsaqwertyuiopQWERTYUIOPASDFGHJKLZXCVBNM1234567890";
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            // The alphabet has 62 characters, so nextInt(62) can pick any of them; a length of
            // zero or less gives an empty string.
            int number = random.nextInt(62);
            sb.append(str.charAt(number));
        }
        return sb.toString();
    }

    // int  ➡️ byte[4]
    static byte[] intToByte4(int i) {
        byte[] res = new byte[4];
        // Inverse of byte4ToInt, e.g. 513 gives {0x01, 0x02, 0, 0}.
        res[0] = (byte) (i & 0xff);
        res[1] = (byte) ((i & 0xff00) >> 8);
        res[2] = (byte) ((i & 0xff0000) >> 16);
        res[3] = (byte) ((i & 0xff000000) >> 24);
        return res;
    }
}
