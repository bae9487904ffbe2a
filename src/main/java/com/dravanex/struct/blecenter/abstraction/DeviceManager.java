/*
 * Base for a device-type manager that keeps profile executors keyed by MAC address, validates
 * devices before connecting to or invoking them, and relays connection events to a replaceable
 * status listener. On construction it registers itself with BleOperator as a scan listener.
 * Lookups by device go through getCorresExecutorImpl, which checks null, validity and connection
 * state in that order. Status callbacks are posted through BleOperator.postMainHandler, and a
 * no-op listener stands in when none is set.
 */
package com.dravanex.struct.blecenter.abstraction;

import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import com.dravanex.struct.blecenter.base.BaseDevice;
import com.dravanex.struct.blecenter.base.BleCenterLogger;
import com.dravanex.struct.blecenter.exception.LibBleResponse;
import com.dravanex.struct.blecenter.exception.LibCommonResponse;
import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.blecenter.model.Operation;
import com.dravanex.struct.blecenter.opera.BaseProfileExecutor;
import com.dravanex.struct.blecenter.opera.BleOperator;
import com.dravanex.struct.blecenter.utils.ConvertUtils;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 设备管理抽象类
 *
 * @param <A> 功能执行者
 * @param <B> 设备
 */
public abstract class DeviceManager<A extends BaseProfileExecutor, B extends BaseDevice>
        implements ExtendTag, BleCenterScanListener, DeviceStatusListener<B> {

    /**
     * 设备扫描监听器
     */
    public DeviceScanListener<B> deviceScanListener;

    /**
     * 已连接的设备
     */
    public ConcurrentHashMap<String, A> mDeviceMap = new ConcurrentHashMap<>();

    /**
     * 设备状态监听器
     */
    public DeviceStatusListener<B> deviceStatusListener;

    /**
     * 设备状态监听器(默认)
     */
    public final DeviceStatusListener<B> defaultStatusListener = new DeviceStatusListener<B>() {
    };

    /**
     * 主线程Handler
     */
    @Deprecated
    public Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * 构造
     */
    public DeviceManager() {
        // Registering here means every manager instance receives scan and Bluetooth-off callbacks
        // from BleOperator as soon as it is constructed.
        addToScanListenerMap();
    }

    /**
     * 设备公共调用检查
     * <br/><br/>
     * 请用 {@link DeviceManager#getCorresExecutorImpl(BaseDevice, String)}
     *
     * @param device   设备
     * @param consumer 跟随操作名
     */
    @Deprecated
    public LibResponse commonInvokeCheck(B device, String consumer) {
        // Runs the same three checks as getCorresExecutorImpl but returns only the response, so
        // callers need a second map lookup to reach the executor.
        if (null == device) {
            BleCenterLogger.logE(getModuleTag(), consumer + " 传入的设备为null!");
            return LibCommonResponse.PARAMETER_INVALID;
        }

        if (!device.checkValid()) {
            BleCenterLogger.logE(getModuleTag(), consumer + " 无效的设备: " + device);
            return LibBleResponse.ILLEGAL_DEVICE;
        }

        A realExecutor = mDeviceMap.get(device.getMac());
        // An executor present in the map but with isConnected false counts as not connected.
        if (null == realExecutor || !realExecutor.isConnected) {
            BleCenterLogger.logE(getModuleTag(), consumer + " 尚未连接到此设备");
            return LibBleResponse.DEVICE_NOT_CONNECT;
        }

        return LibCommonResponse.SUCCESS;
    }

    /**
     * 动作: 连接
     *
     * @param device    设备
     * @param operation 操作符
     */
    public LibResponse connect(B device, Operation operation) {
        BleCenterLogger.logD(getModuleTag(), "准备连接 " + device);

        // Validation only: nothing is added to mDeviceMap here, so a SUCCESS result does not
        // reserve the MAC.
        LibResponse res = LibCommonResponse.SUCCESS;

        if (null == device) {
            res = LibCommonResponse.PARAMETER_INVALID;
        } else if (!device.checkValid()) {
            res = LibBleResponse.ILLEGAL_DEVICE;
        } else if ((mDeviceMap.get(device.getMac())) != null) {
            res = LibBleResponse.REPEAT_DEVICE_CONNECT;
        }

        BleCenterLogger.logD(getModuleTag(), "准备连接结果 " + res);
        return res;
    }

    /**
     * 根据MAC地址断开连接
     *
     * @param mac mac
     */
    public void disconnect(String mac) {
        // An empty MAC returns silently, and an unknown MAC does nothing, since only a mapped
        // executor is told to disconnect.
        if (ConvertUtils.isEmpty(mac)) {
            return;
        }

        A a = mDeviceMap.get(mac);
        if (null != a) {
            a.disconnect();
        }
    }

    /**
     * 与所有蓝牙设备断开连接
     */
    public void disconnectAll() {
        // ConcurrentHashMap key views are weakly consistent, so entries removed while this loop
        // runs do not make it throw.
        for (String mac : mDeviceMap.keySet()) {
            disconnect(mac);
        }
    }

    /**
     * 添加库内部使用监听者到集合中
     */
    public void addToScanListenerMap() {
        BleOperator.addScanListener(this);
    }

    /**
     * 无操作符时生成默认操作符
     *
     * @param operation 操作符
     * @return {@code Operation}
     */
    public Operation generateValidOperation(Operation operation) {
        // A null operation is replaced by a fresh default Operation; a non-null one is returned as
        // the same object.
        if (null != operation) {
            return operation;
        }
        return new Operation();
    }

    /**
     * 获取设备相对应的功能执行者
     *
     * @return {@link Pair<LibResponse, A extends BaseProfileExecutor>}
     */
    public Pair<LibResponse, A> getCorresExecutorImpl(B device, String invokeName) {
        // Checks run in the order null, validity, connection; the first failure returns its
        // response with a null executor, and only a full pass returns SUCCESS paired with the
        // executor.
        if (null == device) {
            BleCenterLogger.logE(getModuleTag(), invokeName + " 传入的设备为null!");
            return new Pair<>(LibCommonResponse.PARAMETER_INVALID, null);
        }

        if (!device.checkValid()) {
            BleCenterLogger.logE(getModuleTag(), invokeName + " 无效的设备: " + device);
            return new Pair<>(LibBleResponse.ILLEGAL_DEVICE, null);
        }

        A realExecutor = mDeviceMap.get(device.getMac());
        if (null == realExecutor || !realExecutor.isConnected) {
            BleCenterLogger.logE(getModuleTag(), invokeName + " 尚未连接到此设备");
            return new Pair<>(LibBleResponse.DEVICE_NOT_CONNECT, null);
        }

        return new Pair<>(LibCommonResponse.SUCCESS, realExecutor);
    }

    /**
     * 获取设备相对应的泛型功能执行者
     *
     * @return {@link Pair<LibResponse, T extends BaseProfileExecutor>}
     */
    public <T extends BaseProfileExecutor> Pair<LibResponse, T> getGenericCorresExecutorImpl(
            B device, String invokeName, Class<T> clz) {
        // Reuses the base lookup, then narrows the executor type. When clz matches the stored
        // executor, the cast executor is returned. When the executor is connected but of another
        // type, the result is ILLEGAL_DEVICE with null, the same code as an invalid device.
        Pair<LibResponse, A> execCorresPair = getCorresExecutorImpl(device, invokeName);

        if (!execCorresPair.first.isSuccess()) {
            return new Pair<>(execCorresPair.first, null);
        }

        A real = execCorresPair.second;
        if (clz.isInstance(real)) {
            return new Pair<>(execCorresPair.first, clz.cast(real));
        }

        //不应该执行到这里!
        return new Pair<>(LibBleResponse.ILLEGAL_DEVICE, null);
    }

    /**
     * 设置设备扫描监听器
     *
     * @param deviceScanListener 设备扫描监听器
     */
    public void setDeviceScanListener(DeviceScanListener<B> deviceScanListener) {
        this.deviceScanListener = deviceScanListener;
    }

    /**
     * 设置设备状态监听器
     *
     * @param deviceStatusListener 设备状态监听器
     */
    public void setDeviceStatusListener(DeviceStatusListener<B> deviceStatusListener) {
        this.deviceStatusListener = deviceStatusListener;
    }

    /**
     * 获取设备扫描监听器
     */
    public DeviceScanListener<B> getDeviceScanListener() {
        return deviceScanListener;
    }

    /**
     * 获取设备状态监听器
     */
    public DeviceStatusListener<B> getDeviceStatusListener() {
        return deviceStatusListener;
    }

    /**
     * 蓝牙关闭时通知所有执行者
     */
    @Override
    public void onBleSwitchOff() {
        // Each stored executor is told in turn, whether connected or not.
        for (A a : mDeviceMap.values()) {
            if (null != a) {
                a.onBleSwitchOff();
            }
        }
    }

    /**
     * 设备连接成功， 后续跟随其{@link FlowControl#interactAllowed}参数
     */
    @Override
    public void onConnected(B device) {
        if (null != device) {
            // Null devices are dropped without notifying, and the listener is chosen when the
            // posted task runs, not when it is posted.
            BleOperator.postMainHandler(() -> invokeStatusListener().onConnected(device));
        }
    }

    /**
     * 设备允许交互
     *
     * @param device 设备
     */
    @Override
    public void onDeviceAllowInteract(LibResponse libResponse, B device) {
        if (null != device) {
            BleOperator.postMainHandler(() -> invokeStatusListener().onDeviceAllowInteract(libResponse, device));
        }
    }

    /**
     * 设备断开
     */
    @Override
    public void onDisconnected(B device) {
        if (null != device) {

            // doBeforeDisconnect runs synchronously on the calling thread before the listener
            // notification is posted, so executor cleanup comes before the listener's
            // onDisconnected; the map entry itself is left in place here.
            A realExecutor = mDeviceMap.get(device.getMac());
            if (null != realExecutor) {
                realExecutor.doBeforeDisconnect();
            }

            BleOperator.postMainHandler(() -> invokeStatusListener().onDisconnected(device));
        }
    }

    /**
     * 连接失败
     */
    @Override
    public void onConnectFail(B device) {
        if (null != device) {
            BleOperator.postMainHandler(() -> invokeStatusListener().onConnectFail(device));
        }
    }

    /**
     * 获取回调接口, 未设置时使用默认监听器
     *
     * @return {@code DeviceStatusListener}
     */
    public DeviceStatusListener<B> invokeStatusListener() {
        // Reading the field once into a local keeps a concurrent setDeviceStatusListener(null)
        // from making the null check and the returned value disagree. The error log fires on every
        // event while no listener is set.
        DeviceStatusListener<B> tmp = deviceStatusListener;
        if (null == tmp) {
            BleCenterLogger.logE(getModuleTag(), "deviceStatusListener 为 null");
            tmp = defaultStatusListener;
        }
        return tmp;
    }

    /**
     * 安全移除
     *
     * @param mac  设备mac地址
     * @param real 相应蓝牙执行者
     */
    public synchronized void removeDevice(final String mac, final A real) {
        // synchronized plus the equals check make removal conditional: if the MAC now maps to a
        // different executor than real, the entry is kept, so a late cleanup from an old
        // connection cannot evict the current one.
        if (ConvertUtils.isEmpty(mac)) {
            return;
        }

        BleCenterLogger.logD(getModuleTag(), "removeDevice: " + mac + " " + real);

        A current = mDeviceMap.get(mac);
        if (null != current && current.equals(real)) {
            mDeviceMap.remove(mac);
            BleCenterLogger.logD(getModuleTag(),
                    StringBuilders.create("Now DeviceMap Size: ").append(mDeviceMap.size()).toString());
        }
    }

}
