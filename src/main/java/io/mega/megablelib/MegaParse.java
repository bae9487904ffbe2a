/*
 * Turns raw ring recordings into result beans. The native library loaded at class initialisation
 * does the heavy parsing, and the public wrappers copy its ParsedPrBean or ParsedSpoPrBean fields
 * into MegaPrBean or MegaSpoPrBean. While copying they swap null arrays for empty ones, count
 * sleep stages and scale the oxygen values. Daily records are decoded in Java instead:
 * parseDailyEntry checks the header and dispatches on its version byte to parseDailyV1, which
 * reads fixed-size records with times counted back from a stop timestamp. Each public method
 * returns null when it can't parse its input.
 */
package io.mega.megablelib;

import io.mega.megableparse.MegaDailyBean;
import io.mega.megableparse.MegaDailyParsedResult;
import io.mega.megableparse.MegaPrBean;
import io.mega.megableparse.MegaSpoPrBean;
import io.mega.megableparse.ParsedPrBean;
import io.mega.megableparse.ParsedSpoPrBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 戒指数据解析相关类， 本地化使用
 */
class MegaParse {

    private static final int MEGA_DATA_DAILY_OFFSET = 8;

    public static final int VERSION_PARSE_C = 9789;    // 0x263D

    /**
     * Loads the native parsing library.
     */
    static {
        // The library must be loaded before any native method here is called; this block runs
        // once, when the class is first initialised, and a missing library fails at that point
        // with an UnsatisfiedLinkError.
        System.loadLibrary("megaparse");
    }

    /**
     * @param chunkBytes
     * @return always null
     */
    static byte[] parseStage(byte[] chunkBytes, int version) {
        return null;
    }


    /**
     * 原C算法
     *
     * @param rawDataHr   raw data 原始数据
     * @param version     version for which algorithm
     * @param timeStop    stop time of monitoring 监测结束的时间
     * @param hrThreshold ths for 降采样 threshold for downsampling
     * @return result
     */
    private static native ParsedPrBean parseHrRange(byte[] rawDataHr, int version, int timeStop, int hrThreshold);

    /**
     * @param rawBuff
     * @param version
     * @return
     */
    private static native ParsedSpoPrBean parseSpoHr(byte[] rawBuff, int version);

    /**
     * @param timeStop
     * @param rawDataSpo
     * @param spoThd       ths for 降采样 threshold for downsampling
     * @param version
     * @return
     */
    private static native ParsedSpoPrBean parseSpoHrRange(byte[] rawDataSpo, int version, int timeStop, int spoThd);

    /**
     * @param rawDataHr   raw data for exercise
     * @param hrThreshold ths for 降采样 threshold for downsampling
     * @return MegaPrBean
     */
    public static MegaPrBean parseMegaPrRange(byte[] rawDataHr, int version, int timeStop, int hrThreshold) {
        // A null from native code means the data could not be parsed, and it is passed straight on
        // to the caller.
        ParsedPrBean bean = parseHrRange(rawDataHr, version, timeStop, hrThreshold);
        if (bean == null) {
            return null;
        }

        MegaPrBean retBean = new MegaPrBean();
        // startAt comes from timeStart, while duration is the span from binStartSec to binStopSec,
        // so the start time and the duration come from different fields.
        retBean.startAt = bean.timeStart;
        retBean.endAt = bean.binStopSec;
        retBean.duration = bean.binStopSec - bean.binStartSec;
        retBean.handOnDuration = bean.handonTotalTime;
        // Null arrays become empty ones so callers can iterate without null checks.
        retBean.prArr = bean.prArr != null ? bean.prArr : new short[0];
        retBean.avgPr = bean.prAvg;
        retBean.maxPr = bean.prMax;
        retBean.minPr = bean.prMin;
        retBean.handOffArr = bean.handOffArr != null ? bean.handOffArr : new int[0];
        return retBean;
    }

    /**
     * @param rawBuff
     * @return MegaSpoPrBean
     */
    public static MegaSpoPrBean parseMegaSpoPr(byte[] rawBuff, int version) {
        ParsedSpoPrBean bigBean = parseSpoHr(rawBuff, version);
        if (bigBean == null) {
            return null;
        }
        int binLen = 82;
        MegaSpoPrBean bean = new MegaSpoPrBean();
        bean.startAt = bigBean.timeStart;
        bean.endAt = bigBean.binStopSec;
        // Duration comes from the input length, not from the native times, and the integer
        // division runs first: 1000 bytes gives 1000 / 256 = 3, then 3 * 82 = 246, so a partial
        // 256-byte block adds nothing.
        bean.duration = rawBuff.length / 256 * binLen;
        bean.handOnDuration = bigBean.handonTotalTime;
        bean.prArr = bigBean.prArr != null ? bigBean.prArr : new short[0];
        bean.avgPr = bigBean.prAvg;
        bean.maxPr = bigBean.prMax;
        bean.minPr = bigBean.prMin;
        bean.maxDownDuration = bigBean.maxSpo2DownTime;
        bean.stageArr = bigBean.statusArr != null ? bigBean.statusArr : new byte[0];
        bean.handOffArr = bigBean.handOffArr != null ? bigBean.handOffArr : new int[0];
        // A NaN is skipped, so downIndex keeps the value MegaSpoPrBean starts with instead of
        // passing NaN on to callers.
        if (!Double.isNaN(bigBean.diffThdLge3Pr)) {
            bean.downIndex = bigBean.diffThdLge3Pr;
        }
        bean.downTimes = bigBean.diffThdLge3Cnts;
        // Both oxygen figures, and every entry of o2Arr below, are divided by 100 on the way out.
        bean.minO2 = bigBean.spo2Min / 100;
        bean.avgO2 = bigBean.spo2Avg / 100;
        bean.secondsUnder60 = bigBean.spo2Less60Time;
        bean.secondsUnder70 = bigBean.spo2Less70Time;
        bean.secondsUnder80 = bigBean.spo2Less80Time;
        bean.secondsUnder85 = bigBean.spo2Less85Time;
        bean.secondsUnder90 = bigBean.spo2Less90Time;
        bean.secondsUnder95 = bigBean.spo2Less95Time;
        bean.shareUnder60 = bigBean.spo2Less60TimePercent;
        bean.shareUnder70 = bigBean.spo2Less70TimePercent;
        bean.shareUnder80 = bigBean.spo2Less80TimePercent;
        bean.shareUnder85 = bigBean.spo2Less85TimePercent;
        bean.shareUnder90 = bigBean.spo2Less90TimePercent;
        bean.shareUnder95 = bigBean.spo2Less95TimePercent;

        // Each stage entry adds one to a counter: 0 to wakeMinutes, 2 to remMinutes, 3 to
        // lightMinutes, 4 to deepMinutes and 6 to offhandMinutes; codes such as 1 or 5 are counted
        // nowhere, so the five totals can add up to less than stageArr.length.
        int re = 0, de = 0, li = 0, wa = 0, off = 0;
        for (byte b : bean.stageArr) {
            if (b == 0) {
                wa++;
            } else if (b == 2) {
                re++;
            } else if (b == 3) {
                li++;
            } else if (b == 4) {
                de++;
            } else if (b == 6) {
                off++;
            }
        }
        bean.wakeMinutes = wa;
        bean.remMinutes = re;
        bean.lightMinutes = li;
        bean.deepMinutes = de;
        bean.offhandMinutes = off;

        // The output length follows spoArr and is zero when spoArr is null, so the loop below
        // never reads a null array.
        float[] spoFloatArr;
        if (bigBean.spoArr != null) {
            spoFloatArr = new float[bigBean.spoArr.length];
        } else {
            spoFloatArr = new float[0];
        }
        for (int index = 0; index < spoFloatArr.length; index++) {
            spoFloatArr[index] = bigBean.spoArr[index] / 100;
        }
        bean.o2Arr = spoFloatArr;
        return bean;
    }


    /**
     * @param timeStop
     * @param rawDataSpo
     * @param spoThd     ths for 降采样 threshold for downsampling
     * @param version
     * @return MegaSpoPrBean
     */
    public static MegaSpoPrBean parseegaSpoPrRange(byte[] rawDataSpo, int version, int timeStop, int spoThd) {
        // Same mapping as parseMegaSpoPr, but the native call also takes the stop time and the
        // downsampling threshold; duration is again derived from rawDataSpo.length rather than
        // from the parsed times.
        ParsedSpoPrBean bigBean = parseSpoHrRange(rawDataSpo, version, timeStop, spoThd);
        if (bigBean == null) {
            return null;
        }
        int binLen = 82;
        MegaSpoPrBean bean = new MegaSpoPrBean();
        bean.startAt = bigBean.timeStart;
        bean.endAt = bigBean.binStopSec;
        bean.duration = rawDataSpo.length / 256 * binLen;
        bean.handOnDuration = bigBean.handonTotalTime;
        bean.prArr = bigBean.prArr != null ? bigBean.prArr : new short[0];
        bean.avgPr = bigBean.prAvg;
        bean.maxPr = bigBean.prMax;
        bean.minPr = bigBean.prMin;
        bean.maxDownDuration = bigBean.maxSpo2DownTime;
        bean.stageArr = bigBean.statusArr != null ? bigBean.statusArr : new byte[0];
        bean.handOffArr = bigBean.handOffArr != null ? bigBean.handOffArr : new int[0];
        if (!Double.isNaN(bigBean.diffThdLge3Pr)) {
            bean.downIndex = bigBean.diffThdLge3Pr;
        }
        bean.downTimes = bigBean.diffThdLge3Cnts;
        bean.minO2 = bigBean.spo2Min / 100;
        bean.avgO2 = bigBean.spo2Avg / 100;
        bean.secondsUnder60 = bigBean.spo2Less60Time;
        bean.secondsUnder70 = bigBean.spo2Less70Time;
        bean.secondsUnder80 = bigBean.spo2Less80Time;
        bean.secondsUnder85 = bigBean.spo2Less85Time;
        bean.secondsUnder90 = bigBean.spo2Less90Time;
        bean.secondsUnder95 = bigBean.spo2Less95Time;
        bean.shareUnder60 = bigBean.spo2Less60TimePercent;
        bean.shareUnder70 = bigBean.spo2Less70TimePercent;
        bean.shareUnder80 = bigBean.spo2Less80TimePercent;
        bean.shareUnder85 = bigBean.spo2Less85TimePercent;
        bean.shareUnder90 = bigBean.spo2Less90TimePercent;
        bean.shareUnder95 = bigBean.spo2Less95TimePercent;

        int re = 0, de = 0, li = 0, wa = 0, off = 0;
        for (byte b : bean.stageArr) {
            if (b == 0) {
                wa++;
            } else if (b == 2) {
                re++;
            } else if (b == 3) {
                li++;
            } else if (b == 4) {
                de++;
            } else if (b == 6) {
                off++;
            }
        }
        bean.wakeMinutes = wa;
        bean.remMinutes = re;
        bean.lightMinutes = li;
        bean.deepMinutes = de;
        bean.offhandMinutes = off;

        float[] spoFloatArr;
        if (bigBean.spoArr != null) {
            spoFloatArr = new float[bigBean.spoArr.length];
        } else {
            spoFloatArr = new float[0];
        }
        for (int index = 0; index < spoFloatArr.length; index++) {
            spoFloatArr[index] = bigBean.spoArr[index] / 100;
        }
        bean.o2Arr = spoFloatArr;
        return bean;
    }


    /**
     * @param daily raw data for daily heart rate
     * @return
     */
    private static MegaDailyParsedResult parseDailyV1(byte[] daily) {
        // Repeats the entry check because the whole 16-byte header is read before any record.
        if (daily == null || daily.length < 16) {
            return null;
        }
        int start = 0;
        // Header layout: bytes 0-3 hold the stop time (little-endian), 8-11 the id
        // (little-endian), 12 the version, 13 the tag and 14-15 the record count (big-endian);
        // bytes 4-7 are not read.
        short version = (short) (daily[12] & 0xFF);

        // With bytes 0-3 equal to 0x10, 0x27, 0x00, 0x00 the stop time is 0x2710 = 10000.
        int stopTime = ((daily[3] & 0xFF) << 24) | ((daily[2] & 0xFF) << 16) | ((daily[1] & 0xFF) << 8) | (daily[0] & 0xFF);
        int id = ((daily[11] & 0xFF) << 24) | ((daily[10] & 0xFF) << 16) | ((daily[9] & 0xFF) << 8) | (daily[8] & 0xFF);
        int tag = daily[13] & 0xFF;
        // count only sizes the list and sets the starting index; how many records are read depends
        // on the byte length alone.
        int count = ((daily[14] & 0xFF) << 8) | (daily[15] & 0xFF);
        List<MegaDailyBean> beans = new ArrayList<>(count);

        start += 16;    // data start

        // index counts down from count - 1, so the first record is the oldest. Records are 5 bytes
        // each and the loop stops when fewer than 5 bytes remain, dropping any trailing bytes.
        int index = count - 1;  // loop start
        while (start + 5 <= daily.length) {
            // With stopTime 10000, tag 5 and count 3, the three records cover 9100-9400, 9400-9700
            // and 9700-10000.
            int stopTimeOfBinReal = stopTime - index * tag * 60;
            int cbv = (daily[start] & 0xFF), bz = (daily[start + 1] & 0xFF);
            short spo = (short) (daily[start + 2] & 0xFF);
            short temp1 = (short) (daily[start + 3] & 0xFF), temp2 = (short) (daily[start + 4] & 0xFF);

            // The first two record bytes form one big-endian 16-bit value, so 0x01 and 0x2C give
            // 300.
            beans.add(new MegaDailyBean(stopTimeOfBinReal - tag * 60, stopTimeOfBinReal, cbv << 8 | bz, spo, temp1, temp2));

            start += 5;
            index--;
        }

        return new MegaDailyParsedResult(stopTime, id, version, tag, count, beans);
    }


    /**
     * parse daily data
     *
     * @param daily
     * @return
     */
    public static MegaDailyParsedResult parseDailyEntry(byte[] daily) {
        if (daily == null || daily.length < 16) {
            return null;
        }
        // Only version 1 has a decoder; any other version byte returns null.
        short version = (short) (daily[12] & 0xFF);
        switch (version) {
            case 1:
                return parseDailyV1(daily);
            default:
                return null;
        }
    }

}
