/*
 * Turns broadcasts about a kitchen scale into QNBleKitchenDataListener callbacks for the one
 * device set through setDevice. The constructor registers a scale-info listener that records the
 * current unit, and each later weight reading copies that unit. Nothing is delivered until a
 * device with a non-empty MAC has been set. A disconnect or an error clears the device when a
 * listener exists, so later broadcasts are dropped until setDevice is called again.
 */
package com.qn.device.out;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dravanex.scale.config.RealScaleInfoListener;
import com.dravanex.scale.config.RealScaleInfoManager;
import com.dravanex.scale.model.ScaleInfo;
import com.dravanex.utils.NumberUtils;
import com.qn.device.listener.QNBleKitchenDataListener;

import sdk.Log2;

public class KitchenEventReceiver extends BroadcastReceiver {
    private QNBleKitchenDevice device;
    private QNBleKitchenDataListener listener;
    /**
     * Kitchen unit code from 10 to 14, written by the scale-info callback and read on each weight
     * broadcast; it stays 0 until a matching scale info arrives.
     */
    private int unit;

    public KitchenEventReceiver(QNBleKitchenDataListener listener) {
        this.listener = listener;
        registerScaleInfoListener();
    }

    private void registerScaleInfoListener() {
        RealScaleInfoManager.getInstance().setRealScaleInfoListener(new RealScaleInfoListener() {
            @Override
            public void onScaleInfo(ScaleInfo realScaleInfo) {
                // 101 为厨房秤
                if (realScaleInfo.getScaleCategory() != 101) {
                    return;
                }
                // 秤的单位 1..5 对应厨房秤单位 10..14
                switch (realScaleInfo.getScaleUnit()) {
                    case 1:
                        unit = 10;
                        break;
                    case 2:
                        unit = 11;
                        break;
                    case 3:
                        unit = 12;
                        break;
                    case 4:
                        unit = 13;
                        break;
                    case 5:
                        unit = 14;
                        break;
                }
            }
        });

    }

    public void setDevice(QNBleKitchenDevice device) {
        this.device = device;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Every action below needs the current MAC, so a missing device or an empty MAC drops the
        // broadcast before its action is read.
        if (intent != null) {
            if (device == null) {
                Log2.d("KitchenEventReceiver", "当前device为null");
                return;
            }
            String curMac = device.getMac();
            if (TextUtils.isEmpty(curMac)) {
                Log2.d("KitchenEventReceiver", "当前curMac为null");
                return;
            }
            String action = intent.getAction();
            switch (action) {

                case "com.dravanex.ble.BROADCAST_CONNECTION_STATE": {
                    // A missing state extra defaults to 0 and is handled as a disconnect, the same
                    // as -1; states other than -1, 0, 1 and 2 are ignored.
                    int connectionState = intent.getIntExtra("com.dravanex.ble.EXTRA_CONNECTION_STATE", 0);
                    intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                    switch (connectionState) {
                        case -1:
                        case 0: {
                            if (listener != null) {
                                listener.onBleKitchenDisconnected(device);
                                // The device is cleared only after the listener has been told.
                                // From then on every broadcast stops at the null check until
                                // setDevice runs again.
                                device = null;
                            } else {
                                Log2.d("KitchenEventReceiver", "当前listener为null");
                            }
                            Log2.i("KitchenEventReceiver", "蓝牙厨房秤已断开连接");
                            break;
                        }
                        case 1: {
                            if (listener != null) {
                                listener.onBleKitchenConnected(device);
                            } else {
                                Log2.d("KitchenEventReceiver", "当前listener为null");
                            }
                            Log2.i("KitchenEventReceiver", "蓝牙厨房秤已连接");

                            break;
                        }
                        case 2: {
                            if (listener != null) {
                                listener.onBleKitchenConnecting(device);
                            } else {
                                Log2.d("KitchenEventReceiver", "当前listener为null");
                            }
                            Log2.i("KitchenEventReceiver", "蓝牙厨房秤正在连接");
                            break;
                        }

                    }
                    break;
                }
                case "com.dravanex.scale.constant.BROADCAST_GET_FOOD_SCALE_DATA": {
                    String realMac = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                    // Weight readings are accepted only from the address equal to the current
                    // device's MAC; readings from any other address are logged and dropped.
                    if (!TextUtils.isEmpty(realMac) && realMac.equals(curMac)) {
                        boolean isWeightPeel = intent.getBooleanExtra("com.dravanex.scale.constant.EXTRA_IS_WEIGHT_PEEL", false);
                        // A missing weight extra reads as 0.
                        double weightKg = intent.getDoubleExtra("com.dravanex.scale.constant.EXTRA_WEIGHT", 0);
                        boolean isWeightNegative = intent.getBooleanExtra("com.dravanex.scale.constant.EXTRA_IS_WEIGHT_NEGATIVE", false);
                        boolean isWeightInValid = intent.getBooleanExtra("com.dravanex.scale.constant.EXTRA_IS_WEIGHT_OVERLOAD", false);
                        intent.getIntExtra("com.dravanex.scale.constant.EXTRA_SCALE_VERSION", 0);
                        boolean steady = intent.getBooleanExtra("com.dravanex.scale.constant.EXTRA_IS_STEADY", false);
                        Double.valueOf(NumberUtils.format((float) intent.getDoubleExtra("com.dravanex.scale.constant.EXTRA_WEIGHTRADIO", 1))).doubleValue();
                        // Each reading builds a fresh device object. Its flags, weight and
                        // stability come from this broadcast, and its unit comes from the last
                        // scale info. RSSI, MAC, mode id and name are copied from the current
                        // device, which is left unchanged.
                        QNBleKitchenDevice qnBleKitchenDevice = new QNBleKitchenDevice();
                        qnBleKitchenDevice.setBluetooth(true);
                        qnBleKitchenDevice.setNegative(isWeightNegative);
                        qnBleKitchenDevice.setOverload(isWeightInValid);
                        qnBleKitchenDevice.setPeel(isWeightPeel);
                        qnBleKitchenDevice.setUnit(unit);
                        qnBleKitchenDevice.setWeight(weightKg);
                        qnBleKitchenDevice.setStable(steady);
                        qnBleKitchenDevice.setRSSI(device.getRSSI());
                        qnBleKitchenDevice.setMac(device.getMac());
                        qnBleKitchenDevice.setModeId(device.getModeId());
                        qnBleKitchenDevice.setName(device.getName());
                        if (listener != null) {
                            // The weight is passed inside the new device object and also as a
                            // separate argument.
                            listener.onGetBleKitchenWeight(qnBleKitchenDevice, weightKg);
                        } else {
                            Log2.d("KitchenEventReceiver", "当前listener为null");
                        }

                    } else {
                        Log2.d("KitchenEventReceiver", "当前address与curMac匹配不上" + " " + " address: " + realMac + "  curMac: " + curMac);
                    }
                    break;
                }
                case "com.dravanex.ble.BROADCAST_ERROR": {
                    int errorCode = intent.getIntExtra("com.dravanex.ble.EXTRA_ERROR_CODE", 0);
                    if (listener != null) {
                        // The error is reported against the current device, which is then cleared
                        // as on a disconnect; a missing error code reads as 0.
                        listener.onBleKitchenError(device, errorCode);
                        device = null;
                    } else {
                        Log2.d("KitchenEventReceiver", "当前listener为null");
                    }
                    break;
                }

            }
        }
    }
}
