/*
 * Decodes ring info and advertisement bytes into strings and numbers. parseReadData unpacks the
 * device info block into version strings and a serial number, passing the six serial entries to
 * parseSnEnter, which chooses the V0 or V1 layout from the top three bits. The other helpers
 * derive the DFU address, pull two addresses from advertisement bytes, split raw oxygen samples
 * and map stop codes to messages. The int-array inputs hold byte values from 0 to 255, and callers
 * must supply every entry a method reads.
 */
package io.mega.megablelib;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;

public class UtilsBle {

    /**
     * 解析基本信息
     *
     * @param readData
     * @return
     */
    static HashMap<String, String> parseReadData(int[] readData) {
        // Versions are packed one nibble each, so 0x23 becomes "2.3"; the firmware build is a
        // big-endian 16-bit value from entries 2 and 3, so 0x01, 0x05 gives 261.
        int majorHw = (readData[0] & 0xF0) >> 4;
        int subHw =  (readData[0] & 0x0F);

        int majorFw = (readData[1] & 0xF0) >> 4;
        int subFw = (readData[1] & 0x0F);
        int buildFw = (readData[2] << 8 | readData[3]);

        int majorBl = (readData[4] & 0xF0) >> 4;
        int subBl = (readData[4] & 0x0F);

        // A zero in entry 5 is reported as serial "0000"; otherwise entries 5-10 are decoded.
        String sn = readData[5] != 0 ? parseSnEnter(new int[]{readData[5], readData[6], readData[7], readData[8], readData[9], readData[10]}) : "0000";
        short[] symbol = UtilsData.byteToBits((byte) readData[11]);
        String checkStr = "I2C[" + (symbol[0] != 0 ? "y" : "n") + "] " +
                "GS[" + (symbol[1] != 0 ? "y" : "n") + "] " +
                "4404[" + (symbol[2] != 0 ? "y" : "n") + "] " +
                "BQ[" + (symbol[3] != 0 ? "y" : "n") + "] ";
        // Any value other than 0 or 1 reads as "pause", and isRunning is true for both "on" and
        // "pause".
        String running = (readData[12] == 0x00 ? "off" : (readData[12] == 0x01 ? "on" : "pause"));
        boolean isRing = (readData[12] != 0x00);

        String hwVer = String.format("%s.%s", majorHw, subHw);
        String fwVer = String.format("%s.%s.%s", majorFw, subFw, buildFw);
        String blVer = String.format("%s.%s", majorBl, subBl);
        String otherInfo = String.format("HW: v%s BL: v%s hwCheck: %s run: %s", hwVer, blVer, checkStr, running);

        HashMap<String, String> ret = new HashMap<>();
        ret.put("otherInfo", otherInfo);
        ret.put("hwVer", hwVer);
        ret.put("fwVer", fwVer);
        ret.put("blVer", blVer);
        ret.put("sn", sn);
        ret.put("isRunning", String.valueOf(isRing));
        return ret;
    }

    /**
     * @param readData
     * @return
     */
    static String parseSnEnter(int[] readData) {
        // The top three bits of the first two entries choose the layout: a first entry of 0x20
        // gives 0x20xx >> 13 = 1, so V1. Any other layout gives "".
        int feature = (readData[0] << 8) | (readData[1]);
        int version = (feature >> 13) & 0x07;

        switch (version) {
            case 0:
                return parseSnV0(readData);
            case 1:
                return parseSnV1(readData);
            default:
                return "";
        }
    }

    private static String parseSnV0(int[] readData) {
        // The type comes from the low three bits of entry 5; for every type except "P11T", the
        // next four bits are appended as a number.
        String type = Objects.equals(MegaBleConfig.RING_SN_TYPE.get(readData[5]&0x07), "P11T")
                ? MegaBleConfig.RING_SN_TYPE.get(readData[5]&0x07)
                : MegaBleConfig.RING_SN_TYPE.get(readData[5]&0x07) + String.valueOf((readData[5] >> 3) & 0x0F);
        return String.format(Locale.ENGLISH, "%s%02d%02d%06d", type, readData[0], readData[1], readData[2] << 16 | readData[3] << 8 | readData[4]);
    }

    private static String parseSnV1(int[] readData) {
        int feature = (readData[0] << 8) | readData[1];
        // The year is bits 7-12 and the week bits 3-6 of the feature value; entry 5 splits into a
        // 3-bit product index, a 1-bit size index and a 4-bit base id.
        int year = (feature >> 7) & 0x3F;
        int week = (feature >> 3) & 0x0F;
        int flashId = (readData[2] << 16) | (readData[3] << 8) | (readData[4]);
        int productId = readData[5]; //reading order

        int productIndex = (productId >> 5) & 0x07;
        int sizeIndex = (productId >> 4) & 0x01;
        int baseProductId = productId & 0x0F;

        try {
            String type = "0000";
            int size = 0;
            // Only base id 0x05 uses the lookup maps. 0x1D has base id 0x0D, so it is matched as a
            // whole byte, and any other product keeps "0000" and size 0. A missing map entry or an
            // out-of-range index throws and is caught below, returning "".
            if (baseProductId == 0x05) {
                type = MegaBleConfig.RING_TYPE_MAP.get(baseProductId)[productIndex];
                size = MegaBleConfig.RING_SIZE_MAP.get(type)[sizeIndex];
            } else if (productId == 0x1D) {
                type = "C11E";
                size = 4;
            }
            return String.format(Locale.ENGLISH, "%s%d%02d%02d%06d", type, size, year, week, flashId);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Adds one to the last address byte and wraps: "…0F" becomes "…10", and "…FF" gives 0x100,
     * formatted as "100", of which only "00" is kept. The last two characters must be hex.
     */
    static String getDfuMac(String mac) {
        //target address = source address + 1
        String sub = mac.substring(0, mac.length() - 2);
        String addr_hex = String.format("%02X", Integer.parseInt(mac.substring(mac.length() - 2), 16) + 1);
        return sub + addr_hex.substring(addr_hex.length() - 2);
    }

    /**
     * Needs at least 42 bytes. Each address is read in reverse byte order (bytes 20 down to 15,
     * then 41 down to 36), and %S prints it upper-case.
     */
    public static String[] getAdvMac(byte[] byteArr) {
        if (byteArr.length < 42) {
            return null;
        }
        String mac1 = String.format("%S:%S:%S:%S:%S:%S", String.format("%02x", byteArr[20] & 0xff), String.format("%02x", byteArr[19] & 0xff), String.format("%02x", byteArr[18] & 0xff),
                String.format("%02x", byteArr[17] & 0xff), String.format("%02x", byteArr[16] & 0xff), String.format("%02x", byteArr[15] & 0xff));

        String mac2 = String.format("%S:%S:%S:%S:%S:%S", String.format("%02x", byteArr[41] & 0xff), String.format("%02x", byteArr[40] & 0xff), String.format("%02x", byteArr[39] & 0xff),
                String.format("%02x", byteArr[38] & 0xff), String.format("%02x", byteArr[37] & 0xff), String.format("%02x", byteArr[36] & 0xff));
        return new String[]{mac1, mac2};
    }

    public static String getPackageName(Context context) {
        // Returns null when the package lookup fails.
        String packageName = null;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            packageName =  packageInfo.packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packageName;
    }


    /**
     * 解析原始数据
     *
     * @param byteArr 原始数据
     * @return
     */
    static int[][] parseRawDataSpo(byte[] byteArr) {
        int[] u8 = UtilsData.bytesToUint8Array(byteArr);
        // When byte 0 is 0x5E or 0x5B, a byte 1 of 0x0C yields two pairs and 0x06 yields one pair;
        // each value is a big-endian 24-bit number taken from three bytes starting at offset 2.
        // Any other header gives null.
        if ((u8[0] == 0x5E || u8[0] == 0x5B) && u8[1] == 0x0C) {
            return new int[][]{
                    new int[]{(int) u8[2] << 16 | (int) u8[3] << 8 | (int) u8[4], (int) u8[5] << 16 | (int) u8[6] << 8 | (int) u8[7]},
                    new int[]{(int) u8[8] << 16 | (int) u8[9] << 8 | (int) u8[10], (int) u8[11] << 16 | (int) u8[12] << 8 | (int) u8[13]}
            };
        } else if ((u8[0] == 0x5E || u8[0] == 0x5B) && u8[1] == 0x06) {
            return new int[][]{
                    new int[]{(int) u8[2] << 16 | (int) u8[3] << 8 | (int) u8[4], (int) u8[5] << 16 | (int) u8[6] << 8 | (int) u8[7]},
            };
        }
        return null;
    }

    /**
     * 监测结束
     */
    static String getMonitorStopReason(int err) {
        // Codes 1 to 5 map to user-facing messages, and 0 or any unknown code gives an empty
        // string.
        switch (err) {
            case 1:
                return "上次监测超时，已自动关闭";
            case 2:
                return "上次监测由于戒指重启而关闭";
            case 3:
                return "上次监测由于戒指内存溢出而关闭";
            case 4:
                return "上次监测由于戒指低电而关闭";
            case 5:
                return "上次监测由于戒指flash错误而关闭";
            default:
                return "";
        }
    }
}
