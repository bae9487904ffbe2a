/*
 * Carries one daily record as public mutable fields with no validation; the two constructors allow
 * filling fields one by one or all at once, and toString prints every field.
 */
package io.mega.megableparse;

public class MegaDailyBean {
    public long start;
    public long end;
    public int steps;
    public short hr;
    public short intensity;
    public short mode;

    public MegaDailyBean() {
    }

    /**
     * Stores each argument as given; nothing here checks that start comes before end.
     */
    public MegaDailyBean(long start, long end, int steps, short hr, short  intensity, short mode) {
        this.start = start;
        this.end = end;
        this.steps = steps;
        this.hr = hr;
        this.intensity = intensity;
        this.mode = mode;
    }

    @Override
    public String toString() {
        return "MegaDailyBean{" +
                "start=" + start +
                ", end=" + end +
                ", steps=" + steps +
                ", hr=" + hr +
                ", intensity=" + intensity +
                ", mode=" + mode +
                '}';
    }
}
