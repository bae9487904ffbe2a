/*
 * Runs a short GATT session that reads device information, enables notifications, then reports the
 * connection as successful and waits in its final step. onConnected builds the three-step queue
 * and runs the first step, and the ReadDone and EnableDone callbacks advance it. Every notified
 * packet that AojPacket can parse is forwarded as is. In the final step setting pushes are
 * accepted. Enable and disable commands toggle the notified characteristics, other commands are
 * written to the AOJ characteristic, and message keys are held by command hex until confirmed.
 */
package com.pridevan.plugin.ble.device.protocol;

import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.pridevan.plugin.ble.data.BTConnectState;
import com.pridevan.plugin.ble.data.BTDeviceInfo;
import com.pridevan.plugin.ble.data.BTErrorCode;
import com.pridevan.plugin.ble.device.info.BaseDeviceProfile;
import com.pridevan.plugin.ble.device.info.DeviceAction;
import com.pridevan.plugin.ble.device.info.DeviceActionItem;
import com.pridevan.plugin.ble.device.info.DeviceProtocolHandler;
import com.pridevan.plugin.ble.device.logic.push.PushMessage;
import com.pridevan.plugin.ble.link.gatt.ConnectState;
import com.pridevan.plugin.ble.link.gatt.ConnectionMarker;
import com.pridevan.plugin.ble.link.gatt.CharacteristicAction;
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

public class DeviceInfoSession extends DeviceProtocolHandler {

    public DeviceInfoSession(String mac){
        super(mac);
    }

    // pending setting keys by command hex
    private Map<String, String> pendingSettingKeys = null;

    @Override
    public void init(Context context, Handler workerHandler, ConnectionMarker marker) {
        super.init(context, workerHandler, marker);
    }

    /**
     * writes a command to the AOJ write characteristic
     */
    private void writeCommand(int cmd, byte[] values, String key) {
        // Null or empty payloads are dropped here without a log, so nothing is written for them.
        if(values == null || values.length == 0){
            return;
        }
        writeCommandWithUuids(cmd, values, BaseDeviceProfile.SERVICE_UUID_AOJ, BaseDeviceProfile.CHARACTERISTIC_UUID_WRITE_AOJ, key);
    }

    /**
     * Synchronized on the session so concurrent callers hand over their packets one at a time; the
     * write is tagged with the command and message key, and the base class is then asked to
     * process its next queued GATT event.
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

    ///////////////////////////////////////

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
    public void onDisconnect(DisconnectReason disconnectReason) {
        super.onDisconnect(disconnectReason);
    }

    @Override
    public void onCancel(int reason) {
        super.onCancel(reason);
    }

    @Override
    protected void postGattOperationTimeout(CharacteristicAction action, GattEvent gattEvent){ }

    @Override
    protected void postMtuChanged(BluetoothGatt gatt, int mtu, int status) {

    }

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
        // count, that is, after the last packet.
        if(taskEvent != null && taskEvent.isSuccess() && taskEvent.getPacketIndex() == taskEvent.getPacketCount()){
            onSettingPushResults(mDeviceAddress, taskEvent.getMsgKey(), true, BTErrorCode.Success);
        }
        //handle next
        handleNextBluetoothGattEvent();

        // When the current step is one of these three write steps, SessionActionTask runs the next
        // step 1000 ms after the write completes.
        DeviceAction curAction = this.currentStep;
        if( curAction == DeviceAction.GET_HISTORY_DATA
                || curAction == DeviceAction.SYNC_STATUS
                || curAction == DeviceAction.WRITE_UTC_TIME ){
            mWorkerHandler.postDelayed(new SessionActionTask(this), 1000);
        }
    }

    @Override
    protected void postCharacteristicRead(UUID serviceUuid, UUID characteristicUuid, byte[] value) {
        // Device-information reads other than the serial number characteristic are passed on for
        // parsing; every read still lets the GATT queue move on.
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
        AojPacket packet = new AojPacket(value);
        // Unparsed packets are dropped silently; parsed data is forwarded with no acknowledgement
        // and no user tagging.
        if(packet.getDataObj() != null){
            callbackDeviceData(packet.getDataObj());
        }
    }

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
            // ready tracks notification state and decides whether an enable or disable push needs
            // a GATT operation at all.
            this.ready = true;
            if(this.currentStep == DeviceAction.ENABLE_CHARACTERISTIC){
                DeviceAction nextStep = nextProtocolStep();
                handleAction(nextStep);
            }

            // Checked after the advance above; in the final step an EnableDone confirms a push
            // stored under the EnableCharacteristic command value.
            if(this.currentStep == DeviceAction.WAITING_FOR_DISCONNECT){
                confirmSettingPush(CharacteristicAction.EnableCharacteristic.getValue(), true);
            }
        } else if (CharacteristicAction.DisableDone == characteristicAction) {
            this.ready = false;

            // As with enabling, a DisableDone confirms its pending push only in the final step.
            if(this.currentStep == DeviceAction.WAITING_FOR_DISCONNECT){
                confirmSettingPush(CharacteristicAction.DisableCharacteristic.getValue(), true);
            }
        }
    }

    //////////////////////////////////////////////////////////////////////////////////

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

        }else if(action == DeviceAction.WAITING_FOR_DISCONNECT){
            // The final step only reports ConnectSuccess to the callback and then waits for pushes
            // or a disconnect.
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
        // ENABLE_CHARACTERISTIC, WAITING_FOR_DISCONNECT.
        Queue<DeviceActionItem> result = new LinkedList<>();


        DeviceActionItem item1 = new DeviceActionItem(DeviceAction.READ_DEVICE_INFO);
        DeviceActionItem item2 = new DeviceActionItem(DeviceAction.ENABLE_CHARACTERISTIC);
        DeviceActionItem item4 = new DeviceActionItem(DeviceAction.WAITING_FOR_DISCONNECT);

        result.add(item1);
        result.add(item2);
        result.add(item4);

        return result;
    }

    @Override
    public void onConnected(DeviceGattConnection gatt, GattServiceInfo mDeviceGattService, int connectState) {
        super.onConnected(gatt, mDeviceGattService, connectState);
        // The connection parameters must be a BTDeviceInfo, or the cast throws ClassCastException.
        this.deviceInfo = (BTDeviceInfo) gatt.getParams();

        this.ready = false;
        // Each connection starts with an empty pending-key map and a fresh queue, so nothing
        // carries over from an earlier connection.
        this.pendingSettingKeys = new ConcurrentSkipListMap<>();
        this.messageQueue = createActionQueue();
        // remove() takes READ_DEVICE_INFO; the queue cannot be empty here because
        // createActionQueue always adds three items.
        this.currentMessage = messageQueue.remove();
        this.currentStep = currentMessage.getAction();

        handleAction(this.currentStep);
    }

    @Override
    protected void postHandleMessage(Message msg) {
    }

    @Override
    protected boolean checkFileDataPrintPermission(UUID characteristicUUID, int action, byte[] resultBytes) {
        return true;
    }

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

        // Enable and disable command values change notification state instead of being written. If
        // the characteristics are already in the requested state, the push is confirmed at once,
        // e.g. a disable push with ready false succeeds immediately. Otherwise the toggle's
        // EnableDone or DisableDone callback confirms it.
        if(dataPack.getCmd() == CharacteristicAction.DisableCharacteristic.getValue()){
            if(! this.ready){
                confirmSettingPush(dataPack.getCmd(), true);
            }else{
                disableCharacteristic(null, mDeviceGattService.getEnableCharacteristics());
            }

        }else if(dataPack.getCmd() == CharacteristicAction.EnableCharacteristic.getValue()){
            if(this.ready){
                confirmSettingPush(dataPack.getCmd(), true);
            }else{
                enableCharacteristic(null, mDeviceGattService.getEnableCharacteristics());
            }
        }else{
            // Other commands go to the AOJ characteristic; their result is reported by
            // postCharacteristicWrite, and their key stays in pendingSettingKeys until the same
            // command hex is stored again.
            writeCommand(dataPack.getCmd(), dataPack.getData(), dataPack.getMsgKey());
        }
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

        // Matches the format used when storing, e.g. command 10 becomes "0A"; values above 255
        // give longer strings such as "100".
        String cmdKeyHex = String.format("%02X", cmdKey);
        // remove() clears the entry, so a repeated confirmation for the same command finds nothing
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
