/*
 * Builds 20-byte packets that start with 0xAC 0x27, carry a marker byte at 18, and end with a
 * CodecUtils checksum at 19, taken while that byte is still zero. buildTimeSync packs a timestamp
 * and the default zone offset. buildStatusPacket packs a type, four values and the class counter,
 * and it is the only method that advances that counter.
 */
package doac;

import com.lepu.blepro.utils.DateUtil;

import java.util.Date;
import java.util.TimeZone;

public abstract class SyncPacket {

    private static int counter;

    private static void advanceCounter() {
        counter = (counter + 1 >= 0xFF) ? 0 : counter + 1;
    }

    public static byte[] buildTimeSync(int param1, int param2, int param3, int param4, int param5, int param6) {
        // Takes the text after '+' or '-' in the short zone name and splits it at ':' into hours
        // and minutes. GMT+05:30 gives 330 minutes, or 22 quarter hours. GMT-03:00 gives 12 with
        // the sign bit set, which makes byte 6 equal 0x8C.
        String tz = TimeZone.getDefault().getDisplayName(false, 0);
        // a zone name without an offset counts as +00:00
        String[] parts = new String[]{"0", "0"};
        int sign = 0x0;
        if (tz.contains("+")) {
            parts = tz.split("[+]")[1].split(":");
            sign = 0x0;
        } else if (tz.contains("-")) {
            parts = tz.split("-")[1].split(":");
            sign = 0x1;
        }
        int tzOffset = (Integer.parseInt(parts[0]) * 0x3C) + Integer.parseInt(parts[1]);
        int utcEpoch = DateUtil.getSecondTimestamp(new Date());
        // offset in quarter hours, sign in the top bit
        tzOffset /= 0xF;
        byte[] packed = new byte[0x14];
        packed[0x0] = (byte) 0xAC;
        packed[0x1] = (byte) 0x27;
        // The timestamp is stored big-endian in bytes 2–5. param4 takes two big-endian bytes and
        // the other params one each; bytes 14–17 stay zero.
        packed[0x2] = (byte) ((utcEpoch >> 0x18) & 0xFF);
        packed[0x3] = (byte) ((utcEpoch >> 0x10) & 0xFF);
        packed[0x4] = (byte) ((utcEpoch >> 0x8) & 0xFF);
        packed[0x5] = (byte) (utcEpoch & 0xFF);
        packed[0x6] = (byte) ((sign << 0x7) | tzOffset);
        packed[0x7] = (byte) (param1 & 0xFF);
        packed[0x8] = (byte) (param2 & 0xFF);
        packed[0x9] = (byte) (param3 & 0xFF);
        packed[0xA] = (byte) ((param4 >> 0x8) & 0xFF);
        packed[0xB] = (byte) (param4 & 0xFF);
        packed[0xC] = (byte) (param5 & 0xFF);
        packed[0xD] = (byte) (param6 & 0xFF);
        packed[0x12] = (byte) 0xD0;
        int cs = CodecUtils.Checksum.checksum(packed);
        packed[0x13] = (byte) cs;
        return packed;
    }

    public static byte[] buildStatusPacket(int type, int a, int b, int c, int d) {
        byte[] packed = new byte[0x14];
        packed[0x0] = (byte) 0xAC;
        packed[0x1] = (byte) 0x27;
        packed[0x2] = (byte) 0x1;
        packed[0x3] = (byte) SyncPacket.counter;
        packed[0x4] = (byte) (type & 0xFF);
        packed[0x5] = (byte) (a & 0xFF);
        packed[0x6] = (byte) ((b >> 0x8) & 0xFF);
        packed[0x7] = (byte) (b & 0xFF);
        packed[0x8] = (byte) (c & 0xFF);
        packed[0x9] = (byte) (d & 0xFF);
        packed[0x12] = (byte) 0xD1;
        int cs = CodecUtils.Checksum.checksum(packed);
        packed[0x13] = (byte) cs;
        // The counter advances only after byte 3 is written, so each packet carries the value from
        // before the call.
        advanceCounter();
        return packed;
    }
}
