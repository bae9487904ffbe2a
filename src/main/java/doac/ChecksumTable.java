package doac;

public abstract class ChecksumTable {

    private static final char[] table = {};

    public static byte tableChecksum(byte[] data) {
        if (data == null || data.length == 0) {
            return 0;
        }
        byte result = 0;
        for (int i = 0; i < data.length - 1; i++) {
            result = (byte)table[(result ^ data[i]) & 0xFF];
        }
        return result;
    }

}
