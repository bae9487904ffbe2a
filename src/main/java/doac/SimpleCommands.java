/*
 * Builds fixed-layout frames that start with 0x5A (90) and 0x00, then a length byte, a command
 * byte, data bytes and a checksum from ProtocolUtils.ChecksumUtils.frameChecksum. The length byte
 * counts the command and data bytes but not the header or the checksum: 2 in the 6-byte frames and
 * 7 in the 11-byte ones. Each builder first records its command code in lastCommand, so after any
 * call that field names the most recently built frame.
 */
package doac;

import java.util.Calendar;

public abstract class SimpleCommands {

    /**
     * Starts at 0 until a builder runs, and nothing in this class clears it.
     */
    public static int lastCommand;

    public static byte[] initSession() {
        lastCommand = 2;
        byte[] frame = new byte[6];
        frame[0] = 90;
        frame[1] = 0x00;
        frame[2] = 2;
        frame[3] = 2;
        frame[4] = 0x00;
        frame[5] = ProtocolUtils.ChecksumUtils.frameChecksum(frame);
        return frame;
    }

    public static byte[] resetDevice() {
        lastCommand = 19;
        byte[] frame = new byte[6];
        frame[0] = 90;
        frame[1] = 0x00;
        frame[2] = 2;
        frame[3] = 19;
        // -86 is 0xAA as a signed byte; apart from setOption, this is the only 6-byte frame with a
        // non-zero data byte.
        frame[4] = -86;
        frame[5] = ProtocolUtils.ChecksumUtils.frameChecksum(frame);
        return frame;
    }

    public static byte[] endSession() {
        lastCommand = 4;
        byte[] frame = new byte[6];
        frame[0] = 90;
        frame[1] = 0x00;
        frame[2] = 2;
        frame[3] = 4;
        frame[4] = 0x00;
        frame[5] = ProtocolUtils.ChecksumUtils.frameChecksum(frame);
        return frame;
    }

    public static byte[] startSession() {
        lastCommand = 1;
        byte[] frame = new byte[6];
        frame[0] = 90;
        frame[1] = 0x00;
        frame[2] = 2;
        frame[3] = 1;
        frame[4] = 0x00;
        frame[5] = ProtocolUtils.ChecksumUtils.frameChecksum(frame);
        return frame;
    }

    public static byte[] setOption() {
        lastCommand = 3;
        byte[] frame = new byte[6];
        frame[0] = 90;
        frame[1] = 0x00;
        frame[2] = 2;
        frame[3] = 3;
        frame[4] = 0x01;
        frame[5] = ProtocolUtils.ChecksumUtils.frameChecksum(frame);
        return frame;
    }

    public static byte[] setDateTime() {
        lastCommand = 32;
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        byte[] frame = new byte[11];
        frame[0] = 90;
        frame[1] = 0x00;
        frame[2] = 7;
        frame[3] = 32;
        // Takes digits 3 and 4 of the year's decimal form as a number, so a year with fewer than
        // four digits throws StringIndexOutOfBoundsException.
        frame[4] = (byte)Integer.valueOf(String.valueOf(cal.get(1)).substring(2, 4)).intValue();
        // Calendar.MONTH counts from 0, hence the +1; fields 5, 11, 12 and 13 are day of month,
        // hour of day, minute and second.
        frame[5] = (byte)(cal.get(2) + 1);
        frame[6] = (byte)cal.get(5);
        frame[7] = (byte)cal.get(11);
        frame[8] = (byte)cal.get(12);
        frame[9] = (byte)cal.get(13);
        frame[10] = ProtocolUtils.ChecksumUtils.frameChecksum(frame);
        return frame;
    }

    public static byte[] setTime(int day, int month, int year, int hour, int second, int high, int low) {
        lastCommand = 33;
        byte[] frame = new byte[11];
        frame[0] = 90;
        frame[1] = 0x00;
        frame[2] = 7;
        frame[3] = 33;
        frame[4] = (byte)day;
        frame[5] = (byte)month;
        frame[6] = (byte)year;
        frame[7] = (byte)hour;
        // high fills the upper nibble and low the lower one; e.g. high 3 and low 5 give 0x35, and
        // a low above 15 spills into the upper bits.
        frame[8] = (byte)((high << 4) | low);
        // The byte order on the wire is day, month, year, hour, the packed byte, then second,
        // which differs from the parameter order.
        frame[9] = (byte)second;
        frame[10] = ProtocolUtils.ChecksumUtils.frameChecksum(frame);
        return frame;
    }

    public static byte[] setFlag(boolean enabled) {
        lastCommand = 34;
        byte[] frame = new byte[11];
        frame[0] = 90;
        frame[1] = 0x00;
        frame[2] = 7;
        frame[3] = 34;
        // Only byte 4 varies, 1 when enabled and 0 otherwise; bytes 5 to 9 are always zero to keep
        // the 11-byte layout.
        frame[4] = (byte)0;
        if (enabled) {
            frame[4] = (byte)1;
        }
        frame[5] = (byte)0;
        frame[6] = (byte)0;
        frame[7] = (byte)0;
        frame[8] = (byte)0;
        frame[9] = (byte)0;
        frame[10] = ProtocolUtils.ChecksumUtils.frameChecksum(frame);
        return frame;
    }

}
