/*
 * Holds what is known about one device: its name and MAC, raw serial and version bytes, the raw
 * advertising bytes, and the decoded info strings and running flag. Passing advertising bytes to
 * setAdvertise also parses two MAC strings through UtilsBle into static fields. Those static
 * fields are shared by every instance and are not serialized with it. clear wipes only the decoded
 * state, so the identity fields survive a reset.
 */
package io.mega.megablelib.model;

import io.mega.megablelib.UtilsBle;

import java.io.Serializable;
import java.util.Arrays;

public class MegaBleDevice implements Serializable {

    /**
     * Each key string equals the name of the matching field below; KEY_RUNNING_FLAG is
     * "isRunning", the name of the boolean field.
     */
    public final static String KEY_OTHERINFO = "otherInfo";
    public final static String KEY_HWVER = "hwVer";
    public final static String KEY_FWVER = "fwVer";

    public final static String KEY_BLVER = "blVer";
    public final static String KEY_SN = "sn";

    public final static String KEY_RUNNING_FLAG = "isRunning";


    private String name;
    private String mac;

    /**
     * The byte arrays are stored by reference, so a caller that later changes an array also
     * changes what this object holds.
     */
    private byte[] rawSn;

    private byte[] rawHwSwBl;


    /**
     * 广播包原始数据
     */
    private byte[] advertise;

    /**
     * These are static, so each call to setAdvertise with usable data overwrites them for all
     * devices. clear does not reset them.
     */
    public static String AdvMac1;
    public static String AdvMac2;

    /**
     * Mega广播包通用数据部分
     */
    private String otherInfo;

    /**
     * 硬件版本
     */
    private String hwVer;
    /**
     * 固件版本
     */
    private String fwVer;
    /**
     * Bootloader版本
     */
    private String blVer;
    /**
     * 序列号
     */
    private String sn;
    /**
     * 是否自动运行配置,true=自动运行;false=默认运行
     */
    private boolean isRunning;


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

    public byte[] getAdvertise() {
        return advertise;
    }

    /**
     * The array is kept as given, even when null. A null array returns early, so AdvMac1 and
     * AdvMac2 keep their previous values.
     */
    public void setAdvertise(byte[] advertise) {
        this.advertise = advertise;
        if (advertise == null) {
            return;
        }

        // Only when UtilsBle returns a non-empty array do its first two entries become the shared
        // AdvMac1 and AdvMac2.
        String[] advMac = UtilsBle.getAdvMac(advertise);
        if (advMac != null && advMac.length > 0) {
            AdvMac1 = advMac[0];
            AdvMac2 = advMac[1];
        }

    }

    public String getOtherInfo() {
        return otherInfo;
    }

    public void setOtherInfo(String otherInfo) {
        this.otherInfo = otherInfo;
    }

    public String getHwVer() {
        return hwVer;
    }

    public void setHwVer(String hwVer) {
        this.hwVer = hwVer;
    }

    public String getFwVer() {
        return fwVer;
    }

    public void setFwVer(String fwVer) {
        this.fwVer = fwVer;
    }

    public String getBlVer() {
        return blVer;
    }

    public void setBlVer(String blVer) {
        this.blVer = blVer;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public boolean isRunning() {
        return isRunning;
    }

    public void setRunning(boolean isRunning) {
        this.isRunning = isRunning;
    }

    public byte[] getRawSn() {
        return rawSn;
    }

    public void setRawSn(byte[] rawSn) {
        this.rawSn = rawSn;
    }

    public byte[] getRawHwSwBl() {
        return rawHwSwBl;
    }

    public void setRawHwSwBl(byte[] rawHwSwBl) {
        this.rawHwSwBl = rawHwSwBl;
    }

    @Override
    public String toString() {
        // rawSn and rawHwSwBl are left out of this text, and the advertising bytes print as a
        // signed decimal list.
        return "MegaBleDevice{" +
                "name='" + name + '\'' +
                ", mac='" + mac + '\'' +
                ", advertise=" + Arrays.toString(advertise) +
                ", otherInfo='" + otherInfo + '\'' +
                ", hwVer='" + hwVer + '\'' +
                ", fwVer='" + fwVer + '\'' +
                ", blVer='" + blVer + '\'' +
                ", sn='" + sn + '\'' +
                ", isRunning=" + isRunning +
                '}';
    }


    /**
     * This resets the decoded strings, the running flag and the advertising bytes. name, mac,
     * rawSn and rawHwSwBl keep their values.
     */
    public void clear() {
        setOtherInfo(null);
        setHwVer(null);
        setFwVer(null);
        setSn(null);
        setBlVer(null);
        setRunning(false);
        setAdvertise(null);
    }


}
