/*
 * Serves as an abstract base for per-device protocol handlers on top of IBGattHandler. It reports
 * connection state from gattClient, stores the revision strings read from the Device Information
 * service into deviceInfo, and forwards response writes to writePacket only while a link is
 * connected or connecting. Protocol progress is driven by messageQueue. nextProtocolStep drops the
 * finished item and adopts the next head as currentMessage and currentStep, and getCurrentStatus
 * turns currentStep into the short label appended to write-failure logs.
 */
package com.pridevan.plugin.ble.device.info;

import android.bluetooth.BluetoothGattCharacteristic;
import android.text.TextUtils;

import com.pridevan.plugin.ble.data.BTConnectState;
import com.pridevan.plugin.ble.data.BTDeviceInfo;
import com.pridevan.plugin.ble.link.gatt.IBGattHandler;
import com.pridevan.plugin.ble.link.logging.Logger;
import com.pridevan.plugin.ble.link.logging.LogType;
import com.pridevan.plugin.ble.utils.BleUtils;
import com.pridevan.plugin.ble.utils.ByteUtils;

import java.util.Queue;
import java.util.UUID;

/**
 * 디바이스 해석시 정의 해놓는 기초 클라스
 */

public abstract class DeviceProtocolHandler extends IBGattHandler {

    public static final String KEY_DATA = "DataBytes";
    public static final String KEY_SERVICE_UUID = "DataService";
    public static final String KEY_CHARACTERISTIC_UUID = "DataCharacteristic";
    public static final String MOMBO_PLUS_COMMAND_VERSION = "AA01";
    public static final int PRODUCT_OLD = 431;
    // 블루투스 특성값 접속 및 쓰기 위한 시간제한치
    public static final int WRITE_CHARACTERISTIC_TIMEOUT = 15000;


    /**
     * Distinct message codes, so receivers can switch on them without overlap.
     */
    public static final int MSG_WRITE_FILE_DATA = 1;
    public static final int MSG_PARSE_DATA_PACKAGE = 2;
    public static final int MSG_CALLBACK_UPGRADE_PROGRESS = 3;
    public final String packetTypeRead = "01";
    public final String packetTypeWrite = "00";
    public final String packetTypeSetup = "8000";
    /**
     * Five distinct state codes. They are final instance fields rather than static ones, and no
     * field in this class records which state is current.
     */
    public final int stateIdle = 1;
    public final int stateWriting = 2;
    public final int stateWaitingAck = 3;
    public final int stateReceiving = 4;
    public final int stateDone = 5;


    /**
     * The queue and the two current* fields form the shared step state. nextProtocolStep keeps
     * currentMessage as the queue head and currentStep as that head's action.
     */
    protected Queue<DeviceActionItem> messageQueue;
    protected BTDeviceInfo deviceInfo;
    protected boolean ready;
    protected DeviceAction currentStep;
    protected DeviceActionItem currentMessage;

    /**
     * Only the address goes to the superclass. The queue, deviceInfo and step fields stay null and
     * ready stays false until a subclass sets them.
     */
    public DeviceProtocolHandler(String deviceAddress) {
        super(deviceAddress);

    }

    /**
     * Without a gattClient there is no state to translate, so the result falls back to Unknown
     * instead of failing.
     */
    public BTConnectState getConnectState() {
        if (gattClient != null) {
            return BTConnectState
                    .getConnectionStatus(gattClient.getState());
        }

        return BTConnectState.Unknown;
    }

    protected void handleDeviceInfoRead(UUID service, UUID characteristic,
                                        byte[] value) {

        // Without a target object, every read, including the logging branches, is ignored.
        if (deviceInfo == null)
            return;

        if (characteristic.equals(BaseDeviceProfile.DEVICEINFO_SERVICE_MANUFACTURER_CHARACTERISTIC_UUID) == true) {
            /* Nothing to do */
        } else if (characteristic.equals(BaseDeviceProfile.DEVICEINFO_SERVICE_MODEL_CHARACTERISTIC_UUID) == true) {
            String strModelName = new String(value);
        } else if (characteristic
                .equals(BaseDeviceProfile.DEVICEINFO_SERVICE_SERIAL_NUMBER_CHARACTERISTIC_UUID) == true) {
            String strUndefine = "#OnCharacteristicRead.Undefined=" + ByteUtils.toHexString(value);
            printLogMessage(getGeneralLogInfo(mDeviceAddress, strUndefine, LogType.Warning_Message, null, false));
        } else if (characteristic.equals(BaseDeviceProfile.DEVICEINFO_SERVICE_HARDWARE_REVISION_CHARACTERISTIC_UUID) == true) {
            // Only hardware, firmware and software revisions are stored on deviceInfo, each
            // decoded with ByteUtils.toText.
            String hardwareVersion = ByteUtils.toText(value);
            deviceInfo.setHardwareVersion(hardwareVersion);
        } else if (characteristic
                .equals(BaseDeviceProfile.DEVICEINFO_SERVICE_FIRMWARE_REVISION_CHARACTERISTIC_UUID) == true) {
            String firmwareVersion = ByteUtils.toText(value);
            deviceInfo.setFirmwareVersion(firmwareVersion);
        } else if (characteristic
                .equals(BaseDeviceProfile.DEVICEINFO_SERVICE_SOFTWARE_REVISION_CHARACTERISTIC_UUID) == true) {
            String softwareVersion = ByteUtils.toText(value);
            deviceInfo.setSoftwareVersion(softwareVersion);
        } else if (characteristic.equals(BaseDeviceProfile.CHARACTERISTIC_UUID_ANCS_TEXT_READ)) {

            System.err.println("unhandle device info===" + ByteUtils.toHexString(value));


        }
    }


    protected synchronized void writeResponsePacket(byte[] data, UUID service,
                                                    UUID characteristic, int writeType, int packetLength, String msgTag) {

        LogType ltyWriteResponsePacket = LogType.Write_Response;

        // The log type follows the write mode, so WRITE_TYPE_NO_RESPONSE is logged as
        // Write_No_Response and every other mode as Write_Response.
        if (BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE == writeType) {
            ltyWriteResponsePacket = LogType.Write_No_Response;
        }
        String strSimpleCharacteristicName = BleUtils.formatUuid(characteristic);


        if (data == null || data.length == 0) {
            String strWritePacket = "failed to write response packet with null,status >>" + getCurrentStatus();
            printLogMessage(getGeneralLogInfo(mDeviceAddress, strWritePacket, ltyWriteResponsePacket, strSimpleCharacteristicName, false));
            return;
        }

        if (service == null || characteristic == null) {
            String strWritePacket = "failed to write response packet with error service or characteristic,status >>" + getCurrentStatus();
            printLogMessage(getGeneralLogInfo(mDeviceAddress, strWritePacket, ltyWriteResponsePacket, strSimpleCharacteristicName, false));
            return;
        }


        BTConnectState connectionState = getConnectState();
        // Connecting is accepted alongside the connected states, so a packet can be handed to
        // writePacket before the connection finishes. Any other state is only logged.
        if (connectionState == BTConnectState.ConnectSuccess
                || connectionState == BTConnectState.GattConnected
                || connectionState == BTConnectState.Connecting) {
            writePacket(data, service, characteristic, writeType, packetLength, msgTag);
        } else {
            String strWritePacket = "failed to add response packet,device is not connected..." + connectionState + " ,status >>" + getCurrentStatus();
            printLogMessage(getGeneralLogInfo(mDeviceAddress, strWritePacket, ltyWriteResponsePacket, strSimpleCharacteristicName, false));

        }
    }


    /**
     * Called when a step finishes, for example with queue [A, B] and currentMessage A, it removes
     * A, peeks B without removing it, sets currentStep to B's action and returns it. B stays at
     * the head until the next call removes it.
     */
    public synchronized DeviceAction nextProtocolStep() {
        if (messageQueue != null) {
            messageQueue.remove(currentMessage);
            currentMessage = messageQueue.peek();

            // When the queue has run dry, currentMessage becomes null but currentStep keeps its
            // previous value, unlike the null-queue branch below, which clears both.
            if (currentMessage == null || currentMessage.getAction() == null) {
                Logger.log(this,
                        "failed to get next protocol message from queue >> "
                                + currentMessage, 1);
                return null;
            }
            currentStep = currentMessage.getAction();

            Logger.log(this, "next step is :" + currentStep,
                    3);

            return currentStep;

        } else {
            currentMessage = null;
            currentStep = null;
            Logger.log(this,
                    "failed to get next protocol message froma queue,is empty...",
                    1);
            return null;
        }
    }

    @Override
    protected String getCurrentStatus() {
        try {
            if (currentStep == null)
                return "null";

            // The label is derived from the step's toString. For example, a step printed as
            // SET_XOR_KEY becomes "set/default/key": underscores turn into slashes, XOR into
            // default, and the result is lowercased. Any exception yields "exception", so logging
            // never fails here.
            if (TextUtils.isEmpty(currentStep.toString()))
                return "null";
            String strDeviceAction = new String(currentStep.toString());
            String strTemp = strDeviceAction.replace('_', '/');
            strTemp = strTemp.replace("XOR", "default");
            strTemp = strTemp.toLowerCase();
            return strTemp;
        } catch (Exception e) {
            e.printStackTrace();
            return "exception";
        }
    }

}
