/*
 * Wraps BluetoothGatt operations (enabling notify or indicate, reading and writing
 * characteristics) with null and property checks. Each outcome is logged both to BleCenterLogger
 * under the request's module tag and into the request's own task log through log.
 * enableCharacteristic chooses between the notify and indicate paths from the characteristic's
 * properties; both then set local notification and write the client characteristic configuration
 * descriptor. Guard failures return false; otherwise the boolean comes from the gatt call, which
 * only reports whether the operation was started, with the actual result arriving later in the
 * GATT callback.
 */
package com.dravanex.struct.blecenter.utils;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dravanex.struct.blecenter.base.BleCenterLogger;
import com.dravanex.struct.blecenter.constant.GattDescriptor;
import com.dravanex.struct.blecenter.constant.LogLevel;
import com.dravanex.struct.blecenter.constant.ModuleTag;
import com.dravanex.struct.blecenter.feature.Task;
import com.dravanex.struct.blecenter.feature.request.EnableRequest;
import com.dravanex.struct.blecenter.feature.request.ReadRequest;
import com.dravanex.struct.blecenter.feature.request.WriteRequest;

import java.util.Arrays;
import java.util.UUID;

public final class CharacteristicUtils {

    /**
     * Expects a non-null gatt and characteristic, which enableCharacteristic checks first. If
     * setCharacteristicNotification fails or the characteristic has no configuration descriptor,
     * the descriptor write is skipped and false is logged and returned.
     */
    public static boolean enableNotify(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, EnableRequest enableRequest) {
        boolean notification = gatt.setCharacteristicNotification(characteristic, true);
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(GattDescriptor.CLIENT_CHARACTERISTIC_CONFIGURATION.getUUID());
        boolean writeDescriptor = notification && descriptor != null;
        if (writeDescriptor) {
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            writeDescriptor = gatt.writeDescriptor(descriptor);

        }
        log(LogLevel.I, "使能 " + ConvertUtils.uuidClip(characteristic.getUuid()) + " notify : " + writeDescriptor, enableRequest);
        return writeDescriptor;
    }

    /**
     * Same flow as enableNotify, but the descriptor is written with the indication value.
     */
    public static boolean enableIndicate(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, EnableRequest enableRequest) {
        boolean notification = gatt.setCharacteristicNotification(characteristic, true);
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(GattDescriptor.CLIENT_CHARACTERISTIC_CONFIGURATION.getUUID());
        boolean writeDescriptor = notification && descriptor != null;
        if (writeDescriptor) {
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
            writeDescriptor = gatt.writeDescriptor(descriptor);
        }
        log(LogLevel.I, "使能 " + ConvertUtils.uuidClip(characteristic.getUuid()) + " indicate : " + writeDescriptor, enableRequest);
        return writeDescriptor;
    }

    /**
     * Notify is checked first, so a characteristic that supports both wins the notify path; for
     * example, properties 0x30 (NOTIFY 0x10 | INDICATE 0x20) go to enableNotify.
     */
    public static boolean enableCharacteristic(BluetoothGatt gatt, BluetoothGattCharacteristic enableCharacteristic, EnableRequest enableRequest) {
        if (gatt == null) {
            log(LogLevel.E, "无法使能,gatt为空", enableRequest);
            return false;
        }
        if (enableCharacteristic == null) {
            log(LogLevel.E, "无法使能,enableCharacteristic 为空", enableRequest);
            return false;
        }

        int properties = enableCharacteristic.getProperties();

        if ((properties & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
            return enableNotify(gatt, enableCharacteristic, enableRequest);
        }
        if ((properties & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0) {
            return enableIndicate(gatt, enableCharacteristic, enableRequest);
        }
        log(LogLevel.E, "无法使能," + ConvertUtils.uuidClip(enableCharacteristic.getUuid()) + "不支持notify或indicate", enableRequest);
        return false;
    }


    /**
     * A null service yields null instead of throwing, so lookups can be chained straight from
     * findGattService.
     */
    @Nullable
    public static BluetoothGattCharacteristic findCharacteristic(@Nullable BluetoothGattService service, @NonNull UUID uuid) {
        if (service != null)
            return service.getCharacteristic(uuid);
        return null;
    }

    @Nullable
    public static BluetoothGattService findGattService(@Nullable BluetoothGatt gatt, UUID uuid) {
        if (gatt != null)
            return gatt.getService(uuid);
        return null;
    }


    /**
     * Compares the descriptor's locally held value, which enableNotify and enableIndicate set
     * before writing, against both enable values. A missing descriptor counts as not enabled.
     */
    public static boolean hasEnabled(ModuleTag tag, BluetoothGattCharacteristic characteristic) {
        if (characteristic == null) {
            BleCenterLogger.logE(tag, "无法检查使能状态,characteristic为空");
            return false;
        }
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(GattDescriptor.CLIENT_CHARACTERISTIC_CONFIGURATION.getUUID());
        boolean enable = descriptor != null && (
                Arrays.equals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, descriptor.getValue()) ||
                Arrays.equals(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE, descriptor.getValue()));
        BleCenterLogger.logI(tag, "检查使能状态结果 " + ConvertUtils.uuidClip(characteristic.getUuid()) + " " + enable);
        return enable;
    }

    /**
     * Refuses characteristics without PROPERTY_READ before calling the gatt, logging the clipped
     * UUID either way.
     */
    public static boolean readCharacteristic(BluetoothGatt gatt, BluetoothGattCharacteristic readCharacteristic, ReadRequest readRequest) {

        if (gatt == null) {
            log(LogLevel.E, "无法读取,gatt为空", readRequest);
            return false;
        }
        if (readCharacteristic == null) {
            log(LogLevel.E, "无法读取,characteristic 为空", readRequest);
            return false;
        }
        int properties = readCharacteristic.getProperties();
        boolean canRead = (properties & BluetoothGattCharacteristic.PROPERTY_READ) != 0;

        String uuidClip = ConvertUtils.uuidClip(readCharacteristic.getUuid());

        if (!canRead) {
            log(LogLevel.E, "无法读取," + uuidClip + " 不支持read", readRequest);
            return false;
        }

        boolean readResult = gatt.readCharacteristic(readCharacteristic);
        log(LogLevel.I, uuidClip + "(" + readResult + ") 读取", readRequest);
        return readResult;
    }

    /**
     * Accepts characteristics that allow either a write with response or a write without response;
     * canRead holds that write capability. hex is converted to bytes and also logged in hex form.
     */
    public static boolean writeCharacteristic(BluetoothGatt gatt, BluetoothGattCharacteristic writeCharacteristic, WriteRequest writeRequest, int[] hex) {

        if (gatt == null) {
            log(LogLevel.E, "无法写入,gatt为空", writeRequest);
            return false;
        }
        if (writeCharacteristic == null) {
            log(LogLevel.E, "无法写入,characteristic 为空", writeRequest);
            return false;
        }
        int properties = writeCharacteristic.getProperties();
        boolean canRead = (properties & (BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) != 0;

        String uuidClip = ConvertUtils.uuidClip(writeCharacteristic.getUuid());

        if (!canRead) {
            log(LogLevel.E, "无法读取,特征值 " + uuidClip + " 不支持write或writeNoResponse", writeRequest);
            return false;
        }
        byte[] bytes = ConvertUtils.intArrayToByteArray(hex);
        // The value must be set on the characteristic before writeCharacteristic, because the gatt
        // call sends the characteristic's current value.
        writeCharacteristic.setValue(bytes);
        boolean writeResult = gatt.writeCharacteristic(writeCharacteristic);
        log(LogLevel.I, "特征值 " + uuidClip + "(" + writeResult + ") 写入: " + ConvertUtils.int2HexString(hex), writeRequest);
        return writeResult;
    }

    public static void log(LogLevel level, String msg, Task enableRequest) {
        switch (level) {
            case D:
                BleCenterLogger.logD(enableRequest.getModuleTag(), msg);
                break;
            case I:
                BleCenterLogger.logI(enableRequest.getModuleTag(), msg);
                break;
            case E:
                BleCenterLogger.logE(enableRequest.getModuleTag(), msg);
                break;
            default:
        }
        // Runs for every level, so the task log records messages that the logger skipped.
        enableRequest.appendTaskLog(level, msg);
    }


}
