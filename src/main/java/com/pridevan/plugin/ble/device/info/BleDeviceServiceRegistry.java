/*
 * Keeps two thread-safe sets: the GATT services and the device types whose handler registration
 * was accepted. Scans and the sync logic ask these sets which services and devices the plugin
 * takes on. The sets start empty, so isSupported and isSupportedService return false for
 * everything until register() has run. The list helpers add live state from BleLinkManager and
 * ConnectionManager2 to these checks.
 */
package com.pridevan.plugin.ble.device.info;

import android.bluetooth.BluetoothDevice;

import com.pridevan.plugin.ble.data.BTDeviceInfo;
import com.pridevan.plugin.ble.data.BTDeviceType;
import com.pridevan.plugin.ble.device.logic.ConnectionManager2;
import com.pridevan.plugin.ble.device.protocol.AojTempDevice;
import com.pridevan.plugin.ble.device.protocol.BpmSession;
import com.pridevan.plugin.ble.device.protocol.DeviceInfoSession;
import com.pridevan.plugin.ble.link.BleLinkManager;
import com.pridevan.plugin.ble.link.gatt.BaseGattManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Which device types and GATT services the plugin serves, and the session class that runs each
 * type over the AOJ service.
 */
public final class BleDeviceServiceRegistry {
    /**
     * Created lazily under the class lock in getInstance, and kept for the life of the process.
     */
    private static BleDeviceServiceRegistry instance;

    /**
     * Copy-on-write sets let queries read them while register adds entries. A repeated
     * registration adds nothing twice.
     */
    private final Set<UUID> services = new CopyOnWriteArraySet<>();
    private final Set<BTDeviceType> types = new CopyOnWriteArraySet<>();

    private BleDeviceServiceRegistry() {
    }

    public static synchronized BleDeviceServiceRegistry getInstance() {
        if (instance == null) {
            instance = new BleDeviceServiceRegistry();
        }
        return instance;
    }

    /**
     * All three types share the AOJ service, so after this call services holds at most one UUID
     * and types holds up to three.
     */
    public void register() {
        register(BaseDeviceProfile.SERVICE_UUID_AOJ, BTDeviceType.Thermometer, AojTempDevice.class);
        register(BaseDeviceProfile.SERVICE_UUID_AOJ, BTDeviceType.Oximeter, DeviceInfoSession.class);
        register(BaseDeviceProfile.SERVICE_UUID_AOJ, BTDeviceType.BloodPressureMeter, BpmSession.class);
    }

    /**
     * A type or service is recorded only if BaseGattManager.registerHandler returns true. A
     * rejected handler leaves its type unsupported.
     */
    private void register(UUID service, BTDeviceType type, Class<? extends DeviceProtocolHandler> cls) {
        if (BaseGattManager.registerHandler(service, type, cls)) {
            services.add(service);
            types.add(type);
        }
    }

    public boolean isSupportedService(UUID uuid) {
        return uuid != null && services.contains(uuid);
    }

    /**
     * The raw code is first mapped to the enum. An unlisted code becomes Unknown, which is never
     * registered, so the answer is false. For example, code 0x03 maps to Thermometer and gives
     * true after register().
     */
    public boolean isSupported(BTDeviceInfo info) {
        return info != null && types.contains(BTDeviceType.getDeviceType(info.getDeviceType()));
    }

    /** The devices of the map that the system already holds a link to. */
    public List<BTDeviceInfo> findConnectedDevices(Map<String, BTDeviceInfo> devices) {
        List<BTDeviceInfo> list = new ArrayList<>();
        // A null map gives an empty list, not null.
        if (devices != null) {
            for (BTDeviceInfo info : devices.values()) {
                BluetoothDevice device = BleLinkManager.getInstance().findConnectedDevice(info.getMacAddress());
                if (device != null) {
                    list.add(info);
                }
            }
        }
        return list;
    }

    /** Keeps the served devices that no connection is working on yet. */
    public List<BTDeviceInfo> filterDevices(List<BTDeviceInfo> devices) {
        List<BTDeviceInfo> list = new ArrayList<>();
        // Unlike findConnectedDevices, a null list throws NullPointerException here. isConnecting
        // normalizes the broadcast ID by stripping colons and upper-casing it.
        for (BTDeviceInfo info : devices) {
            if (isSupported(info) && !ConnectionManager2.getInstance().isConnecting(info.getBroadcastID())) {
                list.add(info);
            }
        }
        return list;
    }
}
