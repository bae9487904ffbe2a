/*
 * Listens for the system Bluetooth adapter state broadcast and, when the adapter turns off, stops
 * both the general scan and the wrist scan kept by BleOperator, then tells each still-reachable
 * listener of both listener maps through onBleSwitchOff. Nothing is received until register has
 * been called with a context, and unregister must use a context the receiver was registered on.
 */
package com.dravanex.struct.blecenter.opera;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.dravanex.struct.blecenter.abstraction.BleCenterScanListener;
import com.dravanex.struct.blecenter.utils.BleUtils;

import java.lang.ref.WeakReference;

final class LibSystemBleStatusReceiver extends BroadcastReceiver {
    public LibSystemBleStatusReceiver() {}

    @Override
    public void onReceive(Context context, Intent intent) {
        if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
            // A missing extra yields 0, which is not STATE_OFF, so such a broadcast is ignored;
            // the other states (turning off, turning on, on) also fall through untouched.
            final int bluetoothState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);

            if (bluetoothState == BluetoothAdapter.STATE_OFF) {
                //正常蓝牙扫描
                BleOperator.stopScan();
                for (WeakReference<BleCenterScanListener> scanCbRef : BleOperator.getScanListenerMap().values()) {
                    // Weak references whose listener has been collected are skipped rather than
                    // removed from the map.
                    if (scanCbRef != null && scanCbRef.get() != null) {
                        scanCbRef.get().onBleSwitchOff();
                    }
                }

                //手环扫描
                BleOperator.stopWristScan();
                for (WeakReference<BleCenterScanListener> listenerRef : BleOperator.getWristScanListenerMap().values()) {
                    if (listenerRef != null && listenerRef.get() != null) {
                        listenerRef.get().onBleSwitchOff();
                    }
                }
            }
        }
    }

    public void register(Context context) {
        final IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        // Newer Android levels expect an explicit export flag on runtime-registered receivers, so
        // that branch passes one while older levels use the plain overload.
        if (BleUtils.isRunOnAndroid13Mode(context)) {
            context.registerReceiver(this, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(this, filter);
        }
    }

    public void unregister(Context context) {
        // Android throws IllegalArgumentException if this receiver is not currently registered on
        // the context.
        context.unregisterReceiver(this);
    }
}
