/*
 * Mutable holder for one set of advertising-derived values. Three are strings (name, mac, megaSN)
 * and the other eleven are ints. The constructor fills all fourteen at once, and setters can later
 * replace any one of them. Nothing here converts, decodes or range-checks a value, and toString
 * prints every field in declaration order.
 */
package io.mega.megablelib.model.bean;

public class MegaAdvOnly {
    private String name;
    private String mac;
    private int protocol;
    private int id;
    private int version;
    private int session;
    private String megaSN;
    private int mode;
    private int power;
    private int batteryStatus;
    private int pr;
    private int spo2;
    private int stage;
    private int gesture;

    /**
     * Arguments are taken by position in field order. Eleven of them are ints, so swapping two of
     * those still compiles and silently stores the values in the wrong fields.
     */
    public MegaAdvOnly(String name, String mac, int protocol, int id, int version, int session, String megaSN, int mode, int power, int batteryStatus, int pr, int spo2, int stage, int gesture) {
        this.name = name;
        this.mac = mac;
        this.protocol = protocol;
        this.id = id;
        this.version = version;
        this.session = session;
        this.megaSN = megaSN;
        this.mode = mode;
        this.power = power;
        this.batteryStatus = batteryStatus;
        this.pr = pr;
        this.spo2 = spo2;
        this.stage = stage;
        this.gesture = gesture;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public int getProtocol() {
        return protocol;
    }

    public void setProtocol(int protocol) {
        this.protocol = protocol;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getSession() {
        return session;
    }

    public void setSession(int session) {
        this.session = session;
    }

    public String getMegaSN() {
        return megaSN;
    }

    public void setMegaSN(String megaSN) {
        this.megaSN = megaSN;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getPower() {
        return power;
    }

    public void setPower(int power) {
        this.power = power;
    }

    public int getBatteryStatus() {
        return batteryStatus;
    }

    /**
     * The status is kept as a raw int; no mapping to a named state happens in this class.
     */
    public void setBatteryStatus(int batteryStatus) {
        this.batteryStatus = batteryStatus;
    }

    public int getPr() {
        return pr;
    }

    public void setPr(int pr) {
        this.pr = pr;
    }

    public int getSpo2() {
        return spo2;
    }

    public void setSpo2(int spo2) {
        this.spo2 = spo2;
    }

    public int getStage() {
        return stage;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    public int getGesture() {
        return gesture;
    }

    public void setGesture(int gesture) {
        this.gesture = gesture;
    }

    @Override
    public String toString() {
        // String fields print inside single quotes, and a null one prints as null. Int fields
        // print in decimal.
        return "MegaAdvOnly{" +
                "name='" + name + '\'' +
                ", mac='" + mac + '\'' +
                ", protocol=" + protocol +
                ", id=" + id +
                ", version=" + version +
                ", session=" + session +
                ", megaSN='" + megaSN + '\'' +
                ", mode=" + mode +
                ", power=" + power +
                ", batteryStatus=" + batteryStatus +
                ", pr=" + pr +
                ", spo2=" + spo2 +
                ", stage=" + stage +
                ", gesture=" + gesture +
                '}';
    }
}
