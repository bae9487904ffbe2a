/*
 * Holds parsed pulse-rate results as public fields: samples, timing, wear time, summary values,
 * per-point hand-off flags and bin second bounds. It has no logic apart from toString.
 */
package io.mega.megableparse;

import java.util.Arrays;

public class ParsedPrBean {
    public short[] prArr;

    public int duration;
    //开始时间
    public int timeStart;
    //总佩戴时长（去掉脱手）
    public int handonTotalTime;
    public int prAvg;
    public int prMax;
    public int prMin;
    //每个点的脱手状态
    public int[] handOffArr;

    public int binStartSec;
    public int binStopSec;

    @Override
    public String toString() {
        // Both arrays may be null here: prArr prints its length or null, and Arrays.toString
        // prints the whole handOffArr or null.
        return "ParsedPrBean{" +
                "prArr=" + (prArr == null ? null : prArr.length) +
                ", duration=" + duration +
                ", timeStart=" + timeStart +
                ", timeTotal=" + handonTotalTime +
                ", prAvg=" + prAvg +
                ", prMax=" + prMax +
                ", prMin=" + prMin +
                ", handOffArr=" + Arrays.toString(handOffArr) +
                ", binStartSec=" + binStartSec +
                ", binStopSec=" + binStopSec +
                '}';
    }
}
