/*
 * Owns a HandlerThread, started in the constructor, whose Handler other classes post work to. Also
 * owns a sorted concurrent map from normalized key to DeviceGattConnection. Every lookup
 * normalizes its argument, so "aa:bb:cc:dd:ee:ff" and "AABBCCDDEEFF" find the same entry. connect
 * adds a connection only when its key is free. removeConnection drops and closes a connection, and
 * onBluetoothOff drops all of them, clearing their workers without closing them. init supplies the
 * context each new connection receives; before init, that context is null.
 */
package com.pridevan.plugin.ble.device.logic;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.pridevan.plugin.ble.data.BTConnectState;
import com.pridevan.plugin.ble.data.BTDeviceInfo;
import com.pridevan.plugin.ble.link.gatt.BleLinkMode;
import com.pridevan.plugin.ble.link.gatt.ConnectionListener;
import com.pridevan.plugin.ble.link.gatt.DeviceGattConnection;
import com.pridevan.plugin.ble.link.logging.BaseDevicePlugin;
import com.pridevan.plugin.ble.link.logging.LogType;

import java.util.concurrent.ConcurrentSkipListMap;

/**
 * The device connections, keyed by broadcast ID (the address upper-cased without colons), and the
 * thread the sync controller runs on. A device stays in the map from its connect request until it
 * is removed or its connection finally fails.
 */
public final class ConnectionManager2 extends BaseDevicePlugin {
    /**
     * Process-wide mutable settings shared by all code, not tied to the instance. RECONNECT_COUNT
     * starts at 3.
     */
    public static boolean LOG_ALL_UPGRADE_FILE_DATA_PERMISSION = false;
    public static boolean DISABLE_RECONNECT = false;
    public static int RECONNECT_COUNT = 3;

    private static ConnectionManager2 instance;

    private final HandlerThread thread;
    private final Handler handler;
    private final ConcurrentSkipListMap<String, DeviceGattConnection> connections = new ConcurrentSkipListMap<>();
    private Context context;

    private ConnectionManager2() {
        thread = new HandlerThread("ConnectionManager");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static synchronized ConnectionManager2 getInstance() {
        if (instance == null) {
            instance = new ConnectionManager2();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * Removes colons, then upper-cases. A null address stays null, and a key that is already
     * normalized comes back unchanged.
     */
    private static String key(String mac) {
        return mac == null ? null : mac.replace(":", "").toUpperCase();
    }

    /**
     * Returns the live map, not a copy, so any change a caller makes alters the manager's state.
     */
    public ConcurrentSkipListMap<String, DeviceGattConnection> getConnections() {
        return connections;
    }

    public DeviceGattConnection getConnection(String mac) {
        String key = key(mac);
        return key == null ? null : connections.get(key);
    }

    /**
     * True whenever an entry exists, whatever its state, including fully connected.
     */
    public boolean isConnecting(String mac) {
        return getConnection(mac) != null;
    }

    public BTConnectState getConnectState(String mac) {
        DeviceGattConnection connection = getConnection(mac);
        // No entry maps to Disconnect. Otherwise the connection's own state is translated.
        return connection == null ? BTConnectState.Disconnect : BTConnectState.getConnectionStatus(connection.getState());
    }

    /** Opens a connection to the device in the given mode, unless one is already at work. */
    public void connect(BTDeviceInfo info, BleLinkMode mode, ConnectionListener listener) {
        // Prefers the broadcast ID and falls back to the address. Both normalize to the same key.
        String key = key(info.getBroadcastID() != null ? info.getBroadcastID() : info.getMacAddress());
        // A duplicate request is dropped silently, and its listener is never called.
        if (key == null || connections.containsKey(key)) {
            return;
        }
        printLogMessage(getGeneralLogInfo(info.getMacAddress(), "connect device=" + info.getDeviceSimplifyInfo()
                + "; mode=" + mode, LogType.Operating_Msg, null, true));
        DeviceGattConnection connection = new DeviceGattConnection(context, info, mode);
        // Stored before scheduling, so that a repeat request made while the connect is pending
        // finds the key.
        connections.put(key, connection);
        connection.scheduleConnect(listener);
    }

    public void removeConnection(String mac) {
        String key = key(mac);
        // Removed from the map before closing, so lookups stop finding the connection while it
        // shuts down.
        DeviceGattConnection connection = key == null ? null : connections.remove(key);
        if (connection != null) {
            connection.closeConnection();
        }
    }

    public void disconnectAll() {
        // The skip-list key set is weakly consistent, so removing entries during this loop throws
        // no ConcurrentModificationException.
        for (String key : connections.keySet()) {
            removeConnection(key);
        }
    }

    /** The links are gone with the adapter: their workers stop and the map empties. */
    public void onBluetoothOff() {
        for (DeviceGattConnection connection : connections.values()) {
            connection.clearWorker();
        }
        connections.clear();
    }
}
