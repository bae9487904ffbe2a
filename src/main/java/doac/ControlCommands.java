/*
 * Builds 0xA5 command frames and puts a 4-byte envelope in front of each before returning it.
 * Every public method picks a command code and payload and calls buildFrame. buildFrame lays out
 * the command, its complement, the sequence, the length, the payload and a CRC-8, then prepends an
 * envelope holding the total size and its own CRC-8. The public static sequence is separate from
 * the one in CommandFrames and advances once per built frame.
 */
package doac;

import java.util.Calendar;

public abstract class ControlCommands {

    /**
     * Public, so code outside the class can set the next value; advanceSequence keeps it within
     * 0..254.
     */
    public static int sequence;

    private static void advanceSequence() {
        sequence++;
        if (sequence >= 255) {
            sequence = 0;
        }
    }

    public static byte[] setAngle(int angle) {
        // The angle is scaled by 100 before ProtocolUtils.ByteArrayUtils.toBytes encodes it; e.g.
        // 45 becomes 4500.
        return buildFrame(7, ProtocolUtils.ByteArrayUtils.toBytes(angle * 100));
    }

    public static byte[] setLevel(int level) {
        return buildFrame(3, new byte[]{(byte)level});
    }

    public static byte[] setTarget(int target) {
        return buildFrame(6, ProtocolUtils.ByteArrayUtils.toBytes(target * 100));
    }

    public static byte[] setTone(int tone) {
        return buildFrame(12, new byte[]{(byte)tone});
    }

    public static byte[] queryState() {
        return buildFrame(8, new byte[0]);
    }

    public static byte[] queryDeviceInfo() {
        return buildFrame(225, new byte[0]);
    }

    public static byte[] queryId() {
        return buildFrame(2, new byte[0]);
    }

    public static byte[] queryExtra() {
        return buildFrame(226, new byte[0]);
    }

    public static byte[] setClock() {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        // Calendar fields 1, 2, 5, 11, 12 and 13 are YEAR, MONTH, DAY_OF_MONTH, HOUR_OF_DAY,
        // MINUTE and SECOND. The year goes low byte first, and MONTH, which counts from 0, gets 1
        // added.
        byte[] payload = new byte[]{
            (byte)cal.get(1),
            (byte)(cal.get(1) >> 8),
            (byte)(cal.get(2) + 1),
            (byte)cal.get(5),
            (byte)cal.get(11),
            (byte)cal.get(12),
            (byte)cal.get(13)
        };
        return buildFrame(236, payload);
    }

    public static byte[] queryLevel() {
        return buildFrame(227, new byte[0]);
    }

    public static byte[] queryTime() {
        return buildFrame(238, new byte[0]);
    }

    public static byte[] stop() {
        return buildFrame(11, new byte[0]);
    }

    public static byte[] ping() {
        return buildFrame(0, new byte[0]);
    }

    /**
     * The inner frame is 8 bytes plus the payload, and the 4-byte envelope brings the result to 12
     * plus the payload; e.g. ping returns 12 bytes.
     */
    private static byte[] buildFrame(int cmd, byte[] payload) {
        int dataLen = payload.length;
        int frameLen = 8 + dataLen;
        byte[] frame = new byte[frameLen];
        frame[0] = -91; // 0xA5
        frame[1] = (byte)cmd;
        // The bitwise complement means cmd and byte 2 always sum to 0xFF in their low 8 bits.
        frame[2] = (byte)(~cmd);
        frame[3] = 0;
        frame[4] = (byte)sequence;
        frame[5] = (byte)dataLen;
        frame[6] = (byte)(dataLen << 8);
        System.arraycopy(payload, 0, frame, 7, dataLen);
        byte checksum1 = ChecksumTable.tableChecksum(frame);
        frame[frameLen - 1] = checksum1;

        // 4-byte length header placed in front of the frame
        byte[] envelope = new byte[4];
        int total = 12 + dataLen;
        envelope[0] = (byte)total;
        envelope[1] = (byte)(total << 8);
        envelope[2] = 0;
        // tableChecksum skips the final slot, so this CRC covers envelope bytes 0 to 2.
        byte checksum2 = ChecksumTable.tableChecksum(envelope);
        envelope[3] = checksum2;

        byte[] result = new byte[total];
        System.arraycopy(envelope, 0, result, 0, 4);
        System.arraycopy(frame, 0, result, 4, frameLen);
        // The sequence advances last, so a null payload, which throws earlier, leaves it
        // unchanged.
        advanceSequence();
        return result;
    }

    public static byte[] setMode(int mode) {
        return buildFrame(4, new byte[]{(byte)mode});
    }

    public static byte[] setFlags(boolean a, boolean b, boolean c) {
        int flags = 0;
        if (a) flags |= 1;
        if (b) flags |= 2;
        if (c) flags |= 4;
        // Bits 0, 1 and 2 follow a, b and c; e.g. a and c set gives 5.
        return buildFrame(5, new byte[]{(byte)flags});
    }

    public static byte[] setCounter(byte[] payload, int counter) {
        byte[] data = new byte[20];
        // The payload fills the start of a 20-byte block and the counter then overwrites bytes 16
        // to 19 low byte first, so payload bytes past 16 are lost and a payload over 20 bytes
        // throws.
        System.arraycopy(payload, 0, data, 0, payload.length);
        data[16] = (byte)counter;
        data[17] = (byte)(counter >> 8);
        data[18] = (byte)(counter >> 16);
        data[19] = (byte)(counter >> 24);
        return buildFrame(9, data);
    }

    public static byte[] setRange(int a, int b, int c) {
        // Each of the three values takes 4 bytes low byte first, giving a 12-byte payload.
        byte[] data = new byte[]{
            (byte)a, (byte)(a >> 8), (byte)(a >> 16), (byte)(a >> 24),
            (byte)b, (byte)(b >> 8), (byte)(b >> 16), (byte)(b >> 24),
            (byte)c, (byte)(c >> 8), (byte)(c >> 16), (byte)(c >> 24)
        };
        return buildFrame(10, data);
    }

}
