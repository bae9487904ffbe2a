/*
 * Adapts the JieLi OTA SDK's BluetoothOTAManager to a Bluetooth link held by ScaleVAManager. The
 * SDK's outgoing packets are cut to the negotiated MTU and written through that manager, and bytes
 * received from the device are fed back into the SDK. Once the MTU is known, notifyMtuChange
 * applies the SDK settings and reports the device as connected. The registered onConnection
 * callback then starts the upgrade, and upgrade callbacks are forwarded to OtaEventUtil, but only
 * from the most recently built instance.
 */
package com.dravanex.scale.ota.jieli;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.Context;

import com.jieli.jl_bt_ota.impl.BluetoothOTAManager;
import com.jieli.jl_bt_ota.impl.RcspAuth;
import com.jieli.jl_bt_ota.interfaces.BtEventCallback;
import com.jieli.jl_bt_ota.interfaces.IUpgradeCallback;
import com.jieli.jl_bt_ota.model.BluetoothOTAConfigure;
import com.jieli.jl_bt_ota.model.base.BaseError;
import com.dravanex.scale.measure.ble.va.ScaleVAManager;
import com.dravanex.scale.measure.ble.va.ScaleVAManagerService;

public class JieLiOtaManager extends BluetoothOTAManager {

    /**
     * Identity hash of the newest instance; each constructor overwrites it, so callbacks from
     * earlier instances are ignored by checkIfShouldNotice.
     */
    public static int NOW_HASH_CODE = 0;
    private final QNOtaLogger otaLogger;

    private final Context mContext;
    /**
     * Usable payload per write, set by notifyMtuChange; while it is still 0, sendDataToDevice
     * falls back to 20-byte chunks.
     */
    private int USE_MTU;
    /**
     * Set once step-one progress reaches 99; after that, further step-one progress callbacks from
     * this instance are dropped.
     */
    private boolean hasNoticeStepOne100;

    public JieLiOtaManager(String namespace) {
        // The base class is built with the static OtaEventUtil.ctx, so that context must be set
        // before construction.
        super(OtaEventUtil.ctx);
        NOW_HASH_CODE = System.identityHashCode(this);
        this.mContext = context;
        otaLogger = new QNOtaLogger(namespace);
        this.registerBluetoothCallback(new BtEventCallback() {

            @Override
            public void onConnection(BluetoothDevice device, int status) {
                if (checkIfShouldNotice()) {
                    otaLogger.e("杰理SDK回调 onConnection " + status);
                    otaLogger.e("杰理SDK回调 是否支持双备份 " + getDeviceInfo().isSupportDoubleBackup());
                    realStartOTA();
                }
            }

        });
    }

    /**
     * 只有最新创建的实例才处理SDK回调
     */
    private boolean checkIfShouldNotice() {
        int thisHashCode = System.identityHashCode(this);
        if (thisHashCode != NOW_HASH_CODE) {
            otaLogger.e("JieLiOtaManager" + " thisHashCode " + thisHashCode + " NOW_HASH_CODE " + NOW_HASH_CODE);
            otaLogger.e("JieLiOtaManager 有差异，不处理！");
            return false;
        }
        return true;
    }

    private ScaleVAManager getJieLiBleOtaExecutor() {
        return ScaleVAManagerService.getInstance(mContext).getVAManager();
    }

    /**
     * Left empty: this class never opens or closes the link itself, and the SDK reads it back
     * through the two getters below.
     */
    @Override
    public void connectBluetoothDevice(BluetoothDevice bluetoothDevice) {
    }

    @Override
    public void disconnectBluetoothDevice(BluetoothDevice bluetoothDevice) {
    }

    @Override
    public BluetoothGatt getConnectedBluetoothGatt() {
        return getJieLiBleOtaExecutor().getBluetoothGatt();
    }

    @Override
    public BluetoothDevice getConnectedDevice() {
        return ScaleVAManagerService.getInstance(mContext).getTargetDevice();
    }

    public void notifyMtuChange(BluetoothGatt gatt, int mtu, int status) {
        // The ATT header takes 3 bytes, so an MTU of 247 gives 244 usable bytes; a failed exchange
        // falls back to 20.
        int useMtu = BluetoothGatt.GATT_SUCCESS == status ? mtu - 3 : 20;
        otaLogger.d("useMtu: " + useMtu);
        USE_MTU = useMtu;
        setJieLiOtaConfig();
        // Settings are applied first, then the device is reported with status 1, then the reduced
        // MTU, not the raw one, is passed on.
        onBtDeviceConnection(getConnectedDevice(), 1);
        onMtuChanged(gatt, useMtu, status);
    }

    public void onGetReceiveDeviceData(byte[] data) {
        this.onReceiveDeviceData(this.getConnectedDevice(), data);
    }

    public void realStartOTA() {
        otaLogger.e("JieLiOtaManager realStartOTA");
        // Returns early while the SDK already reports an upgrade in progress, so a repeated
        // connection callback does not start a second one.
        if (this.isOTA()) {
            otaLogger.e("JieLiOtaManager 已在流程，提前返回");
            return;
        }
        this.getBluetoothOption().setFirmwareFileData(OtaEventUtil.otaData);
        this.startOTA(new IUpgradeCallback() {
            public void onCancelOTA() {
                if (checkIfShouldNotice()) {
                    otaLogger.e("杰理SDK回调 onCancelOTA");
                    // A cancel carries no SDK error code, so null is passed and OtaEventUtil
                    // reports its default code 5006.
                    OtaEventUtil.onOtaFail(null);
                }
            }

            public void onError(BaseError error) {
                if (checkIfShouldNotice()) {
                    otaLogger.e("杰理SDK回调 onError " + error);
                    OtaEventUtil.onOtaFail(error.getCode());
                }
            }

            public void onNeedReconnect(String s, boolean b) {

            }

            public void onProgress(int type, float progress) {
                if (checkIfShouldNotice()) {
                    otaLogger.e("杰理SDK回调 onProgress type" + type + "  progress " + progress);
                    int progressInt = (int) progress;
                    // Progress is truncated, so 99.7 becomes 99. Step-two progress is always
                    // forwarded, but step-one progress only until 99 has been seen: 98 and 99 are
                    // sent, step one is then reported once as 100, and a later step-one 100 is
                    // dropped.
                    if (type != 0 || !hasNoticeStepOne100) {
                        OtaEventUtil.onOtaProgress(progressInt, JieLiOtaStep.createByValue(type));
                        if (type == 0 && progressInt == 99) {
                            hasNoticeStepOne100 = true;
                            OtaEventUtil.noticeStepOne100();
                        }
                    }
                }
            }

            public void onStartOTA() {
                if (checkIfShouldNotice()) {
                    otaLogger.e("杰理SDK回调 onStartOTA");
                    OtaEventUtil.onOtaUpgrading();
                }
            }

            public void onStopOTA() {
                if (checkIfShouldNotice()) {
                    otaLogger.e("杰理SDK回调 onStopOTA");
                    OtaEventUtil.onOtaEnd();
                }
            }
        });
    }

    @Override
    public boolean sendDataToDevice(BluetoothDevice bluetoothDevice, byte[] data) {
        if (getJieLiBleOtaExecutor() != null) {
            // With 50 bytes and a payload of 20, two full 20-byte chunks are written, then a
            // 10-byte remainder from offset 40.
            int mtu = USE_MTU > 0 ? USE_MTU : 20;
            int length = data.length;
            int count = length / mtu;
            for (int i = 0; i < count; i++) {
                byte[] write = new byte[mtu];
                System.arraycopy(data, mtu * i, write, 0, mtu);
                getJieLiBleOtaExecutor().writeOtaData(write);
            }
            int remainLength = length % mtu;
            if (remainLength != 0) {
                byte[] remain = new byte[remainLength];
                int offset = length - remainLength;
                System.arraycopy(data, offset, remain, 0, remainLength);
                getJieLiBleOtaExecutor().writeOtaData(remain);
            }
            return true;
        }
        return false;
    }

    public void setJieLiOtaConfig() {
        // Turns on device authentication and reconnect, turns off the JieLi server, and uses a
        // 10-second timeout that matches the RCSP auth timeout.
        BluetoothOTAConfigure config = new BluetoothOTAConfigure();
        config.setPriority(0);
        config.setUseReconnect(true);
        config.setUseAuthDevice(true);
        config.setUseJLServer(false);
        config.setTimeoutMs(10000);
        this.configure(config);
        RcspAuth.setAuthTimeout(10000);
    }

}
