/*
 * Sends non-connectable BLE advertisements whose payload is one service UUID, at high transmit
 * power and low latency with no time limit, so each advertisement runs until it is replaced. Each
 * send first stops the previous advertisement on the shared callback and then starts the new one,
 * so one instance keeps a single advertisement active. Start results are only logged; callers are
 * not told of failures.
 */
package com.dravanex.struct.blecenter.opera.advertise;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.os.ParcelUuid;

import com.dravanex.struct.blecenter.base.BleCenterLogger;
import com.dravanex.struct.blecenter.constant.ModuleTag;
import com.dravanex.struct.blecenter.opera.BleOperator;
import com.dravanex.struct.blecenter.utils.BleUtils;
import com.dravanex.struct.blecenter.utils.ConvertUtils;

import java.util.UUID;

abstract class BleAdvertiseExecutor {

    public final BluetoothAdapter bluetoothAdapter;

    /**
     * Non-connectable means centrals can see but not connect; a timeout of 0 lets advertising
     * continue without a time limit.
     */
    public final AdvertiseSettings advertiseSettings = new AdvertiseSettings.Builder()
            .setConnectable(false)
            .setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_LOW_LATENCY)
            .setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_HIGH)
            .setTimeout(0)
            .build();

    public BleAdvertiseExecutor() {
        this.bluetoothAdapter = BleUtils.getBluetoothAdapter(BleOperator.getCtx());
    }

    /**
     * 组建开关广播数据，用00:00:00:00:00:00的mac和0000生成service UUID
     *
     * @return AdvertiseData
     */
    @Deprecated
    public AdvertiseData buildStartOrStopAdvertiseData() {
        // The UUID depends only on these constant inputs, so every call yields the same
        // advertisement.
        UUID uuid = ConvertUtils.buildUuid("00:00:00:00:00:00", "0000", 1);
        return new AdvertiseData.Builder()
                .setIncludeDeviceName(false)
                .addServiceUuid(new ParcelUuid(uuid))
                .setIncludeTxPowerLevel(false)
                .build();
    }

    @Deprecated
    public void postAdvertiseData(AdvertiseData advertiseData) {
        // When the adapter exists but the advertiser is null, as Android returns while Bluetooth
        // is off or advertising is unsupported, the call returns without logging.
        if (bluetoothAdapter != null) {
            BluetoothLeAdvertiser mBluetoothLeAdvertiser = bluetoothAdapter.getBluetoothLeAdvertiser();
            if (mBluetoothLeAdvertiser != null) {
                // Android rejects a start on a callback that is already advertising, so the old
                // advertisement is stopped first.
                mBluetoothLeAdvertiser.stopAdvertising(advertiseCallback);
                mBluetoothLeAdvertiser.startAdvertising(advertiseSettings, advertiseData,
                        advertiseCallback);
            }
        } else {
            BleCenterLogger.logD(ModuleTag.CENTER, "当前设备不支持发送广播");
        }
    }

    /**
     * 发送广播UUID
     *
     * @param productId 要广播的UUID字符串
     */
    public void postAdvertiseUUID(String productId, ModuleTag tag) {
        // UUID.fromString throws for a null or malformed productId; the catch logs that and
        // returns, so nothing is advertised and the previous advertisement keeps running.
        try {
            BleCenterLogger.logD(tag, "准备发送广播 " + productId);
            if (bluetoothAdapter == null) {
                BleCenterLogger.logD(tag, "当前设备不支持发送广播");
                return;
            }
            BluetoothLeAdvertiser mBluetoothLeAdvertiser = bluetoothAdapter.getBluetoothLeAdvertiser();
            // A null advertiser, returned while Bluetooth is off or advertising is unsupported,
            // makes this call do nothing and log nothing.
            if (mBluetoothLeAdvertiser != null) {
                AdvertiseData advertiseData = new AdvertiseData.Builder()
                        .setIncludeDeviceName(false)
                        .addServiceUuid(new ParcelUuid(UUID.fromString(productId)))
                        .setIncludeTxPowerLevel(false)
                        .build();
                // Android rejects a start on a callback still in use, so the previous
                // advertisement is stopped on the same callback first.
                mBluetoothLeAdvertiser.stopAdvertising(advertiseCallback);
                mBluetoothLeAdvertiser.startAdvertising(advertiseSettings, advertiseData,
                        advertiseCallback);
            }
        } catch (Exception e) {
            BleCenterLogger.logD(tag, "发送广播失败 " + productId + " " + e);
        }
    }

    /**
     * One callback per instance ties every stop to the advertisement started before it.
     */
    public final AdvertiseCallback advertiseCallback = new AdvertiseCallback() {

        @Override
        public void onStartFailure(int errorCode) {
            super.onStartFailure(errorCode);
            // Only the error code is logged; there is no retry.
            BleCenterLogger.logD(ModuleTag.CENTER, "AdvertiseStatusCallback--onStartFailure:" + errorCode);
        }

        @Override
        public void onStartSuccess(AdvertiseSettings settingsInEffect) {
            super.onStartSuccess(settingsInEffect);
            BleCenterLogger.logD(ModuleTag.CENTER, "AdvertiseStatusCallback--onStartSuccess");
        }
    };
}
