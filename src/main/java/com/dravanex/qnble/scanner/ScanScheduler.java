/*
 * Paces BLE scanning for callers identified by a scan id. onRealStartScan records the times of the
 * five latest real scan starts. stopScan posts each stop on a main-thread Handler and delays it
 * while those five starts all fall within MIN_GAP_TIME. startScan for the same id cancels that
 * pending stop, and when Bluetooth turns off the receiver clears the history and runs every
 * pending stop at once.
 */
package com.dravanex.qnble.scanner;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.dravanex.qnble.utils.QNBleLogger;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

public class ScanScheduler implements ExternalScanScheduler {

    private static final long MIN_GAP_TIME = 3 * 10 * 1000 + 2000;
    private final ConcurrentLinkedQueue<Long> timeStampQueue = new ConcurrentLinkedQueue<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds one pending stop per scan id; an entry leaves when its stop runs, when startScan
     * cancels it, or when Bluetooth turns off.
     */
    private final HashMap<String, Runnable> scanIdRunnableMap = new HashMap<>();
    private final Context context;
    private boolean isRegisterReceiver = false;
    BroadcastReceiver mBleSwitchReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                // 监听蓝牙开关状态句柄
                final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                if (state == BluetoothAdapter.STATE_OFF) {
                    timeStampQueue.clear();
                    for (Map.Entry<String, Runnable> stringRunnableEntry : scanIdRunnableMap.entrySet()) {
                        mHandler.removeCallbacks(stringRunnableEntry.getValue());
                        // Removing the callback and reposting it with zero delay runs the stop on
                        // the next loop pass instead of after its wait; the map is cleared
                        // afterwards because those runnables have not run yet.
                        mHandler.postDelayed(stringRunnableEntry.getValue(), 0);
                    }
                    scanIdRunnableMap.clear();
                }
            }
        }
    };
    private static ScanScheduler instance;


    private ScanScheduler(Context context) {
        this.context = context;
        if (isRegisterReceiver) {
            return;
        }
        isRegisterReceiver = true;
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        // RECEIVER_EXPORTED exists only from API 33, so older levels use the two-argument
        // overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(mBleSwitchReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(mBleSwitchReceiver, filter);
        }
    }

    /**
     * Not synchronized; the first call's context is kept for the instance's lifetime and later
     * contexts are ignored.
     */
    public static ScanScheduler getInstance(Context context) {
        if (instance == null) {
            instance = new ScanScheduler(context);
        }
        return instance;
    }

    @Override
    public void startScan(String scanId, boolean forceUpdate) {
        // Cancelling the pending delayed stop means that a stop followed quickly by a start leaves
        // scanning running, instead of ending it after the restart.
        if (scanIdRunnableMap.containsKey(scanId)) {
            mHandler.removeCallbacks(scanIdRunnableMap.get(scanId));
            scanIdRunnableMap.remove(scanId);
        }

        BleScanService.directStartScan(context, scanId, forceUpdate);
        QNBleLogger.i("调用 directStartScan 开始扫描");
    }

    @Override
    public void stopScan(String scanId) {
        final Runnable runnable = () -> {
            QNBleLogger.i("调用 directStopScan 停止扫描");
            scanIdRunnableMap.remove(scanId);
            BleScanService.directStopScan(context, scanId);
        };
        // A newer stop for the same id replaces the older one, so at most one stop per id is
        // queued.
        final Runnable previous = scanIdRunnableMap.put(scanId, runnable);
        if (previous != null) {
            mHandler.removeCallbacks(previous);
        }
        final long stopScanHandle = stopScanHandle(scanId);
        mHandler.postDelayed(runnable, stopScanHandle);
    }


    private long stopScanHandle(String scanId) {
        // Delays only when five real starts are recorded and this stop would really end scanning.
        // For example, if the oldest start was 20 000 ms ago the delay is 32 000 − 20 000 = 12 000
        // ms, and if it was 40 000 ms ago the delay is 0.
        if (timeStampQueue.size() == 5 && BleScanService.isReallyStopScan(context, scanId)) {
            final Long timeStamp = timeStampQueue.peek();
            final long period = System.currentTimeMillis() - timeStamp;
            if (period < MIN_GAP_TIME) {
                return MIN_GAP_TIME - period;
            } else {
                return 0;
            }
        }
        return 0;
    }

    @Override
    public void onRealStartScan() {
        // Keeps the queue at five entries by dropping the oldest first, so peek in stopScanHandle
        // sees the fifth most recent start.
        if (timeStampQueue.size() == 5) {
            timeStampQueue.poll();
        }
        timeStampQueue.offer(System.currentTimeMillis());
        QNBleLogger.i("Really Scan:timeStampQueue = " + timeStampQueue.size());
    }
}
