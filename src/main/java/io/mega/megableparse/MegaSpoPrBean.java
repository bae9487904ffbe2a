/*
 * Holds the result of one combined oxygen and pulse-rate recording as public mutable fields. It
 * repeats the fields of MegaPrBean rather than extending it, and adds per-point oxygen and stage
 * arrays, minute totals, drop statistics and time spent under each oxygen threshold. It has no
 * behavior except toString, which sums up each array by its length.
 */
package io.mega.megableparse;

public class MegaSpoPrBean {
    public long startAt;
    public long endAt;
    public int duration;
    public int handOnDuration;
    public int maxPr;
    public int avgPr;
    public int minPr;
    public short[] prArr;
    public int[] handOffArr;
    public float[] o2Arr;
    public byte[] stageArr;

    /**
     * These are summary counters; nothing in this class ties them to the arrays, so whoever fills
     * the bean must keep them consistent.
     */
    public int maxDownDuration;
    public int offhandMinutes;
    public int wakeMinutes;
    public int remMinutes;
    public int lightMinutes;
    public int deepMinutes;

    public float downIndex;
    public int downTimes;
    public float minO2;
    public float avgO2;

    /**
     * Each secondsUnderN field pairs with the shareUnderN field of the same threshold below; they
     * are separate fields, so changing one does not update the other.
     */
    public int secondsUnder60;
    public int secondsUnder70;
    public int secondsUnder80;
    public int secondsUnder85;
    public int secondsUnder90;
    public int secondsUnder95;
    public float shareUnder60;
    public float shareUnder70;
    public float shareUnder80;
    public float shareUnder85;
    public float shareUnder90;
    public float shareUnder95;


    @Override
    public String toString() {
        // Reads the lengths of prArr, handOffArr, o2Arr and stageArr, so all four must be
        // assigned, at least as empty arrays, before this is called.
        return "MegaSpoPrBean{" +
                "startAt=" + startAt +
                ", endAt=" + endAt +
                ", duration=" + duration +
                ", handOnDuration=" + handOnDuration +
                ", maxPr=" + maxPr +
                ", avgPr=" + avgPr +
                ", minPr=" + minPr +
                ", prArr.len=" + prArr.length +
                ", handOffArr.len=" + handOffArr.length +
                ", o2Arr.len=" + o2Arr.length +
                ", stageArr.len=" + stageArr.length +
                ", maxDownDuration=" + maxDownDuration +
                ", offhandMinutes=" + offhandMinutes +
                ", wakeMinutes=" + wakeMinutes +
                ", remMinutes=" + remMinutes +
                ", lightMinutes=" + lightMinutes +
                ", deepMinutes=" + deepMinutes +
                ", downIndex=" + downIndex +
                ", downTimes=" + downTimes +
                ", minO2=" + minO2 +
                ", avgO2=" + avgO2 +
                ", secondsUnder60=" + secondsUnder60 +
                ", secondsUnder70=" + secondsUnder70 +
                ", secondsUnder80=" + secondsUnder80 +
                ", secondsUnder85=" + secondsUnder85 +
                ", secondsUnder90=" + secondsUnder90 +
                ", secondsUnder95=" + secondsUnder95 +
                ", shareUnder60=" + shareUnder60 +
                ", shareUnder70=" + shareUnder70 +
                ", shareUnder80=" + shareUnder80 +
                ", shareUnder85=" + shareUnder85 +
                ", shareUnder90=" + shareUnder90 +
                ", shareUnder95=" + shareUnder95 +
                '}';
    }
}
