/*
 * Wraps a one-byte id and payload in frames that open with 85, -86 and close with an LRC byte and
 * -2.
 */
package doac;

public abstract class ShortCommands {

    public static byte[] buildQuery() {
        return frame(2, new byte[]{0});
    }

    public static byte[] buildReset() {
        return frame(128, new byte[]{});
    }

    public static byte[] buildFour(int i) {
        return frame(4, new byte[]{(byte) i});
    }

    public static byte[] buildFive(int i) {
        return frame(5, new byte[]{(byte) i});
    }

    public static byte[] buildBoolFrame(boolean b) {
        if (b) {
            return frame(3, new byte[]{1});
        }
        return frame(3, new byte[]{0});
    }

    public static byte[] buildSix(int i) {
        return frame(6, new byte[]{(byte) i});
    }

    private static byte[] frame(int id, byte[] payload) {
        // For example, buildFour(7) gives 10 bytes: [5]=4, [6]=1, [7]=7, then the LRC and -2.
        // Bytes 2–4 stay zero.
        byte[] packet = new byte[(payload.length + 9)];
        packet[0] = 85;
        packet[1] = -86;
        packet[5] = (byte) id;
        packet[6] = (byte) payload.length;
        System.arraycopy(payload, 0, packet, 7, payload.length);
        // The LRC is computed while its slot and the final byte are still zero.
        packet[payload.length + 7] = CodecUtils.Checksum.lrc(packet);
        packet[payload.length + 8] = -2;
        return packet;
    }

}
