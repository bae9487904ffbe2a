/*
 * Forwards OTA broadcasts to a QNBleOTAListener for the device set through setDevice, and does
 * nothing until that device has a non-empty MAC. Unlike the kitchen receiver's weight path, the
 * broadcast's own address is not checked. Any matching action is therefore reported against the
 * current device.
 */
package com.qn.device.out;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.qn.device.listener.QNBleOTAListener;

import sdk.Log2;

public class OtaEventReceiver extends BroadcastReceiver {
    private QNBleOTAListener listener;
    private QNBleDevice device;

    public OtaEventReceiver(QNBleOTAListener listener) {
        this.listener = listener;
    }

    public QNBleOTAListener getListener() {
        return listener;
    }


    public void setDevice(QNBleDevice device) {
        this.device = device;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            if (device == null) {
                Log2.d("QNBleOTAEventReceiver", "当前device为null");
                return;
            }
            String curMac = device.getMac();
            if (TextUtils.isEmpty(curMac)) {
                Log2.d("QNBleOTAEventReceiver", "当前curMac为null");
                return;
            }
            String action = intent.getAction();
            switch (action) {
                case "action_ota_start": {
                    listener.onOTAStart(device);
                    break;
                }
                case "action_ota_upgrading": {
                    listener.onOTAUpgrading(device);
                    break;
                }
                case "action_ota_completed": {
                    listener.onOTACompleted(device);
                    break;
                }
                // The OTA failure action and the general BLE error both end in onOTAFailed, with
                // the error code defaulting to 0 when it is absent.
                case "action_ota_failed":
                case "com.dravanex.ble.BROADCAST_ERROR": {
                    int errorCode = intent.getIntExtra("com.dravanex.ble.EXTRA_ERROR_CODE", 0);
                    listener.onOTAFailed(device, errorCode);
                    break;
                }
                case "action_ota_progress": {
                    // Progress defaults to 0 when the extra is missing, and the listener's third
                    // argument is always 0.
                    int progress = intent.getIntExtra("extra_ota_progress", 0);
                    listener.onOTAProgress(device, progress, 0);
                    break;
                }

                // Any other action is ignored.
                default:
                    break;
            }
        }
    }
}
