/*
 * Mutable record of six values from a parsed advertisement: the mac and sn strings, the battery,
 * ringSize and mode ints, and a monitoring flag. The constructor fills all six, and setters
 * replace them one at a time without checks.
 */
package io.mega.megablelib.model.bean;

public class MegaAdvertisingParsedEntity {

    private String mac;
    private String sn;
    private int battery;
    private int ringSize;
    private boolean isMonitoring;
    private int mode;

    public MegaAdvertisingParsedEntity(String mac, String sn, int battery, int ringSize, boolean isMonitoring, int mode) {
        this.mac = mac;
        this.sn = sn;
        this.battery = battery;
        this.ringSize = ringSize;
        this.isMonitoring = isMonitoring;
        this.mode = mode;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public int getBattery() {
        return battery;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public int getRingSize() {
        return ringSize;
    }

    public void setRingSize(int ringSize) {
        this.ringSize = ringSize;
    }

    public boolean isMonitoring() {
        return isMonitoring;
    }

    /**
     * The setter name drops the "is" prefix, so with isMonitoring() it forms a bean-style boolean
     * property.
     */
    public void setMonitoring(boolean monitoring) {
        isMonitoring = monitoring;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    @Override
    public String toString() {
        // Fields print in declaration order, with sn second, which differs from the order of the
        // getters.
        return "MegaAdvertisingParsedEntity{" +
                "mac='" + mac + '\'' +
                ", sn='" + sn + '\'' +
                ", battery=" + battery +
                ", ringSize=" + ringSize +
                ", isMonitoring=" + isMonitoring +
                ", mode=" + mode +
                '}';
    }
}
