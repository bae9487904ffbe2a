/*
 * Relays Bluetooth adapter on and off changes to an optional QNBleStateListener. When the adapter
 * turns off, it also stops the device connection managers and services through their singletons or
 * static stop calls, so none keep a connection without the radio.
 */
package app.ble.event;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dravanex.heightscale.ble.HeightScaleBleService;
import com.dravanex.scale.measure.ble.ScaleBleService;
import com.dravanex.scale.measure.ble.ScaleFoodietManager;
import com.dravanex.scale.measure.ble.va.ScaleVAManagerService;
import com.dravanex.scale.measure.broadcast.ScaleBroadcastService;
import com.dravanex.scale.wsp.ble.ScaleNewWspService;
import com.dravanex.scale.wsp.ble.ScaleWspBleService;
import com.dravanex.tape.ble.TapeBleService;
import com.qn.device.constant.QNBLEState;
import com.qn.device.listener.QNBleStateListener;

import log.Log2;

/**
 * Description: 蓝牙系统状态变化监听
 */
public class BleStateReceiver extends BroadcastReceiver {
    /**
     * May stay null; each callback checks for it, while the shutdown on STATE_OFF runs regardless.
     */
    private QNBleStateListener stateListener;

    public void setStateListener(QNBleStateListener stateListener) {
        this.stateListener = stateListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The default of -1 matches neither case, so an intent without the extra is ignored, as
        // are intermediate states such as turning on or turning off.
        final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
        switch (state) {
            case BluetoothAdapter.STATE_ON: 
                if (stateListener != null) {
                    stateListener.onBleSystemState(QNBLEState.PoweredOn);
                }
                break;
            case BluetoothAdapter.STATE_OFF: 
                if (stateListener != null) {
                    stateListener.onBleSystemState(QNBLEState.PoweredOff);
                }
                Log2.i("蓝牙开关关闭，断开所有连接");

                // These stop calls need no listener and run for every STATE_OFF broadcast.
                ScaleFoodietManager.getInstance(context).stopConnect();
                TapeBleService.stop(context);
                ScaleBroadcastService.stop(context);
                ScaleVAManagerService.getInstance(context).stopConnect();
                ScaleWspBleService.stop(context);
                ScaleNewWspService.stop(context);
                HeightScaleBleService.stop(context);
                ScaleBleService.stop(context);
                ScaleBroadcastService.stop(context);
                ScaleFoodietManager.getInstance(context).stopConnect();

                break;
        }
    }
}
