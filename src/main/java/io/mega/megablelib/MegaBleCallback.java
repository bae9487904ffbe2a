package io.mega.megablelib;

import io.mega.megablelib.model.MegaBleDevice;
import io.mega.megablelib.model.bean.MegaBleHeartBeat;
import io.mega.megablelib.model.bean.MegaV2LiveSpoLive;
import io.mega.megablelib.model.bean.MegaV2LiveSpoMonitor;
import io.mega.megablelib.model.bean.MegaV2LiveSport;
import io.mega.megablelib.model.bean.MegaV2Mode;

/**
 * Callback for MEGA device
 */
public abstract class MegaBleCallback {


    /**
     * Run when ble start
     */
    public void onStart() {
    }

    /**
     * Report when ble is idle
     */
    public void onIdle() {
    }

    /**
     * Report when ble connection state change
     *
     * @param state  ble state
     * @param device target device
     */
    public void onConnectionStateChange(boolean state, MegaBleDevice device) {
    }

    /**
     * Report device's info when received
     *
     * @param device target device
     */
    public void onDeviceInfoReceived(MegaBleDevice device) {
    }

    /**
     * Report token when received
     * Operations during ble binding
     *
     * @param token ble token of device
     */
    public void onTokenReceived(String token) {
    }

    /**
     * Report sn when received
     *
     * @param sn device's sn
     */
    public void onReadSn(byte[] sn) {
    }

    /**
     * Report some operations with token
     *
     * @param type   op type
     * @param result op result
     */
    public void onOperationStatus(int type, int result) {
    }

    /**
     * Report battery changed
     *
     * @param value   device's battery value
     * @param charing device's charing state
     */
    public void onBatteryChanged(int value, int charing) {
    }

    /**
     * Report sync monitor data no data
     */
    public void onSyncNoDataOfMonitor() {
    }

    /**
     * Report monitor data sync complete
     */
    public void onSyncMonitorDataComplete(byte[] bytes, int stopType, int dataType, String mac, int steps) {
    }

    /**
     * Report daily data sync no data
     */
    public void onSyncNoDataOfDaily() {
    }

    /**
     * Report daily data sync complete
     */
    public void onSyncDailyDataComplete(byte[] bytes) {
    }

    /**
     * Report rawdata count
     */
    public void onRawdataCount(int rawtype, int rules, int strtlen, int sector) {
    }

    /**
     * Report rawdata path
     */
    public void onRawdataPath(String path) {
    }

    /**
     * Report rawdata info
     */
    public void onRawdataParsed(int[][] rawData) {
    }

    /**
     * Report syncing data progress
     */
    public void onSyncingDataProgress(int progress) {
    }

    /**
     * Report ble rssi value
     */
    public void onRssiReceived(int rssi) {
    }

    /**
     * Report ble heart beat data
     */
    public void onHeartBeatReceived(MegaBleHeartBeat bleHeartBeat) {
    }

    /**
     * Report the device who you found is not your binded device
     * If so, you may need to reset your ble device
     */
    public void onKnockDevice() {
    }

    /**
     * Report this method if you can be ready to DFU
     */
    public void onReadyToDfu() {
    }

    /**
     * Report some error
     */
    public void onError(int errCode) {
    }

    /**
     * Report DFU ble connection state change
     *
     * @param state  ble state
     * @param device target device
     */
    public void onDfuBleConnectionChange(boolean state, MegaBleDevice device) {
    }

    /**
     * Report mode
     *
     * @param mega_v2_mode mode
     */
    public void onV2ModeReceived(MegaV2Mode mega_v2_mode) {
    }

    /**
     * Report sport
     *
     * @param mega_v2_live_sport sport
     */
    public void onV2LiveSport(MegaV2LiveSport mega_v2_live_sport) {
    }

    /**
     * Report spolive
     *
     * @param mega_v2_live_spo_live spolive
     */
    public void onV2LiveSpoLive(MegaV2LiveSpoLive mega_v2_live_spo_live) {
    }

    /**
     * Report spomonitor
     *
     * @param mega_v2_live_spo_monitor spomonitor
     */
    public void onV2LiveSpoMonitor(MegaV2LiveSpoMonitor mega_v2_live_spo_monitor) {
    }

    /**
     * Report when after device ensure bind
     */
    public void onSetUserInfo() {
    }

    /**
     * Report when bind loop, token is not match
     */
    public void onEnsureBindWhenTokenNotMatch() {
    }
}
