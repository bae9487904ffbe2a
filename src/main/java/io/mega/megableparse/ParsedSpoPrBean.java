/*
 * Holds parsed oxygen and pulse-rate results as public mutable fields: per-point oxygen, pulse and
 * status arrays, time and wear totals, oxygen and pulse summaries, a count and a value for pulse
 * changes, time and percentage under each oxygen threshold, hand-off flags, start and end
 * positions and bin second bounds. Nothing is computed here, so whoever fills it must keep the
 * arrays and totals consistent.
 */
package io.mega.megableparse;

import java.util.Arrays;

public class ParsedSpoPrBean {
    public short[] spoArr;
    public short[] prArr;

    public byte[] statusArr;
    public int duration;
    //去掉脱手
    public int handonTotalTime;

    //开始时间
    public int timeStart;
    //总时长
    public int timeTotal;
    //血氧平均
    public int spo2Avg;
    //血氧最小
    public int spo2Min;
    //最大断氧时间
    public int maxSpo2DownTime;

    public int prAvg;
    public int prMax;
    public int prMin;
    //心率波动超过三个有效值的个数
    public int diffThdLge3Cnts;
    public float diffThdLge3Pr;
    //缺氧时长
    public int spo2Less95Time;
    public int spo2Less90Time;
    public int spo2Less85Time;
    public int spo2Less80Time;
    public int spo2Less70Time;
    public int spo2Less60Time;

    /**
     * Each percent field pairs with the spo2LessNTime field of the same threshold; they are set
     * independently, so a percentage is not recomputed when its time changes.
     */
    public float spo2Less95TimePercent;
    public float spo2Less90TimePercent;
    public float spo2Less85TimePercent;
    public float spo2Less80TimePercent;
    public float spo2Less70TimePercent;
    public float spo2Less60TimePercent;

    public int[] handOffArr;
    /**
     * Plain ints with no range checks against the arrays above.
     */
    public int startPos;
    public int endPos;

    public int binStartSec;
    public int binStopSec;

    @Override
    public String toString() {
        // Null arrays print as null instead of throwing, so the bean can be logged while only
        // partly filled; handOffArr is the only array printed in full.
        return "ParsedSpoPrBean{" +
                ", spoArr.len=" + (spoArr == null ? null : spoArr.length) +
                ", prArr.len=" + (prArr == null ? null : prArr.length) +
                ", status.len=" + (statusArr == null ? null : statusArr.length) +
                ", duration=" + duration +
                ", handonTotalTime=" + handonTotalTime +
                ", timeStart=" + timeStart +
                ", timeTotal=" + timeTotal +
                ", spo2Avg=" + spo2Avg +
                ", spo2Min=" + spo2Min +
                ", maxSpo2DownTime=" + maxSpo2DownTime +
                ", prAvg=" + prAvg +
                ", prMax=" + prMax +
                ", prMin=" + prMin +
                ", diffThdLge3Cnts=" + diffThdLge3Cnts +
                ", diffThdLge3Pr=" + diffThdLge3Pr +
                ", spo2Less95Time=" + spo2Less95Time +
                ", spo2Less90Time=" + spo2Less90Time +
                ", spo2Less85Time=" + spo2Less85Time +
                ", spo2Less80Time=" + spo2Less80Time +
                ", spo2Less70Time=" + spo2Less70Time +
                ", spo2Less60Time=" + spo2Less60Time +
                ", spo2Less95TimePercent=" + spo2Less95TimePercent +
                ", spo2Less90TimePercent=" + spo2Less90TimePercent +
                ", spo2Less85TimePercent=" + spo2Less85TimePercent +
                ", spo2Less80TimePercent=" + spo2Less80TimePercent +
                ", spo2Less70TimePercent=" + spo2Less70TimePercent +
                ", spo2Less60TimePercent=" + spo2Less60TimePercent +
                ", handOffArr=" + Arrays.toString(handOffArr) +
                ", binStartSec=" + binStartSec +
                ", binStopSec=" + binStopSec +
                ", startPos=" + startPos +
                ", endPos=" + endPos +
                '}';
    }
}
