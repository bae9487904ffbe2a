/*
 * Capability flags for a Wsp device, each a boolean that stays false until its setter is called.
 * Three int constants number the router modes: default 0, China 1 and Japan 2. The class only
 * stores and returns these values and does no parsing or checking of its own.
 */
package com.dravanex.scale.model;

/**
 * <p>
 *  Wsp设备支持的一些功能
 * </p>
 */
public class WspSupportFuction {

    public static int ROUTER_MODE_DEFAULT = 0; // 默认模式
    public static int ROUTER_MODE_CHINA = 1;  // 中国国内
    public static int ROUTER_MODE_JAPAN = 2; // 日本


    private boolean isSupportBleTransfer;
    /**
     * 关闭心率测量
     */
    private boolean isSupportCloseHeartRate;
    private boolean isSupportDisSwitch;
    private boolean isSupportHideWeight;
    /**
     * Independent of the router-mode numbers; setting this flag changes none of them.
     */
    private boolean isSupportJapanRouter;
    private boolean isSupportMeasureFatControl;
    /**
     * 恢复出厂设置
     */
    private boolean isSupportReset;
    private boolean isSupportST;

    public boolean isSupportBleTransfer() {
        return isSupportBleTransfer;
    }

    public boolean isSupportCloseHeartRate() {
        return isSupportCloseHeartRate;
    }

    public boolean isSupportDisSwitch() {
        return isSupportDisSwitch;
    }

    public boolean isSupportHideWeight() {
        return isSupportHideWeight;
    }

    public boolean isSupportJapanRouter() {
        return isSupportJapanRouter;
    }

    public boolean isSupportMeasureFatControl() {
        return isSupportMeasureFatControl;
    }

    public boolean isSupportReset() {
        return isSupportReset;
    }

    public boolean isSupportST() {
        return isSupportST;
    }

    public void setSupportBleTransfer(boolean supportBleTransfer) {
        isSupportBleTransfer = supportBleTransfer;
    }

    /**
     * Despite the parameter name, the value goes into isSupportCloseHeartRate, so true means the
     * option to switch heart rate off is supported.
     */
    public void setSupportCloseHeartRate(boolean supportHeartRate) {
        isSupportCloseHeartRate = supportHeartRate;
    }

    public void setSupportDisSwitch(boolean supportDisSwitch) {
        isSupportDisSwitch = supportDisSwitch;
    }

    public void setSupportHideWeight(boolean supportHideWeight) {
        isSupportHideWeight = supportHideWeight;
    }

    public void setSupportJapanRouter(boolean supportJapanRouter) {
        isSupportJapanRouter = supportJapanRouter;
    }

    /**
     * Likewise, the value goes into isSupportMeasureFatControl; there is no separate measure-fat
     * flag.
     */
    public void setSupportMeasureFatControl(boolean supportMeasureFat) {
        isSupportMeasureFatControl = supportMeasureFat;
    }

    public void setSupportReset(boolean supportReset) {
        isSupportReset = supportReset;
    }

    public void setSupportST(boolean supportST) {
        isSupportST = supportST;
    }
}
