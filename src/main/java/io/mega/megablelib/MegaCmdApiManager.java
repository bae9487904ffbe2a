/*
 * Queues and runs Bluetooth LE GATT operations for one connected device, one at a time. Each
 * command method gets a payload from CmdMaker, logs it as hex and wraps it in a BLECommand tagged
 * with a type code. processCommands takes the oldest command and, by its type, starts a
 * characteristic write, a characteristic read, an RSSI read, or a descriptor write that turns
 * notify or indicate on or off. The bleProcessing flag blocks the next command until
 * commandCompleted is called, so the owner must call commandCompleted after each operation
 * finishes or the queue stops moving.
 */
package io.mega.megablelib;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * ble command manager
 */
class MegaCmdApiManager {
    private static final String TAG = "MegaCmdApiManager";
    // characteristic write
    private static final int TYPE_WRITE = 0;
    // characteristic write but no response
    private static final int TYPE_WRITE_N = 1;
    /**
     * Values 0 to 4 select a direct read, write or RSSI operation in processCommands.
     */
    private static final int TYPE_READ = 2;
    private static final int TYPE_READ_RSSI = 3;
    private static final int TYPE_WRITE_DFU = 4;
    /**
     * Values from 10000 up select which characteristic enablePipe subscribes or unsubscribes;
     * processCommands sends all four of them to enablePipe.
     */
    private static final int TYPE_NOTIFY = 10001;
    private static final int TYPE_LOG_NOTIFY = 10002;
    private static final int TYPE_LOG_WRITE_N = 10003;
    private static final int TYPE_INDICATE = 10000;
    private static final int TYPE_DFU_CTRL = 10004;

    /**
     * Set just before a command is dispatched and cleared only by commandCompleted. While it is
     * set, new commands wait in the queue. It stays set until commandCompleted, whatever the
     * dispatched method did, including when it sent nothing.
     */
    private boolean bleProcessing;

    /**
     * First-in, first-out, so operations reach the device in the order their methods were called.
     */
    private ConcurrentLinkedQueue<BLECommand> commandQueue = new ConcurrentLinkedQueue<>();
    //service indicate pipe
    private BluetoothGattCharacteristic characteristicIndicate;
    //service notify pipe
    private BluetoothGattCharacteristic characteristicNotify;
    //service read pipe
    private BluetoothGattCharacteristic characteristicRead;
    //service write pipe
    private BluetoothGattCharacteristic characteristicWrite;
    //service write pipe
    private BluetoothGattCharacteristic characteristicWriteN;
    /**
     * Not set by the constructor. startDfu looks it up, and it stays null until then; writeDfu
     * skips the write while it is null.
     */
    private BluetoothGattCharacteristic characteristicDfuCtrl;
    private BluetoothGattCharacteristic characteristicLogCtrl;

    private BluetoothGatt mGatt;

    /**
     * Only stores the GATT handle and characteristics and starts no operation. rx becomes the
     * indicate pipe and tx becomes the notify pipe.
     */
    MegaCmdApiManager(BluetoothGatt gatt,
                      BluetoothGattCharacteristic rx,
                      BluetoothGattCharacteristic tx,
                      BluetoothGattCharacteristic read,
                      BluetoothGattCharacteristic write,
                      BluetoothGattCharacteristic writen,
                      BluetoothGattCharacteristic logCtrl) {
        mGatt = gatt;
        characteristicIndicate = rx;
        characteristicNotify = tx;
        characteristicRead = read;
        characteristicWrite = write;
        characteristicWriteN = writen;
        characteristicLogCtrl = logCtrl;
    }

    // enable tx notify pipe and rx indicate pipe
    void enableMainPipes(boolean enable) {
        // The indicate descriptor write is queued first, and the notify one runs only after
        // commandCompleted for it.
        queuePipe(TYPE_INDICATE, enable);
        queuePipe(TYPE_NOTIFY, enable);
    }

    //bind without token
    void bindWithoutToken(String deviceID, String tempId) {
        // The bind, time, heartbeat, mode and test methods below all take this path: CmdMaker
        // builds the bytes and queueWrite sends them as an acknowledged write on
        // characteristicWrite.
        byte[] cmd = CmdMaker.makeBindMacPackage(deviceID, tempId);
        MLog.d(TAG, "[cmd] bindWithoutToken -> " + UtilsData.bytesToHexString(cmd));
        queueWrite(cmd);
    }

    // bind with token
    void bindWithToken(String deviceID, String tempId) {
        byte[] cmd = CmdMaker.makeBindTokenPackage(deviceID, tempId);
        MLog.d(TAG, "[cmd] bindWithToken -> " + UtilsData.bytesToHexString(cmd));
        queueWrite(cmd);
    }

    void bindWithMasterToken() {
        byte[] cmd = CmdMaker.makeBindMasterPackage();
        MLog.d(TAG, "[cmd] bindWithMasterToken -> " + UtilsData.bytesToHexString(cmd));
        queueWrite(cmd);
    }

    // sync local time to ble
    void setTime() {
        byte[] cmd = CmdMaker.makeSetTimeCmd();
        MLog.d(TAG, "[cmd] setTime -> " + UtilsData.bytesToHexString(cmd));
        queueWrite(cmd);
    }

    // set user info
    @SuppressWarnings("unused")
    void setUserInfo(byte gender, byte age, byte height, byte weight, byte style) {
        byte[] cmd = CmdMaker.makeUserInfoCmd(gender, age, height, weight, style);
        MLog.d(TAG, "[cmd] setUserInfo -> " + UtilsData.bytesToHexString(cmd));
        queueWrite(cmd);
    }

    // make HeartBeat cmd
    void sendHeartBeat() {
        byte[] cmd = CmdMaker.makeHeartBeatCmd();
        MLog.d(TAG, "[cmd] sendHeartBeat -> " + UtilsData.bytesToHexString(cmd));
        queueWrite(cmd);
    }

    void readRssi() {
        MLog.d(TAG, "[cmd] read rssi -> []");
        // Queues an RSSI request with no payload. The value comes back through the owner's GATT
        // callback, not from this method.
        queueReadRssi();
    }

    void toggleLiveData(boolean isOpen) {
        byte[] cmd = CmdMaker.makeLiveCmd(isOpen);
        MLog.d(TAG, "[cmd] toggleLiveData " + isOpen + " -> " + UtilsData.bytesToHexString(cmd));
        queueWrite(cmd);
    }

    @SuppressWarnings("unused")
    void enableEcg(boolean isOpen) {
        byte[] cmd = CmdMaker.makeEcgCmd(isOpen);
        MLog.d(TAG, "[cmd] enableEcg " + isOpen + " -> " + UtilsData.bytesToHexString(cmd));
        queueWrite(cmd);
    }

    void readDeviceInfo() {
        MLog.d(TAG, "[cmd] read device info -> []");
        // Reads characteristicRead. The value is delivered through the GATT read callback.
        queueRead();
    }

    void toggleMonitor(boolean isOpen) {
        byte[] cmd = CmdMaker.makeMonitorCmd(isOpen);
        MLog.d(TAG, "[cmd] toggleMonitor " + isOpen + " -> " + UtilsData.bytesToHexString(cmd));
        queueWrite(cmd);
    }

    void syncMonitorData() {
        byte[] cmd = CmdMaker.makeSyncMonitorDataCmd();
        MLog.d(TAG, "[cmd] syncMonitorData -> " + UtilsData.bytesToHexString(cmd));
        queueWrite(cmd);
    }

    void syncDailyData() {
        byte[] cmd = CmdMaker.makeSyncDailyDataCmd();
        MLog.d(TAG, "[cmd] syncDailyData -> " + UtilsData.bytesToHexString(cmd));
        queueWrite(cmd);
    }

    //send report pack
    void writeReportPack(byte[] cmd) {
        // The caller's array is queued unchanged, with no CmdMaker framing.
        MLog.d(TAG, "[cmd] big data reportPack -> " + UtilsData.bytesToHexString(cmd));
        queueWrite(cmd);
    }

    void enableLogServerPipe(boolean enable) {
        // Subscribes on characteristicLogCtrl, the same characteristic that writeNLog writes to.
        queuePipe(TYPE_LOG_NOTIFY, enable);
    }

    void ensureBind(boolean isCheck) {
        byte[] cmd = CmdMaker.makeEnsureBind(isCheck);
        MLog.d(TAG, "[cmd] ensureBind -> " + UtilsData.bytesToHexString(cmd));
        queueWrite(cmd);
    }

    void findMe() {
        byte[] cmd = CmdMaker.makeFindMeCmd();
        MLog.d(TAG, "[cmd] findMe -> " + UtilsData.bytesToHexString(cmd));
        queueWrite(cmd);
    }

    void crashLog() {
        byte[] cmd = CmdMaker.makeCrashLogCmd();
        MLog.d(TAG, "[cmd] crashLog -> " + UtilsData.bytesToHexString(cmd));
        queueWrite(cmd);
    }

    void reset() {
        byte[] cmd = CmdMaker.makeResetCmd();
        MLog.d(TAG, "[cmd] reset -> " + UtilsData.bytesToHexString(cmd));
        queueWrite(cmd);
    }

    void shutdown() {
        byte[] cmd = CmdMaker.makeShutdownCmd();
        MLog.d(TAG, "[cmd] shutdown -> " + UtilsData.bytesToHexString(cmd));
        queueWrite(cmd);
    }

    void testCPU() {
        byte[] cmd = CmdMaker.makeTestCPUCmd();
        MLog.d(TAG, "[cmd] testCPU -> " + UtilsData.bytesToHexString(cmd));
        queueWrite(cmd);
    }

    void testGsensor() {
        byte[] cmd = CmdMaker.makeTestGsensorCmd();
        MLog.d(TAG, "[cmd] testGsensor -> " + UtilsData.bytesToHexString(cmd));
        queueWrite(cmd);
    }

    void testHr(byte sId, byte act) {
        byte[] cmd = CmdMaker.makeTestHrCmd(sId, act);
        MLog.d(TAG, "[cmd] testHr -> " + UtilsData.bytesToHexString(cmd));
        queueWrite(cmd);
    }

    void testHr(byte sId, byte act, byte wave_id, byte wave_size, byte wave_type) {
        byte[] cmd = CmdMaker.makeTestHrCmd(sId, act, wave_id, wave_size, wave_type);
        MLog.d(TAG, "[cmd] testHr -> " + UtilsData.bytesToHexString(cmd));
        queueWrite(cmd);
    }

    void testScreen() {
        byte[] cmd = CmdMaker.makeTestScreenCmd();
        MLog.d(TAG, "[cmd] testScreen -> " + UtilsData.bytesToHexString(cmd));
        queueWrite(cmd);
    }

    void testCharger(byte id) {
        byte[] cmd = CmdMaker.makeTestChargerCmd(id);
        MLog.d(TAG, "[cmd] testCharger -> " + UtilsData.bytesToHexString(cmd));
        queueWrite(cmd);
    }

    void testBQ25120() {
        byte[] cmd = CmdMaker.makeTestBQ25120Cmd();
        MLog.d(TAG, "[cmd] testBQ25120 -> " + UtilsData.bytesToHexString(cmd));
        queueWrite(cmd);
    }

    void testAD8232(byte id, byte act) {
        byte[] cmd = CmdMaker.makeTestAD8232Cmd(id, act);
        MLog.d(TAG, "[cmd] testAD8232 -> " + UtilsData.bytesToHexString(cmd));
        queueWrite(cmd);
    }

    void testPD(boolean isSet) {
        byte[] cmd = CmdMaker.makeTestPDCmd(isSet);
        MLog.d(TAG, "[cmd] testPD -> " + UtilsData.bytesToHexString(cmd));
        queueWrite(cmd);
    }

    void testCopyImage() {
        byte[] cmd = CmdMaker.makeTestCopyImageCmd();
        MLog.d(TAG, "[cmd] testCopyImage -> " + UtilsData.bytesToHexString(cmd));
        queueWrite(cmd);
    }

    void testOver(int type) {
        byte[] cmd = CmdMaker.makeTestOverCmd(type);
        MLog.d(TAG, "[cmd] testOver -> " + UtilsData.bytesToHexString(cmd));
        queueWrite(cmd);
    }

    void enableFastOld(boolean flag) {
        byte[] cmd = CmdMaker.makeEnableFastOldCmd(flag);
        MLog.d(TAG, "[cmd] enableFastOld -> " + UtilsData.bytesToHexString(cmd));
        queueWrite(cmd);
    }

    void enableRawdataOld(boolean flag) {
        byte[] cmd = CmdMaker.makeRawdataCmd(flag);
        MLog.d(TAG, "[cmd] enableRawdataOld -> " + UtilsData.bytesToHexString(cmd));
        queueWrite(cmd);
    }

    void enableV2ModeSpoMonitor(boolean enable, int mode) {
        byte[] cmd = CmdMaker.makeEnableV2ModeSpoMonitor(enable, mode);
        MLog.d(TAG, "[cmd] enableV2ModeSpoMonitor -> " + UtilsData.bytesToHexString(cmd));
        queueWrite(cmd);
    }

    @SuppressWarnings("unused")
    void enableV2ModeEcgBp(boolean enable, int mode) {
        byte[] cmd = CmdMaker.makeEnableV2ModeEcgBp(enable, mode);
        MLog.d(TAG, "[cmd] enableV2ModeEcgBp -> " + UtilsData.bytesToHexString(cmd));
        queueWrite(cmd);
    }

    @SuppressWarnings("unused")
    void enableV2ModeSport(boolean enable, int mode) {
        byte[] cmd = CmdMaker.makeEnableV2ModeSport(enable, mode);
        MLog.d(TAG, "[cmd] enableV2ModeSport -> " + UtilsData.bytesToHexString(cmd));
        queueWrite(cmd);
    }

    @SuppressWarnings("unused")
    void enableV2ModeDaily(boolean enable, int mode) {
        byte[] cmd = CmdMaker.makeEnableV2ModeDaily(enable, mode);
        MLog.d(TAG, "[cmd] enableV2ModeDaily -> " + UtilsData.bytesToHexString(cmd));
        queueWrite(cmd);
    }

    void enableV2ModeLiveSpo(boolean enable, int mode) {
        byte[] cmd = CmdMaker.makeEnableV2ModeLiveSpo(enable, mode);
        MLog.d(TAG, "[cmd] enableV2ModeLiveSpo -> " + UtilsData.bytesToHexString(cmd));
        queueWrite(cmd);
    }

    @SuppressWarnings("unused")
    void enableV2ModePulse(boolean enable, int mode) {
        byte[] cmd = CmdMaker.makeEnableV2ModePulse(enable, mode);
        MLog.d(TAG, "[cmd] enableV2ModePulse -> " + UtilsData.bytesToHexString(cmd));
        queueWrite(cmd);
    }

    @SuppressWarnings("unused")
    void getV2Mode() {
        byte[] cmd = CmdMaker.makeGetV2ModeCmd();
        MLog.d(TAG, "[cmd] getV2Mode -> " + UtilsData.bytesToHexString(cmd));
        queueWrite(cmd);
    }

    @SuppressWarnings("unused")
    void getV2Batt() {
        byte[] cmd = CmdMaker.makeGetV2BattCmd();
        MLog.d(TAG, "[cmd] getV2Batt -> " + UtilsData.bytesToHexString(cmd));
        queueWrite(cmd);
    }

    @SuppressWarnings("unused")
    void getV2BootupTime() {
        byte[] cmd = CmdMaker.makeGetV2BootupTimeCMD();
        MLog.d(TAG, "[cmd] getV2BootupTime -> " + UtilsData.bytesToHexString(cmd));
        queueWrite(cmd);
    }

    @SuppressWarnings("unused")
    void sendV2AppNofityDfuCmd() {
        byte[] cmd = CmdMaker.makeV2AppNotifyDfuCMD();
        MLog.d(TAG, "[cmd] sendV2AppNofityDfuCmd -> " + UtilsData.bytesToHexString(cmd));
        queueWrite(cmd);
    }

    void enableV2PeriodMonitor(boolean spo, boolean hrv, int interval, int info_interval) {
        byte[] cmd = CmdMaker.makeV2EnablePeriodMonitorCMD(spo, hrv, interval, info_interval);
        MLog.d(TAG, "[cmd] enableV2PeriodMonitor -> " + UtilsData.bytesToHexString(cmd));
        queueWrite(cmd);
    }

    @SuppressWarnings("unused")
    void getV2PeriodSetting() {
        byte[] cmd = CmdMaker.makeGetV2PeriodSettingCmd();
        MLog.d(TAG, "[cmd] getV2PeriodSetting -> " + UtilsData.bytesToHexString(cmd));
        queueWrite(cmd);
    }

    void startDfu() {
        // The control characteristic is looked up again on each call and stored for enablePipe and
        // writeDfu to use.
        BluetoothGattService service = mGatt.getService(MegaBleConfig.DFU_SERVICE_UUID);
        if (service != null) {
            characteristicDfuCtrl = service.getCharacteristic(MegaBleConfig.DFU_CTRL_UUID);
        } else {
            // fall back to the EEG dfu service
            service = mGatt.getService(MegaBleConfig.EEG_SVC_DFU_UUID);
            characteristicDfuCtrl = service.getCharacteristic(MegaBleConfig.EEG_CH_DFU_CTRL);
        }
        // Subscribing to the DFU control characteristic is queued before the control write, so the
        // write is issued only after commandCompleted for the descriptor write.
        queuePipe(TYPE_DFU_CTRL, true);
        // 0104
        byte[] cmd = new byte[]{0x01, 0x04};
        MLog.d(TAG, "[cmd] startDfu -> " + UtilsData.bytesToHexString(cmd));
        queueWriteDfu(cmd);
    }

    void sendCustomCmd(byte[] cmd) {
        MLog.d(TAG, "[cmd] send custom cmd -> " + UtilsData.bytesToHexString(cmd));
        // Raw bytes go out as an acknowledged write on the main write characteristic.
        queueWrite(cmd);
    }

    void sendCustomLogCmd(byte[] cmd) {
        MLog.d(TAG, "[cmd] send custom log cmd -> " + UtilsData.bytesToHexString(cmd));
        // Raw bytes go to the log characteristic as a write without response.
        queueLogWriteN(cmd);
    }

    /**
     * The payload is stored on the shared characteristic object before the write is issued. This
     * works because the queue allows only one operation at a time, so no second setValue can
     * overwrite it first.
     */
    private void write(byte[] cmd) {
        characteristicWrite.setValue(cmd);
        characteristicWrite.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
        // With no GATT handle nothing is sent, but bleProcessing is already set by
        // processCommands.
        if (mGatt != null) {
            mGatt.writeCharacteristic(characteristicWrite);
        }
    }

    /**
     * Same steps as write, but on characteristicWriteN with WRITE_TYPE_NO_RESPONSE, so the peer
     * sends no acknowledgement.
     */
    private void writeN(byte[] cmd) {
        characteristicWriteN.setValue(cmd);
        characteristicWriteN.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
        if (mGatt != null) {
            mGatt.writeCharacteristic(characteristicWriteN);
        }
    }

    private void writeNLog(byte[] cmd) {
        characteristicLogCtrl.setValue(cmd);
        characteristicLogCtrl.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
        if (mGatt != null) {
            mGatt.writeCharacteristic(characteristicLogCtrl);
        }
    }

    private void writeDfu(byte[] cmd) {
        // startDfu has not been run, or it found no control characteristic.
        if (characteristicDfuCtrl == null) {
            return;
        }
        characteristicDfuCtrl.setValue(cmd);
        characteristicDfuCtrl.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
        if (mGatt != null) {
            mGatt.writeCharacteristic(characteristicDfuCtrl);
        }
    }

    @SuppressWarnings("SameParameterValue")
    private void enablePipe(int type, boolean enable) {
        BluetoothGattCharacteristic character = null;
        if (type == TYPE_INDICATE) {
            character = characteristicIndicate;
        } else if (type == TYPE_NOTIFY) {
            character = characteristicNotify;
        } else if (type == TYPE_LOG_NOTIFY) {
            character = characteristicLogCtrl;
        } else if (type == TYPE_DFU_CTRL) {
            character = characteristicDfuCtrl;
        }
        if (enable) {
            openUpdatePipe(mGatt, character);
        } else {
            closeUpdatePipe(mGatt, character);
        }
    }

    private void read() {
        // Reads whatever characteristic was passed as read in the constructor.
        mGatt.readCharacteristic(characteristicRead);
    }

    private void readRemoteRssi() {
        if (mGatt != null) {
            mGatt.readRemoteRssi();
        }
    }

    // cmd queue

    private void queueWrite(byte[] cmd) {
        // All command payloads go through here, marked as acknowledged writes.
        BLECommand command = new BLECommand(cmd, TYPE_WRITE);
        queueCommand(command);
    }

    private void queueLogWriteN(byte[] cmd) {
        BLECommand command = new BLECommand(cmd, TYPE_LOG_WRITE_N);
        queueCommand(command);
    }

    private void queueWriteDfu(byte[] cmd) {
        BLECommand command = new BLECommand(cmd, TYPE_WRITE_DFU);
        queueCommand(command);
    }

    @SuppressWarnings("unused")
    private void queueWriteN(byte[] cmd) {
        BLECommand command = new BLECommand(cmd, TYPE_WRITE_N);
        queueCommand(command);
    }

    private void queueRead() {
        // Reads carry no payload, so data is null.
        BLECommand command = new BLECommand(null, TYPE_READ);
        queueCommand(command);
    }

    private void queueReadRssi() {
        BLECommand command = new BLECommand(null, TYPE_READ_RSSI);
        queueCommand(command);
    }

    private void queuePipe(int type, boolean open) {
        // Uses the three-argument constructor so the open flag reaches enablePipe as
        // command.enable.
        BLECommand command = new BLECommand(null, type, open);
        queueCommand(command);
    }

    /**
     * Adds the command first, then tries to start. When idle, the oldest queued command starts
     * right away on the caller's thread. When busy, the command waits for commandCompleted.
     */
    private void queueCommand(BLECommand command) {
        commandQueue.add(command);
        if (!bleProcessing) {
            processCommands();
        }
    }

    /**
     * Should be called once for each dispatched operation, from the matching GATT callback. It
     * clears the flag and starts the next command; with an empty queue it just leaves the manager
     * idle.
     */
    public void commandCompleted() {
        bleProcessing = false;
        processCommands();
    }

    /**
     * Example trace: enableMainPipes(true) then setTime(). The indicate command is dispatched at
     * once and the flag is set. The notify command and the time write wait. The first
     * commandCompleted starts the notify descriptor write, and the second starts the time write.
     */
    private void processCommands() {
        if (bleProcessing) {
            return;
        }
        BLECommand command = commandQueue.poll();
        if (command == null) {
            return;
        }
        // Set before dispatch so that a queueCommand call during dispatch only adds to the queue
        // and does not start a second operation.
        bleProcessing = true;
        // The switch has no default case. A command whose type matches no case sends nothing but
        // still leaves the flag set.
        switch (command.type) {
            case TYPE_READ:
                read();
                break;
            case TYPE_READ_RSSI:
                readRemoteRssi();
                break;
            case TYPE_WRITE:
                write(command.data);
                break;
            case TYPE_WRITE_N:
                writeN(command.data);
                break;
            case TYPE_LOG_WRITE_N:
                writeNLog(command.data);
                break;
            case TYPE_WRITE_DFU:
                writeDfu(command.data);
                break;
            case TYPE_NOTIFY:
            case TYPE_INDICATE:
            case TYPE_LOG_NOTIFY:
            case TYPE_DFU_CTRL:
                enablePipe(command.type, command.enable);
                break;
        }
    }

    /**
     * A queued operation. data is null for reads and pipe changes. enable matters only for pipe
     * types and defaults to false in the two-argument constructor.
     */
    class BLECommand {
        byte[] data;
        int type;
        boolean enable;

        BLECommand(byte[] data, int type) {
            this(data, type, false);
        }

        BLECommand(byte[] data, int type, boolean enable) {
            this.data = data;
            this.type = type;
            this.enable = enable;
        }
    }

    /**
     * Subscribing takes two steps. First setCharacteristicNotification enables local delivery,
     * then the client configuration descriptor is written to the peer. Returns false if the handle
     * is null, local enabling fails, the descriptor is missing, or the characteristic supports
     * neither notify nor indicate. Otherwise it returns whether the descriptor write was started.
     */
    static boolean openUpdatePipe(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        if (gatt == null) {
            return false;
        }
        if (gatt.setCharacteristicNotification(characteristic, true)) {
            BluetoothGattDescriptor clientConfig = characteristic
                    .getDescriptor(MegaBleConfig.CLIENT_CHARACTERISTIC_CONFIG);
            if (clientConfig == null) {
                return false;
            }
            // Notify is checked first. Example: properties with both the NOTIFY and INDICATE bits
            // set lead to ENABLE_NOTIFICATION_VALUE being written, not indication.
            if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                clientConfig.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            } else if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0) {
                clientConfig.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
            } else {
                return false;
            }
            // The descriptor write is asynchronous; true only means it was started, and the result
            // arrives in the descriptor-write callback.
            return gatt.writeDescriptor(clientConfig);
        } else {
            return false;
        }
    }

    /**
     * Unsubscribes locally, then writes the disable value to the client configuration descriptor.
     * This ends both notifications and indications, whichever was on. Returns false on a null
     * handle, failed local disabling or a missing descriptor.
     */
    static boolean closeUpdatePipe(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        if (gatt == null) {
            return false;
        }
        if (gatt.setCharacteristicNotification(characteristic, false)) {
            BluetoothGattDescriptor clientConfig = characteristic
                    .getDescriptor(MegaBleConfig.CLIENT_CHARACTERISTIC_CONFIG);
            if (clientConfig == null) {
                return false;
            }
            clientConfig.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
            return gatt.writeDescriptor(clientConfig);
        } else {
            return false;
        }
    }
}
