/*
 * Builds request frames that begin 0x02 0x40 0xDC, followed by a length byte, a selector byte,
 * optional data and a trailing XOR checksum from checksum64, and classifies frames by their
 * selector byte. frameFor maps a numeric type to one of the builders, and statusType maps a
 * frame's byte 4 back to a type number; the outer class only forwards to the nested StatusFrames.
 * The length byte counts the selector plus its data: 1 for the plain requests, 5 for
 * requestStatusD and 7 for setClock.
 */
package doac;

import java.util.Calendar;

public abstract class StatusCommands {

    public static byte[] frameFor(int type) {
        return StatusFrames.frameFor(type);
    }

    public static int statusTypeOf(byte[] frame) {
        return StatusFrames.statusType(frame);
    }

    public abstract static class StatusFrames {

        public static byte[] frameFor(int type) {
            // Types 3, 4, 21, 22, 23 and 24 choose the A, clock, C, F, D and E builders; any other
            // type returns an empty array.
            switch (type) {
                case 3:
                    return requestStatusA();
                case 4:
                    return setClock();
                case 21:
                    return requestStatusC();
                case 22:
                    return requestStatusF();
                case 23:
                    return requestStatusD();
                case 24:
                    return requestStatusE();
                default:
                    return new byte[0];
            }
        }

        public static byte[] requestStatusA() {
            byte[] frame = new byte[]{
                (byte)0x02,
                (byte)0x40,
                (byte)0xDC,
                (byte)0x01,
                (byte)0xAB
            };
            // One extra byte holds the checksum, and checksum64 skips that slot while computing;
            // e.g. here it is 0x40 ^ 0xDC ^ 0x01 ^ 0xAB = 0x36.
            byte[] result = new byte[frame.length + 1];
            System.arraycopy(frame, 0, result, 0, frame.length);
            result[result.length - 1] = checksum64(result);
            return result;
        }

        public static byte[] requestStatusD() {
            // Four zero data bytes follow the selector, matching the length byte 0x05.
            byte[] payload = new byte[4];
            byte[] frame = new byte[]{
                (byte)0x02,
                (byte)0x40,
                (byte)0xDC,
                (byte)0x05,
                (byte)0xB1
            };
            byte[] result = new byte[frame.length + payload.length + 1];
            System.arraycopy(frame, 0, result, 0, frame.length);
            System.arraycopy(payload, 0, result, frame.length, payload.length);
            result[result.length - 1] = checksum64(result);
            return result;
        }

        public static byte[] setClock() {
            Calendar cal = Calendar.getInstance();
            // The year goes as its offset from 2000, and MONTH counts from 0 so 1 is added; fields
            // 5, 11, 12 and 13 are day of month, hour of day, minute and second.
            byte year = (byte)(cal.get(1) - 2000);
            byte month = (byte)(cal.get(2) + 1);
            byte day = (byte)cal.get(5);
            byte hour = (byte)cal.get(11);
            byte minute = (byte)cal.get(12);
            byte second = (byte)cal.get(13);

            byte[] frame = new byte[]{
                (byte)0x02,
                (byte)0x40,
                (byte)0xDC,
                (byte)0x07,
                (byte)0xB0,
                year,
                month,
                day,
                hour,
                minute,
                second
            };
            byte[] result = new byte[frame.length + 1];
            System.arraycopy(frame, 0, result, 0, frame.length);
            result[result.length - 1] = checksum64(result);
            return result;
        }

        public static byte[] requestStatusC() {
            byte[] frame = new byte[]{
                (byte)0x02,
                (byte)0x40,
                (byte)0xDC,
                (byte)0x01,
                (byte)0xA1
            };
            byte[] result = new byte[frame.length + 1];
            System.arraycopy(frame, 0, result, 0, frame.length);
            result[result.length - 1] = checksum64(result);
            return result;
        }

        public static byte[] requestStatusF() {
            byte[] frame = new byte[]{
                (byte)0x02,
                (byte)0x40,
                (byte)0xDC,
                (byte)0x01,
                (byte)0xA2
            };
            byte[] result = new byte[frame.length + 1];
            System.arraycopy(frame, 0, result, 0, frame.length);
            result[result.length - 1] = checksum64(result);
            return result;
        }

        public static int statusType(byte[] data) {
            // Byte 4 is the selector; frames shorter than 5 bytes throw
            // ArrayIndexOutOfBoundsException.
            byte b = data[4];
            // The cases are signed bytes: -0x55 is 0xAB, -0x50 is 0xB0, -0x4F is 0xB1, -0x4D is
            // 0xB3 and -0x4E is 0xB2. So the A, clock, D and E requests map back to 3, 4, 23 and
            // 24, while the C and F selectors 0xA1 and 0xA2 give -1.
            switch (b) {
                case -0x55:
                    return 3;
                case 0x00:
                    return 25;
                case 0x1C:
                    return 26;
                case 0x3C:
                    return 27;
                case -0x50:
                    return 4;
                case -0x4F:
                case -0x4D:
                    return 23;
                case -0x4E:
                    return 24;
                default:
                    return -1;
            }
        }

        public static byte[] requestStatusE() {
            byte[] frame = new byte[]{
                (byte)0x02,
                (byte)0x40,
                (byte)0xDC,
                (byte)0x01,
                (byte)0xB2
            };
            byte[] result = new byte[frame.length + 1];
            System.arraycopy(frame, 0, result, 0, frame.length);
            result[result.length - 1] = checksum64(result);
            return result;
        }

    }

    // XOR of bytes from index 2 up to (excluding) the last, seeded with 0x40
    public static byte checksum64(byte[] data) {
        // When byte 1 is 0x40, as in every frame built here, this seed gives the same result as
        // XOR-ing from index 1.
        byte sum = 0x40;
        // The loop stops before the last byte so the checksum slot never feeds into its own value;
        // arrays of 3 bytes or fewer return 0x40.
        for (int i = 2; i < data.length - 1; i++) {
            sum = (byte)(sum ^ data[i]);
        }
        return sum;
    }

}
