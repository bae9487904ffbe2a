/*
 * Drives a temperature device over GATT as a DeviceProtocolHandler. On connect it builds a fixed
 * queue of steps and runs them one at a time, moving on from GATT callbacks. The device-info read
 * moves on at ReadDone and notification enabling at EnableDone. A time or history write moves on
 * through a DeviceActionTask posted one second after the write completes. Notifications are
 * decoded by AojPacket and forwarded as device data, with marked history records counted into a
 * summary that is sent when an empty sync response arrives. Pushed setting commands are written
 * only once the sequence has reached WAITING_FOR_DISCONNECT.
 */
package com.pridevan.plugin.ble.device.protocol;

import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.pridevan.plugin.ble.data.BTConnectState;
import com.pridevan.plugin.ble.data.BTDeviceInfo;
import com.pridevan.plugin.ble.data.BTErrorCode;
import com.pridevan.plugin.ble.data.temp.AHTempCmd;
import com.pridevan.plugin.ble.data.temp.AHTempData;
import com.pridevan.plugin.ble.data.temp.AHTempSetting;
import com.pridevan.plugin.ble.data.temp.AHTempSummary;
import com.pridevan.plugin.ble.device.info.BaseDeviceProfile;
import com.pridevan.plugin.ble.device.info.DeviceAction;
import com.pridevan.plugin.ble.device.info.DeviceActionItem;
import com.pridevan.plugin.ble.device.info.DeviceProtocolHandler;
import com.pridevan.plugin.ble.device.logic.push.PushMessage;
import com.pridevan.plugin.ble.link.gatt.CharacteristicAction;
import com.pridevan.plugin.ble.link.gatt.ConnectState;
import com.pridevan.plugin.ble.link.gatt.ConnectionMarker;
import com.pridevan.plugin.ble.link.gatt.DeviceGattConnection;
import com.pridevan.plugin.ble.link.gatt.DisconnectReason;
import com.pridevan.plugin.ble.link.gatt.GattEvent;
import com.pridevan.plugin.ble.link.gatt.GattServiceInfo;
import com.pridevan.plugin.ble.link.gatt.GattWriteResult;
import com.pridevan.plugin.ble.link.logging.LogType;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentSkipListMap;

public class AojTempDevice extends DeviceProtocolHandler {

    /**
     * Maps each command, written as two uppercase hex digits, to the message key of its latest
     * push; recreated on every connect.
     */
    private Map<String, String> pendingSettings;

    /**
     * Number of history-marked AHTempData records seen since the last summary; reset on connect
     * and after each summary.
     */
    private int historyCount;
    /**
     * Reused for every summary within one connection; only count, source data and broadcast id are
     * refreshed each time.
     */
    private AHTempSummary summary;

    public AojTempDevice(String deviceAddress) {
        super(deviceAddress);
    }

    /**
     * Permits every file-data print; this handler applies no filter.
     */
    @Override
    protected boolean checkFileDataPrintPermission(UUID serviceUuid, int fileName, byte[] data) {
        return true;
    }

    @Override
    protected boolean getReconnectPermission(int currentReconnectCount) {
        return true;
    }

    @Override
    protected void syncNextFile(String filePath) {
        //no impl.
    }

    @Override
    protected String getWriteCharacteristicStatus() {
        return null;
    }

    /**
     * Sends to the profile's fixed service and write characteristic; empty data is dropped here
     * without a log, before sendCommand's own check can see it.
     */
    private void writeCommand(int cmd, byte[] data, String msgKey) {
        if (data == null || data.length == 0)
            return;

        sendCommand(cmd, data, BaseDeviceProfile.SERVICE_UUID_AOJ, BaseDeviceProfile.CHARACTERISTIC_UUID_WRITE_AOJ, msgKey);
    }

    /**
     * Synchronized on the handler, so concurrent callers queue their writes one after another.
     */
    private synchronized void sendCommand(int cmd, byte[] data, UUID serviceUuid, UUID characteristicUUID, String msgKey) {
        if (data == null || data.length == 0) {
            printLogMessage(getGeneralLogInfo(mDeviceAddress, "#OnCommandWrite.Failed = No Data!", LogType.Warning_Message, null, true));
            return;
        }

        // The command and message key travel with the write; postCharacteristicWrite later reports
        // success under the key carried by the write result.
        writeResponsePacket(data, serviceUuid, characteristicUUID, 1, cmd, msgKey);

        handleNextBluetoothGattEvent();
    }

    @Override
    public void init(Context context, Handler stateHandler, ConnectionMarker connectMarker) {
        super.init(context, stateHandler, connectMarker);
    }

    @Override
    public void onCancel(int checkCount) {
        super.onCancel(checkCount);
    }

    @Override
    public void onConnected(DeviceGattConnection connection, GattServiceInfo gattServiceInfo, int connectCount) {
        super.onConnected(connection, gattServiceInfo, connectCount);

        // The connection parameters are cast to BTDeviceInfo; any other type throws
        // ClassCastException here.
        this.deviceInfo = (BTDeviceInfo) connection.getParams();

        // Per-connection state is reset before the first step runs, so a reconnect starts with no
        // ready flag, no history count and no pending settings.
        ready = false;
        historyCount = 0;
        pendingSettings = new ConcurrentSkipListMap<>();
        summary = new AHTempSummary();

        // read device info -> enable notify -> write current utc time -> wait for settings

        messageQueue = buildActionQueue();
        // The first item is taken and run directly; later steps come from nextProtocolStep.
        currentMessage = messageQueue.remove();
        currentStep = currentMessage.getAction();
        handleAction(currentStep);
    }

    @Override
    public void onDisconnect(DisconnectReason reason) {
        super.onDisconnect(reason);
    }

    @Override
    protected void postMtuChanged(BluetoothGatt gatt, int mtu, int status) {
    }

    @Override
    protected void postGattOperationTimeout(CharacteristicAction statusFlag, GattEvent gattEvent) {
    }

    @Override
    protected void postHandleMessage(Message msg) {
    }

    @Override
    protected void postCharacteristicActionStateChange(CharacteristicAction action, UUID serviceUuid, UUID characteristicUuid) {
        // Each ReadDone republishes deviceInfo, but only moves the sequence on while in
        // READ_DEVICE_INFO, so extra read completions in later steps do not skip steps.
        if (CharacteristicAction.ReadDone == action) {
            if (currentStep == DeviceAction.READ_DEVICE_INFO) {
                handleAction(nextProtocolStep());
            }
            callbackDeviceData(deviceInfo);
            return;
        }
        // EnableDone always sets ready, but only moves the sequence on while in
        // ENABLE_CHARACTERISTIC.
        if (CharacteristicAction.EnableDone == action) {
            ready = true;
            if (currentStep == DeviceAction.ENABLE_CHARACTERISTIC) {
                handleAction(nextProtocolStep());
            }
        } else if (CharacteristicAction.DisableDone == action) {
            ready = false;
        }
    }

    @Override
    protected void postCharacteristicRead(UUID serviceUuid, UUID characteristicUuid, byte[] data) {
        // Device-info reads other than the serial-number characteristic go to
        // handleDeviceInfoRead; every read then moves the GATT event queue on.
        if (BaseDeviceProfile.DEVICEINFO_SERVICE_UUID.equals(serviceUuid) && characteristicUuid != null
                && !characteristicUuid.equals(BaseDeviceProfile.DEVICEINFO_SERVICE_SERIAL_NUMBER_CHARACTERISTIC_UUID)) {
            handleDeviceInfoRead(serviceUuid, characteristicUuid, data);
        }
        handleNextBluetoothGattEvent();
    }

    @Override
    protected void postCharacteristicChange(UUID serviceUuid, UUID characteristicID, byte[] data) {
        AojPacket aojPacket = new AojPacket(data);
        if (aojPacket.getDataObj() != null) {
            if (aojPacket.getDataObj() instanceof AHTempData) {
                // Marked history records are counted here, and each is still forwarded on its own
                // below.
                if (((AHTempData) aojPacket.getDataObj()).isHistoryMarker()) {
                    historyCount++;
                }
            }
            // Stamps the broadcast id of the BTDeviceInfo captured in onConnected.
            aojPacket.getDataObj().setBroadcastId(deviceInfo.getBroadcastID());
            callbackDeviceData(aojPacket.getDataObj());
        } else if (aojPacket.getCmd() == AHTempCmd.SyncDataResp) {
            summary.setCount(historyCount);
            summary.setSrcData(aojPacket.getSrcData());
            summary.setBroadcastId(deviceInfo.getBroadcastID());
            callbackDeviceData(summary);
            historyCount = 0;
        } else {
            AHTempCmd.getRequestCmd(aojPacket.getCmd());
        }
    }

    /**
     * Only these four states are forwarded, converted through their status value into
     * ConnectState; any other state is dropped.
     */
    private void notifyConnectState(BTConnectState connectState) {
        if (BTConnectState.ConnectSuccess == connectState ||
                BTConnectState.Disconnect == connectState ||
                BTConnectState.ConnectFailure == connectState ||
                BTConnectState.Connecting == connectState) {
            callbackConnectState(ConnectState.fromValue(connectState.getStatus()));
        }
    }

    // lets the delayed task run the next step while handleAction stays private
    static void runAction(AojTempDevice device, DeviceAction action) {
        device.handleAction(action);
    }

    private void handleAction(DeviceAction action) {
        if (action == null) {
            printLogMessage(getGeneralLogInfo(mDeviceAddress, "failed to handle msg action,is null.", LogType.Warning_Message, null, true));
            return;
        }

        // Reads the single characteristic with short id 2A23; its completion arrives as ReadDone.
        if (action == DeviceAction.READ_DEVICE_INFO) {

            List<String> characteristicList = new ArrayList<>();
            characteristicList.add("2A23");

            readCharacteristic(characteristicList);
        } else if (action == DeviceAction.ENABLE_CHARACTERISTIC) {
            // Enables the profile's list of characteristics; completion arrives as EnableDone.
            enableCharacteristic(null, mDeviceGattService.getEnableCharacteristics());
        } else if (action == DeviceAction.WRITE_UTC_TIME) {
            AHTempSetting aojSettings = new AHTempSetting(AHTempCmd.NewSyncTime);
            writeCommand(aojSettings.getCmd(), aojSettings.encodeCmdBytes(), aojSettings.getMsgKey());
        } else if (action == DeviceAction.GET_HISTORY_DATA) {
            AHTempSetting aojSettings = new AHTempSetting(AHTempCmd.SyncData);
            writeCommand(aojSettings.getCmd(), aojSettings.encodeCmdBytes(), aojSettings.getMsgKey());
        } else if (action == DeviceAction.WAITING_FOR_DISCONNECT) {
            notifyConnectState(BTConnectState.ConnectSuccess);
            AHTempSetting aojSettings = new AHTempSetting(AHTempCmd.QueryStatus);
            writeCommand(aojSettings.getCmd(), aojSettings.encodeCmdBytes(), aojSettings.getMsgKey());
        } else {
            String desc = "failed to handle msg action,undefined=" + action;
            printLogMessage(getGeneralLogInfo(mDeviceAddress, desc, LogType.Warning_Message, null, true));
        }
    }

    /**
     * Fixed order: device info, notifications, time write, then the waiting step. Each step starts
     * only after the previous step's completion callback or delayed task.
     */
    private Queue<DeviceActionItem> buildActionQueue() {

        Queue<DeviceActionItem> protocolActionQueue = new LinkedList<DeviceActionItem>();

        DeviceActionItem readDeviceInfoItem = new DeviceActionItem(DeviceAction.READ_DEVICE_INFO);
        DeviceActionItem enableCharacteristicItem = new DeviceActionItem(DeviceAction.ENABLE_CHARACTERISTIC);
        DeviceActionItem writeUTCTimeItem = new DeviceActionItem(DeviceAction.WRITE_UTC_TIME);
        // Holds WAITING_FOR_DISCONNECT, the final step of the sequence.
        DeviceActionItem getHistoryDataItem = new DeviceActionItem(DeviceAction.WAITING_FOR_DISCONNECT);

        protocolActionQueue.add(readDeviceInfoItem);
        protocolActionQueue.add(enableCharacteristicItem);
        protocolActionQueue.add(writeUTCTimeItem);
        protocolActionQueue.add(getHistoryDataItem);

        return protocolActionQueue;
    }

    @Override
    protected void postCharacteristicWrite(UUID serviceUuid, UUID characteristicId, byte[] sourceBuffer, GattWriteResult result) {

        // Success is reported only after the last packet of a multi-packet write, e.g. index 3 of
        // count 3; failed or partial writes report nothing here.
        if (result != null && result.isSuccess() && result.getPacketIndex() == result.getPacketCount()) {
            onSettingPushResults(mDeviceAddress, result.getMsgKey(), true, BTErrorCode.Success);
        }

        handleNextBluetoothGattEvent();

        // After a time or history write, the next step starts one second later on the worker
        // handler through DeviceActionTask instead of running at once.
        if (currentStep == DeviceAction.GET_HISTORY_DATA || currentStep == DeviceAction.WRITE_UTC_TIME) {
            mWorkerHandler.postDelayed(new DeviceActionTask(this), 1000);
        }
    }

    @Override
    protected void postPushMessage(PushMessage msg) {
        if (msg == null) {
            printLogMessage(getGeneralLogInfo(mDeviceAddress, "failed to send setting cmd,no data.", LogType.Warning_Message, null, true));
            return;
        }

        // Settings are refused with ManagerStateError until the connect sequence has reached its
        // final step.
        if (currentStep != DeviceAction.WAITING_FOR_DISCONNECT) {
            String desc = "failed to send setting cmd,state error." + currentStep;
            printLogMessage(getGeneralLogInfo(mDeviceAddress, desc, LogType.Warning_Message, null, true));
            onSettingPushResults(mDeviceAddress, msg.getMsgKey(), false, BTErrorCode.ManagerStateError);
        } else {
            // The command becomes a two-digit hex key, e.g. 0x1A becomes "1A"; a later push of the
            // same command overwrites the earlier message key.
            pendingSettings.put(String.format("%02X", msg.getCmd()), msg.getMsgKey());

            writeCommand(msg.getCmd(), msg.getData(), msg.getMsgKey());
        }
    }
}
