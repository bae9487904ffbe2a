/*
 * Builds and parses frames that start with 0x5A and an 8-byte header: bytes 2–3 hold the body
 * length big-endian, 4–5 a CRC-16 of the body, and 6–7 a sequence number. Every encoder here goes
 * through buildFrame, passing a command type, a command id taken from the static constants, and a
 * parameter array. On receipt, ResponsePacket checks the length and the CRC. ResponseDecoder then
 * walks the content as a chain of type-length-value chunks. Each buildFrame call advances the
 * shared static sequence counter.
 */
package doac;

import protocol.CodecUtils.DebugLog;

import java.util.ArrayList;
import java.util.Calendar;

public abstract class CommandFrame {

    /**
     * These constants are public and not final, so reassigning one changes every frame built from
     * it afterwards. Several share a value; settingOne and settingOneAlt are both 0x01.
     */
    public static int settingOne = 0x01;
    public static int settingOneAlt = 0x01;
    public static int settingTwo = 0x02;
    public static int settingThree = 0x03;
    public static int settingFour = 0x04;
    public static int settingFive = 0x05;
    public static int settingSix = 0x06;
    public static int settingSeven = 0x07;
    public static int settingEight = 0x08;
    public static int settingNine = 0x09;
    public static int settingTen = 0x0A;

    public static int settingTwoAlt = 0x02;
    public static int settingOneAltTwo = 0x01;
    public static int subGroup = 0x02;
    public static int subGroupThree = 0x03;
    public static int subGroupFive = 0x05;
    public static int subGroupSix = 0x06;

    public static int deviceThree = 0x03;
    public static int deviceOne = 0x01;
    public static int deviceFour = 0x04;
    public static int deviceFive = 0x05;
    public static int deviceSix = 0x06;
    public static int deviceSeven = 0x07;
    public static int deviceEight = 0x08;
    public static int deviceNine = 0x09;
    public static int deviceTen = 0x0A;
    public static int deviceEleven = 0x0B;
    public static int deviceTwelve = 0x0C;
    public static int deviceThirteen = 0x0D;
    public static int deviceTwo = 0x02;

    public static int groupFour = 0x04;
    public static int groupOne = 0x01;
    public static int groupTwo = 0x02;

    /**
     * Holds the last sequence number handed out. nextSequence pre-increments it, so the first
     * frame carries 1. The counter never wraps, and buildFrame keeps only its low 16 bits.
     */
    public static int sequence = 0x0;

    private static int nextSequence() {
        return ++CommandFrame.sequence;
    }

    // --- Decoding ---

    public static class Chunk {
        public ChunkHeader header;
        public byte[] body;
        public boolean more;

        /**
         * Splits one chunk off the front of data; body keeps everything after the header and its
         * value. Input shorter than 3 bytes leaves every field null or false. more is set only
         * when over 3 bytes remain. For example, 10 bytes with a value length of 2 give bodyStart
         * 5, a 5-byte body and more = true.
         */
        public Chunk(byte[] data) {
            if (data.length < 3) return;
            header = new ChunkHeader(data);
            body = new byte[data.length - header.bodyStart];
            System.arraycopy(data, header.bodyStart, body, 0, data.length - header.bodyStart);
            if (data.length - header.bodyStart > 3) {
                more = true;
            }
        }
    }

    public static class ChunkHeader {
        public int type;
        public byte[] data;
        public int length;
        public int bodyStart;

        /**
         * Byte 0 is the type. The length uses only the lowest bit of byte 1 above all of byte 2,
         * so it ranges from 0 to 511. For example, 0x10 0x01 0x04 gives length 260 and bodyStart
         * 263. If src holds fewer than length + 3 bytes, arraycopy throws.
         */
        public ChunkHeader(byte[] src) {
            if (src == null || src.length < 3) return;
            int b0 = src[0x0] & 0xFF;
            type = b0;
            int len = src[0x1] & 0x1;
            len <<= 8;
            len += src[0x2] & 0xFF;
            length = len;
            bodyStart = length + 3;
            data = new byte[length];
            System.arraycopy(src, 0x3, data, 0x0, length);
        }
    }

    public static class ResponsePacket {
        public byte head = (byte) 0x5A;
        public boolean flagOne;
        public boolean flagTwo;
        public int length;
        public int crc;
        public int extra;
        public byte[] content;
        /**
         * Starts true and is cleared only after both the length check and the CRC comparison pass.
         * Every early return leaves it set.
         */
        public boolean invalid = true;

        public ResponsePacket(byte[] src) {
            if (src == null || src.length < 0x8 || src[0x0] != (byte) 0x5A) return;
            // src[1] is sign-extended before the OR, so flagOne is true only when bit 0x20 is set
            // and bit 0x80 is clear. flagTwo tests bit 0x10 the same way.
            int f = src[0x1] | 0xDF;
            flagOne = (f == 0xFF);
            int g = src[0x1] | 0xEF;
            flagTwo = (g == 0xFF);
            length = (src[0x2] & 0xFF) << 0x8;
            length += src[0x3] & 0xFF;
            crc = (src[0x4] & 0xFF) << 0x8;
            crc += src[0x5] & 0xFF;
            extra = (src[0x6] & 0xFF) << 0x8;
            extra += src[0x7] & 0xFF;
            // The declared length must cover the rest of the array exactly. Any surplus or
            // shortfall leaves content null and invalid true.
            if (length + 0x8 != src.length) {
                DebugLog.warn("content 长度不匹配: " + length + "~" + src.length);
                content = null;
                return;
            }
            content = new byte[length];
            System.arraycopy(src, 0x8, content, 0x0, length);
            DebugLog.warn("crc : " + crc);
            DebugLog.warn("calCRC16 : " + CodecUtils.Checksum.crc16(content));
            if (crc == CodecUtils.Checksum.crc16(content)) {
                invalid = false;
                DebugLog.log("crc 正确: " + CodecUtils.ByteArrayUtils.toHexSpaced(content));
            } else {
                DebugLog.warn("crc 错误: " + CodecUtils.ByteArrayUtils.toHexSpaced(content));
            }
        }
    }

    public static class ResponseDecoder {
        public int type;
        public int count;
        public ArrayList types = new ArrayList();

        /**
         * Needs at least 5 bytes. Byte 0 becomes type, bytes 0–1 are dropped, and the rest is
         * decoded as chunks; the tail returned by decodeChunk is discarded.
         */
        public ResponseDecoder(byte[] src) {
            if (src == null || src.length < 0x5) return;
            type = src[0x0] & 0xFF;
            byte[] payload = new byte[src.length - 0x2];
            System.arraycopy(src, 0x2, payload, 0x0, src.length - 0x2);
            decodeChunk(payload);
        }

        /**
         * Each call peels off one chunk, records its header and bumps count, recursing until a
         * chunk's body has 3 bytes or fewer; that tail is returned. Recursion depth equals the
         * chunk count.
         */
        byte[] decodeChunk(byte[] src) {
            Chunk chunk = new Chunk(src);
            types.add(chunk.header);
            count++;
            if (!chunk.more) {
                return chunk.body;
            }
            return decodeChunk(chunk.body);
        }
    }

    // --- Encoding ---

    public static byte[] buildSetTime() {
        // Six single bytes: the year minus 2000, the month made 1-based because Calendar months
        // start at 0, then day, hour, minute and second. For example, 13:05:09 ends in 13, 5, 9.
        Calendar now = Calendar.getInstance();
        byte[] body = new byte[6];
        body[0] = (byte) (now.get(Calendar.YEAR) - 2000);
        body[1] = (byte) (now.get(Calendar.MONTH) + 1);
        body[2] = (byte) now.get(Calendar.DATE);
        body[3] = (byte) now.get(Calendar.HOUR_OF_DAY);
        body[4] = (byte) now.get(Calendar.MINUTE);
        body[5] = (byte) now.get(Calendar.SECOND);
        return buildFrame(settingOne, settingSeven, body);
    }

    /**
     * Each argument keeps only its low 8 bits, so 0x1FF is sent as 0xFF.
     */
    public static byte[] buildCommand4(int a, int b, int c, int d) {
        byte[] body = new byte[]{(byte) a, (byte) b, (byte) c, (byte) d};
        return buildFrame(settingOne, settingOneAlt, body);
    }

    public static byte[] buildCommand2(int a, int b) {
        byte[] body = new byte[]{(byte) a, (byte) b};
        return buildFrame(settingOne, settingThree, body);
    }

    public static byte[] buildCommand1(int a) {
        byte[] body = new byte[]{(byte) a};
        return buildFrame(settingOne, settingFive, body);
    }

    public static byte[] buildCommand3(int a, int b, int c) {
        byte[] body = new byte[]{(byte) a, (byte) b, (byte) c};
        return buildFrame(settingOne, settingNine, body);
    }

    public static byte[] requestVersion() {
        return buildFrame(deviceThree, deviceEight, new byte[0]);
    }

    public static byte[] requestGroupFour() {
        return buildFrame(groupFour, groupOne, new byte[0]);
    }

    public static byte[] requestDeviceFive() {
        return buildFrame(deviceThree, deviceFive, new byte[0]);
    }

    public static byte[] requestDeviceTwelve() {
        return buildFrame(deviceThree, deviceTwelve, new byte[0]);
    }

    public static byte[] requestDeviceOne() {
        return buildFrame(deviceThree, deviceOne, new byte[0]);
    }

    public static byte[] requestDeviceTen() {
        return buildFrame(deviceThree, deviceTen, new byte[0]);
    }

    /**
     * The body is 5 header bytes plus the parameters: type at 0, byte 1 zero, id at 2, parameter
     * length big-endian at 3–4. The packet is 8 bytes longer. With 2 parameters the body is 7
     * bytes, the packet 15, and packet[2..3] reads 00 07.
     */
    public static byte[] buildFrame(int cmdType, int cmdId, byte[] parameters) {
        int paramLen = parameters.length;
        byte[] body = new byte[0x5 + paramLen];
        byte[] packet = new byte[0xD + paramLen];
        packet[0x0] = 0x5A;
        packet[0x2] = (byte) (body.length >> 0x8);
        packet[0x3] = (byte) body.length;

        // sequence number: 2 bytes at packet[6..7]
        int seq = nextSequence();
        packet[0x6] = (byte) (seq >> 0x8);
        packet[0x7] = (byte) seq;

        body[0x0] = (byte) cmdType;
        body[0x2] = (byte) cmdId;
        body[0x3] = (byte) (paramLen >> 0x8);
        body[0x4] = (byte) paramLen;
        if (paramLen != 0) {
            System.arraycopy(parameters, 0x0, body, 0x5, paramLen);
        }

        DebugLog.logTagged(CodecUtils.ByteArrayUtils.toHexSpaced(parameters),
                "l2: " + CodecUtils.ByteArrayUtils.toHexSpaced(body));

        // The CRC is taken once the body is complete, so it covers type, id, length and parameters
        // but not the outer header. This is the same span ResponsePacket verifies.
        int crc = CodecUtils.Checksum.crc16(body);
        packet[0x4] = (byte) (crc >> 0x8);
        packet[0x5] = (byte) crc;
        System.arraycopy(body, 0x0, packet, 0x8, body.length);

        DebugLog.log("send cmd: " + CodecUtils.ByteArrayUtils.toHexSpaced(packet));
        return packet;
    }
}
