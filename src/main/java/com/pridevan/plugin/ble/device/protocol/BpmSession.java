/*
 * Runs a blood-pressure monitor session over GATT as a fixed queue of steps: read device info,
 * enable notifications, sync the clock, request status, then wait for disconnect. onConnected
 * builds the queue and runs the first step. The ReadDone and EnableDone callbacks advance past the
 * read and enable steps, while the time and status steps advance through a BpmActionTask posted
 * 800 ms after their write completes. Notified packets are parsed, measurement results are
 * acknowledged and may be tagged with the device's current user, and parsed data is forwarded.
 * Setting pushes are accepted only in the final step, with their message keys held by command hex
 * until confirmed.
 */
package com.pridevan.plugin.ble.device.protocol;

import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.pridevan.plugin.ble.data.BTConnectState;
import com.pridevan.plugin.ble.data.BTDeviceInfo;
import com.pridevan.plugin.ble.data.BTErrorCode;
import com.pridevan.plugin.ble.data.IDeviceData;
import com.pridevan.plugin.ble.data.bpm.AHBpmCmd;
import com.pridevan.plugin.ble.data.bpm.AHBpmConfig;
import com.pridevan.plugin.ble.data.bpm.AHBpmConfigData;
import com.pridevan.plugin.ble.data.bpm.AHBpmConfigSetting;
import com.pridevan.plugin.ble.data.bpm.AHBpmData;
import com.pridevan.plugin.ble.data.bpm.AHBpmStatus;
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
import com.pridevan.plugin.ble.utils.ByteUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentSkipListMap;

public class BpmSession extends DeviceProtocolHandler {

    // pending setting keys by command hex
    private Map<String, String> pendingSettingKeys = null;
    /**
     * Session start in epoch seconds, set in init; a measurement stamped later than this counts as
     * new and may be given currentUser.
     */
    private long startTimeSeconds;
    /**
     * User number from the last AHBpmStatus the device notified; it stays 0 until one arrives and
     * is used for new measurements that carry no user.
     */
    private int currentUser;

    public BpmSession(String mac){
        super(mac);
    }


    @Override
    public void init(Context context, Handler workerHandler, ConnectionMarker marker) {
        super.init(context, workerHandler, marker);

       // Integer division truncates to whole seconds, e.g. 12345678 ms gives 12345.
       startTimeSeconds = System.currentTimeMillis()/1000;
    }

    /**
     * writes a command to the AOJ write characteristic
     */
    private void writeCommand(int cmd, byte[] values, String key) {
        // Null or empty payloads are dropped here without a log, so nothing is written for them.
        if(values == null || values.length == 0){
            return ;
        }
        writeCommandWithUuids(cmd, values, BaseDeviceProfile.SERVICE_UUID_AOJ, BaseDeviceProfile.CHARACTERISTIC_UUID_WRITE_AOJ, key);
    }

    /**
     * Synchronized on the session so concurrent callers hand over their packets one at a time; the
     * payload goes to the given service and characteristic, tagged with the command and message
     * key, and the base class is then asked to process its next queued GATT event.
     */
    private synchronized void writeCommandWithUuids(int cmd, byte[] values, UUID serviceUuid, UUID characteristicUuid, String key) {
        if(values == null || values.length == 0){
            printLogMessage(getGeneralLogInfo(mDeviceAddress,
                    "#OnCommandWrite.Failed = No Data!", LogType.Warning_Message, null, true ));
            return;
        }

        writeResponsePacket(values, serviceUuid, characteristicUuid, 1, cmd, key);
        //handle next
        handleNextBluetoothGattEvent();
    }

    @Override
    protected String getWriteCharacteristicStatus() {
        return null;
    }

    @Override
    protected boolean getReconnectPermission(int reconnectCount) {
        // Reconnection is allowed for every reconnect count.
        return true;
    }

    @Override
    protected void postGattOperationTimeout(CharacteristicAction action, GattEvent gattEvent){ }

    @Override
    protected void postMtuChanged(BluetoothGatt gatt, int mtu, int status) {

    }

    /**
     * forwards connect states to the callback
     * @param connectState
     */
    private void notifyConnectState(BTConnectState connectState) {
        // Only these four states are forwarded, converted through their status value; any other
        // BTConnectState is dropped.
        if ((BTConnectState.ConnectSuccess == connectState
                || BTConnectState.Disconnect == connectState
                || BTConnectState.ConnectFailure == connectState
                || BTConnectState.Connecting == connectState)) {
            callbackConnectState(ConnectState.fromValue(connectState.getStatus()));
        }
    }

    @Override
    protected void postCharacteristicWrite(UUID serviceUuid, UUID characteristicUuid, byte[] value, GattWriteResult taskEvent) {
        // Success is reported only when the write succeeded and its packet index equals the packet
        // count, that is, after the last packet; the time and status writes carry a null key.
        if(taskEvent != null && taskEvent.isSuccess() && taskEvent.getPacketIndex() == taskEvent.getPacketCount()){
            onSettingPushResults(mDeviceAddress, taskEvent.getMsgKey(), true, BTErrorCode.Success);
        }
        //handle next
        handleNextBluetoothGattEvent();

        // These two steps advance on write completion rather than on a read or enable callback:
        // after the WRITE_UTC_TIME write the task runs GET_STATUS 800 ms later, and after that
        // write it runs WAITING_FOR_DISCONNECT.
        DeviceAction curAction = this.currentStep;
        if( curAction == DeviceAction.WRITE_UTC_TIME
                || curAction == DeviceAction.GET_STATUS ){
            mWorkerHandler.postDelayed(new BpmActionTask(this), 800);
        }
    }

    @Override
    protected void postCharacteristicRead(UUID serviceUuid, UUID characteristicUuid, byte[] value) {
        // Device-information reads other than the serial number characteristic are passed on for
        // parsing; every read, matching or not, still lets the GATT queue move on.
        if (BaseDeviceProfile.DEVICEINFO_SERVICE_UUID.equals(serviceUuid)
                && characteristicUuid != null
                && ! characteristicUuid.equals(BaseDeviceProfile.DEVICEINFO_SERVICE_SERIAL_NUMBER_CHARACTERISTIC_UUID)) {
            handleDeviceInfoRead(serviceUuid, characteristicUuid, value);
        }
        //handle next
        handleNextBluetoothGattEvent();
    }

    @Override
    protected void syncNextFile(String fileName) {
    }

    /**
     * parses data notified by the device and forwards it
     * @param serviceUuid
     * @param characteristicUuid
     * @param value
     */
    @Override
    protected void postCharacteristicChange(UUID serviceUuid, UUID characteristicUuid, byte[] value) {

        // Values that AojPacket cannot turn into a data object are logged as hex and dropped, with
        // no acknowledgement and nothing forwarded.
        AojPacket packet = new AojPacket(value);
        if(packet.getDataObj() == null){
            String many = "failed to parse bpm packet,undefined=";
            printLogMessage(getGeneralLogInfo(mDeviceAddress, many+ ByteUtils.toHexString(packet.getSrcData()), LogType.Warning_Message, null, true ));
            return;
        }

        IDeviceData deviceData = packet.getDataObj();

        // on bpm test completed
        if( deviceData.getCmd() == AHBpmCmd.MeasurementResults.getValue()) {
            //acknowledge the received measurement result
            AHBpmConfigSetting configSetting = new AHBpmConfigSetting(AHBpmConfig.Response);
            // The acknowledgement is written before the result is forwarded, and its message key
            // is passed along with the write.
            writeCommand( configSetting.getCmd(), configSetting.encodeCmdBytes(), configSetting.getMsgKey() );

            if(deviceData instanceof AHBpmData){
                AHBpmData resultData = (AHBpmData) deviceData;
                String msg = String.format("#Data.User=%d,Utc=%d,Time=%d", resultData.getUserNumber(), resultData.getUtc(), startTimeSeconds );
                printLogMessage(getGeneralLogInfo(mDeviceAddress, msg, LogType.Warning_Message, null, true ));
                //new data without a user gets the device's current user
                if(resultData.getUtc() > startTimeSeconds ){
                    if(resultData.getUserNumber() == 0) {
                        resultData.setUserNumber(currentUser);
                    }
                }
            }
        }

        if(deviceData instanceof AHBpmConfigData){
            //config data needs no extra handling
        }else if(deviceData instanceof AHBpmStatus){
            AHBpmStatus statusIds = (AHBpmStatus) deviceData;
            // Each status notification overwrites currentUser, which later measurements in this
            // session then use.
            currentUser = statusIds.getCurrentUser();
            printLogMessage(getGeneralLogInfo(mDeviceAddress,
                    "#Device.User="+currentUser +"; Mac="+mDeviceAddress, LogType.Warning_Message, null, true ));
        }

        //forward data
        callbackDeviceData(deviceData);

    }

    /**
     * @param characteristicAction
     * @param serviceUuid
     * @param characteristicUuid
     */
    @Override
    protected void postCharacteristicActionStateChange(CharacteristicAction characteristicAction, UUID serviceUuid, UUID characteristicUuid) {

        // Every ReadDone forwards deviceInfo, but only one that arrives during READ_DEVICE_INFO
        // advances the queue.
        if (CharacteristicAction.ReadDone == characteristicAction ) {
            if(this.currentStep == DeviceAction.READ_DEVICE_INFO){
                DeviceAction nextStep = nextProtocolStep();
                handleAction(nextStep);
            }
            callbackDeviceData(deviceInfo);

        } else if (CharacteristicAction.EnableDone == characteristicAction) {
            // ready records that notifications are enabled; DisableDone clears it.
            this.ready = true;
            if(this.currentStep == DeviceAction.ENABLE_CHARACTERISTIC){
                DeviceAction nextStep = nextProtocolStep();
                handleAction(nextStep);
            }

            // Checked after the advance above; in the final step an EnableDone confirms any push
            // stored under the EnableCharacteristic command value.
            if(this.currentStep == DeviceAction.WAITING_FOR_DISCONNECT){
                confirmSettingPush(CharacteristicAction.EnableCharacteristic.getValue(), true);
            }
        } else if (CharacteristicAction.DisableDone == characteristicAction) {
            this.ready = false;

            // Unlike the enable case, this confirms a pending DisableCharacteristic push in any
            // step.
            confirmSettingPush(CharacteristicAction.DisableCharacteristic.getValue(), true);
        }
    }

    /////////////////////////////////////////////

    @Override
    public void onConnected(DeviceGattConnection gatt, GattServiceInfo mDeviceGattService, int connectState) {
        super.onConnected(gatt, mDeviceGattService, connectState);
        // The connection parameters must be a BTDeviceInfo, or the cast throws ClassCastException.
        this.deviceInfo = (BTDeviceInfo) gatt.getParams();

        this.ready = false;
        // Each connection starts with an empty pending-key map and a fresh step queue, so keys and
        // steps from an earlier connection do not carry over.
        this.pendingSettingKeys = new ConcurrentSkipListMap<>();
        this.messageQueue = createActionQueue();
        // remove() takes the first step, READ_DEVICE_INFO; the queue cannot be empty here because
        // createActionQueue always adds five items.
        this.currentMessage = messageQueue.remove();
        this.currentStep = currentMessage.getAction();

        handleAction(this.currentStep);
    }

    /**
     * runs the given protocol step
     * @param action
     */
    void handleAction(DeviceAction action) {
        // A null step is logged and ignored, so the session stops advancing at that point.
        if(action == null){
            printLogMessage(getGeneralLogInfo(mDeviceAddress, "failed to handle msg action,is null." , LogType.Warning_Message, null, true ));
            return ;
        }

        if(action == DeviceAction.READ_DEVICE_INFO){
            List<String> readUuidList = new ArrayList<>();
            readUuidList.add("2A23");
            // Only this one characteristic is requested; its ReadDone moves the queue on.
            readCharacteristic(readUuidList);

        }else if(action == DeviceAction.ENABLE_CHARACTERISTIC){
            // Enables every characteristic the discovered service lists; the resulting EnableDone
            // advances the queue.
            enableCharacteristic(null, mDeviceGattService.getEnableCharacteristics());

        }else if(action == DeviceAction.WRITE_UTC_TIME){
            AHBpmConfigSetting configSetting = new AHBpmConfigSetting(AHBpmConfig.TimeSync);
            // Time and status requests are written with a null key, so no setting push is tied to
            // them.
            writeCommand( configSetting.getCmd(), configSetting.encodeCmdBytes(), null);

        }else if(action == DeviceAction.GET_STATUS){
            AHBpmConfigSetting configSetting = new AHBpmConfigSetting(AHBpmConfig.StatusSync);
            writeCommand( configSetting.getCmd(), configSetting.encodeCmdBytes(), null);

        }else if(action == DeviceAction.GET_HISTORY_DATA){
            AHBpmConfigSetting configSetting = new AHBpmConfigSetting(AHBpmConfig.StatusSync);
            writeCommand( configSetting.getCmd(), configSetting.encodeCmdBytes(), null);

        }else if(action == DeviceAction.WAITING_FOR_DISCONNECT){
            // The final step only reports ConnectSuccess to the callback; nothing further is
            // scheduled from here.
            notifyConnectState(BTConnectState.ConnectSuccess);

        }else{
            String many = "failed to handle msg action,undefined=";
            printLogMessage(getGeneralLogInfo(mDeviceAddress, many+action, LogType.Warning_Message, null, true ));
        }
    }

    /**
     * builds the fixed sequence of protocol steps
     * @return
     */
    private Queue<DeviceActionItem> createActionQueue() {
        // LinkedList keeps insertion order, so the steps run READ_DEVICE_INFO,
        // ENABLE_CHARACTERISTIC, WRITE_UTC_TIME, GET_STATUS, WAITING_FOR_DISCONNECT.
        Queue<DeviceActionItem> result = new LinkedList<>();

        DeviceActionItem item1 = new DeviceActionItem(DeviceAction.READ_DEVICE_INFO);
        DeviceActionItem item2 = new DeviceActionItem(DeviceAction.ENABLE_CHARACTERISTIC);
        DeviceActionItem item3 = new DeviceActionItem(DeviceAction.GET_STATUS);
        DeviceActionItem item4 = new DeviceActionItem(DeviceAction.WRITE_UTC_TIME);
        DeviceActionItem item5 = new DeviceActionItem(DeviceAction.WAITING_FOR_DISCONNECT);

        result.add(item1);
        result.add(item2);
        // item4 is added before item3, so the clock is synced before the status request.
        result.add(item4);
        result.add(item3);
        result.add(item5);

        return result;
    }

    @Override
    public void onDisconnect(DisconnectReason disconnectReason) {
        super.onDisconnect(disconnectReason);
    }

    @Override
    public void onCancel(int reason) {
        super.onCancel(reason);
    }

    @Override
    protected void postHandleMessage(Message msg) {
    }

    @Override
    protected boolean checkFileDataPrintPermission(UUID characteristicUUID, int action, byte[] resultBytes) {
        return true;
    }

    ///////////////////////////////////////////////////////////////////////////////////

    @Override
    protected void postPushMessage(PushMessage dataPack) {
        if(dataPack == null){
            printLogMessage(getGeneralLogInfo(mDeviceAddress, "failed to send setting cmd,no data." , LogType.Warning_Message, null, true ));
            return ;
        }

        //settings are only accepted while waiting for disconnect
        if(this.currentStep != DeviceAction.WAITING_FOR_DISCONNECT){
            printLogMessage(getGeneralLogInfo(mDeviceAddress, "failed to send setting cmd,state error." + currentStep , LogType.Warning_Message, null, true ));
            // A rejected push is reported at once with ManagerStateError, so the caller gets a
            // result for its key.
            onSettingPushResults(mDeviceAddress, dataPack.getMsgKey(), false, BTErrorCode.ManagerStateError);
            return;
        }

        //remember the setting key by command
        pendingSettingKeys.put(String.format("%02X", dataPack.getCmd()), dataPack.getMsgKey());

        // The result for this write is reported by postCharacteristicWrite when its last packet
        // succeeds; confirmSettingPush clears entries only for the enable and disable command
        // values.
        writeCommand(dataPack.getCmd(), dataPack.getData(), dataPack.getMsgKey());

    }

    ///////////// push result helper //////////////////

    /**
     * reports the push result for the pending setting key of the command
     * @param cmdKey
     * @param state
     */
    private void confirmSettingPush(int cmdKey, boolean state) {
        // Returns quietly when nothing is pending, including before the first connection, while
        // the map is still null.
        if(pendingSettingKeys == null || pendingSettingKeys.size() == 0){
            return ; }

        // Keys use at least two uppercase hex digits, as postPushMessage stores them, e.g. command
        // 10 becomes "0A"; values above 255 give longer strings such as "100".
        String cmdKeyHex = String.format("%02X", cmdKey);
        // remove() clears the entry, so a second confirmation for the same command finds nothing
        // and reports no result.
        String settingKey = pendingSettingKeys.remove(cmdKeyHex);
        printLogMessage(getGeneralLogInfo(mDeviceAddress, "#PushConfirm.Cmd="+cmdKeyHex+"; Key="+settingKey+"; State="+state, LogType.Warning_Message, null, true));

        if(settingKey != null){
            // A false state would map to DeviceUnsupported; every caller here passes true.
            onSettingPushResults(mDeviceAddress, settingKey, state, state? BTErrorCode.Success:BTErrorCode.DeviceUnsupported);
            return;
        }
    }
}
