/*
 * Abstract base for a BLE profile that connects to one target device over GATT, owns the single
 * BluetoothGatt handle, and runs queued read, write and enable tasks against characteristics found
 * by string key. connect() opens the link and arms a timeout. gattCallback then drives the state:
 * it retries failed connects, posts service discovery, and forwards every event to
 * mProfileListener, which asks the subclass to fill mCharacteristicBeanMap. Write and
 * descriptor-write callbacks, plus onResponseHead, complete the task at the head of mTaskQueue
 * under a lock on the class object. release() is the common teardown that disconnect(),
 * onBleSwitchOff(), timeouts and failed retries all end in.
 */
package com.dravanex.struct.blecenter.opera;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.util.Pair;

import com.dravanex.struct.blecenter.abstraction.DeviceManager;
import com.dravanex.struct.blecenter.abstraction.FlowControl;
import com.dravanex.struct.blecenter.abstraction.ProfileListener;
import com.dravanex.struct.blecenter.abstraction.StringBuilders;
import com.dravanex.struct.blecenter.base.BaseDevice;
import com.dravanex.struct.blecenter.base.BleCenterLogger;
import com.dravanex.struct.blecenter.constant.GattError;
import com.dravanex.struct.blecenter.constant.ModuleTag;
import com.dravanex.struct.blecenter.exception.LibBleResponse;
import com.dravanex.struct.blecenter.exception.LibCommonResponse;
import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.blecenter.feature.ComposeTask;
import com.dravanex.struct.blecenter.feature.SingleTask;
import com.dravanex.struct.blecenter.feature.Task;
import com.dravanex.struct.blecenter.feature.TaskType;
import com.dravanex.struct.blecenter.feature.request.EnableRequest;
import com.dravanex.struct.blecenter.feature.request.ReadRequest;
import com.dravanex.struct.blecenter.feature.request.WriteRequest;
import com.dravanex.struct.blecenter.feature.request.inter.EnableRequestDoneAction;
import com.dravanex.struct.blecenter.feature.request.inter.WriteRequestDoneAction;
import com.dravanex.struct.blecenter.model.CharacteristicBean;
import com.dravanex.struct.blecenter.model.Operation;
import com.dravanex.struct.blecenter.utils.BleUtils;
import com.dravanex.struct.blecenter.utils.CharacteristicUtils;
import com.dravanex.struct.blecenter.utils.ConvertUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * BLE 连接与特征值读写的基础执行者。
 * 子类负责提供特征值映射（initCharacteristicBeanMap）。
 */
public abstract class BleProfileExecutor<T extends FlowControl> extends BaseProfileExecutor<T> {
    /**
     * Map keys used by the default write builders below; a subclass must register characteristics
     * under these keys in initCharacteristicBeanMap, or writeCharacteristic cannot find a target
     * for default writes.
     */
    public static final String TYPE_DEFAULT_NOTIFICATION = "type_default_notification";
    public static final String TYPE_DEFAULT_WRITE = "type_default_write";

    /**
     * Completion hook passed to every EnableRequest built by addNecessaryEnableTask: a failed
     * enable is handed to noticeAllowInteract with its response, and a successful one is ignored
     * here.
     */
    public final EnableRequestDoneAction enableRequestDoneAction = (response, enableRequest) -> {
        if (!response.isSuccess()) {
            noticeAllowInteract(response);
        }
    };

    /*
  用于存储通知/写入的特征信息
  key为子类自定义的internal Key,value是一个预处理好的对象CharacteristicBean
   */
    public final ConcurrentHashMap<String, CharacteristicBean> mCharacteristicBeanMap = new ConcurrentHashMap<>();

    /*
   gatt 连接
   */
    public BluetoothGatt gatt;

    /**
     * Created by a field initializer, so it is in place before the constructor body calls
     * initProfileListener; it supplies the manager, flow controller and module tag to shared code,
     * and the gattCallback methods forward events to it.
     */
    public ProfileListener mProfileListener = new ProfileListener() {

        @Override
        public DeviceManager getDeviceManager() {
            return BleProfileExecutor.this.getManager();
        }

        @Override
        public FlowControl getFlowControl() {
            return mFlowController;
        }

        @Override
        public ModuleTag getModuleTag() {
            return BleProfileExecutor.this.getModuleTag();
        }

        @Override
        public void initCharacteristic(BluetoothGatt bluetoothGatt) {
            // The subclass entries are added first and the OTA entries second, so an OTA entry
            // with the same key replaces the subclass one; addOtaCharacteristicBeanToMap adds
            // nothing unless overridden.
            BleProfileExecutor.this.initCharacteristicBeanMap(bluetoothGatt);
            addOtaCharacteristicBeanToMap();
        }
    };


    //超出此时间仍然没有连接成功则回调失败
    public final Runnable connectTimeoutRunnable = () -> {
        BleCenterLogger.logE(getModuleTag(), LibBleResponse.DEVICE_CONNECT_FAIL.toString());
        if (mProfileListener != null) {
            mProfileListener.onConnectFail(mTargetBaseDevice);
        }
        // The success branch of onConnectionStateChange cancels this runnable before it sets
        // isConnected, so when the timeout fires isConnected is normally still false and
        // disconnect() goes straight to release().
        disconnect();
    };

    //尝试重连
    public volatile int retryCount;
    /**
     * Set only when a failed connect attempt schedules a retry; it may still be null when the
     * remove calls in connect, disconnect and release run.
     */
    public Runnable tryReconnectRunnable;
    /**
     * Replaced on each first connected callback; it calls discoverServices on the gatt passed to
     * that callback, 600 ms after onConnected.
     */
    public Runnable discoverServicesRunnable;

    /**
     * Holds the Operation given to the constructor, so OTA code can get it back later through
     * getOtaBackupOperation.
     */
    public Operation otaBackupOperation;

    /**
     * Field initializers such as mProfileListener and gattCallback have run by the time
     * initProfileListener is called, so an override can read or replace them, but subclass fields
     * are not yet initialized at that point.
     */
    public BleProfileExecutor(Context context, BaseDevice baseDevice, Operation mOperation) {
        super(context, baseDevice, mOperation);
        this.otaBackupOperation = mOperation;
        initProfileListener();
    }

    /**
     * Passed to every connectGatt call in this class. Most methods just call super and forward to
     * mProfileListener; write, descriptor-write, connection-state and discovery callbacks also
     * update task or connection state.
     */
    public final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);
            if (mProfileListener != null) {
                mProfileListener.onCharacteristicChanged(gatt, characteristic);
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicRead(gatt, characteristic, status);
            if (mProfileListener != null) {
                mProfileListener.onCharacteristicRead(gatt, characteristic, status);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
            UUID uuid = characteristic.getUuid();
            BleCenterLogger.logD(getModuleTag(), "onCharacteristicWrite status: " + status);
            BleCenterLogger.logD(getModuleTag(), "onCharacteristicWrite belongs to: " + uuid);
            // Locks the class object rather than this instance, so head-task checks here, in
            // onDescriptorWrite and in onResponseHead never interleave, across all executors.
            synchronized (BleProfileExecutor.class) {
                try {
                    // peek leaves the task in the queue. Only the head task is checked, and for a
                    // ComposeTask only its first undone child, so a write callback that arrives
                    // for any other request is not matched here.
                    Task task = mTaskQueue.peek();
                    if (null != task) {
                        if (task instanceof ComposeTask) {
                            SingleTask child = ((ComposeTask) task).getFirstUndoneChild();
                            if (null != child && child instanceof WriteRequest) {
                                WriteRequest writeRequest = (WriteRequest) child;
                                // onWritten runs on every successful write, whether or not the
                                // request waits for a reply. A no-wait request is completed right
                                // here from the status. A waiting request stays open until
                                // onResponseHead matches its reply.
                                if (status == BluetoothGatt.GATT_SUCCESS) {
                                    writeRequest.onWritten();
                                }
                                if (writeRequest.isNoWait()) {
                                    if (status == BluetoothGatt.GATT_SUCCESS) {
                                        writeRequest.acceptResponse(LibCommonResponse.SUCCESS);
                                    } else {
                                        writeRequest.acceptResponse(LibBleResponse.WRITE_CHARACTERISTIC_FAIL);
                                    }
                                }
                            }
                        } else if (task instanceof SingleTask) {
                            if (task instanceof WriteRequest) {
                                WriteRequest writeRequest = (WriteRequest) task;
                                if (status == BluetoothGatt.GATT_SUCCESS) {
                                    writeRequest.onWritten();
                                }
                                if (writeRequest.isNoWait()) {
                                    if (status == BluetoothGatt.GATT_SUCCESS) {
                                        writeRequest.acceptResponse(LibCommonResponse.SUCCESS);
                                    } else {
                                        writeRequest.acceptResponse(LibBleResponse.WRITE_CHARACTERISTIC_FAIL);
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    BleCenterLogger.logE(getModuleTag(), "校验写入特征值结果报错: " + e);
                    StackTraceElement[] stackElements = e.getStackTrace();
                    for (StackTraceElement stackElement : stackElements) {
                        BleCenterLogger.logE(getModuleTag(), stackElement.toString());
                    }
                }
            }
            // Called outside the class lock and after the task has been updated, so listener code
            // sees the request already completed for no-wait writes.
            if (mProfileListener != null) {
                mProfileListener.onCharacteristicWrite(gatt, characteristic, status);
            }
        }

        /**
         * 连接失败且尚未连接成功时，在重试次数内关闭 gatt 并重连。
         */
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            super.onConnectionStateChange(gatt, status, newState);
            BleCenterLogger.logI(getModuleTag(), "onConnectionStateChange ===> status:" + status + " newState:" + newState);
            /*连接成功*/
            if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothGatt.STATE_CONNECTED) {
                //移除超时、发现服务与重连的待执行任务
                BleOperator.removeCallbacksMainHandler(connectTimeoutRunnable);
                // tryReconnectRunnable is removed even on a repeat callback; this stops a retry
                // that is still queued from opening a second gatt once a link exists.
                BleOperator.removeCallbacksMainHandler(tryReconnectRunnable);
                // A second connected callback while already connected is ignored, so onConnected
                // fires once per connection and its pending service discovery still runs.
                if (isConnected) {
                    BleCenterLogger.logI(getModuleTag(), "异常，设备已连接还收到连接成功回调");
                    return;
                }
                // Only reached on the first connected callback, so a repeat callback never cancels
                // the discovery posted by the first.
                BleOperator.removeCallbacksMainHandler(discoverServicesRunnable);
                isConnected = true;
                // Reads the field, not the callback parameter. After a retry the field is the
                // handle that tryReconnectRunnable assigned.
                String macAddress = BleProfileExecutor.this.gatt.getDevice().getAddress();
                BleCenterLogger.logI(getModuleTag(), "Connected " + macAddress);
                if (mProfileListener != null) {
                    mProfileListener.onConnected(gatt, mTargetBaseDevice);
                }
                // Discovery is posted 600 ms after onConnected instead of being called at once;
                // its result arrives in onServicesDiscovered.
                discoverServicesRunnable = () -> {
                    if (null != gatt) {
                        gatt.discoverServices();
                    }
                };
                BleOperator.postDelayedMainHandler(discoverServicesRunnable, 600L);
            } else if (newState == BluetoothGatt.STATE_DISCONNECTED) {
                /*解除连接*/
                BleCenterLogger.logI(getModuleTag(), "Disconnected");
                // This branch handles both a link that dropped after connecting and a connect
                // attempt that failed before it ever connected; isConnected tells them apart
                // below.
                BleCenterLogger.logI(getModuleTag(), StringBuilders.create("Called disconnect by user: ").append(userCallDisconnect).toString());
                // Computed before this attempt's increment. Failures seen with retryCount 0, 1 and
                // 2 each schedule a retry; the next failure, with retryCount 3, reports
                // onConnectFail. So there are at most three retries after the first attempt.
                boolean unablePatch = retryCount > 2;
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    // The status is printed in hex next to its parsed text, e.g. status 133 is
                    // written as "Error: (0x85): " followed by the parsed message.
                    String errorMessage = StringBuilders.create("Error: (0x").append(Integer.toHexString(status)).append("): ")
                            .append(GattError.parseConnectionError(status)).toString();
                    BleCenterLogger.logE(getModuleTag(), errorMessage);
                    // Retries and onConnectFail apply only while no connection has been reported;
                    // a failed status after connecting falls through to the onDisconnected path
                    // below.
                    if (mProfileListener != null && !isConnected) {
                        if (unablePatch) {
                            /*连接设备失败*/
                            mProfileListener.onConnectFail(mTargetBaseDevice);
                            // release() resets retryCount to 0 and cancels the timeout, so a later
                            // connect() starts a fresh count.
                            release();
                        } else {
                            /*尝试重连*/
                            if (null != BleProfileExecutor.this.gatt) {
                                // The device cache is refreshed and the old handle is closed and
                                // cleared before the new attempt; the runnable then stores the new
                                // handle from connectGatt in the field.
                                BleUtils.refreshBleDeviceCache(BleProfileExecutor.this.gatt);
                                BleProfileExecutor.this.gatt.close();
                                BleProfileExecutor.this.gatt = null;
                                BleCenterLogger.logI(getModuleTag(), StringBuilders.create("Now retry count ").append(retryCount).toString());
                                // The count is logged before it is incremented, so the log shows
                                // how many retries came before this one.
                                retryCount++;
                                BluetoothDevice remoteDevice = mBluetoothAdapter.getRemoteDevice(mTargetBaseDevice.getMac());
                                // Same arguments as connect(): no autoConnect, LE transport, and
                                // phy mask 1 (BluetoothDevice.PHY_LE_1M_MASK).
                                tryReconnectRunnable = () -> BleProfileExecutor.this.gatt = remoteDevice.connectGatt(mContext, false, gattCallback, BluetoothDevice.TRANSPORT_LE, 1);
                                // The timeout posted by connect() stays pending here, so it limits
                                // the whole sequence of retries, not one attempt.
                                BleOperator.postDelayedMainHandler(tryReconnectRunnable, 200L);
                            }
                        }
                    }
                }
                // Covers both a disconnect the user asked for and a link lost from the other side;
                // userCallDisconnect is only logged above and does not change this path.
                if (BleProfileExecutor.this.isConnected) {
                    /*已连接状态下断开：回调断开并释放*/
                    if (mProfileListener != null) {
                        mProfileListener.onDisconnected(mTargetBaseDevice);
                    }
                    release();
                }
            }
        }

        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorRead(gatt, descriptor, status);
            if (mProfileListener != null) {
                mProfileListener.onDescriptorRead(gatt, descriptor, status);
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorWrite(gatt, descriptor, status);
            // The log uses the UUID of the descriptor's parent characteristic, because
            // EnableRequests are keyed by characteristic, not by descriptor.
            UUID uuid = descriptor.getCharacteristic().getUuid();
            BleCenterLogger.logD(getModuleTag(), "onDescriptorWrite status: " + status);
            BleCenterLogger.logD(getModuleTag(), "onDescriptorWrite belongs to: " + uuid);
            // Same class-wide lock and head-task lookup as onCharacteristicWrite. An EnableRequest
            // is completed only by this callback's status, with no no-wait distinction.
            synchronized (BleProfileExecutor.class) {
                try {
                    Task task = mTaskQueue.peek();
                    if (null != task) {
                        if (task instanceof ComposeTask) {
                            SingleTask child = ((ComposeTask) task).getFirstUndoneChild();
                            if (null != child && child instanceof EnableRequest) {
                                EnableRequest enableRequest = (EnableRequest) child;
                                if (status == BluetoothGatt.GATT_SUCCESS) {
                                    enableRequest.acceptResponse(LibCommonResponse.SUCCESS);
                                } else {
                                    BleCenterLogger.logE(getModuleTag(), "写入操作符失败 断开");
                                    enableRequest.acceptResponse(LibBleResponse.ENABLE_CHARACTERISTIC_FAIL);
                                }
                            }
                        } else if (task instanceof SingleTask) {
                            if (task instanceof EnableRequest) {
                                EnableRequest enableRequest = (EnableRequest) task;
                                if (status == BluetoothGatt.GATT_SUCCESS) {
                                    enableRequest.acceptResponse(LibCommonResponse.SUCCESS);
                                } else {
                                    BleCenterLogger.logE(getModuleTag(), "写入操作符失败");
                                    enableRequest.acceptResponse(LibBleResponse.ENABLE_CHARACTERISTIC_FAIL);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    BleCenterLogger.logE(getModuleTag(), "校验使能结果报错: " + e);
                    StackTraceElement[] stackElements = e.getStackTrace();
                    for (StackTraceElement stackElement : stackElements) {
                        BleCenterLogger.logE(getModuleTag(), stackElement.toString());
                    }
                }
            }
            if (mProfileListener != null) {
                mProfileListener.onDescriptorWrite(gatt, descriptor, status);
            }
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            super.onMtuChanged(gatt, mtu, status);
            if (mProfileListener != null) {
                mProfileListener.onMtuChanged(gatt, mtu, status);
            }
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            super.onReadRemoteRssi(gatt, rssi, status);
            if (mProfileListener != null) {
                mProfileListener.onReadRemoteRssi(gatt, rssi, status);
            }
        }

        @Override
        public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
            super.onReliableWriteCompleted(gatt, status);
            if (mProfileListener != null) {
                mProfileListener.onReliableWriteCompleted(gatt, status);
            }
        }

        @Override
        public void onServiceChanged(BluetoothGatt gatt) {
            super.onServiceChanged(gatt);
            if (mProfileListener != null) {
                mProfileListener.onServiceChanged(gatt);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);
            BleCenterLogger.logI(getModuleTag(), "onServicesDiscovered status: " + status);
            // Logs every service and characteristic with its UUID, short and full. Nothing is
            // logged when discovery fails or gatt is null.
            if (null != gatt && status == BluetoothGatt.GATT_SUCCESS) {
                List<BluetoothGattService> bluetoothGattServices = gatt.getServices();
                for (BluetoothGattService gattService : bluetoothGattServices) {
                    BleCenterLogger.logI(getModuleTag(), StringBuilders.create("Service UUID:  ").append(ConvertUtils.uuidClip(gattService.getUuid())).append("(")
                            .append(gattService.getUuid().toString().toUpperCase()).append(")").toString());
                    List<BluetoothGattCharacteristic> bgcList = gattService.getCharacteristics();
                    for (BluetoothGattCharacteristic bgc : bgcList) {
                        BleCenterLogger.logI(getModuleTag(), StringBuilders.create("    Characteristic UUID:  ").append(ConvertUtils.uuidClip(bgc.getUuid())).append("(")
                                .append(bgc.getUuid().toString().toUpperCase()).append(")").toString());
                        // Each set bit adds one word; e.g. properties 0x12 (READ 0x02 | NOTIFY
                        // 0x10) gives "READ NOTIFY" after trim. A characteristic with none of
                        // these bits gives an empty string.
                        int properties = bgc.getProperties();
                        StringBuilder propertiesText = new StringBuilder();
                        if ((properties & BluetoothGattCharacteristic.PROPERTY_BROADCAST) != 0) {
                            propertiesText.append("BROADCAST ");
                        }
                        if ((properties & BluetoothGattCharacteristic.PROPERTY_READ) != 0) {
                            propertiesText.append("READ ");
                        }
                        if ((properties & BluetoothGattCharacteristic.PROPERTY_WRITE) != 0) {
                            propertiesText.append("WRITE ");
                        }
                        if ((properties & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                            propertiesText.append("NOTIFY ");
                        }
                        if ((properties & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0) {
                            propertiesText.append("INDICATE ");
                        }
                        if ((properties & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) != 0) {
                            propertiesText.append("WRITE_NO_RESPONSE ");
                        }
                        if ((properties & BluetoothGattCharacteristic.PROPERTY_SIGNED_WRITE) != 0) {
                            propertiesText.append("SIGNED_WRITE ");
                        }
                        if ((properties & BluetoothGattCharacteristic.PROPERTY_EXTENDED_PROPS) != 0) {
                            propertiesText.append("EXTENDED_PROPS ");
                        }
                        BleCenterLogger.logI(getModuleTag(), StringBuilders.create("    Properties:  ").append(propertiesText.toString().trim()).toString());
                    }
                }
            }
            if (mProfileListener != null) {
                // A failed discovery is only logged above and is not forwarded, so the listener
                // gets no failure callback and the connect timeout, already cancelled on connect,
                // does not cover it.
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    mProfileListener.onServicesDiscovered(gatt, status);//校验完毕
                }
            }
        }
    };

    @Override
    public void connect() {
        // The no-argument form always tries to remove an existing bond before connecting.
        connect(true);
    }

    /**
     * 连接，并传递是否需要先解绑
     *
     * @param needUnbondFirst 是否需要解绑
     */
    public void connect(boolean needUnbondFirst) {
        // This locks the instance, not the class object used by the task callbacks, so connect,
        // disconnect, onBleSwitchOff and the GATT callbacks do not block each other.
        synchronized (this) {
            // Returns with only a log line when the device or its MAC is invalid; no listener
            // callback is made and no timeout is armed.
            if (null == mTargetBaseDevice || !mTargetBaseDevice.checkValid()) {
                BleCenterLogger.logE(getModuleTag(), "目标设备不合法或为空");
                return;
            }
            String mac = mTargetBaseDevice.getMac();
            if (mac == null || ConvertUtils.isEmpty(mac)) {
                BleCenterLogger.logE(getModuleTag(), "mac地址为空");
                return;
            }
            BluetoothDevice remoteDevice = mBluetoothAdapter.getRemoteDevice(mac);
            if (null != remoteDevice) {
                //已绑定的设备在连接前通过反射解除绑定
                if (needUnbondFirst) {
                    // removeBond is not part of the public BluetoothDevice API, so it is called by
                    // reflection. Any exception leaves unbond false, and connecting goes ahead
                    // whatever the result.
                    if (remoteDevice.getBondState() != BluetoothDevice.BOND_NONE) {
                        BleCenterLogger.logI(getModuleTag(), "已绑定，在连接前解绑 " + mac);
                        boolean unbond = false;
                        try {
                            Method removeBond = remoteDevice.getClass().getMethod("removeBond");
                            unbond = (boolean) removeBond.invoke(remoteDevice);
                        } catch (Exception ignore) {
                        } finally {
                            BleCenterLogger.logI(getModuleTag(), "解绑结果: " + unbond);
                        }
                    }
                }
                BleCenterLogger.logI(getModuleTag(), "Connecting... " + mac);
                // Pending timeout, discovery and retry runnables from an earlier attempt are
                // cancelled and the counters reset, so they cannot act on the new connection.
                BleOperator.removeCallbacksMainHandler(connectTimeoutRunnable);
                BleOperator.removeCallbacksMainHandler(discoverServicesRunnable);
                BleOperator.removeCallbacksMainHandler(tryReconnectRunnable);
                retryCount = 0;
                isConnected = false;
                userCallDisconnect = false;
                // An old handle is closed before a new one is opened, so no two gatt clients exist
                // at once for this executor.
                if (null != gatt) {
                    BleCenterLogger.logI(getModuleTag(), "Gatt is not null,close firstly");
                    gatt.close();
                    gatt = null;
                }
                gatt = remoteDevice.connectGatt(mContext, false, gattCallback, BluetoothDevice.TRANSPORT_LE, 1);
                // The timeout length comes from the shared BLE params config; the success branch
                // of onConnectionStateChange cancels it.
                BleOperator.postDelayedMainHandler(connectTimeoutRunnable, BleOperator.getBleParamsConfig().getConnectTimeout());
            } else {
                BleCenterLogger.logE(getModuleTag(), "获取remoteDevice失败: " + mac);
            }
        }
    }

    /**
     * 断开
     */
    @Override
    public void disconnect() {
        synchronized (this) {
            // With a live link only gatt.disconnect() is called; teardown happens later, when the
            // DISCONNECTED callback sees isConnected true and calls onDisconnected and release().
            // Without a link the executor is released at once with no listener callback.
            if (isConnected && null != gatt) {
                BleOperator.removeCallbacksMainHandler(connectTimeoutRunnable);
                BleOperator.removeCallbacksMainHandler(discoverServicesRunnable);
                BleOperator.removeCallbacksMainHandler(tryReconnectRunnable);
                userCallDisconnect = true;
                gatt.disconnect();
            } else {
                release();
            }
        }
    }

    /**
     * 发现蓝牙硬件未开启时需要调用
     */
    @Override
    public void onBleSwitchOff() {
        synchronized (this) {
            // When not connected this does nothing, so a connect attempt in progress is left to
            // its timeout or its failure callback.
            if (isConnected) {
                BleOperator.removeCallbacksMainHandler(connectTimeoutRunnable);
                BleOperator.removeCallbacksMainHandler(discoverServicesRunnable);
                BleOperator.removeCallbacksMainHandler(tryReconnectRunnable);
                if (mProfileListener != null) {
                    mProfileListener.onDisconnected(mTargetBaseDevice);
                }
                release();
            }
        }
    }

    /**
     * 资源释放
     */
    @Override
    public void release() {
        // The order is: base release, clear the map, cancel the three runnables, reset the flags,
        // then close the gatt. The null check lets repeated calls happen without closing twice.
        super.release();
        clearCharacteristicBeanMap();
        BleOperator.removeCallbacksMainHandler(connectTimeoutRunnable);
        BleOperator.removeCallbacksMainHandler(discoverServicesRunnable);
        BleOperator.removeCallbacksMainHandler(tryReconnectRunnable);
        retryCount = 0;
        isConnected = false;
        userCallDisconnect = false;
        if (null != gatt) {
            gatt.close();
        }
        gatt = null;
    }

    public void addItemToCharacteristicBeanMap(String key, BluetoothGattCharacteristic bgc) {
        // put replaces any bean already stored under the same key.
        mCharacteristicBeanMap.put(key, new CharacteristicBean(key, bgc));
    }

    public void addNecessaryEnableTask(String internalKey) {
        // The request calls enableCharacteristic when it runs and reports to
        // enableRequestDoneAction; the last two arguments are passed as null.
        addTask(EnableRequest.buildEnableRequest(getModuleTag(), internalKey, this::enableCharacteristic, enableRequestDoneAction, null, null));
    }

    /**
     * 创建一个【需要响应】的通用写入请求任务，命令头校验在本类操作
     * 对于命令头校验不在本类操作的任务，允许重写此方法
     *
     * @param data                            数据
     * @param internalResponseHeads           响应头信息
     * @param writeRequestDoneAction          完成动作
     * @param type                            任务类型
     * @param timeoutMillisecond              超时毫秒
     * @param resendIntervalMillisecond       重新发送间隔时间毫秒
     * @param intervalBeforeDoneMillisecond   完成之前的间隔时间毫秒
     * @return 通用写入请求
     */
    public WriteRequest buildResponseWriteRequest_DEFAULT(
            int[] data, ArrayList<Pair<Integer, Integer>> internalResponseHeads,
            WriteRequestDoneAction writeRequestDoneAction,
            TaskType type, Long timeoutMillisecond, Long resendIntervalMillisecond, Long intervalBeforeDoneMillisecond
    ) {
        // Writes to the TYPE_DEFAULT_WRITE characteristic and expects the reply on
        // TYPE_DEFAULT_NOTIFICATION. internalResponseHeads describes the reply heads, which
        // onResponseHead passes to checkMatchResponse.
        return WriteRequest.buildResponseWriteRequest(
                getModuleTag(), data, TYPE_DEFAULT_WRITE, TYPE_DEFAULT_NOTIFICATION,
                internalResponseHeads, this::writeCharacteristic,
                writeRequestDoneAction, type, timeoutMillisecond, resendIntervalMillisecond, intervalBeforeDoneMillisecond);
    }

    /**
     * 创建一个【需要响应】的通用写入请求任务，命令头校验在本类操作,并设置重复发送。
     * 对于命令头校验不在本类操作的任务，允许重写此方法
     *
     * @param data                            数据
     * @param internalResponseHeads           响应头信息
     * @param writeRequestDoneAction          完成动作
     * @param type                            任务类型
     * @param timeoutMillisecond              超时毫秒
     * @param repeatTimes                     重新发送次数
     * @param resendIntervalMillisecond       重新发送间隔时间毫秒
     * @param intervalBeforeDoneMillisecond   完成之前的间隔时间毫秒
     * @return 通用写入请求
     */
    public WriteRequest buildRepeatResponseWriteRequest_DEFAULT(
            int[] data, ArrayList<Pair<Integer, Integer>> internalResponseHeads,
            WriteRequestDoneAction writeRequestDoneAction,
            TaskType type, Long timeoutMillisecond, Integer repeatTimes, Long resendIntervalMillisecond, Long intervalBeforeDoneMillisecond
    ) {
        // Same as buildResponseWriteRequest_DEFAULT, plus repeatTimes for how often the write is
        // resent.
        return WriteRequest.buildRepeatResponseWriteRequest(
                getModuleTag(), data, TYPE_DEFAULT_WRITE, TYPE_DEFAULT_NOTIFICATION,
                internalResponseHeads, this::writeCharacteristic,
                writeRequestDoneAction, type, timeoutMillisecond, repeatTimes, resendIntervalMillisecond, intervalBeforeDoneMillisecond);
    }


    /**
     * Builds the repeating response write and queues it in one step.
     */
    public void addRepeatResponseWriteRequest_WRITE_DEFAULT(
            int[] data, ArrayList<Pair<Integer, Integer>> internalResponseHeads,
            WriteRequestDoneAction writeRequestDoneAction,
            TaskType type, Long timeoutMillisecond, Integer repeatTimes, Long resendIntervalMillisecond, Long intervalBeforeDoneMillisecond
    ) {
        addTask(buildRepeatResponseWriteRequest_DEFAULT(data, internalResponseHeads, writeRequestDoneAction, type, timeoutMillisecond, repeatTimes, resendIntervalMillisecond, intervalBeforeDoneMillisecond));
    }

    /**
     * Builds the response write with default keys and queues it in one step.
     */
    public void addResponseWriteTask_DEFAULT(
            int[] data, ArrayList<Pair<Integer, Integer>> internalResponseHeads,
            WriteRequestDoneAction writeRequestDoneAction,
            TaskType type, Long timeoutMillisecond, Long resendIntervalMillisecond, Long intervalBeforeDoneMillisecond
    ) {
        addTask(buildResponseWriteRequest_DEFAULT(data, internalResponseHeads, writeRequestDoneAction, type, timeoutMillisecond, resendIntervalMillisecond, intervalBeforeDoneMillisecond));
    }

    /**
     * Queues a default write that names no reply characteristic.
     */
    public void addWriteTask_DEFAULT(
            int[] data, WriteRequestDoneAction writeRequestDoneAction, TaskType type, Long timeoutMillisecond, Long intervalBeforeDoneMillisecond
    ) {
        addTask(buildWriteRequest_DEFAULT(data, writeRequestDoneAction, type, timeoutMillisecond, intervalBeforeDoneMillisecond));
    }

    public WriteRequest buildWriteRequest_DEFAULT(
            int[] data, WriteRequestDoneAction writeRequestDoneAction,
            TaskType type, Long timeoutMillisecond, Long intervalBeforeDoneMillisecond
    ) {
        // Only the write key is given; with no notification key or response heads, such a request
        // is usually created with noWait and completed in onCharacteristicWrite.
        return WriteRequest.buildWriteRequest(getModuleTag(), data, TYPE_DEFAULT_WRITE, this::writeCharacteristic, writeRequestDoneAction, type, timeoutMillisecond, intervalBeforeDoneMillisecond);
    }

    /*request 与 数据处理逻辑 区*/

    /**
     * 使能特征值
     *
     * @param task 使能请求
     */
    public final LibResponse enableCharacteristic(SingleTask task) {
        // A null task or a wrong request type gives PARAMETER_INVALID; a key with no bean gives
        // DEVICE_CHARACTERISTIC_ABNORMAL; any exception is mapped to ENABLE_CHARACTERISTIC_FAIL.
        if (null == task) {
            BleCenterLogger.logE(getModuleTag(), "异常的任务调用! enableCharacteristic 传入null");
            return LibCommonResponse.PARAMETER_INVALID;
        }
        if (!(task instanceof EnableRequest)) {
            BleCenterLogger.logE(getModuleTag(), "异常的任务调用! 传入非EnableRequest对象");
            return LibCommonResponse.PARAMETER_INVALID;
        }
        EnableRequest enableRequest = (EnableRequest) task;
        String enableInternalKey = enableRequest.getInternalKey();
        try {
            CharacteristicBean enableBgc = getCharacteristicBeanByKey(enableInternalKey);
            if (null != enableBgc && null != enableBgc.getBgc()) {
                // SUCCESS here only means the enable was started; the request completes later in
                // onDescriptorWrite.
                if (CharacteristicUtils.enableCharacteristic(gatt, enableBgc.getBgc(), enableRequest)) {
                    return LibCommonResponse.SUCCESS;
                } else {
                    return LibBleResponse.ENABLE_CHARACTERISTIC_FAIL;
                }
            } else {
                BleCenterLogger.logE(getModuleTag(), "异常的任务调用!，enableCharacteristic 找不到对应的特征值");
                return LibBleResponse.DEVICE_CHARACTERISTIC_ABNORMAL;
            }
        } catch (Exception e) {
            BleCenterLogger.logE(getModuleTag(), "使能时出现异常: " + e);
            return LibBleResponse.ENABLE_CHARACTERISTIC_FAIL;
        }
    }

    /**
     * 根据 internalKey 写入
     *
     * @param task 写入请求
     */
    public final LibResponse writeCharacteristic(SingleTask task) {
        if (null == task) {
            BleCenterLogger.logE(getModuleTag(), "异常的任务调用! writeCharacteristic 传入null");
            return LibCommonResponse.PARAMETER_INVALID;
        }
        if (!(task instanceof WriteRequest)) {
            BleCenterLogger.logE(getModuleTag(), "异常的任务调用! 传入非WriteRequest对象");
            return LibCommonResponse.PARAMETER_INVALID;
        }
        WriteRequest writeRequest = (WriteRequest) task;
        String writeInternalKey = writeRequest.getWriteInternalKey();
        int[] commonData = writeRequest.getData();
        // A null gatt gives a write failure, not an exception; this is the case after release() or
        // while a retry is pending.
        if (null == gatt) {
            BleCenterLogger.logE(getModuleTag(), "无法写入数据,gatt为空");
            return LibBleResponse.WRITE_CHARACTERISTIC_FAIL;
        }
        // A key that has no bean yet, e.g. before service discovery has filled the map, gives
        // WRITE_CHARACTERISTIC_FAIL and is logged with the key.
        CharacteristicBean writeBgc = getCharacteristicBeanByKey(writeInternalKey);
        if (null != writeBgc && null != writeBgc.getBgc()) {
            // SUCCESS here only means the write was queued with the stack; the outcome arrives in
            // onCharacteristicWrite and, for waiting requests, in onResponseHead.
            if (CharacteristicUtils.writeCharacteristic(gatt, writeBgc.getBgc(), writeRequest, commonData)) {
                return LibCommonResponse.SUCCESS;
            } else {
                return LibBleResponse.WRITE_CHARACTERISTIC_FAIL;
            }
        } else {
            BleCenterLogger.logE(getModuleTag(), "无法写入数据,writeBgc为空,writeInternalKey: " + writeInternalKey);
            return LibBleResponse.WRITE_CHARACTERISTIC_FAIL;
        }
    }

    /**
     * 读取特征值
     *
     * @param task 读取请求
     */
    public final LibResponse readCharacteristic(SingleTask task) {
        if (null == task) {
            BleCenterLogger.logE(getModuleTag(), "异常的任务调用! readCharacteristic 传入null");
            return LibCommonResponse.PARAMETER_INVALID;
        }
        if (!(task instanceof ReadRequest)) {
            BleCenterLogger.logE(getModuleTag(), "异常的任务调用! 传入非ReadRequest对象");
            return LibCommonResponse.PARAMETER_INVALID;
        }
        ReadRequest readRequest = (ReadRequest) task;
        String readInternalKey = readRequest.getInternalKey();
        // Same guard order as writeCharacteristic: type check first, then gatt, then the map
        // lookup, and each failure gives READ_CHARACTERISTIC_FAIL.
        if (null == gatt) {
            BleCenterLogger.logE(getModuleTag(), "无法读取数据,gatt为空");
            return LibBleResponse.READ_CHARACTERISTIC_FAIL;
        }
        CharacteristicBean readBgc = getCharacteristicBeanByKey(readInternalKey);
        if (null != readBgc && null != readBgc.getBgc()) {
            // The value read comes back later through gattCallback.onCharacteristicRead, which
            // this class only forwards to the listener.
            if (CharacteristicUtils.readCharacteristic(gatt, readBgc.getBgc(), readRequest)) {
                return LibCommonResponse.SUCCESS;
            } else {
                return LibBleResponse.READ_CHARACTERISTIC_FAIL;
            }
        } else {
            BleCenterLogger.logE(getModuleTag(), "无法读取数据,readBgc为空,internalKey: " + readInternalKey);
            return LibBleResponse.READ_CHARACTERISTIC_FAIL;
        }
    }

    /**
     * 校验头返回
     */
    public final void onResponseHead(int[] data, UUID uuid) {
        // Takes the same class-wide lock as the GATT write callbacks, so matching a reply cannot
        // interleave with a write being completed.
        synchronized (BleProfileExecutor.class) {
            try {
                Task task = mTaskQueue.peek();
                if (null != task) {
                    if (task instanceof ComposeTask) {
                        SingleTask child = ((ComposeTask) task).getFirstUndoneChild();
                        if (null != child) {
                            if (child instanceof WriteRequest) {
                                WriteRequest writeRequest = (WriteRequest) child;
                                // Every key mapped to this UUID is passed, not only one, so a
                                // request whose reply key shares a characteristic with other keys
                                // can still match; other child types are ignored.
                                writeRequest.checkMatchResponse(data, uuid, getInternalKeysByUuid(uuid));
                            } else if (child instanceof ReadRequest) {
                                ReadRequest writeRequest = (ReadRequest) child;
                                writeRequest.checkMatchResponse(data, uuid, getInternalKeysByUuid(uuid));
                            }
                        }
                    } else if (task instanceof SingleTask) {
                        if (task instanceof WriteRequest) {
                            WriteRequest writeRequest = (WriteRequest) task;
                            writeRequest.checkMatchResponse(data, uuid, getInternalKeysByUuid(uuid));
                        } else if (task instanceof ReadRequest) {
                            ReadRequest readRequest = (ReadRequest) task;
                            readRequest.checkMatchResponse(data, uuid, getInternalKeysByUuid(uuid));
                        }
                    }
                }
            } catch (Exception e) {
                BleCenterLogger.logE(getModuleTag(), "校验回复头报错: " + e);
                StackTraceElement[] stackElements = e.getStackTrace();
                for (StackTraceElement stackElement : stackElements) {
                    BleCenterLogger.logE(getModuleTag(), stackElement.toString());
                }
            }
        }
    }

    /*兼容处理区*/

    @Deprecated
    public final void onResponseHead(byte[] data, UUID uuid) {
        // Same dispatch as the int[] overload, but the raw bytes are passed to checkMatchResponse
        // unchanged.
        synchronized (BleProfileExecutor.class) {
            try {
                Task task = mTaskQueue.peek();
                if (null != task) {
                    if (task instanceof ComposeTask) {
                        SingleTask child = ((ComposeTask) task).getFirstUndoneChild();
                        if (null != child) {
                            if (child instanceof WriteRequest) {
                                WriteRequest writeRequest = (WriteRequest) child;
                                writeRequest.checkMatchResponse(data, uuid, getInternalKeysByUuid(uuid));
                            } else if (child instanceof ReadRequest) {
                                ReadRequest writeRequest = (ReadRequest) child;
                                writeRequest.checkMatchResponse(data, uuid, getInternalKeysByUuid(uuid));
                            }
                        }
                    } else if (task instanceof SingleTask) {
                        if (task instanceof WriteRequest) {
                            WriteRequest writeRequest = (WriteRequest) task;
                            writeRequest.checkMatchResponse(data, uuid, getInternalKeysByUuid(uuid));
                        } else if (task instanceof ReadRequest) {
                            ReadRequest readRequest = (ReadRequest) task;
                            readRequest.checkMatchResponse(data, uuid, getInternalKeysByUuid(uuid));
                        }
                    }
                }
            } catch (Exception e) {
                BleCenterLogger.logE(getModuleTag(), "校验回复头报错: " + e);
                StackTraceElement[] stackElements = e.getStackTrace();
                for (StackTraceElement stackElement : stackElements) {
                    BleCenterLogger.logE(getModuleTag(), stackElement.toString());
                }
            }
        }
    }

    public void clearCharacteristicBeanMap() {
        // Called by release(), so stored beans refer to a closed gatt only until teardown; the
        // next connection fills the map again through initCharacteristic.
        mCharacteristicBeanMap.clear();
    }


    /**
     * 添加OTA特征信息到Map，默认空实现，由子类按需重写
     */
    public void addOtaCharacteristicBeanToMap() {
    }

    public void reconnectForOta() {

    }

    public void resendOtaData() {

    }

    /**
     * 由子类实现，将当前的非通用特征数据存入map中
     *
     * @param targetGatt gatt
     */
    public abstract void initCharacteristicBeanMap(BluetoothGatt targetGatt);

    /*get set 区*/


    public T getExactFlowControl() {
        // Returns the flow controller typed as T, so callers need no cast; mProfileListener
        // returns the same object as FlowControl.
        return mFlowController;
    }


    public BluetoothGatt getBluetoothGatt() {
        return gatt;
    }

    public Operation getOtaBackupOperation() {
        return otaBackupOperation;
    }

    public final CharacteristicBean getCharacteristicBeanByKey(String key) {
        // Returns null for an unknown key. A null key throws NullPointerException, because
        // ConcurrentHashMap does not accept null keys.
        return mCharacteristicBeanMap.get(key);
    }

    /**
     * 获取对应UUID的internalKeys（适用于在一个服务中有多个引自同一个特征值项的情况，避免一对多错位问题）
     *
     * @param uuid 特征值uuid
     * @return internalKeys
     */
    public final ArrayList<String> getInternalKeysByUuid(UUID uuid) {
        // A linear scan over all beans. Beans with no characteristic are skipped, and the result
        // is empty when nothing matches. E.g. if TYPE_DEFAULT_WRITE and TYPE_DEFAULT_NOTIFICATION
        // are both mapped to one characteristic, its UUID gives both keys, in the map's iteration
        // order.
        ArrayList<String> internalKeys = new ArrayList<>();
        for (CharacteristicBean characteristicBean : mCharacteristicBeanMap.values()) {
            if (characteristicBean.getBgc() != null) {
                if (characteristicBean.getBgc().getUuid().equals(uuid)) {
                    internalKeys.add(characteristicBean.getInternalKey());
                }
            }
        }
        return internalKeys;
    }

    /**
     * Called once from the constructor after all field initializers have run; the body is empty,
     * so without an override mProfileListener stays the default listener above.
     */
    @Deprecated
    public void initProfileListener() {
    }
}
