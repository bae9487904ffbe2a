/*
 * Holds the result of one pulse-rate recording as public fields: time bounds, durations, maximum,
 * average and minimum values, and per-point arrays.
 */
package io.mega.megableparse;

public class MegaPrBean {
    public long startAt;
    public long endAt;
    public int duration;
    public int handOnDuration;
    public int maxPr;
    public int avgPr;
    public int minPr;
    public short[] prArr;
    public int[] handOffArr;

    /**
     * Prints array lengths rather than contents, so prArr and handOffArr must both be non-null
     * before toString is called.
     */
    @Override
    public String toString() {
        return "MegaPrBean{" +
                "startAt=" + startAt +
                ", endAt=" + endAt +
                ", duration=" + duration +
                ", handOnDuration=" + handOnDuration +
                ", maxPr=" + maxPr +
                ", avgPr=" + avgPr +
                ", minPr=" + minPr +
                ", prArr.len=" + prArr.length +
                ", handOffArr.len=" + handOffArr.length +
                '}';
    }
}
