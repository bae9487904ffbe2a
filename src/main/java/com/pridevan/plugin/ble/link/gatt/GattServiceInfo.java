/*
 * Captures the result of GATT service discovery for one connection. When a gatt is given and the
 * status is 0, the constructor walks the discovered services and keeps those the device service
 * registry supports or that equal the profile's device-info UUID. It sorts the characteristics of
 * kept services into read, write, notify/indicate and full queues. It then picks a main service by
 * matching the kept UUIDs against the static knownServiceUuids list, so registerKnownService must
 * run before construction to affect that choice. On a failed or null discovery the queues and
 * service list stay null and isDiscovered returns false.
 */
package com.pridevan.plugin.ble.link.gatt;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentSkipListMap;

public class GattServiceInfo {
    private static final UUID CLIENT_CONFIG_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final UUID DEVICE_INFO_UUID = UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb");
    private static final UUID VENDOR_SERVICE_UUID = UUID.fromString("0000A500-0000-1000-8000-00805f9b34fb");
    /**
     * Shared by all instances and filled through registerKnownService, which skips null and
     * duplicate UUIDs.
     */
    private static List<UUID> knownServiceUuids = new ArrayList<>();
    private Queue<BluetoothGattCharacteristic> allCharacteristics;
    /**
     * True only when discovery succeeded and at least one kept characteristic carried a
     * descriptor.
     */
    private boolean discovered;
    private Queue<BluetoothGattCharacteristic> enableCharacteristics;
    private UUID mainService;
    private Queue<BluetoothGattCharacteristic> readCharacteristics;
    private List<UUID> serviceUuids;
    private Map<UUID, UUID> uuidMap;
    private Queue<BluetoothGattCharacteristic> writeCharacteristics;

    public GattServiceInfo(BluetoothGatt bluetoothGatt, int i) {
        boolean collected = false;
        // Status 0 is BluetoothGatt.GATT_SUCCESS; any other status, or a null gatt, leaves every
        // collection null, which the has* methods and toString guard against but the plain getters
        // pass on as null.
        if (bluetoothGatt == null || i != 0) {
            this.discovered = false;
        } else {
            List<BluetoothGattService> services = bluetoothGatt.getServices();
            this.serviceUuids = new ArrayList<>();
            this.readCharacteristics = new LinkedList<>();
            this.writeCharacteristics = new LinkedList<>();
            this.enableCharacteristics = new LinkedList<>();
            this.allCharacteristics = new LinkedList<>();
            this.uuidMap = new ConcurrentSkipListMap<>();
            collected = collectServices(services);
        }
        this.discovered = collected;
    }

    private boolean collectServices(List<BluetoothGattService> list) {
        // A null or empty service list gives discovered=false and leaves mainService unset.
        if (list == null || list.size() == 0) {
            return false;
        }
        // Set by any descriptor on a kept characteristic, whatever its UUID, so a device whose
        // characteristics carry no descriptors reports discovered=false even when services were
        // found.
        boolean hasDescriptors = false;
        for (BluetoothGattService bluetoothGattService : list) {
            if (com.pridevan.plugin.ble.device.info.BleDeviceServiceRegistry.getInstance().isSupportedService(bluetoothGattService.getUuid()) || com.pridevan.plugin.ble.device.info.BaseDeviceProfile.DEVICEINFO_SERVICE_UUID.equals(bluetoothGattService.getUuid())) {
                if (bluetoothGattService.getUuid() != null) {
                    this.serviceUuids.add(bluetoothGattService.getUuid());
                }
                // One characteristic can land in several queues; for example properties 0x0A (read
                // plus write) puts it in both the read and the write queue.
                for (BluetoothGattCharacteristic bluetoothGattCharacteristic : bluetoothGattService.getCharacteristics()) {
                    this.allCharacteristics.add(bluetoothGattCharacteristic);
                    if (IBGattUtils.isSupportReadPropertis(bluetoothGattCharacteristic)) {
                        this.readCharacteristics.add(bluetoothGattCharacteristic);
                    }
                    if (IBGattUtils.isSupportWritePropertis(bluetoothGattCharacteristic)) {
                        this.writeCharacteristics.add(bluetoothGattCharacteristic);
                    }
                    if (bluetoothGattCharacteristic.getDescriptors() != null) {
                        for (BluetoothGattDescriptor bluetoothGattDescriptor : bluetoothGattCharacteristic.getDescriptors()) {
                            // A characteristic is added once per matching descriptor, and only if
                            // it supports notify or indicate.
                            if (bluetoothGattDescriptor.getUuid().equals(com.pridevan.plugin.ble.device.info.BaseDeviceProfile.DESCRIPTOR_UUID) && IBGattUtils.isSupportEnablePropertis(bluetoothGattCharacteristic)) {
                                this.enableCharacteristics.add(bluetoothGattCharacteristic);
                            }
                            hasDescriptors = true;
                        }
                    }
                }
            }
        }
        // Runs after every service has been walked, so the choice sees all kept UUIDs.
        setMainService(findMatchingService(this.serviceUuids));
        return hasDescriptors;
    }

    // prefers the A500 service, otherwise the first discovered service that is registered
    private UUID findMatchingService(List<UUID> list) {
        if (list == null || list.size() == 0 || knownServiceUuids == null) {
            return null;
        }
        // Example: discovered [180A, A500] with A500 registered returns A500 even though 180A
        // comes first; without A500, discovered order decides, not registration order.
        UUID uuid = VENDOR_SERVICE_UUID;
        if (list.contains(uuid) && knownServiceUuids.contains(uuid)) {
            return uuid;
        }
        List<UUID> list2 = knownServiceUuids;
        if (list2 != null && list2.size() != 0) {
            for (UUID discoveredUuid : list) {
                for (UUID knownUuid : knownServiceUuids) {
                    if (discoveredUuid.equals(knownUuid)) {
                        return knownUuid;
                    }
                }
            }
        }
        // Null here leaves mainService null after discovery.
        return null;
    }

    public static void registerKnownService(UUID uuid) {
        List<UUID> list = knownServiceUuids;
        if (list == null || uuid == null || list.contains(uuid)) {
            return;
        }
        knownServiceUuids.add(uuid);
    }

    public List<UUID> getServiceUuids() {
        return this.serviceUuids;
    }

    public void setMainService(UUID uuid) {
        this.mainService = uuid;
    }

    public Queue<BluetoothGattCharacteristic> getReadCharacteristics() {
        return this.readCharacteristics;
    }

    public Queue<BluetoothGattCharacteristic> getWriteCharacteristics() {
        return this.writeCharacteristics;
    }

    public Queue<BluetoothGattCharacteristic> getEnableCharacteristics() {
        return this.enableCharacteristics;
    }

    public boolean isDiscovered() {
        return this.discovered;
    }

    public boolean hasReadCharacteristics() {
        // False both after a failed discovery (null queue) and when no readable characteristic was
        // kept.
        Queue<BluetoothGattCharacteristic> queue = this.readCharacteristics;
        return (queue == null || queue.size() == 0) ? false : true;
    }

    public boolean hasEnableCharacteristics() {
        Queue<BluetoothGattCharacteristic> queue = this.enableCharacteristics;
        return (queue == null || queue.size() == 0) ? false : true;
    }

    public UUID getMainService() {
        return this.mainService;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("BGattService [isDiscoveredSucceed=");
        sb.append(this.discovered);
        sb.append(", mainService=");
        sb.append(this.mainService);
        sb.append(",serviceCount=");
        List<UUID> list = this.serviceUuids;
        sb.append(list != null ? list.size() : 0);
        sb.append("]");
        return sb.toString();
    }
}
