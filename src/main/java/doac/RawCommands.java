/*
 * Passes the caller's data to FrameBuilder.build under codes 0, 2 and 1, with an empty key except
 * in sendWith.
 */
package doac;

public abstract class RawCommands {

    public static byte[] sendRaw(byte[] data) {
        return FrameBuilder.build(0, new byte[0], data);
    }

    public static byte[] sendFlagged(byte[] data) {
        return FrameBuilder.build(2, new byte[0], data);
    }

    public static byte[] sendWith(byte[] key, byte[] data) {
        return FrameBuilder.build(1, key, data);
    }

}
