/*
 * Static conversion helpers for a Bluetooth device layer. They cover empty checks, byte/int/hex
 * conversion, fixed-point decoding, packing timestamps between epoch seconds and device byte
 * layouts, command framing with checksums, packet splitting and choosing a weight unit. Command
 * builders chain objectArrayConvertToByteArray, then list2Bytes, then byteArrayToIntArray, and the
 * date encoders also end in list2Bytes. There is no shared state. Only the clock and the default
 * time zone, read through Calendar.getInstance, TimeZone.getDefault and System.currentTimeMillis,
 * make the time methods depend on when and where they run.
 */
package com.dravanex.struct.blecenter.utils;

import android.util.Base64;
import android.util.Pair;
import android.util.SparseArray;

import com.dravanex.struct.blecenter.base.BleCenterLogger;
import com.dravanex.struct.blecenter.constant.ModuleTag;
import com.dravanex.struct.blecenter.constant.WeightUnit;
import com.dravanex.struct.blecenter.deprecated.OldQNLogger;
import com.dravanex.struct.blecenter.exception.ParamTypeNotMatchException;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Holds only static methods and no fields, so every call is independent and needs no setup or call
 * order.
 */
public final class ConvertUtils {

    /**
     * 判断String是否为空
     *
     * @param string
     * @return true:为空 false:不为空
     */
    public static boolean isEmpty(String string) {
        // Both null and zero length count as empty; a string of spaces is not empty.
        return string == null || string.length() == 0;
    }

    /**
     * 判断byte[]是否为空
     *
     * @param array
     * @return true:为空 false:不为空
     */
    public static boolean isEmpty(byte[] array) {
        return array == null || array.length == 0;
    }

    /**
     * 判断int[]是否为空
     *
     * @param array
     * @return true:为空 false:不为空
     */
    public static boolean isEmpty(int[] array) {
        return array == null || array.length == 0;
    }

    /**
     * 判断Object[]是否为空
     *
     * @param array
     * @return true:为空 false:不为空
     */
    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    /**
     * 判断Map是否为空
     *
     * @param map
     * @return true:为空 false:不为空
     */
    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    /**
     * 判断Collection是否为空
     *
     * @param collection
     * @return true:为空 false:不为空
     */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }


    /**
     * 判断SparseArray是否为空
     *
     * @param array
     * @return true:为空 false:不为空
     */
    public static boolean isEmpty(SparseArray<?> array) {
        return array == null || array.size() == 0;
    }


    /**
     * 转化为{@link UUID}
     * 若字符串长度不足,则在字符串后默认补0
     *
     * @param serviceSuffix 服务公共后缀
     * @param mac           设备mac
     * @param versionCode   该设备约定的versionCode
     * @return {@link UUID}
     */
    public static UUID buildUuid(String mac, String serviceSuffix, int versionCode) {
        // A null or empty mac is logged and yields null, so every caller must handle a null UUID.
        if (isEmpty(mac)) {
            OldQNLogger.logE("buildUuid时mac为空");
            return null;
        }
        String[] split = mac.split(":");
        // The mac must split on colons into exactly six parts; anything else reaches the error log
        // below and returns null.
        if (split != null && split.length == 6) {
            String uuidHead = "fefe";
            // Parts are appended in reverse order with their case kept, so "AA:BB:CC:DD:EE:FF"
            // makes the head "fefe" + "FFEEDDCCBBAA", 16 characters.
            for (int i = split.length - 1; i >= 0; i--) {
                uuidHead = uuidHead + split[i];
            }
            String fullServiceIds = uuidHead + serviceSuffix;

            // The version is written in hex and padded to two characters: 5 becomes "05" and 26
            // becomes "1a". Values above 255 give three or more characters and shift every later
            // position.
            String c = Integer.toHexString(versionCode);
            if (c.length() == 1) {
                c = "0" + c;
            }
            // 长度不足36补0
            String uuidTail = "0000000000";
            String uuid = fullServiceIds + c + uuidTail;
            // strToUuid returns "" for inputs under 20 characters, and that case is mapped to null
            // here.
            String uuidStr = strToUuid(uuid);
            if (isEmpty(uuidStr)) {
                return null;
            }
            OldQNLogger.logD("buildUuid时数据为:" + uuidStr);
            // UUID.fromString throws on non-hex characters or a bad layout. The exception is
            // logged with the undashed string and null is returned.
            try {
                return UUID.fromString(uuidStr);
            } catch (Exception e) {
                e.printStackTrace();
                OldQNLogger.logE("buildUuid时总数据异常:" + uuid);
                return null;
            }
        }
        OldQNLogger.logE("buildUuid时mac数据异常:" + mac);
        return null;
    }

    /**
     * 转化为{@link UUID}字符串
     *
     * @param longStr uuid的长字符串 {@link UUID}
     * @return {@link UUID}字符串
     */
    public static String strToUuid(String longStr) {
        // Twenty is the shortest length that makes the last insert legal. After three inserts the
        // string has length + 3 characters, and inserting at 23 needs length + 3 >= 23. Shorter
        // input gives "", not null.
        if (isEmpty(longStr) || longStr.length() < 20) {
            OldQNLogger.logE("strToUuid时数据异常:" + longStr);
            return "";
        }
        StringBuilder sb = new StringBuilder(longStr);
        // Each offset counts the dashes already inserted: 8, then 12+1, 16+2 and 20+3. A 32-digit
        // string therefore becomes the 36-character 8-4-4-4-12 form.
        sb.insert(8, "-");
        sb.insert(13, "-");
        sb.insert(18, "-");
        sb.insert(23, "-");
        return sb.toString();
    }

    /**
     * 将{@link UUID}转化为关键UUID字符串
     *
     * @param uuid
     * @return
     */
    public static String uuidClip(UUID uuid) {
        try {
            // Takes characters 4 to 7 of the canonical text, which are the third and fourth bytes
            // of the UUID, upper-cased with Locale.US so the result does not depend on the device
            // language. For "0000fff0-0000-…" it returns "FFF0".
            return uuid.toString().substring(4, 8).toUpperCase(Locale.US);
        } catch (Exception e) {
            return uuid.toString();
        }
    }

    /**
     * 6字节转为冒号分隔的mac字符串,长度不为6时返回空字符串
     *
     * @param bytes
     * @return
     */
    public static String byte2Mac(byte[] bytes) {
        // Only exactly six bytes are accepted; any other length or null gives "".
        if (bytes == null || bytes.length != 6) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // With a byte argument, %02X prints the byte's own two hex digits, so (byte) 0xAB
            // prints "AB" and never "FFFFFFAB".
            builder.append(String.format("%02X", bytes[i]));
            if (i < bytes.length - 1) {
                builder.append(":");
            }
        }
        return builder.toString();
    }

    /**
     * 将byte转换为double,保留精度
     *
     * @param unsignedByte 放入的字节 不需要&0xff
     * @param resolution   精度
     * @return 双精度浮点型
     */
    public static double byte2Double(int unsignedByte, double resolution) {
        // The mask keeps 0..255, so a signed byte value or an int already in range both work.
        // Larger ints lose their high bits: 0x1F4 reads as 244.
        int value = unsignedByte & 0xff;
        // The number of decimals follows resolution: 0.1 gives one decimal, and 0.01 or any other
        // value gives two. Value 123 at 0.1 formats "12.3" and parses back to 12.3, which drops
        // binary noise such as 12.300000000000001. Locale.US keeps the dot that parseDouble
        // expects.
        String resultFormat = "%.2f";
        if (Double.compare(resolution, 0.01) != 0) {
            if (Double.compare(resolution, 0.1) == 0) {
                resultFormat = "%.1f";
            }
        }
        //利用String进行保留精度,然后转为Double
        return Double.parseDouble(String.format(Locale.US, resultFormat, value * resolution));
    }


    /**
     * 将byte转换为double，保留精度
     *
     * @param unsignedByte 放入的字节
     * @param resolution   精度
     * @return 双精度浮点型
     */
    @Deprecated
    public static double byte2Double(byte unsignedByte, double resolution) {
        // Same rounding path as the int overload; the mask makes negative bytes read as 128..255.
        int value = unsignedByte & 0xff;
        String resultFormat = "%.2f";
        if (Double.compare(resolution, 0.01) != 0) {
            if (Double.compare(resolution, 0.1) == 0) {
                resultFormat = "%.1f";
            }
        }
        //利用String进行保留精度,然后转为Double
        return Double.parseDouble(String.format(Locale.US, resultFormat, value * resolution));
    }

    /**
     * 将两个字节(高位在前)转换为double,保留精度
     *
     * @param high       高字节
     * @param low        低字节
     * @param resolution 精度
     * @return 双精度浮点型
     */
    public static double twoByte2Double(int high, int low, double resolution) {
        // Big-endian unsigned 16 bits. For high 0x01 and low 0x2C the value is 300, giving 30.0 at
        // 0.1, 300.0 at 1.0 via "%.0f", and 3.0 at 0.01. An unlisted resolution such as 0.5 is
        // formatted with two decimals.
        int value = ((high & 0xff) << 8) + (low & 0xff);
        String resultFormat = "%.2f";
        if (Double.compare(resolution, 0.01) != 0) {
            if (Double.compare(resolution, 0.1) == 0) {
                resultFormat = "%.1f";
            } else if (Double.compare(resolution, 1.0) == 0) {
                resultFormat = "%.0f";
            }
        }
        //利用String进行保留精度,然后转为Double
        return Double.parseDouble(String.format(Locale.US, resultFormat, value * resolution));
    }

    /**
     * 将两个字节(高位在前)转换为double,保留精度
     *
     * @param high       高字节
     * @param low        低字节
     * @param resolution 精度
     * @return 双精度浮点型
     */
    @Deprecated
    public static double twoByte2Double(byte high, byte low, double resolution) {
        // Same decoding as the int overload; both bytes are masked, so signed bytes still give
        // 0..65535.
        int value = ((high & 0xff) << 8) + (low & 0xff);
        String resultFormat = "%.2f";
        if (Double.compare(resolution, 0.01) != 0) {
            if (Double.compare(resolution, 0.1) == 0) {
                resultFormat = "%.1f";
            } else if (Double.compare(resolution, 1.0) == 0) {
                resultFormat = "%.0f";
            }
        }
        //利用String进行保留精度,然后转为Double
        return Double.parseDouble(String.format(Locale.US, resultFormat, value * resolution));
    }

    /**
     * 将byte[]数组转换为int[]
     *
     * @param array
     * @return
     */
    public static int[] byteArrayToIntArray(byte[] array) {
        // Each byte becomes 0..255 through byte2Int; a null array throws NullPointerException.
        int[] to = new int[array.length];
        for (int i = 0; i < array.length; i++) {
            to[i] = byte2Int(array[i]);
        }
        return to;
    }

    /**
     * 将int[]数组装换为byte[]
     *
     * @param array
     * @return
     */
    public static byte[] intArrayToByteArray(int[] array) {
        // Only the low 8 bits survive: 256 becomes 0 and 255 becomes (byte) 0xFF.
        byte[] to = new byte[array.length];
        for (int i = 0; i < array.length; i++) {
            to[i] = (byte) (array[i] & 0xff);
        }
        return to;
    }

    /**
     * 将int数组转换为Hex
     *
     * @param separator 分隔符(如逗号,空格)
     * @param array
     * @return
     */
    public static String intArrayToHexStr(String separator, int... array) {
        // A null separator falls back to one space; a null or empty array gives "".
        if (separator == null) {
            separator = " ";
        }
        if (array == null || array.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < array.length; i++) {
            // For int arguments %02X prints the whole int: 255 → "FF", 256 → "100", -1 →
            // "FFFFFFFF". Two-digit output therefore needs values in 0..255.
            builder.append(String.format("%02X", array[i]));
            if (i < array.length - 1) {
                builder.append(separator);
            }
        }
        return builder.toString();
    }

    /**
     * 将byte数组转换为Hex
     *
     * @param separator 分隔符
     * @param array
     * @return
     */
    public static String byteArrayToHexStr(String separator, byte... array) {
        if (separator == null) {
            separator = " ";
        }
        if (array == null || array.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < array.length; i++) {
            // Byte arguments always print two digits, so -1 prints "FF".
            builder.append(String.format("%02X", array[i]));
            if (i < array.length - 1) {
                builder.append(separator);
            }
        }
        return builder.toString();
    }

    /**
     * 采用空格作为分隔,将int类型的字节转化为Hex
     *
     * @param bytes
     * @return
     */
    public static String int2HexString(int... bytes) {
        return intArrayToHexStr(null, bytes);
    }


    /**
     * 采用空格作为分隔,将byte类型的字节转化为Hex
     *
     * @param bytes
     * @return
     */
    public static String bytes2HexString(byte... bytes) {
        return byteArrayToHexStr(null, bytes);
    }


    /**
     * 字节换为Hex
     *
     * @param b
     * @return
     */
    public static String byte2HexString(byte b) {
        return String.format("%02X", b);
    }

    /**
     * 字节换为Hex
     *
     * @param b
     * @return
     */
    public static String byte2HexString(int b) {
        // The cast to byte keeps only the low 8 bits before formatting: 0x1FF prints "FF".
        return byte2HexString((byte) b);
    }


    /**
     * byte转int
     *
     * @param b byte类型数据
     * @return int
     */
    public static int byte2Int(byte b) {
        // The mask gives 0..255: (byte) -1 becomes 255.
        return Integer.valueOf(b & 0xff);
    }


    /**
     * 将字节转换为有符号字节，int型数据类型范围为[-128,127]
     * @param b
     * @return
     */
    public static int toSignedByte(int b) {
        // Maps 128..255 onto -128..-1, so 200 becomes -56. Values up to 127, including negatives,
        // pass unchanged. Values above 255 are only reduced by 256, so 300 becomes 44.
        return b > 127 ? b - 256 : b;
    }


    /**
     * byte转int
     *
     * @param b byte类型数据
     * @return int
     */
    @Deprecated
    public static int byteHighFourBit2Int(byte b) {
        // Shift then mask gives bits 4 to 7 as 0..15; the mask also removes sign extension of a
        // negative byte. 0xA7 gives 10.
        return b >> 4 & 0xf;
    }


    public static int byteHighFourBit2Int(int b) {
        // Same as the byte overload: 0xA7 gives 10, and bits above 7 are ignored by the 0xf mask.
        return b >> 4 & 0xf;
    }


    /**
     * byte转int
     *
     * @param b byte类型数据
     * @return int
     */
    @Deprecated
    public static int byteLowFourBit2Int(byte b) {
        // The low nibble alone: 0xA7 gives 7.
        return b & 0xf;
    }


    /**
     * byte转int
     *
     * @param b byte类型数据
     * @return int
     */
    public static int byteLowFourBit2Int(int b) {
        return b & 0xf;
    }


    /**
     * 获取byte中某位
     *
     * @param b   输入byte
     * @param bit 第几位
     * @return 0 或者 1
     */
    @Deprecated
    public static int getBit(byte b, int bit) {
        // Bit 0 is the least significant. 0x05 gives 1 for bit 2 and 0 for bit 1. A negative byte
        // is sign-extended, so bits 8 to 31 read as 1.
        if ((b & (1 << (bit))) == 0) {
            return 0;
        } else {
            return 1;
        }
    }


    /**
     * 获取byte中某位
     *
     * @param b   输入byte
     * @param bit 第几位
     * @return 0 或者 1
     */
    public static int getBit(int b, int bit) {
        // Same numbering as the byte overload, over all 32 bits of the int.
        if ((b & (1 << (bit))) == 0) {
            return 0;
        } else {
            return 1;
        }
    }


    /**
     * 获取某位,输入为null时返回null
     *
     * @param value 输入值
     * @param bit   第几位
     * @return 0、1 或者 null
     */
    public static Integer getBitOrNull(Integer value, int bit) {
        // A null input returns null instead of failing when unboxed below.
        if (value == null) {
            return null;
        }
        return (value & (1 << bit)) == 0 ? 0 : 1;
    }


    /**
     * byte转int,高低位转换
     *
     * @param b1 高地位
     * @param b0 低地位
     * @return int
     */
    @Deprecated
    public static int twoByte2Int(byte b1, byte b0) {
        // b1 is the high byte and b0 the low: (0x12, 0x34) gives 0x1234 = 4660. Masking makes
        // negative bytes count as 128..255.
        return (((b1 & 0xff) << 8) | ((b0 & 0xff) << 0));
    }


    /**
     * byte转int,高低位转换
     *
     * @param b1 高地位
     * @param b0 低地位
     * @return int
     */
    public static int twoByte2Int(int b1, int b0) {
        // Same big-endian combination; bits of either argument above the low 8 are discarded.
        return (((b1 & 0xff) << 8) | ((b0 & 0xff) << 0));
    }


    /**
     * 年(低位在前)月日时分秒字节转utc秒
     *
     * @param temp 年低字节 年高字节 月 日 时 分 秒
     * @return
     */
    @Deprecated
    public static long bytesYMDHMS2Utc(byte... temp) {
        // Fields are set on a Calendar in the default zone. The year comes from two little-endian
        // bytes with temp[1] high, and the 1-based month becomes Calendar's 0-based month. Fewer
        // than seven entries throw ArrayIndexOutOfBoundsException.
        Calendar dest = Calendar.getInstance();
        dest.set(Calendar.YEAR, twoByte2Int(temp[1], temp[0]));
        dest.set(Calendar.MONTH, temp[2] - 1);
        dest.set(Calendar.DATE, temp[3]);
        dest.set(Calendar.HOUR_OF_DAY, temp[4]);
        dest.set(Calendar.MINUTE, temp[5]);
        dest.set(Calendar.SECOND, temp[6]);
        //获取时区offset
        int timeZoneOffset = dest.get(Calendar.ZONE_OFFSET);
        //夏令时offset
        int dstOffset = dest.get(Calendar.DST_OFFSET);
        //设置为UTC时区
        dest.add(Calendar.MILLISECOND, timeZoneOffset + dstOffset);
        // Adding the local zone and DST offsets makes the result the epoch seconds of the fields
        // read as a UTC clock, matching the UTC fields utcYMDHMS2Bytes writes. In a UTC+8 zone,
        // fields 08:00 are the instant 00:00Z; adding 8 h gives 08:00Z. The current milliseconds
        // left by getInstance are cut off by the division.
        return dest.getTime().getTime() / 1000;
    }


    /**
     * 年(低位在前)月日时分秒字节转utc秒
     *
     * @param temp 年低字节 年高字节 月 日 时 分 秒
     * @return
     */
    public static long bytesYMDHMS2Utc(int... temp) {
        // Same layout and offset handling as the byte overload; twoByte2Int masks the year bytes,
        // and the other entries are used as given.
        Calendar dest = Calendar.getInstance();
        dest.set(Calendar.YEAR, twoByte2Int(temp[1], temp[0]));
        dest.set(Calendar.MONTH, temp[2] - 1);
        dest.set(Calendar.DATE, temp[3]);
        dest.set(Calendar.HOUR_OF_DAY, temp[4]);
        dest.set(Calendar.MINUTE, temp[5]);
        dest.set(Calendar.SECOND, temp[6]);
        //获取时区offset
        int timeZoneOffset = dest.get(Calendar.ZONE_OFFSET);
        //夏令时offset
        int dstOffset = dest.get(Calendar.DST_OFFSET);
        //设置为UTC时区
        dest.add(Calendar.MILLISECOND, timeZoneOffset + dstOffset);
        return dest.getTime().getTime() / 1000;
    }


    /**
     * 4字节(低位在前)转utc秒
     *
     * @param b0 最低字节
     * @return utc秒
     */
    @Deprecated
    public static long secondBytes2Utc(byte b0, byte b1, byte b2, byte b3) {
        // Little-endian unsigned 32 bits computed in long: b3 = 0x80 with the rest zero gives
        // 2147483648, still positive.
        return (b0 & 0xFFL) + ((b1 & 0xFFL) << 8) + ((b2 & 0xFFL) << 16) + ((b3 & 0xFFL) << 24);
    }


    /**
     * 4字节(低位在前)转utc秒
     *
     * @param b0 最低字节
     * @return utc秒
     */
    public static long secondBytes2Utc(int b0, int b1, int b2, int b3) {
        // Same as the byte overload; only the low 8 bits of each int count.
        return (b0 & 0xFFL) + ((b1 & 0xFFL) << 8) + ((b2 & 0xFFL) << 16) + ((b3 & 0xFFL) << 24);
    }


    /**
     * utc秒转4字节byte[]
     *
     * @param secondUtc 输入Utc秒
     * @param isLeft    true低位在前,false高位在前
     * @return
     */
    public static byte[] secondUtc2Bytes(long secondUtc, boolean isLeft) {
        long utc = secondUtc;
        byte[] result = new byte[4];
        // isLeft selects little-endian. 0x12345678 becomes [78 56 34 12], otherwise [12 34 56 78];
        // bits above 32 are dropped.
        if (isLeft) {
            for (int index = 0; index < result.length; index++) {
                result[index] = (byte) ((utc >> 8 * index) & 0xff);
            }
        } else {
            for (int index = 0; index < result.length; index++) {
                result[index] = (byte) ((utc >> 8 * (3 - index)) & 0xff);
            }
        }
        return result;
    }


    /**
     * utc时间戳value[...]转为byte[]{@code year_lsb year_msb month day hour minute second}
     *
     * @param value          utc 时间戳
     * @param containWeekDay 是否包含周信息
     * @return
     */
    public static byte[] utcYMDHMS2Bytes(long value, boolean containWeekDay) {
        // Seconds become milliseconds in long arithmetic, so large timestamps do not overflow int.
        Date date = new Date(value * 1000);
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // The zone is set after the instant, so the fields read next are UTC fields of the same
        // instant.
        cal.setTimeZone(new SimpleTimeZone(0, "UTC"));
        ArrayList<Byte> list = new ArrayList<>();
        int year = cal.get(Calendar.YEAR);
        // Calendar numbers Sunday 1 to Saturday 7. Subtracting 1 gives Monday 1 to Saturday 6, and
        // Sunday's 0 is remapped to 7.
        int week = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (week == 0) {
            week = 7;
        }
        // The year is written low byte first, then high byte, the order bytesYMDHMS2Utc reads
        // back.
        list.add((byte) (year & 0xff));
        list.add((byte) ((year >> 8) & 0xff));
        list.add((byte) (cal.get(Calendar.MONTH) + 1));
        list.add((byte) (cal.get(Calendar.DATE)));
        list.add((byte) (cal.get(Calendar.HOUR_OF_DAY)));
        list.add((byte) (cal.get(Calendar.MINUTE)));
        list.add((byte) (cal.get(Calendar.SECOND)));
        if (containWeekDay) {
            list.add((byte) week);
        }
        // The list holds seven or eight entries, so list2Bytes never returns null here.
        return list2Bytes(list);
    }


    /**
     * utc时间戳value 转为byte[]{@code year-2000 month day hour minute second}
     *
     * @param value utc 时间戳
     * @return
     */
    public static byte[] utc2000YMDHMS2Bytes(long value) {
        Date date = new Date(value * 1000);
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.setTimeZone(new SimpleTimeZone(0, "UTC"));
        ArrayList<Byte> list = new ArrayList<>();
        // One byte holds the year offset from 2000; only its low 8 bits are stored.
        list.add((byte) (cal.get(Calendar.YEAR) - 2000));
        list.add((byte) (cal.get(Calendar.MONTH) + 1));
        list.add((byte) (cal.get(Calendar.DATE)));
        list.add((byte) (cal.get(Calendar.HOUR_OF_DAY)));
        list.add((byte) (cal.get(Calendar.MINUTE)));
        list.add((byte) (cal.get(Calendar.SECOND)));
        return list2Bytes(list);
    }


    /**
     * byte[]{@code year-2000 month day hour minute second}转utc秒
     *
     * @param temp 年(减2000) 月 日 时 分 秒
     * @return utc秒
     */
    public static long bytes2000YMDHMS2Utc(byte... temp) {
        Calendar dest = Calendar.getInstance();
        // temp[0] is added unmasked, so offsets 0..127 round-trip and a byte above 127 reads as
        // negative. The offset handling below matches bytesYMDHMS2Utc, which reads the fields as a
        // UTC clock.
        dest.set(Calendar.YEAR, temp[0] + 2000);
        dest.set(Calendar.MONTH, temp[1] - 1);
        dest.set(Calendar.DATE, temp[2]);
        dest.set(Calendar.HOUR_OF_DAY, temp[3]);
        dest.set(Calendar.MINUTE, temp[4]);
        dest.set(Calendar.SECOND, temp[5]);
        //获取时区offset
        int timeZoneOffset = dest.get(Calendar.ZONE_OFFSET);
        //夏令时偏移量
        int dstOffset = dest.get(Calendar.DST_OFFSET);
        dest.add(Calendar.MILLISECOND, timeZoneOffset + dstOffset);
        return dest.getTime().getTime() / 1000;
    }


    /**
     * 设备时间戳修正: 若大于当前时间戳或小于一年前,则用当前时间戳替代,否则保留原值
     *
     * @param value utc 时间戳
     * @return
     */
    @Deprecated
    public static long fixMeasureTime(long value) {
        long time = getCurrentSeconds();
        // Future timestamps and ones more than 31,536,000 s (365 days) before now are replaced by
        // now. With now = N, N+1 → N, N−31,536,001 → N, and N−31,536,000 is kept.
        if (value > time || time - value > (3600 * 24 * 365)) {
            return time;
        }
        return value;
    }

    /**
     * 设备时间戳修正: 若大于当前时间戳或小于一年前,则用当前时间戳替代,否则保留原值
     *
     * @param value utc 时间戳
     * @return
     */
    public static long fixMeasureTime(long value, ModuleTag TAG) {
        long time = getCurrentSeconds();
        if (value > time || time - value > (3600 * 24 * 365)) {
            // The original value is logged before it is overwritten, so the correction can be
            // traced.
            BleCenterLogger.logI(TAG, "测量时间异常 原值: " + value + "  修正为: " + time);
            value = time;
        }
        return value;
    }


    /**
     * value 默认为当前时区utc时间值
     * 蓝牙差值Secondrtc转byte[]
     *
     * @return
     */
    @Deprecated
    public static byte[] diffSecondUtc2BytesOld() {
        return diffSecondUtc2BytesWithTimeOld(getCurrentSeconds());
    }

    /**
     * value 默认为当前时区utc时间值
     * 蓝牙差值Secondrtc转byte[]
     *
     * @return
     */
    public static int[] diffSecondUtc2Bytes() {
        // Encodes the current clock in the same four-byte form as diffSecondUtc2BytesWithTime.
        return diffSecondUtc2BytesWithTime(getCurrentSeconds());
    }

    /**
     * 当前时区utc时间时间 >>>>>蓝牙utc datetime值
     * 蓝牙差值Secondrtc转byte[]
     *
     * @param value 时区utc 时间戳
     * @return
     */
    @Deprecated
    public static byte[] diffSecondUtc2BytesWithTimeOld(long value) {
        // The fixed base 946684800 is subtracted here and added back by diffSecondBytes2Utc. The
        // difference is written little-endian: base + 258 gives [02 01 00 00]. Timestamps below
        // the base give a negative difference stored as its two's-complement low 32 bits.
        long diffRef = 946684800;
        long utc = value - diffRef;
        byte[] result = new byte[4];
        for (int index = 0; index < result.length; index++) {
            result[index] = (byte) ((utc >> 8 * index) & 0xff);
        }
        return result;
    }

    /**
     * 当前时区utc时间时间 >>>>>蓝牙utc datetime值
     * 蓝牙差值Secondrtc转byte[]
     *
     * @param value 时区utc 时间戳
     * @return
     */
    public static int[] diffSecondUtc2BytesWithTime(long value) {
        // Same encoding as the byte version, with each entry as an int in 0..255.
        long diffRef = 946684800;
        long utc = value - diffRef;
        int[] result = new int[4];
        for (int index = 0; index < result.length; index++) {
            result[index] = (int) ((utc >> 8 * index) & 0xff);
        }
        return result;
    }


    /**
     * 蓝牙差值秒(自2000年起,低位在前)转utc秒
     *
     * @param b0 最低字节
     * @return utc秒
     */
    @Deprecated
    public static long diffSecondBytes2Utc(byte b0, byte b1, byte b2, byte b3) {
        // Adds the bytes back onto the same base. Bytes are masked as unsigned, so differences of
        // 0..4294967295 decode as positive.
        return (long) (946684800 + (b0 & 0xFFL) + ((b1 & 0xFFL) << 8) + ((b2 & 0xFFL) << 16) + ((b3 & 0xFFL) << 24));
    }


    /**
     * 蓝牙差值秒(自2000年起,低位在前)转utc秒
     *
     * @param b0 最低字节
     * @return utc秒
     */
    public static long diffSecondBytes2Utc(int b0, int b1, int b2, int b3) {
        // Int-argument twin of the byte decoder; only the low 8 bits of each argument count.
        return (long) (946684800 + (b0 & 0xFFL) + ((b1 & 0xFFL) << 8) + ((b2 & 0xFFL) << 16) + ((b3 & 0xFFL) << 24));
    }


    /**
     * byte[]转String
     *
     * @return
     */
    @Deprecated
    public static String ascii2StrOld(byte[] from) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < from.length; i++) {
            buffer.append((char) from[i]);
        }
        return buffer.toString();
    }

    /**
     * int[]转String
     *
     * @return
     */
    public static String ascii2Str(int[] from) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < from.length; i++) {
            // Masking maps each value to a char in 0..255, so 0xE9 gives U+00E9 whatever bits lie
            // above.
            buffer.append((char) (from[i] & 0xff));
        }
        return buffer.toString();
    }

    /**
     * byte[]转String
     *
     * @return
     */
    public static String asciiToStr(byte[] from) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < from.length; i++) {
            // Each byte is widened straight to char. Bytes 0..127 map one to one; negative bytes
            // are sign-extended, so (byte) -1 becomes U+FFFF.
            buffer.append((char) from[i]);
        }
        return buffer.toString();
    }

    /**
     * 只支持eng
     *
     * @return
     */
    @Deprecated
    public static byte[] str2AsciiOld(String from) {
        char[] chars = from.toCharArray();
        byte[] decodeString = new byte[chars.length];
        for (int i = 0; i < chars.length; i++) {
            decodeString[i] = (byte) chars[i];
        }
        return decodeString;
    }

    /**
     * 只支持eng
     *
     * @return
     */
    public static int[] str2Ascii(String from) {
        // Each char keeps only its low 8 bits, so characters above U+00FF lose data: U+0141
        // becomes 0x41. A null string throws NullPointerException.
        char[] chars = from.toCharArray();
        int[] decodeString = new int[chars.length];
        for (int i = 0; i < chars.length; i++) {
            decodeString[i] = chars[i] & 0xff;
        }
        return decodeString;
    }


    /**
     * 字符串转ascii的byte[]
     *
     * @return
     */
    public static byte[] strToAscii(String from) {
        char[] chars = from.toCharArray();
        byte[] decodeString = new byte[chars.length];
        for (int i = 0; i < chars.length; i++) {
            // Same low-8-bit cast as above, returned as signed bytes, so U+00E9 becomes (byte)
            // 0xE9 = -23.
            decodeString[i] = (byte) chars[i];
        }
        return decodeString;
    }



    /**
     * 对象数组转字节数组
     * 支持byte,int,List<byte> List<Integer>,byte[],Byte[],int[],Integer[] 如有其他类型自行添加
     *
     * @param objs 对象数组
     * @return
     */
    public static byte[] objectArrayConvertToByteArray(Object... objs) {
        // Arguments are flattened in order. Byte and Integer add one byte each, with an Integer
        // keeping its low 8 bits (300 → 44). Arrays and lists add every element. Any other type,
        // and any null argument since instanceof is false, throws ParamTypeNotMatchException.
        ArrayList<Byte> byteList = new ArrayList<Byte>();
        for (Object item : objs) {
            if (item instanceof Byte) {
                byteList.add((byte) item);
            } else if (item instanceof Integer) {
                byte data = (byte) ((int) item);
                byteList.add(data);
            } else if (item instanceof byte[]) {
                byte[] array = ((byte[]) item);
                for (byte childItem : array) {
                    byteList.add(childItem);
                }
            } else if (item instanceof Byte[]) {
                // Byte[] elements are added unchanged.
                byteList.addAll(Arrays.asList((Byte[]) item));
            } else if (item instanceof int[]) {
                int[] array = ((int[]) item);
                for (int childItem : array) {
                    byteList.add((byte) childItem);
                }
            } else if (item instanceof Integer[]) {
                for (Integer childItem : ((Integer[]) item)) {
                    // byteValue keeps the low 8 bits of each Integer.
                    byteList.add(childItem.byteValue());
                }
            } else if (item instanceof List) {
                // A raw List is checked element by element. Only Byte and Integer elements are
                // accepted; anything else, for example a Long, throws.
                for (int i = 0; i < ((List) item).size(); i++) {
                    Object listItem = ((List) item).get(i);
                    if (listItem instanceof Byte) {
                        byteList.add((byte) listItem);
                    } else if (listItem instanceof Integer) {
                        byte data = (byte) ((int) listItem);
                        byteList.add(data);
                    } else {
                        throw new ParamTypeNotMatchException();
                    }
                }
            } else {
                throw new ParamTypeNotMatchException();
            }
        }
        // When nothing was added (no arguments or only empty arrays and lists), list2Bytes returns
        // null. byteArrayToIntArray and the command builders that use this result then throw
        // NullPointerException.
        return list2Bytes(byteList);
    }

    /**
     * 对象数组转字节数组
     * 支持byte,int,List<byte> List<Integer>,byte[],Byte[],int[],Integer[] 如有其他类型自行添加
     *
     * @param objs 对象数组
     * @return
     */
    public static int[] objectArrayConvertToIntArray(Object... objs) {
        // Same flattening, then each byte is masked to 0..255.
        return byteArrayToIntArray(objectArrayConvertToByteArray(objs));
    }


    /**
     * 对象数组转字节后在末尾追加累加校验和
     *
     * @param objs
     * @return
     */
    public static int[] cmdWithCheckSum(Object... objs) {
        // The last slot starts at zero and each earlier byte is added to it with byte wraparound,
        // so the checksum is the sum mod 256. [0x10, 0x20, 0xF0] sums to 0x120 and appends 0x20.
        byte[] result = objectArrayConvertToByteArray(objs);
        byte[] data = new byte[result.length + 1];
        System.arraycopy(result, 0, data, 0, result.length);
        int sum = data.length;
        for (int index = 0; index < sum - 1; index++) {
            data[sum - 1] += data[index];
        }
        // Every entry, the checksum included, comes back as 0..255.
        return byteArrayToIntArray(data);
    }


    /**
     * 对象数组转字节后在末尾追加累加校验和
     *
     * @param objs
     * @return
     */
    @Deprecated
    public static byte[] cmdWithCheckSumOld(Object... objs) {
        // Same framing and checksum as cmdWithCheckSum, returned as signed bytes.
        byte[] result = objectArrayConvertToByteArray(objs);
        byte[] data = new byte[result.length + 1];
        System.arraycopy(result, 0, data, 0, result.length);
        int sum = data.length;
        for (int index = 0; index < sum - 1; index++) {
            data[sum - 1] += data[index];
        }
        return data;
    }

    /**
     * 对象数组转字节后,在命令码后插入总字节数,并在末尾追加累加校验和
     *
     * @param objs
     * @return
     */
    public static int[] cmdWithCntCheckSum(Object... objs) {
        // Layout is [command, total length, remaining payload…, checksum]. The length counts the
        // inserted byte and the checksum: [A0 01 02] becomes [A0 05 01 02 A8], with checksum
        // A0+05+01+02. An empty input throws at result[0], and totals above 255 wrap in the byte
        // cast.
        byte[] result = objectArrayConvertToByteArray(objs);
        byte[] data = new byte[result.length + 2];
        data[0] = result[0]; //命令码
        data[1] = ((byte) (result.length + 2)); //数据总字节数
        System.arraycopy(result, 1, data, 2, result.length - 1);
        int sum = data.length;
        for (int index = 0; index < sum - 1; index++) {
            data[sum - 1] += data[index];
        }
        return byteArrayToIntArray(data);
    }


    /**
     * 对象数组转字节后,在命令码后插入总字节数,并在末尾追加累加校验和
     *
     * @param objs
     * @return
     */
    @Deprecated
    public static byte[] cmdWithCntCheckSumOld(Object... objs) {
        // Same layout and checksum as cmdWithCntCheckSum, returned as signed bytes.
        byte[] result = objectArrayConvertToByteArray(objs);
        byte[] data = new byte[result.length + 2];
        data[0] = result[0]; //命令码
        data[1] = ((byte) (result.length + 2)); //数据总字节数
        System.arraycopy(result, 1, data, 2, result.length - 1);
        int sum = data.length;
        for (int index = 0; index < sum - 1; index++) {
            data[sum - 1] += data[index];
        }
        return data;
    }

    /**
     * int转byte数组
     *
     * @param value
     * @param count
     * @return
     */
    public static byte[] int2Bytes(int value, int count, boolean isLeft) {
        byte[] result = new byte[count];
        int size = result.length;
        // isLeft selects little-endian: 0x1234 with count 2 gives [34 12], otherwise [12 34]. Java
        // uses shift distances mod 32, so with count above 4 byte 4 repeats byte 0. A count of 0
        // gives an empty array.
        if (isLeft) {
            for (int index = 0; index < size; index++) {
                result[index] = (byte) ((value >> index * 8) & 0xff);
            }
        } else {
            for (int index = 0; index < size; index++) {
                result[size - index - 1] = (byte) ((value >> index * 8) & 0xff);
            }
        }

        return result;
    }

    /**
     * int转byte（只取低八位）
     *
     * @param value
     * @return
     */
    public static byte int2Byte(int value) {
        // Keeps only the low 8 bits: 0x1FF gives (byte) 0xFF.
        return (byte) (value & 0xff);
    }


    /**
     * int转 高低顺序不同
     *
     * @param value
     * @return
     */
    public static int[] int2TwoByte(int value, boolean isLeft) {
        int[] result = new int[2];
        // Only the low 16 bits are used: 0x1234 gives [0x34, 0x12] when isLeft is true, [0x12,
        // 0x34] otherwise.
        if (isLeft) {
            result[0] = value & 0xff;
            result[1] = (value >> 8) & 0xff;
        } else {
            result[0] = (value >> 8) & 0xff;
            result[1] = value & 0xff;
        }
        return result;
    }

    /**
     * int转 高低顺序不同
     *
     * @param value
     * @return
     */
    @Deprecated
    public static byte[] int2TwoByteOld(int value, boolean isLeft) {
        // Same split as int2TwoByte, returned as signed bytes.
        byte[] result = new byte[2];
        if (isLeft) {
            result[0] = (byte) (value & 0xff);
            result[1] = (byte) ((value >> 8) & 0xff);
        } else {
            result[0] = (byte) ((value >> 8) & 0xff);
            result[1] = (byte) (value & 0xff);
        }
        return result;
    }

    /**
     * List<Byte>转byte数组
     *
     * @param list
     * @return 为空时返回null
     */
    public static byte[] list2Bytes(List<Byte> list) {
        // Null or empty input gives null, not an empty array, and the encoders and builders above
        // inherit this.
        if (list == null || list.isEmpty()) {
            return null;
        }
        byte[] result = new byte[list.size()];
        for (int index = 0; index < list.size(); index++) {
            result[index] = list.get(index);
        }
        return result;
    }

    /**
     * 根据年龄计算出生日期(取当年1月1日)
     *
     * @param age
     * @return
     */
    public static Calendar age2BirthDay(int age) {
        Calendar calendar = Calendar.getInstance();
        Date nowDate = new Date();
        calendar.setTime(nowDate);
        // Only year, month (0 is January) and day are changed, so the current time of day stays in
        // the result. Age 30 gives January 1 of the year 30 before the current one.
        calendar.set(calendar.get(Calendar.YEAR) - age, 0, 1);
        return calendar;
    }

    /**
     * 连续匹配的范围
     * 匹配范围如for(int i=arr[0]; i<=arr[1];++i)并且arr.len == 2
     *
     * @param range
     * @return
     */
    @SafeVarargs
    public static ArrayList<Pair<Integer, Integer>> createMatchByteList(Pair<Integer, Integer>... range) {
        // Arrays.asList is fixed-size; copying into a new ArrayList lets callers add or remove
        // ranges.
        return new ArrayList<>(Arrays.asList(range));
    }

    /**
     * 连续匹配的范围
     * 匹配范围如for(int i=arr[0]; i<=arr[1];++i)并且arr.len == 2
     *
     * @param range
     * @return
     */
    @Deprecated
    @SafeVarargs
    public static ArrayList<Pair<Integer, Byte>> createMatchByteListOld(Pair<Integer, Byte>... range) {
        // Same mutable copy as createMatchByteList, for pairs carrying a Byte second value.
        return new ArrayList<>(Arrays.asList(range));
    }

    /**
     * 获取秒级时间戳
     *
     * @return
     */
    public static long getCurrentSeconds() {
        // Integer division drops the milliseconds rather than rounding.
        return System.currentTimeMillis() / 1000;
    }


    /**
     * 是否在1到10之间
     *
     * @param value
     * @return
     */
    public static boolean isIntIn1To10(int value) {
        // Both bounds are inclusive, so 1 and 10 pass and 0 and 11 fail.
        return 1 <= value && value <= 10;
    }


    /**
     * 是否在1到8之间
     *
     * @param value
     * @return
     */
    public static boolean isIntIn1To8(int value) {
        // Both bounds are inclusive, so 1 and 8 pass and 0 and 9 fail.
        return 1 <= value && value <= 8;
    }


    /**
     * 生成发送体重单位
     *
     * @param unit      设置的单位
     * @param isKg      秤是否支持kg单位
     * @param isLb      秤是否支持lb单位
     * @param isJin     秤是否支持斤单位
     * @param isStLb    秤是否支持st_lb单位
     * @param isSt      秤是否支持st单位
     * @return
     */
    public static WeightUnit generateSendWeightUnit(WeightUnit unit, boolean isKg, boolean isLb, boolean isJin, boolean isStLb, boolean isSt) {
        List<WeightUnit> unitList = null;
        // Each branch puts the requested unit first, followed by fallbacks in preference order.
        // The default branch covers KG and any other unit.
        switch (unit) {
            case JIN:
                unitList = Arrays.asList(WeightUnit.JIN, WeightUnit.KG, WeightUnit.LB, WeightUnit.ST_LB, WeightUnit.ST);
                break;
            case LB:
                unitList = Arrays.asList(WeightUnit.LB, WeightUnit.ST_LB, WeightUnit.ST, WeightUnit.KG, WeightUnit.JIN);
                break;
            case ST_LB:
                unitList = Arrays.asList(WeightUnit.ST_LB, WeightUnit.LB, WeightUnit.ST, WeightUnit.KG, WeightUnit.JIN);
                break;
            case ST:
                unitList = Arrays.asList(WeightUnit.ST, WeightUnit.LB, WeightUnit.ST_LB, WeightUnit.KG, WeightUnit.JIN);
                break;
            default:
                unitList = Arrays.asList(WeightUnit.KG, WeightUnit.JIN, WeightUnit.LB, WeightUnit.ST_LB, WeightUnit.ST);
                break;
        }

        // Collects the support flags per unit so the preference list can be checked in one loop.
        EnumMap<WeightUnit, Boolean> map = new EnumMap<>(WeightUnit.class);
        map.put(WeightUnit.KG, isKg);
        map.put(WeightUnit.JIN, isJin);
        map.put(WeightUnit.LB, isLb);
        map.put(WeightUnit.ST_LB, isStLb);
        map.put(WeightUnit.ST, isSt);

        // The first supported unit in preference order wins. For unit LB with only isSt true, the
        // list LB, ST_LB, ST gives ST. When no flag is true, KG is returned even though it is
        // unsupported.
        for (WeightUnit weightUnit : unitList) {
            if (Boolean.TRUE.equals(map.get(weightUnit))) {
                return weightUnit;
            }
        }

        return WeightUnit.KG;
    }


    /**
     * 拆分数组：第一组长度为firstSize，其余每组长度为size，最后一组为剩余部分
     *
     * @param temp 总数组
     * @return
     */
    public static ArrayList<int[]> splitArray(ModuleTag tag, int[] temp, int firstSize, int size) {
        int arrayNum = 1;
        if (temp.length > firstSize) {
            // Chunk count is the first chunk plus ceiling((length − firstSize) / size). Length 50
            // with sizes 20 and 20 gives 1 + 1, plus 1 for the remainder 10: chunks 20, 20, 10. A
            // size of 0 throws ArithmeticException when length exceeds firstSize.
            arrayNum = 1 + (temp.length - firstSize) / size;
            if ((temp.length - firstSize) % size != 0) {
                arrayNum++;
            }
        }
        ArrayList<int[]> arrayList = new ArrayList<>(arrayNum);
        if (arrayNum == 1) {
            // A single chunk is the caller's own array, not a copy, so later changes to either are
            // shared.
            arrayList.add(temp);
            return arrayList;
        }
        int start = 0;
        for (int index = 0; index < arrayNum; index++) {
            int itemSize = size;
            if (index == 0) {
                itemSize = firstSize;
            } else if (index == arrayNum - 1) {
                // index is at least 1 here, so Math.abs has no effect. In the example, index 2
                // gives 50 − 20 − 20 = 10. When the rest divides evenly, as with 60, 20, 20, the
                // last chunk is a full 20.
                itemSize = temp.length - firstSize - Math.abs(index - 1) * size; //最后一组
            }
            int[] item = new int[itemSize];
            BleCenterLogger.logD(tag, "splitArray--size:" + itemSize);
            // start advances by each chunk's size, so chunks are contiguous and together cover the
            // whole array.
            System.arraycopy(temp, start, item, 0, itemSize);
            arrayList.add(item);
            start += itemSize;
        }
        return arrayList;

    }


    /**
     * 拆分数组：第一组长度为firstSize，其余每组长度为size，最后一组为剩余部分
     *
     * @param temp 总数组
     * @return
     */
    @Deprecated
    public static ArrayList<byte[]> splitArray(byte[] temp, int firstSize, int size) {
        // Same chunking as the int version, logged through OldQNLogger; the single-chunk case
        // again returns the input array itself.
        int arrayNum = 1;
        if (temp.length > firstSize) {
            arrayNum = 1 + (temp.length - firstSize) / size;
            if ((temp.length - firstSize) % size != 0) {
                arrayNum++;
            }
        }
        ArrayList<byte[]> arrayList = new ArrayList<>(arrayNum);
        if (arrayNum == 1) {
            arrayList.add(temp);
            return arrayList;
        }
        int start = 0;
        for (int index = 0; index < arrayNum; index++) {
            int itemSize = size;
            if (index == 0) {
                itemSize = firstSize;
            } else if (index == arrayNum - 1) {
                itemSize = temp.length - firstSize - Math.abs(index - 1) * size; //最后一组
            }
            byte[] item = new byte[itemSize];
            OldQNLogger.logD("ConvertUtils", "splitArray--size:" + itemSize);
            System.arraycopy(temp, start, item, 0, itemSize);
            arrayList.add(item);
            start += itemSize;
        }
        return arrayList;
    }


    /**
     * 获取时区和UTC时区的秒数差值
     * @return
     */
    public static long getTimeZoneOffsetInSeconds(ModuleTag tag, TimeZone timeZone) {
        if (timeZone == null) {
            // A null zone falls back to the device default.
            timeZone = TimeZone.getDefault();
        }
        // getOffset at the current instant includes any DST, converted from ms to seconds. UTC+8
        // gives 28800, and a UTC−5 zone in DST gives −14400.
        long offset = timeZone.getOffset(System.currentTimeMillis()) / 1000;
        BleCenterLogger.logI(tag, "计算时区与UTC时区的秒数差值: " + offset);
        return offset;
    }


    public static String base64Bytes2String(int[] array) {
        // Each int keeps its low 8 bits and is Base64-decoded without line wrapping. The result is
        // read with the platform default charset. Malformed Base64 makes Base64.decode throw
        // IllegalArgumentException.
        return new String(Base64.decode(intArrayToByteArray(array), Base64.NO_WRAP));
    }

    @Deprecated
    public static String base64Bytes2String(byte[] array) {
        // Same decoding as the int overload, directly on the given bytes.
        return new String(Base64.decode(array, Base64.NO_WRAP));
    }


    public static double celsiusToFahrenheit(double celsius) {
        // Standard conversion: 100 gives 212 and 0 gives 32.
        return (9 * celsius) / 5 + 32;
    }

    /**
     * 根据传入的小数位保留你想要的小数位
     *
     * @param value
     * @param decimals
     * @return
     */
    public static String splitDecimalDown(double value, int decimals) {
        // Both infinities give "0". NaN still reaches BigDecimal.valueOf, which throws
        // NumberFormatException.
        if (value == Double.NEGATIVE_INFINITY || value == Double.POSITIVE_INFINITY) {
            return "0";
        }
        // valueOf goes through Double.toString, so 2.679 is taken as written, not as its binary
        // expansion. DOWN truncates toward zero: (2.679, 2) gives "2.67" and (−2.679, 2) gives
        // "−2.67". A negative decimals value can produce scientific notation such as "1.2E+2".
        return BigDecimal.valueOf(value).setScale(decimals, RoundingMode.DOWN).toString();
    }


    /**
     * 根据传入的小数位保留你想要的小数位
     *
     * @param value
     * @param decimals
     * @return
     */
    public static String splitDecimalHalfUp(double value, int decimals) {
        if (value == Double.NEGATIVE_INFINITY || value == Double.POSITIVE_INFINITY) {
            return "0";
        }

        // HALF_UP rounds ties away from zero: (2.675, 2) gives "2.68" and (−2.5, 0) gives "−3".
        // toString keeps trailing zeros, so (1.0, 2) gives "1.00".
        return BigDecimal.valueOf(value).setScale(decimals, RoundingMode.HALF_UP).toString();
    }

    public static double cmToFt(double cm) {
        // Multiplies by a fixed factor: 180 cm gives about 5.9055 ft.
        return cm * 0.0328084;
    }

    /**
     * 最大值取60000及以上的值为脱落值重置为0
     *
     * @param resistance
     * @return
     */
    public static int fixResistance(int resistance) {
        // Values of 60000 and above become 0; all smaller values, negatives included, pass
        // unchanged.
        if (resistance >= 60000) {
            return 0;
        }
        return resistance;
    }
}
