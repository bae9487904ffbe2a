/*
 * Groups the header values of one parsed daily data block with its list of MegaDailyBean records;
 * it is a plain public-field holder with no logic beyond toString.
 */
package io.mega.megableparse;

import java.util.List;

public class MegaDailyParsedResult {

    public int timeSyncCompleted;
    public int timeDeviceBooted;
    public short dailyVer;
    public int dailyUnit;
    public int dailyValidSize;
    /**
     * The constructor keeps the reference passed in, so the caller's list and this field are the
     * same object; toString prints it through the list's own toString, or prints null if it was
     * never set.
     */
    public List<MegaDailyBean> dailyBeans;

    public MegaDailyParsedResult() {
    }

    public MegaDailyParsedResult(int timeSyncCompleted, int timeDeviceBooted, short dailyVer, int dailyUnit, int dailyValidSize, List<MegaDailyBean> dailyBeans) {
        this.timeSyncCompleted = timeSyncCompleted;
        this.timeDeviceBooted = timeDeviceBooted;
        this.dailyVer = dailyVer;
        this.dailyUnit = dailyUnit;
        this.dailyValidSize = dailyValidSize;
        this.dailyBeans = dailyBeans;
    }

    @Override
    public String toString() {
        return "MegaDailyParsedResult{" +
                "timeSyncCompleted=" + timeSyncCompleted +
                ", timeDeviceBooted=" + timeDeviceBooted +
                ", dailyVer=" + dailyVer +
                ", dailyUnit=" + dailyUnit +
                ", dailyValidSize=" + dailyValidSize +
                ", dailyBeans=" + dailyBeans +
                '}';
    }
}
