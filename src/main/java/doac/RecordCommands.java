/*
 * Turns each request into a FrameBuilder.build call with a fixed command code, a payload built
 * from the arguments, and the caller's data array.
 */
package doac;

public abstract class RecordCommands {

    public static byte[] getRecord(byte[] data) {
        return FrameBuilder.build(1, new byte[0], data);
    }

    public static byte[] setIndex(int index, byte[] data) {
        // Only the low 8 bits of index are sent.
        return FrameBuilder.build(5, new byte[]{(byte)index}, data);
    }

    public static byte[] setLimit(int limit, byte[] data) {
        return FrameBuilder.build(10, ProtocolUtils.ByteArrayUtils.toBytes(limit), data);
    }

    public static byte[] getSize(byte[] data) {
        return FrameBuilder.build(0, new byte[0], data);
    }

    public static byte[] getTotal(byte[] data) {
        return FrameBuilder.build(13, new byte[0], data);
    }

    public static byte[] getCount(byte[] data) {
        return FrameBuilder.build(8, new byte[0], data);
    }

    public static byte[] getAt(int index, byte[] data) {
        // Unlike setIndex, which sends the index as one truncated byte, this encodes it with
        // toBytes.
        return FrameBuilder.build(2, ProtocolUtils.ByteArrayUtils.toBytes(index), data);
    }

    public static byte[] getHeader(byte[] data) {
        return FrameBuilder.build(128, new byte[0], data);
    }

    public static byte[] getFooter(byte[] data) {
        return FrameBuilder.build(130, new byte[0], data);
    }

    public static byte[] setLight(boolean on, byte[] data) {
        // 40 zero bytes, with byte 24 set to 1 only when on; the rest of the block is always sent
        // as zeros.
        byte[] payload = new byte[40];
        if (on) {
            payload[24] = 1;
        }
        return FrameBuilder.build(11, payload, data);
    }

    public static byte[] setOptions(boolean first, boolean second, byte[] data) {
        // Two flag bytes, each 1 or 0, in argument order.
        byte[] payload = new byte[]{(byte)(first ? 1 : 0), (byte)(second ? 1 : 0)};
        return FrameBuilder.build(64, payload, data);
    }

    public static byte[] sendBlob(byte[] blob, byte[] data) {
        return FrameBuilder.build(129, blob, data);
    }

}
