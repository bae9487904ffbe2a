/*
 * Turns local broadcasts from the scale Bluetooth layer into QNScaleDataListener callbacks for the
 * devices it holds, keyed by MAC address. The constructor builds two adjust adapters around this
 * receiver and hands them to the singleton adjust managers. register() must be called before any
 * broadcast arrives, and each broadcast is dropped until at least one device and a user are set.
 * onReceive then dispatches on the action: height failure, stored records, real-time measurement,
 * unsteady weight, battery and connection state. Stored and real-time measurements are converted
 * into QNScaleStoreData or QNScaleData, and weight-only devices (connect method 1) get a fresh
 * BleScaleData with only weight, time, MAC, method and BMI copied over.
 */
package com.qn.device.out;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dravanex.scale.config.EightVisitorAdjustManager;
import com.dravanex.scale.config.ResistanceAdjustManager;
import com.dravanex.scale.model.BleScaleData;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.ScaleMeasuredBean;
import com.qn.device.listener.QNScaleDataListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ScaleDataReceiver extends BroadcastReceiver {
    private final Context context;
    /**
     * Keyed by QNBleDevice.getMac(), so adding a second device with the same MAC replaces the
     * first. A broadcast without the address extra looks up a null key, finds nothing in a HashMap
     * of non-null MACs, and is ignored by every branch.
     */
    private Map<String, QNBleDevice> devicesByMac = new HashMap<>();
    private QNUser user;
    private QNScaleDataListener listener;

    /**
     * A null device leaves the map empty, so onReceive ignores all broadcasts until addDevice
     * supplies one. The adapters are built from this instance, so the adjust managers reach the
     * receiver's devices and user through the getters below.
     */
    public ScaleDataReceiver(Context context, QNBleDevice device, QNUser user, QNScaleDataListener listener) {
        this.context = context;
        if (device != null) {
            devicesByMac.put(device.getMac(), device);
        }
        this.user = user;
        this.listener = listener;
        EightVisitorAdjustManager.getInstance().setEightVisitorAdjustor(new AdjustAdapters.EightVisitorAdapter(this));
        ResistanceAdjustManager.getInstance().setResistanceAdapter(new AdjustAdapters.ResistanceAdapter(this));
    }

    /**
     * Returns the live map rather than a copy, so a caller that changes it also changes which MACs
     * onReceive will dispatch for.
     */
    public Map<String, QNBleDevice> getDevicesByMac() {
        return devicesByMac;
    }

    public QNUser getUser() {
        return user;
    }

    public QNScaleDataListener getListener() {
        return listener;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Subscribes through the context passed here, not the stored field, and only within the app's
     * local broadcast bus. Any action outside these six never reaches onReceive.
     */
    public void register(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        //连接状态
        intentFilter.addAction("com.dravanex.ble.BROADCAST_CONNECTION_STATE");
        //实时体重
        intentFilter.addAction("com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_WEIGHT");
        //实时数据
        intentFilter.addAction("com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_DATA");
        //存储数据
        intentFilter.addAction("com.dravanex.scale.constant.BROADCAST_GET_STORE_DATA");
        //电量
        intentFilter.addAction("com.dravanex.scale.constant.BROADCAST_GET_BATTERY_DATA");
        //身高秤错误
        intentFilter.addAction("com.dravanex.heightscale.ACTION_MEASURE_HEIGHT_FAIL");
        LocalBroadcastManager.getInstance(context).registerReceiver(this, intentFilter);
    }

    /**
     * Null is ignored, and a device whose MAC is already present overwrites the earlier entry.
     */
    public void addDevice(QNBleDevice device) {
        if (device != null) {
            devicesByMac.put(device.getMac(), device);
        }
    }

    /**
     * Setting null is allowed, but onReceive then drops every broadcast until a user is set again.
     */
    public void setUser(QNUser user) {
        this.user = user;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        // Both guards run before the action is read, so even connection-state and battery
        // broadcasts are discarded while either the device map or the user is missing.
        if (devicesByMac.isEmpty()) {
            Log2.INSTANCE.error("DataEventReceiver", "当前绑定的设备为null");
            return;
        }
        if (user == null) {
            Log2.INSTANCE.error("DataEventReceiver", "当前绑定的用户为null");
            return;
        }

        String action = intent.getAction();
        // Actions not matched by any case fall out of the switch without a callback or log.
        switch (action) {
            case "com.dravanex.heightscale.ACTION_MEASURE_HEIGHT_FAIL": {
                String mac = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                if (listener != null && devicesByMac.get(mac) != null) {
                    // A failed height measurement is reported as scale state 14.
                    listener.onScaleStateChange(devicesByMac.get(mac), 14);
                }
                Log2.INSTANCE.info("DataEventReceiver", "身高一体机测量失败");
                break;
            }
            case "com.dravanex.scale.constant.BROADCAST_GET_STORE_DATA": {
                List<ScaleMeasuredBean> scaleMeasuredBeans = intent.getParcelableArrayListExtra("com.dravanex.scale.constant.EXTRA_STORE_DATAS");
                String mac = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                // A missing or unknown MAC yields null here, so the whole batch is logged and
                // dropped before any filtering.
                QNBleDevice curDevice = devicesByMac.get(mac);
                if (curDevice == null) {
                    Log2.INSTANCE.error("DataEventReceiver", "获取存储数据的当前设备和传递绑定的设备不同:" + mac + ";mCurDevice:" + devicesByMac.get(mac));
                    return;
                }
                if (scaleMeasuredBeans == null || scaleMeasuredBeans.isEmpty()) {
                    return;
                }

                // 兼容判断
                try {
                    // 需要特殊处理的MODEL_ID列表
                    String modeId = devicesByMac.get(mac).getModeId();
                    // The version comes from the first record only, which is safe because the
                    // empty-list check above already returned.
                    int bleScaleVersion = scaleMeasuredBeans.get(0).getBleScaleVersion();
                    List<String> specialModelIds = new ArrayList<String>() {{
                        add("04E4"); add("04B9"); add("0509");
                    }};
                    List<Integer> specialVersions = new ArrayList<Integer>() {{
                        add(12);  add(13); add(30);
                    }};

                    // Filtering runs only when both the model id and the version match; for
                    // example "04B9" with version 13 is filtered, while "04B9" with version 31
                    // passes through untouched.
                    if (specialModelIds.contains(modeId) && specialVersions.contains(bleScaleVersion)) {
                        // 需要过滤SDK无序结果（非按时间倒序则不返回），且仅保留20天内的数据（含当天）
                        boolean isSorted = true;
                        // Each record must be strictly newer than the one after it. With times
                        // 300, 200, 200 the check at i = 2 gives 200 > 200, which is false, so
                        // onReceive returns and the listener gets no stored data at all.
                        for (int i = 0; i < scaleMeasuredBeans.size(); i++) {
                            if (i - 1 >= 0) {
                                isSorted = scaleMeasuredBeans.get(i - 1).getData().getMeasureTime().getTime() > scaleMeasuredBeans.get(i).getData().getMeasureTime().getTime();
                            }
                            if (!isSorted)
                                return;
                        }
                        // 仅保留20天内的数据（含当天）
                        Long nowTime = System.currentTimeMillis();
                        Iterator<ScaleMeasuredBean> iterator = scaleMeasuredBeans.iterator();
                        while (iterator.hasNext()) {
                            Long measureTime = iterator.next().getData().getMeasureTime().getTime();
                            Long diffTime = nowTime - measureTime;
                            // 获取相差的毫秒数（因为getTime返回的是毫秒）
                            if (diffTime > (20 * 24 * 60 * 60 * 1000)) {
                                // 日期早于20天内则进行删除
                                iterator.remove();
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception here, for example a record with a null measure time, is only
                    // logged. Processing continues with the list as it stands, which may be partly
                    // filtered.
                    Log2.INSTANCE.error("DataEventReceiver", "兼容处理出错: " + e);
                }

                // The loop works on a snapshot copy, so later changes to the intent's list cannot
                // disturb the iteration.
                CopyOnWriteArrayList<ScaleMeasuredBean> mScaleMeasuredBeanArrayList = new CopyOnWriteArrayList<>();
                mScaleMeasuredBeanArrayList.addAll(scaleMeasuredBeans);
                CopyOnWriteArrayList<QNScaleStoreData> qnScaleStoreDataList = new CopyOnWriteArrayList<>();
                for (ScaleMeasuredBean item : mScaleMeasuredBeanArrayList) {
                    // Null records, and records without data, are skipped rather than aborting the
                    // batch.
                    if (item == null || item.getData() == null) {
                        continue;
                    }

                    // The scale's own BMI is read before bleScaleData is chosen, so the
                    // height-scale branch below can put this value on whichever object is passed
                    // to fromScaleData.
                    double bmi = item.getData().getBmi();
                    QNScaleStoreData result = new QNScaleStoreData();

                    /******多用户数据处理******/
                    if (item.getScaleProtocolType() == 1
                            || item.getScaleProtocolType() == 2
                            || item.getScaleProtocolType() == 4) {
                        // 这些协议下，保留的用户索引不视为有效用户
                        int keepUserType = 0xff;

                        if (item.getScaleProtocolType() == 2) {
                            keepUserType = 0xf0;
                        }

                        if (item.getScaleProtocolType() == 4) {
                            keepUserType = 0xf0;
                        }

                        BleUser bleUser = item.getUser();
                        if (bleUser.getUserIndex() > 0 && bleUser.getUserIndex() != keepUserType) {
                            result.setUser(new QNUser().fromBleUser(bleUser));
                            result.setHasUser(true);
                        }
                    }
                    /******多用户数据处理******/

                    BleScaleData bleScaleData;
                    // For a weight-only device the record is rebuilt from five copied fields.
                    // Otherwise the bean's own data object is passed on as is.
                    if (devicesByMac.get(mac).getConnectMethod() == 1) {
                        //体重秤，存储其他指标为0
                        bleScaleData = new BleScaleData();
                        bleScaleData.setWeight(item.getData().getWeight());
                        bleScaleData.setMeasureTime(item.getData().getMeasureTime());
                        bleScaleData.setMac(item.getData().getMac());
                        bleScaleData.setMethod(item.getData().getMethod());
                        bleScaleData.setBmi(item.getData().getBmi());
                        Log2.INSTANCE.info("DataEventReceiver", "体重秤，存储其他指标均为0");
                    } else {
                        bleScaleData = item.getData();
                    }

                    int scaleType = curDevice.getScaleType();
                    // Scale types 138, 139 and 144 keep the BMI the scale reported, via the value
                    // captured before bleScaleData was chosen.
                    if (scaleType == 138 || scaleType == 139 || scaleType == 144) {
                        // 身高秤存储数据，使用秤端bmi
                        Log2.INSTANCE.info("DataEventReceiver", "身高秤存储数据 秤端bmi " + bmi);
                        bleScaleData.setBmi(bmi);
                    }

                    // result may already carry the multi-user data set above, and fromScaleData
                    // returns the object that is collected.
                    QNScaleStoreData qnScaleData = result.fromScaleData(bleScaleData, devicesByMac.get(mac));

                    qnScaleData.setProtocolType(item.getScaleProtocolType());
                    if (!TextUtils.isEmpty(item.barCode)) {
                        qnScaleData.setBarCode(item.barCode);
                    }

                    qnScaleStoreDataList.add(qnScaleData);
                }
                // The listener is called once per broadcast with the whole list, even when every
                // record was skipped or removed by the 20-day window, leaving it empty.
                if (listener != null) {
                    listener.onGetStoredScale(devicesByMac.get(mac), qnScaleStoreDataList);
                }
                Log2.INSTANCE.info("DataEventReceiver", "获取到存储数据");
                break;
            }
            case "com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_DATA": {
                ScaleMeasuredBean scaleMeasuredBean = intent.getParcelableExtra("com.dravanex.scale.constant.EXTRA_MEASURED_DATA");
                String mac = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");

                // Unlike the stored-data branch, a null MAC is rejected before the map lookup, and
                // an unknown MAC is logged and dropped.
                if (scaleMeasuredBean == null || scaleMeasuredBean.getData() == null) return;
                if (mac == null) return;
                if (devicesByMac.get(mac) == null) {
                    Log2.INSTANCE.error("DataEventReceiver", "获取数据的当前设备和传递绑定的设备不同:" + mac + ";mCurDevice:" + devicesByMac.get(mac));
                    return;
                }
                // The device's connect method and the current user's validity decide which data
                // reaches convertData, which also receives this.user.
                BleScaleData bleScaleData = toScaleData(devicesByMac.get(mac), scaleMeasuredBean);
                QNScaleData qnScaleData = new QNScaleData().convertData(devicesByMac.get(mac), bleScaleData, this.user);
                qnScaleData.setProtocolType(scaleMeasuredBean.getScaleProtocolType());
                Log2.INSTANCE.info("DataEventReceiver", "获取到实时数据");
                QNBleDevice device = devicesByMac.get(mac);
                if (!TextUtils.isEmpty(scaleMeasuredBean.barCode)) {
                    qnScaleData.setBarCode(scaleMeasuredBean.barCode);
                }
                if (listener != null) {
                    Log2.INSTANCE.info("DataEventReceiver", "准备发送数据 mac: " + mac);
                    listener.onGetScaleData(device, qnScaleData);
                }

                // Logs every converted item except the two resistance readings.
                for (QNScaleItemData item : qnScaleData.getAllItem()) {
                    if (!item.getName().equals("resistance 50khz") &&
                            !item.getName().equals("resistance 500khz")) {
                        Log2.INSTANCE.info("DataEventReceiver", "获取到测量完成数据 " + item.getName() + "  " + item.getValue());
                    }
                }
                break;
            }
            case "com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_WEIGHT": {
                // A missing weight extra gives 0, which is still passed to the listener as an
                // unsteady weight.
                double currentWeight = intent.getDoubleExtra("com.dravanex.scale.constant.EXTRA_WEIGHT", 0);
                String mac = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                if (listener != null && devicesByMac.get(mac) != null) {
                    listener.onGetUnsteadyWeight(devicesByMac.get(mac), currentWeight);
                }
                break;
            }
            case "com.dravanex.scale.constant.BROADCAST_GET_BATTERY_DATA": {
                int battery = intent.getIntExtra("com.dravanex.scale.constant.EXTRA_BATTERY_DATA", 0);
                String mac = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                // A level of 0, which is also the default when the extra is absent, is neither
                // reported nor logged.
                if (battery != 0) {
                    if (listener != null && devicesByMac.get(mac) != null) {
                        listener.onGetElectric(devicesByMac.get(mac), battery);
                    }
                    Log2.INSTANCE.info("DataEventReceiver", "获取到电量：" + battery);
                }
                break;
            }
            case "com.dravanex.ble.BROADCAST_CONNECTION_STATE": {
                //连接状态
                int state = intent.getIntExtra("com.dravanex.ble.EXTRA_CONNECTION_STATE", 0);
                String mac = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");

                // Broadcast states map onto listener states: 21 and 35 become 12 (Wi-Fi setup
                // failed), 22 and 34 become 11 (succeeded), 20 becomes 10 (in progress), and 5 to
                // 9 are passed through unchanged. Any other state is ignored.
                switch (state) {
                    case 21:
                    case 35:
                        if (listener != null && devicesByMac.get(mac) != null) {
                            listener.onScaleStateChange(devicesByMac.get(mac), 12);
                        }
                        Log2.INSTANCE.info("DataEventReceiver", "蓝牙秤设置WIFI失败");
                        break;
                    case 22:
                    case 34:
                        if (listener != null && devicesByMac.get(mac) != null) {
                            listener.onScaleStateChange(devicesByMac.get(mac), 11);
                        }
                        Log2.INSTANCE.info("DataEventReceiver", "蓝牙秤设置WIFI成功");
                        break;
                    case 20://正在设置wifi
                        if (listener != null && devicesByMac.get(mac) != null) {
                            listener.onScaleStateChange(devicesByMac.get(mac), 10);
                        }
                        Log2.INSTANCE.info("DataEventReceiver", "蓝牙秤正在设置WIFI");
                        break;
                    case 6:
                        if (listener != null && devicesByMac.get(mac) != null) {
                            listener.onScaleStateChange(devicesByMac.get(mac), 6);
                        }
                        Log2.INSTANCE.info("DataEventReceiver", "蓝牙秤正在测试实时体重");
                        break;
                    case 7:
                        if (listener != null && devicesByMac.get(mac) != null) {
                            listener.onScaleStateChange(devicesByMac.get(mac), 7);
                        }
                        Log2.INSTANCE.info("DataEventReceiver", "蓝牙秤正在测试生物阻抗");
                        break;
                    case 8:
                        if (listener != null && devicesByMac.get(mac) != null) {
                            listener.onScaleStateChange(devicesByMac.get(mac), 8);
                        }
                        Log2.INSTANCE.info("DataEventReceiver", "蓝牙秤正在测试心率");
                        break;
                    case 9:
                        if (listener != null && devicesByMac.get(mac) != null) {
                            listener.onScaleStateChange(devicesByMac.get(mac), 9);
                        }
                        Log2.INSTANCE.info("DataEventReceiver", "蓝牙秤测量完成");
                        break;
                    case 5:
                        if (listener != null && devicesByMac.get(mac) != null) {
                            listener.onScaleStateChange(devicesByMac.get(mac), 5);
                        }
                        Log2.INSTANCE.info("DataEventReceiver", "蓝牙秤开始测量数据");
                        break;
                }
                break;
            }
        }

    }

    /**
     * Called only after onReceive has checked that user is non-null. For connect methods 8 and 12
     * with an invalid user, the bean's data is changed in place before it is returned. Its method
     * is set to 8 or to 1, and generate(false) is run on the bean. Every other case returns the
     * bean's data untouched, apart from the weight-only copy.
     */
    private BleScaleData toScaleData(QNBleDevice device, ScaleMeasuredBean scaleMeasuredBean) {
        if (device.getConnectMethod() == 1) {
            //体重秤，实时体重显示处理其他指标都为0
            BleScaleData scaleData = new BleScaleData();
            scaleData.setWeight(scaleMeasuredBean.getData().getWeight());
            scaleData.setMeasureTime(scaleMeasuredBean.getData().getMeasureTime());
            scaleData.setMac(scaleMeasuredBean.getData().getMac());
            scaleData.setMethod(scaleMeasuredBean.getData().getMethod());
            scaleData.setBmi(scaleMeasuredBean.getData().getBmi());
            Log2.INSTANCE.info("DataEventReceiver", "体重秤，存储其他指标均为0");
            return scaleData;
        } else {
            if (!user.isSelfhoodValid()) {
                //用户信息无效
                if (device.getConnectMethod() == 8) {
                    scaleMeasuredBean.getData().setMethod(8);
                    scaleMeasuredBean.generate(false);
                    return scaleMeasuredBean.getData();
                } else if (device.getConnectMethod() == 12) {
                    scaleMeasuredBean.getData().setMethod(1);
                    scaleMeasuredBean.generate(false);
                    return scaleMeasuredBean.getData();
                } else {
                    //返回实际值
                    return scaleMeasuredBean.getData();
                }
            } else {
                return scaleMeasuredBean.getData();
            }
        }
    }
}
