/*
 * Mutable holder for six int fields from a heartbeat report. It is built either empty, with every
 * field zero, or in one call with all six values; setters change them one at a time.
 */
package io.mega.megablelib.model.bean;

public class MegaBleHeartBeat {

    private int version;
    private int battPercent;
    private int deviceStatus;
    private int mode;
    private int recordStatus;
    private int periodMonitorStatus;

    public MegaBleHeartBeat() {
    }

    /**
     * Parameters follow field order, from version to periodMonitorStatus. All six are ints, so the
     * compiler will not catch a swapped pair.
     */
    public MegaBleHeartBeat(int version, int battPercent, int deviceStatus, int mode, int recordStatus, int periodMonitorStatus) {

        this.version = version;
        this.battPercent = battPercent;
        this.deviceStatus = deviceStatus;
        this.mode = mode;
        this.recordStatus = recordStatus;
        this.periodMonitorStatus = periodMonitorStatus;
    }

    public int getBattPercent() {
        return battPercent;
    }

    public void setBattPercent(int battPercent) {
        this.battPercent = battPercent;
    }

    public int getDeviceStatus() {
        return deviceStatus;
    }

    public void setDeviceStatus(int deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getRecordStatus() {
        return recordStatus;
    }

    public void setRecordStatus(int recordStatus) {
        this.recordStatus = recordStatus;
    }

    public int getPeriodMonitorStatus() {
        return periodMonitorStatus;
    }

    public void setPeriodMonitorStatus(int periodMonitorStatus) {
        this.periodMonitorStatus = periodMonitorStatus;
    }

    /**
     * No toString is defined, so logging an instance prints only the class name and hash code.
     */
    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

}
