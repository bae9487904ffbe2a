/*
 * Parses a 62-byte scan record of length-prefixed fields into a MegaAdvOnly, returning null
 * whenever the length, layout or protocol type does not fit. parse skips three fields, reads a MAC
 * from the end of the fourth and a name from the fifth, then passes the index of the next field to
 * parseW003s. parseW003s accepts only type 1 and lets parseByProtocol1 read single-byte values at
 * fixed offsets.
 */
package io.mega.megablelib;

import io.mega.megablelib.model.bean.MegaAdvOnly;

/**
 * 广播数据解析
 *
 */
public class MegaAdvParse {

    public static MegaAdvOnly parse(byte[] scanRecord) {
        MegaAdvOnly bean = null;

        if (scanRecord.length != 62)
            return bean;
        // The values are unsigned (0-255), so lengths read below are never negative.
        int[] scanUint = UtilsData.bytesToUint8Array(scanRecord);


        int nowIdx = 0;
        int tmp;

        // Each field starts with its length byte, so adding that length plus one lands on the next
        // field's length byte.
        nowIdx += scanUint[nowIdx] + 1;//skip
        if (nowIdx >= scanUint.length)
            return bean;
        nowIdx += scanUint[nowIdx] + 1;//skip
        if (nowIdx >= scanUint.length)
            return bean;
        nowIdx += scanUint[nowIdx] + 1;//skip
        if (nowIdx >= scanUint.length)
            return bean;
        tmp = scanUint[nowIdx];
        // the MAC address is stored in reverse byte order at the end of this field
        int macEnd = nowIdx + tmp;
        // macEnd is the field's last byte. If the fourth field starts at 20 with length 9, macEnd
        // is 29, and bytes 29 down to 24 form the address.
        if (macEnd >= scanUint.length || macEnd - 5 < 0)
            return bean;
        String mac = String.format("%02X:%02X:%02X:%02X:%02X:%02X",
                scanUint[macEnd],
                scanUint[macEnd - 1],
                scanUint[macEnd - 2],
                scanUint[macEnd - 3],
                scanUint[macEnd - 4],
                scanUint[macEnd - 5]);
        nowIdx += tmp + 1;
        if (nowIdx >= scanUint.length)
            return bean;

        //Name
        {
            tmp = scanUint[nowIdx];
            if (nowIdx + tmp >= scanUint.length)
                return bean;
            StringBuilder builder = new StringBuilder();
            // The name skips the length byte and the type byte after it. A field of length tmp
            // therefore yields tmp-1 characters from nowIdx+2 to nowIdx+tmp, each byte mapped
            // directly to a char.
            for (int i = 0; i < tmp - 1; i++) {
                builder.append((char) scanUint[nowIdx + 2 + i]);
            }
            String name = builder.toString();
            nowIdx += tmp + 1;
            bean = parseW003s(scanUint, nowIdx, name, mac);
        }
        return bean;
    }

    private static MegaAdvOnly parseW003s(int[] arr, int nowIdx, String name, String mac) {
        if (nowIdx + 2 >= arr.length) {
            return null;
        }
        // Offset 2 skips the next field's length byte and type byte.
        int type = arr[nowIdx + 2];
        if (type == 1) {
            return parseByProtocol1(arr, nowIdx, name, mac, type);
        }

        return null;
    }

    private static MegaAdvOnly parseByProtocol1(int[] arr, int nowIdx, String name, String mac, int type) {
        // Offset 24 is the last byte read below; offsets 6 to 11 are not read.
        if (nowIdx + 24 >= arr.length) {
            return null;
        }
        int ver = arr[nowIdx + 3];
        int res = arr[nowIdx + 4];
        int measure = arr[nowIdx + 5];
        String sn = UtilsBle.parseSnEnter(new int[]{arr[nowIdx + 12], arr[nowIdx + 13], arr[nowIdx + 14], arr[nowIdx + 15], arr[nowIdx + 16], arr[nowIdx + 17]});
        int power = arr[nowIdx + 18];

        int step = arr[nowIdx + 19];
        int calorie = arr[nowIdx + 20];
        int dist = arr[nowIdx + 21];
        int sport_time = arr[nowIdx + 22];
        int sleepLight = arr[nowIdx + 23];
        int sleepDeep = arr[nowIdx + 24];
        return new MegaAdvOnly(name, mac, type, ver, res, measure, sn, power, step, calorie, dist, sport_time, sleepLight, sleepDeep);
    }

}
