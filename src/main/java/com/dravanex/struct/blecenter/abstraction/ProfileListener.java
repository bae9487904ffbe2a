/*
 * Receives GATT callbacks for one BLE profile and routes them to two collaborators the implementer
 * supplies. Characteristic reads and notifications are logged and passed to the FlowControl
 * decoder, and MTU changes also go to FlowControl. Connect, connect-failure and disconnect events
 * go to the DeviceManager. The remaining callbacks only log their status. initCharacteristic runs
 * only from a successful service discovery, so characteristic setup depends on that callback
 * arriving first.
 */
package com.dravanex.struct.blecenter.abstraction;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

import com.dravanex.struct.blecenter.base.BaseDevice;
import com.dravanex.struct.blecenter.base.BleCenterLogger;
import com.dravanex.struct.blecenter.utils.ConvertUtils;

public interface ProfileListener extends ExtendTag {

    /**
     * 服务发现成功后调用，用于查找并初始化所需的服务和特征值
     */
    void initCharacteristic(BluetoothGatt gatt);

    FlowControl getFlowControl();

    /**
     * 获取设备连接管理，连接状态变化时通过它上报
     */
    DeviceManager getDeviceManager();

    /**
     * Returns the characteristic's current value after logging it as hex under its clipped UUID. A
     * null characteristic or an empty value is logged as an error and yields a zero-length array,
     * never null, so callers can test for emptiness without a null check.
     */
    default byte[] logReceiveData(BluetoothGattCharacteristic info) {
        if (info == null) {
            BleCenterLogger.logE(getModuleTag(), "logReceiveData 特征值为 null");
            return new byte[0];
        }
        String simpleUuid = ConvertUtils.uuidClip(info.getUuid());
        byte[] result = info.getValue();
        if (ConvertUtils.isEmpty(result)) {
            BleCenterLogger.logE(getModuleTag(), "特征值 " + simpleUuid + "   收到空值");
            return new byte[0];
        }
        BleCenterLogger.logI(getModuleTag(), "特征值 " + simpleUuid + "   收到: " + ConvertUtils.bytes2HexString(result));
        return result;
    }

    /**
     * @param gatt           设备gatt对象
     * @param characteristic 通知返回数据
     */
    default void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        byte[] value = logReceiveData(characteristic);
        // Empty notifications are dropped here. Each non-empty payload reaches the decoder twice,
        // once as raw bytes and once converted to an int array, each time with the
        // characteristic's UUID.
        if (!ConvertUtils.isEmpty(value)) {
            getFlowControl().decodeBle(value, characteristic.getUuid());
            getFlowControl().decodeBle(ConvertUtils.byteArrayToIntArray(value), characteristic.getUuid());
        }
    }

    /**
     * @param gatt           设备gatt对象
     * @param characteristic 读取的特征数据
     */
    default void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        byte[] value = logReceiveData(characteristic);
        // A read result is decoded without an emptiness check, so an empty value reaches both
        // decodeBle overloads as a zero-length array. The status argument is not consulted.
        getFlowControl().decodeBle(value, characteristic.getUuid());
        getFlowControl().decodeBle(ConvertUtils.byteArrayToIntArray(value), characteristic.getUuid());
    }

    default void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        BleCenterLogger.logD(getModuleTag(), "onCharacteristicWrite status: " + status);
    }

    default void onConnectFail(BaseDevice device) {
        BleCenterLogger.logD(getModuleTag(), "连接设备失败");
        // Connection outcomes are only logged here; the DeviceManager is what reports the state
        // change onward.
        getDeviceManager().onConnectFail(device);
    }

    default void onConnected(BluetoothGatt gatt, BaseDevice device) {
        BleCenterLogger.logD(getModuleTag(), "设备已连接");
        getDeviceManager().onConnected(device);
    }

    default void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        BleCenterLogger.logD(getModuleTag(), "onDescriptorRead status: " + status);
    }

    default void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        BleCenterLogger.logD(getModuleTag(), "onDescriptorWrite status: " + status);
    }

    default void onDisconnected(BaseDevice device) {
        BleCenterLogger.logD(getModuleTag(), "设备已断开");
        getDeviceManager().onDisconnected(device);
    }

    default void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
        BleCenterLogger.logD(getModuleTag(), "onMtuChanged mtu:" + mtu + " status: " + status);
        // Forwarded whatever the status is, so FlowControl receives failed MTU negotiations too.
        getFlowControl().onMtuChanged(gatt, mtu, status);
    }

    default void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
        BleCenterLogger.logD(getModuleTag(), "onReadRemoteRssi rssi:" + rssi + " status: " + status);
    }

    default void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
        BleCenterLogger.logD(getModuleTag(), "onReliableWriteCompleted status: " + status);
    }

    default void onServiceChanged(BluetoothGatt gatt) {
        BleCenterLogger.logD(getModuleTag(), "onServiceChanged");
    }

    default void onServicesDiscovered(BluetoothGatt gatt, int status) {
        BleCenterLogger.logD(getModuleTag(), "onServicesDiscovered status: " + status);
        // initCharacteristic runs only for a non-null gatt with GATT_SUCCESS; a failed discovery
        // is only logged and no characteristics are set up.
        if (gatt != null && status == BluetoothGatt.GATT_SUCCESS) {
            initCharacteristic(gatt);
        }
    }
}
