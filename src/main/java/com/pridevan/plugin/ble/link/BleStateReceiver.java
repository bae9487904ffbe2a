/*
 * Broadcast receiver that keeps only adapter state changes and fans the new state out: first to
 * the listener given at construction, then to each listener in a static list shared by all
 * receivers.
 */
package com.pridevan.plugin.ble.link;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands each adapter state broadcast to its own listener and to every registered link listener.
 */
public class BleStateReceiver extends BroadcastReceiver {
    /**
     * Copy-on-write, so onReceive iterates a snapshot and a registration during a broadcast does
     * not disturb it.
     */
    private static final List<BluetoothStateListener> listeners = new CopyOnWriteArrayList<>();

    private final BluetoothStateListener listener;

    public BleStateReceiver(BluetoothStateListener listener) {
        this.listener = listener;
    }

    public static void registerListener(BluetoothStateListener listener) {
        // Listeners already present by equals are skipped, so each is called once per broadcast.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
            return;
        }
        // A missing extra yields BluetoothAdapter.ERROR, which is still passed on.
        int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
        if (listener != null) {
            listener.onBluetoothStateChanged(state);
        }
        for (BluetoothStateListener item : listeners) {
            item.onRetryCountChanged(state);
        }
    }
}
