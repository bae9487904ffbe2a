/*
 * Receives scan broadcasts tagged with the scan id "qn-sdk-scan", tracks whether a scan is active,
 * and turns device-appear events into discovery callbacks. A start broadcast clears the device
 * cache and arms stopScanTask on scanHandler for the configured duration; stop and failure
 * broadcasts clear the cache and cancel the task. Each device-appear intent is parsed on the
 * shared BleExecutor thread and then handed to the main handler. There, broadcast-type and
 * kitchen-type devices go to their own callbacks, and the rest are filtered by the duplicate and
 * screen-on settings before being cached and reported through onDeviceDiscover. The cache is what
 * suppresses repeat callbacks for a MAC whose screen state hasn't changed.
 */
package app.ble.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.dravanex.qnble.scanner.BleScanManager;
import com.dravanex.qnble.scanner.BleScanService;
import com.dravanex.qnble.scanner.ScanResult;
import com.dravanex.scale.decoder.AdvertiseStatusCallback;
import com.dravanex.scale.utils.ScaleBleUtils;
import com.dravanex.struct.blecenter.base.BaseDevice;
import com.dravanex.struct.blecenter.model.ScanRecord;
import com.dravanex.struct.brivolio.model.BrivoLioDevice;
import com.qn.device.config.QNConfigManager;
import com.qn.device.constant.QNScreenState;
import com.qn.device.listener.QNBleDeviceDiscoveryListener;
import com.qn.device.out.BleDeviceFactory;
import com.qn.device.out.QNBleBroadcastDevice;
import com.qn.device.out.QNBleDevice;
import com.qn.device.out.QNBleKitchenDevice;
import com.qn.device.out.QNConfig;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import log.Log2;

/**
 * Description: 扫描设备广播监听
 */
public class ScanEventReceiver extends BroadcastReceiver implements AdvertiseStatusCallback {

    /**
     * Read once in the constructor; when it is null, every device-appear event stops before the
     * main-thread step.
     */
    private QNConfig config;
    /***
     * 扫描过程中获取到的设备缓存起来,避免重复回调方式重复
     */
    private List<QNBleDevice> devices = new CopyOnWriteArrayList<>();
    private Context context;
    /***
     * 与蓝牙设备有关的回调
     */
    private QNBleDeviceDiscoveryListener discoveryListener;
    /**
     * 在主线程回调广播设备的定时任务
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /***
     * 延时处理任务
     */
    private Handler scanHandler;
    /**
     * 是否正在扫描
     */
    private boolean scanning;

    /**
     * 扫描时长到达后停止扫描
     */
    private Runnable stopScanTask = new Runnable() {
        @Override
        public void run() {
            // stopScan only asks the scan service to stop; scanning and the cache are reset only
            // when an action_stop_scan broadcast with this scan id arrives.
            stopScan();
        }
    };

    /**
     * The scanHandler given here holds the timeout task, so stopScan and the start, stop and fail
     * actions all cancel it on this same handler.
     */
    public ScanEventReceiver(QNBleDeviceDiscoveryListener discoveryListener, Handler scanHandler, Context context) {
        this.discoveryListener = discoveryListener;
        this.scanHandler = scanHandler;
        this.context = context;
        this.config = QNConfigManager.getInstance().getQNConfig();
    }

    /**
     * Linear search by MAC; returns -1 when absent. The index used to store a device is taken on
     * the main thread, which is also where the list changes, so it is current when used.
     */
    private int indexOf(QNBleDevice bleDevice) {
        for (int i = 0; i < devices.size(); i++) {
            // Matching is by MAC string alone, so the cache keeps at most one entry per MAC.
            if (devices.get(i).getMac().equals(bleDevice.getMac())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns null when the advertisement doesn't build a BrivoLioDevice; that null is what lets
     * the broadcast-connected check run later.
     */
    private BaseDevice parseBrivoLioDevice(ScanResult result) {
        BrivoLioDevice device = BrivoLioDevice.buildDevice(ScanRecord.parseFromScanResult(result.getAndroidScanResult()));
        if (device != null) {
            Log2.i("DeviceReceiver", "isStructBleDevice--brivoLioDevice");
            return device;
        }
        return null;
    }

    private void storeDevice(QNBleDevice device, int index) {
        try {
            // An index outside the list falls back to appending rather than failing, including -1
            // or an index made stale by a clear.
            if (-1 < index && devices.size() > index) {
                devices.set(index, device);
            } else {
                devices.add(device);
            }
        } catch (Exception e) {
            Log2.e("DeviceReceiver", "存储扫描设备信息出错 " + e);
        }
    }

    /**
     * Cancels the pending timeout too, so a manual stop isn't followed by a second stop when the
     * duration elapses.
     */
    public void stopScan() {
        BleScanService.stopScan(context, "qn-sdk-scan");
        scanHandler.removeCallbacks(stopScanTask);
    }

    /**
     * Both advertise-status callbacks are no-ops in this receiver.
     */
    @Override
    public void onStartSuccess() {

    }

    @Override
    public void onStartFailure() {

    }

    @Override
    public void onReceive(final Context context,final Intent intent) {
        String action = intent.getAction();
        switch (action) {
            case "action_stop_scan":
                String extraScanId = intent.getStringExtra("extra_scan_id");
                // Broadcasts for other scan ids are ignored, so a different scanner's stop doesn't
                // clear this cache or notify the listener.
                if (extraScanId == null || !extraScanId.equals("qn-sdk-scan")) {
                    return;
                }
                devices.clear();
                discoveryListener.onStopScan();
                scanning = false;
                scanHandler.removeCallbacks(stopScanTask);
                Log2.i("DeviceReceiver", "停止扫描，清除设备缓存");
                break;
            case "action_start_scan":
                String extraScanId2 = intent.getStringExtra("extra_scan_id");
                if (extraScanId2 == null || !extraScanId2.equals("qn-sdk-scan")) {
                    return;
                }
                scanning = true;
                devices.clear();
                discoveryListener.onStartScan();
                scanHandler.removeCallbacks(stopScanTask);
                // Zero means no time limit; any other value under 3000 ms, negative included, is
                // raised to 3000, so 1500 becomes 3000 while 10000 stays 10000.
                int duration = config.getDuration();
                if (duration != 0) {
                    if (duration < 3 * 1000) duration = 3 * 1000;
                }
                if (duration != 0) {
                    scanHandler.postDelayed(stopScanTask, duration);
                }
                Log2.i("DeviceReceiver", "开始扫描，清除设备缓存");
                break;
            case "action_scan_fail":
                // Unlike start and stop, a failure is not filtered by scan id.
                scanning = false;
                devices.clear();
                scanHandler.removeCallbacks(stopScanTask);
                int failType = intent.getIntExtra("extra_scan_fail_type", 0);
                // Type 6 resets the scan state like any other failure but returns before
                // onScanFail and the log line.
                if (failType == 6) {
                    //蓝牙关闭不做处理，后续进行处理
                    return;
                }
                discoveryListener.onScanFail(failType);
                Log2.i("DeviceReceiver", "扫描反馈码:" + failType);
                break;
            case "action_device_appear":
                // Parsing runs off the main thread on the single BleExecutor thread, so appear
                // events are handled in arrival order; the intent and context of this call are
                // captured for later use.
                BleExecutor.executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // 未在扫描则不处理
                        if (!scanning) return;
                        final ScanResult scanResult = intent.getParcelableExtra("extra_device_appear");
                        if (scanResult == null) {
                            if (!BleScanManager.isRenphoAppId()) {
                                Log2.e("DeviceReceiver", "mDeviceReceiver--scanResult==null");
                            }
                            return;
                        }
                        // A fresh factory device serves only as a parser; the device returned by
                        // getBleDevice is the one that gets reported.
                        QNBleDevice noAllowRepeatBleDevice = BleDeviceFactory.getInstance().createDevice();
                        BaseDevice tempBrivoLioDevice = parseBrivoLioDevice(scanResult);
                        // 校验是否被广播连接
                        if (null == tempBrivoLioDevice && ScaleBleUtils.checkoutBroadCastConnected(scanResult, context)) {
                            if (!BleScanManager.isRenphoAppId()) {
                                Log2.e("DeviceReceiver", "mDeviceReceiver一对一广播秤已被连接，不回调当前连接设备");
                            }
                            return;
                        }
                        final QNBleDevice bleDevice = noAllowRepeatBleDevice.getBleDevice(scanResult, tempBrivoLioDevice);
                        if (bleDevice == null) {
                            return;
                        }
                        // This lookup on the executor thread only feeds the log; the main-thread
                        // task looks the index up again before using it.
                        int tempIndex = indexOf(bleDevice);
                        if (!BleScanManager.isRenphoAppId()) {
                            Log2.d("DeviceReceiver", "mDeviceReceiver--index " + tempIndex);
                        }
                        if (config == null) {
                            if (!BleScanManager.isRenphoAppId()) {
                                Log2.d("DeviceReceiver", "mDeviceReceiver--mQNConfig==null");
                            }
                            return;
                        }

                        // Cache updates and discovery callbacks for appear events all happen
                        // inside this main-thread task.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                int tempIndex = indexOf(bleDevice);
                                if (discoveryListener != null && !BleScanManager.isRenphoAppId()) {
                                    Log2.e("DeviceReceiver", "mDeviceReceiver hashcode " + System.identityHashCode(discoveryListener));
                                }
                                // Type 120 without the one-to-one flag is reported as a broadcast
                                // device and then still passes through the filtering below; type
                                // 130 is reported as a kitchen device and returns, so it never
                                // enters the cache.
                                if (120 == bleDevice.getDeviceType() && !bleDevice.getOneToOne()) {
                                    QNBleBroadcastDevice qNBleBroadcastDevice = new QNBleBroadcastDevice();
                                    qNBleBroadcastDevice.buildData(context, scanResult);
                                    discoveryListener.onBroadcastDeviceDiscover(qNBleBroadcastDevice);
                                }else if(bleDevice.getDeviceType() == 130){
                                    boolean isBleDevice = bleDevice.isBleKitchen();
                                    QNBleKitchenDevice qNBleScaleDevice = new QNBleKitchenDevice();
                                    qNBleScaleDevice.setBluetooth(isBleDevice);
                                    qNBleScaleDevice.buildData(scanResult, isBleDevice);
                                    discoveryListener.onKitchenDeviceDiscover(qNBleScaleDevice);
                                    return;
                                }
                                // With duplicates allowed, every sighting is stored (replacing the
                                // entry for the same MAC) and reported, subject only to the
                                // screen-on filter.
                                if (config.isAllowDuplicates()) {
                                    if (config.isOnlyScreenOn()) {
                                        QNScreenState screenState = bleDevice.getScreenState();
                                        // Only OPEN and NEW_MODE_OPEN pass; other states are
                                        // dropped without being cached, so a later sighting with
                                        // the screen on still counts as new.
                                        if (screenState == QNScreenState.OPEN || screenState == QNScreenState.NEW_MODE_OPEN) {
                                            storeDevice(bleDevice, tempIndex);
                                            discoveryListener.onDeviceDiscover(bleDevice);
                                        }
                                    } else {
                                        storeDevice(bleDevice, tempIndex);
                                        discoveryListener.onDeviceDiscover(bleDevice);
                                    }
                                } else if (tempIndex == -1) {
                                    if (config.isOnlyScreenOn()) {
                                        QNScreenState screenState = bleDevice.getScreenState();
                                        if (screenState == QNScreenState.OPEN || screenState == QNScreenState.NEW_MODE_OPEN) {
                                            storeDevice(bleDevice, tempIndex);
                                            discoveryListener.onDeviceDiscover(bleDevice);
                                        }
                                    } else {
                                        storeDevice(bleDevice, tempIndex);
                                        discoveryListener.onDeviceDiscover(bleDevice);
                                    }

                                } else if (tempIndex >= 0 && tempIndex < devices.size()) {
                                    QNBleDevice tempQNDevice = devices.get(tempIndex);
                                    if (tempQNDevice.getScreenState() != bleDevice.getScreenState()) {

                                        storeDevice(bleDevice, tempIndex);
                                        discoveryListener.onDeviceDiscover(bleDevice);

                                    }
                                }

                                if (!BleScanManager.isRenphoAppId()) {
                                    Log2.d("DeviceReceiver", "扫描到的设备：" + bleDevice.getMac() + "--" + bleDevice.getBluetoothName());
                                }

                            }
                        });
                    }
                });
                break;
            default:
        }
    }

}
