/*
 * Reassembles a bulk transfer from the device: handleTransmitPermitted records the stop and data
 * type and builds a Prefix from the device's raw identity bytes, then each segment starts with a
 * control indicate whose byte 2 is 0, carrying lengths and resetting the per-segment packet map
 * and bitmap. Notify packets fill that map by sequence number until an indicate with byte 2 equal
 * to 1 closes the segment. The manager then either reports the missing packets or checks the CRC,
 * acknowledges and appends the payload to totalBytes. Once totalBytes reaches totalLen, the
 * prefixed result goes to the callback and a sync is requested 1200 ms later.
 */
package io.mega.megablelib;

import io.mega.megablelib.model.MegaBleDevice;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

class MegaBleBigDataManager {
    private static final String TAG = MegaBleBigDataManager.class.getSimpleName();
    /**
     * Bytes of segment data counted per notify packet when working out how many packets a segment
     * should have.
     */
    private static final int PAYLOAD_LEN = 19;
    private static final int CRC_LEN = 2;
    private IBigDataCallback mBigDataCallback;
    private Prefix prefix;
    /**
     * totalLen is the length of the whole transfer; subLen is the current segment's payload
     * length, not counting its 2 CRC bytes.
     */
    private int totalLen, subLen;
    /**
     * Holds the CRC-checked payloads of all segments so far; progress and completion are measured
     * against totalLen.
     */
    private byte[] totalBytes = new byte[0];
    private int dataStopType, dataType, steps;
    /**
     * mReportPack is the 20-byte reply to a closing indicate; mReportPackMissPack is a 16-byte
     * bitmap with one bit per received sequence number, so it covers numbers 0 to 127.
     */
    private byte[] mReportPack, mReportPackMissPack;
    private HashMap<Integer, byte[]> subSnMap;
    private MegaBleDevice device;

    MegaBleBigDataManager(IBigDataCallback listener) {
        this.mBigDataCallback = listener;
    }

    public byte[] getTotalBytes() {
        return totalBytes;
    }

    public int getDataStopType() {
        return dataStopType;
    }

    public int getDataType() {
        return dataType;
    }

    void handleTransmitPermitted(int[] data) {
        dataStopType = data[4];
        dataType = data[6];
        if (device != null) {
            // Prefix header: data[3], the data type, 1 and 0 form origin4, and data[7] to data[18]
            // become the 12 uid bytes. It is only built when a device is set, because it needs
            // that device's raw bytes.
            prefix = new Prefix(new byte[]{(byte) data[3], (byte) dataType, (byte) (1), (byte) (0)},
                    (byte) dataStopType, device.getRawHwSwBl(), device.getRawSn(),
                    new byte[]{(byte) data[7], (byte) data[8], (byte) data[9], (byte) data[10],
                            (byte) data[11], (byte) data[12], (byte) data[13], (byte) data[14], (byte) data[15],
                            (byte) data[16], (byte) data[17], (byte) data[18]});
        }

    }

    public MegaBleDevice getDevice() {
        return device;
    }

    public void setDevice(MegaBleDevice device) {
        this.device = device;
    }

    void handleCtrlIndicate(int[] bytes) {
        int integer768_count = bytes[2];
        if (integer768_count == 0) {
            // totalLen is read big-endian from bytes 3 to 6 and subLen from bytes 7 and 8.
            totalLen = (bytes[3] << 24) | (bytes[4] << 16) | (bytes[5] << 8) | (bytes[6]);
            subLen = (bytes[7] << 8) | bytes[8];
            // Only the first segment after a permit stores step bytes, because later segments find
            // stepBytes already set.
            if (prefix != null && prefix.stepBytes == null) {
                prefix.stepBytes = new byte[]{(byte) bytes[10], (byte) bytes[11], (byte) bytes[12], (byte) bytes[13]};
                // The same four bytes are read little-endian as the step count, for example 0x10,
                // 0x27, 0, 0 in bytes 10 to 13 gives 10000.
                steps = (bytes[13] << 24) | (bytes[12] << 16) | (bytes[11] << 8) | bytes[10];
            }
            MLog.d(TAG, String.format("Total length: %d, sub length: %d", totalLen, subLen));
            // A fresh map and bitmap for each segment, so packets from an earlier segment are not
            // counted again.
            subSnMap = new HashMap<>();
            mReportPackMissPack = new byte[16];
        } else if (integer768_count == 1) {
            // Expected packets are ceil((subLen + 2) / 19), for example subLen 300 gives ceil(302
            // / 19) = 16, and with 14 packets stored missCount is 2.
            int missCount = (int) Math.ceil((subLen + CRC_LEN) * 1.0 / PAYLOAD_LEN) - subSnMap.size();

            // The reply echoes the indicate's first two bytes; byte 0 also selects monitor (0xef)
            // or daily (0xf1) handling on completion.
            mReportPack = new byte[20];
            mReportPack[0] = (byte) bytes[0];
            mReportPack[1] = (byte) bytes[1];

            if (missCount == 0) {
                handleNoMiss(bytes);
            } else {
                handleMiss(missCount);
            }

        }
    }

    void handleNotify(byte[] data) {
        if (mReportPackMissPack == null) {
            MLog.w(TAG, "Big data receive warning: Notify comes ahead of indicate, app_report_pack_misspart has not been initiated");
            return;
        }

        if (data == null || data.length == 0) {
            return;
        }

        // The first byte is the unsigned sequence number and the rest is payload; sequence 10 sets
        // bit 2 of bitmap byte 1.
        int sn = data[0] & 0xFF;
        if (sn / 8 >= mReportPackMissPack.length) {
            MLog.w(TAG, "Big data receive warning: sub sn out of range: " + sn);
            return;
        }
        // A repeated sequence number keeps its first payload and is otherwise ignored.
        if (!subSnMap.containsKey(sn)) {
            subSnMap.put(sn, Arrays.copyOfRange(data, 1, data.length));
            mReportPackMissPack[sn / 8] |= 1 << (sn % 8);
        }
    }

    private void handleNoMiss(int[] bytes) {
        byte[] concat = UtilsData.concat(subSnMap);
        // The joined packets must hold at least the payload plus CRC; otherwise the reply sets
        // byte 2 to 0 and byte 3 to 0xff.
        if (subLen < 0 || concat == null || concat.length < subLen + CRC_LEN) {
            MLog.e(TAG, "sub data length wrong!");
            // respond to re-transmission
            mReportPack[2] = 0x00;
            mReportPack[3] = (byte) 0xff;
            mBigDataCallback.writeReportPack(mReportPack);
            return;
        }
        byte[] payload = UtilsData.subBytes(concat, 0, subLen);
        byte[] crc = UtilsData.subBytes(concat, subLen, CRC_LEN);
        // The two bytes after the payload are the device's CRC, big-endian, compared with a CRC-16
        // XModem of the payload.
        int blecrc = ((crc[0] & 0xFF) << 8) | (crc[1] & 0xFF);
        int mycrc = UtilsCrc16.CRC_XModem(payload);
        MLog.d(TAG, String.format("blecrc: %d, mycrc: %d", blecrc, mycrc));
        if (mycrc == blecrc) {
            // Byte 2 set to 1 acknowledges the segment before its payload is appended.
            mReportPack[2] = (byte) 1;
            mBigDataCallback.writeReportPack(mReportPack);

            totalBytes = UtilsData.concat(totalBytes, payload);

            if (totalLen <= 0) return;
            // Integer percentage, for example 1500 of 6000 bytes gives 25.
            int progress = totalBytes.length * 100 / totalLen;
            mBigDataCallback.onProgress(progress);

            MLog.d(TAG, "receiving data, progress " + progress);

            if (totalLen > 0 && totalLen == totalBytes.length) {
                // prefix is used here, so handleTransmitPermitted must have run with a device set
                // before the transfer finishes.
                byte[] bytesList = UtilsData.concat(prefix.toBytes(), totalBytes);

                if (bytes[0] == 0xef) { //0xef:monitor data

                    if (MLog.isDebugEnabled()) {
                        UtilsFile.saveDataToSD(bytesList, UtilsFile.getDataFileName(), false);
                    }
                    mBigDataCallback.onMonitorDataComplete(bytesList, dataStopType, dataType, prefix.uidToString(), steps);

                    Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            mBigDataCallback.syncMonitorData();
                        }
                    }, 1200);
                } else if (bytes[0] == 0xf1) { //0xf1:daily data
                    // Daily data is prefixed with the current time in whole seconds as 4 bytes.
                    byte[] packet = UtilsData.concat(UtilsData.intToByte4((int) (System.currentTimeMillis() / 1000)), bytesList);

                    if (MLog.isDebugEnabled()) {
                        UtilsFile.saveDataToSD(packet, UtilsFile.getDailyDataFileName(), false);
                    }
                    mBigDataCallback.onDailyDataComplete(packet);

                    Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            mBigDataCallback.syncDailyData();
                        }
                    }, 1200);
                }
            }

        } else {
            MLog.e(TAG, "crc wrong!");
            // respond to re-transmission
            mReportPack[2] = 0x00;
            mReportPack[3] = (byte) 0xff;
            mBigDataCallback.writeReportPack(mReportPack);
        }
    }

    private void handleMiss(int missCount) {
        mReportPack[2] = 0;
        // Byte 3 holds how many packets are missing and bytes 4 to 19 the received-packet bitmap.
        mReportPack[3] = (byte) missCount;
        System.arraycopy(mReportPackMissPack, 0, mReportPack, 4, mReportPackMissPack.length);
        mBigDataCallback.writeReportPack(mReportPack);
    }

    /**
     * Big data callback
     */
    interface IBigDataCallback {
        void writeReportPack(byte[] report_pack);

        void onProgress(int progress);

        void onMonitorDataComplete(byte[] bytes, int stopType, int type, String mac, int steps);

        void onDailyDataComplete(byte[] bytes);

        void syncMonitorData();

        void syncDailyData();
    }

    static class Prefix {
        byte[] origin4;
        byte stopType;
        byte[] hwswblBytes;
        byte[] snBytes;
        byte[] uidBytes;
        byte[] stepBytes;

        Prefix(byte[] origin4, byte stopType, byte[] hwswblBytes, byte[] snBytes, byte[] uidBytes) {
            this.origin4 = origin4;
            this.stopType = stopType;
            this.hwswblBytes = hwswblBytes;
            this.snBytes = snBytes;
            this.uidBytes = uidBytes;
        }

        /**
         * Convert this object to Bytes
         */
        byte[] toBytes() {
            // Body is stop type, hardware/software/bootloader bytes, sn, uid and step bytes.
            byte[] bytes = UtilsData.concat(
                    new byte[]{stopType},
                    hwswblBytes,
                    snBytes,
                    uidBytes,
                    stepBytes
            );
            // The result is origin4, then one byte with the body length, then the body.
            return UtilsData.concat(
                    origin4,
                    new byte[]{(byte) bytes.length},
                    bytes);
        }

        /**
         * Lowercase two-digit hex per uid byte, 24 characters for 12 bytes; this is the string
         * passed as the mac argument.
         */
        String uidToString() {
            StringBuilder sb = new StringBuilder();
            for (byte b : uidBytes) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        }
    }

}
