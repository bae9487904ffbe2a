/*
 * Static helpers that split and join integers as bytes, give an unsigned byte view, reinterpret
 * float bits, and render byte arrays as hex or ASCII.
 */
package doah;

public abstract class CodecUtils {

    /**
     * Keeps only the low 32 bits, most significant first: 0x12345678 gives {0x12, 0x34, 0x56,
     * 0x78}.
     */
    public static byte[] longToBytes(long value){
        byte[] result = new byte[4];

        //将一个占四字节的long变量拆分为字节数组
        result[0] = (byte) ((value >> 24) & 0xFF);
        result[1] = (byte) ((value >> 16) & 0xFF);
        result[2] = (byte) ((value >> 8) & 0xFF);
        result[3] = (byte) (value & 0xFF);

        return result;
    }

    public static float intToFloat(int value){
        return Float.intBitsToFloat(value);
    }
    public static int unsignedByte(byte value){
        return value & 0xFF;
    }
    /**
     * Big-endian: high=0x01, low=0x02 gives 258.
     */
    public static int twoBytesToInt(byte high, byte low) {
        return ((high & 0xff) << 8) + (low & 0xff);
    }

    /**
     * Big-endian; the result is negative when b0 is 0x80 or above.
     */
    public static int fourBytesToInt (byte b0, byte b1, byte b2, byte b3) {
        return ((b0&0xff)<<24) +  ((b1&0xff)<<16) +  ((b2&0xff)<<8) +  (b3&0xff);
    }

    /**
     * Little-endian with the low byte first, unlike twoBytesToInt: low=0x02, high=0x01 gives 258.
     */
    public static short twoBytesToShort(byte low, byte high) {
        return (short) ((low & 0xff) + ((high & 0xff) << 8));
    }

    public static String toHexString(byte[] bytes) {
        StringBuilder hex = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            hex.append(String.format("%02X", b & 0xFF));
        }
        return hex.toString();
    }

    public static String toAsciiString(byte[] bytes) {
        return new String(bytes, java.nio.charset.StandardCharsets.US_ASCII);
    }
}
