/*
 * Wraps FrameBuilder.build with command codes 0, 8 and 11; sendBlock passes the caller's key where
 * the other two pass an empty array.
 */
package doac;

public abstract class BasicCommands {

    public static byte[] getSummary(byte[] data) {
        return FrameBuilder.build(0, new byte[0], data);
    }

    public static byte[] getStatus(byte[] data) {
        return FrameBuilder.build(8, new byte[0], data);
    }

    public static byte[] sendBlock(byte[] key, byte[] data) {
        return FrameBuilder.build(11, key, data);
    }

}
