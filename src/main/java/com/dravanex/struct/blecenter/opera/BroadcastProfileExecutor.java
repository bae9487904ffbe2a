/*
 * Treats a broadcast-only device as connected while its advertisements keep arriving, with no GATT
 * link. connect marks it connected, tells the manager, starts the shared scan and arms a 5000 ms
 * timeout. Each call to applyBroadcast re-arms that timeout and passes valid, non-empty
 * advertisement data to the flow controller for decoding. If 5000 ms pass without a broadcast, the
 * timeout calls disconnect, which notifies the manager, releases the executor and stops the scan.
 */
package com.dravanex.struct.blecenter.opera;

import android.bluetooth.le.ScanResult;
import android.content.Context;

import com.dravanex.struct.blecenter.abstraction.FlowControl;
import com.dravanex.struct.blecenter.base.BaseDevice;
import com.dravanex.struct.blecenter.base.BleCenterLogger;
import com.dravanex.struct.blecenter.model.Operation;
import com.dravanex.struct.blecenter.utils.ConvertUtils;
import com.dravanex.struct.blecenter.utils.ScanResultUtil;

public abstract class BroadcastProfileExecutor<T extends FlowControl> extends BaseProfileExecutor<T> {

    public BroadcastProfileExecutor(Context context, BaseDevice device, Operation operation) {
        super(context, device, operation);
    }

    @Override
    public void connect() {
        isConnected = true;
        if (getManager() != null) {
            getManager().onConnected(mTargetBaseDevice);
        }

        /**
         * 广播设备直接开始扫描，超时未收到广播则断开
         */
        BleOperator.startScan();
        // The timeout is armed even if startScan returned a failure, so a device whose scan never
        // starts is disconnected after 5000 ms.
        BleOperator.postDelayedMainHandler(timeoutCallback, 5000);
    }

    @Override
    public void disconnect() {
        // Only a connected executor notifies the manager and releases; the manager is told before
        // release, which clears the device and flow controller that getManager needs. release also
        // clears isConnected, so a second call skips this block.
        if (isConnected) {
            BleOperator.removeCallbacksMainHandler(timeoutCallback);
            if (getManager() != null)
                getManager().onDisconnected(mTargetBaseDevice);
            release();
        }
        // Runs on every call, connected or not, and stops the scan shared with other users of
        // BleOperator.
        BleOperator.stopScan();
    }

    @Override
    public void onBleSwitchOff() {
        disconnect();
    }

    @Override
    public void release() {
        super.release();
        // Cleared after super.release so that repeated disconnect calls do not notify the manager
        // again.
        this.isConnected = false;
    }

    public Runnable timeoutCallback = () -> {
        BleCenterLogger.logE(getModuleTag(), "BroadcastDevice timeoutCallback");
        disconnect();
    };

    /**
     * 获取下级流程控制器
     **/
    public T getExactFlowControl() {
        return super.mFlowController;
    }

    /**
     * 解析扫描返回数据
     *
     * @param scanResult 扫描返回广播
     */
    public void applyBroadcast(ScanResult scanResult) {
        // Re-armed on every broadcast, even one that is then ignored, so any broadcast routed here
        // keeps the device connected for another 5000 ms.
        BleOperator.removeCallbacksMainHandler(timeoutCallback);
        BleOperator.postDelayedMainHandler(timeoutCallback, 5000);
        if (super.mFlowController == null || !ScanResultUtil.isValid(scanResult))
            return;
        byte[] originBytes = scanResult.getScanRecord().getBytes();
        if (!ConvertUtils.isEmpty(originBytes)) {
            BleCenterLogger.logI(getModuleTag(),"收到 " + ConvertUtils.bytes2HexString(originBytes));
            super.mFlowController.decodeBroadcast(scanResult);
        }
    }

}
