package com.dravanex.struct.blecenter.abstraction;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.dravanex.struct.blecenter.base.BaseDevice;
import com.dravanex.struct.blecenter.base.BleCenterLogger;
import com.dravanex.struct.blecenter.constant.ModuleTag;
import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.blecenter.model.Operation;
import com.dravanex.struct.blecenter.model.ScanRecord;
import com.dravanex.struct.blecenter.opera.BaseProfileExecutor;

import java.util.UUID;

/**
 * 流程控制类
 *
 * @param <A> profile执行器
 * @param <B> 解码器
 * @param <C> 设备
 * @param <D> 设备管理
 */
public abstract class FlowControl<A extends BaseProfileExecutor, B extends Decoder, C extends BaseDevice, D extends DeviceManager> {

    /**
     * 当前Context
     */
    public Context mContext;

    /**
     * profile执行器
     */
    public A mProfileExecutor;

    /**
     * 解码器
     */
    public B mDecoder;

    /**
     * 设备
     */
    public C mDevice;

    /**
     * 手动操作符
     */
    public Operation mOperation;

    /**
     * FlowControl's HandlerThread
     */
    public final HandlerThread handlerThread;

    /**
     * FlowControl's 生成的 Handler
     */
    public final Handler handler;

    /**
     * flowControl生命周期内只交互一次
     */
    @Deprecated
    public volatile boolean interactAllowed;

    /**
     * 构造
     *
     * @param context     context
     * @param executor    profile执行器
     * @param decoder     解码器
     * @param device      设备
     * @param operation   手动操作符
     */
    public FlowControl(Context context, A executor, B decoder, C device, Operation operation) {
        this.mContext = context;
        this.mProfileExecutor = executor;
        this.mDecoder = decoder;
        this.mDevice = device;
        this.mOperation = operation;
        // Each FlowControl starts its own thread. It keeps running until release() quits it.
        this.handlerThread = new HandlerThread("handlerThread");
        this.handlerThread.start();
        // getLooper waits for a started thread, so start() must come before this line.
        this.handler = new Handler(handlerThread.getLooper());

        // getModuleTag calls the abstract getDeviceManager during construction. Overrides must
        // work before subclass fields are assigned.
        BleCenterLogger.logD(getModuleTag(), "传入操作符: " + operation);

        // This overridable method is called from the constructor, so subclass overrides run before
        // the subclass's own field initializers.
        initOperation(operation);
    }

    /**
     * 获取对应的管理器
     *
     * @return D
     */
    public abstract D getDeviceManager();

    public ModuleTag getModuleTag() {
        return getDeviceManager().getModuleTag();
    }

    /**
     * 获取与当前FlowControl对应的profile执行器
     */
    public A getExactProfileExecutor() {
        return mProfileExecutor;
    }

    /**
     * 通知设备允许交互
     *
     * @param device   设备
     */
    @Deprecated
    public void noticeAllowInteract(LibResponse response, C device) {
        // Only the first call with a non-null device passes through. Later calls are ignored even
        // if they carry a different response.
        if (!interactAllowed && null != device) {
            interactAllowed = true;
            mProfileExecutor.noticeAllowInteract(response);
        }
    }

    /**
     * Handler post
     *
     * @param r the Runnable that will be executed.
     * @param delayMillis the delay (in milliseconds) until the Runnable
     *        will be executed.
     */
    public void postDelayed(Runnable r, long delayMillis) {
        // The runnable runs on this FlowControl's own thread, not the main thread.
        handler.postDelayed(r, delayMillis);
    }

    /**
     * handler removeCallbacks
     *
     * @param r
     */
    public void removeCallbacks(Runnable r) {
        handler.removeCallbacks(r);
    }

    /**
     * 初始化操作符
     *
     * @param operation 操作符
     *
     * Use {@link FlowControl#doAfterInitCharacteristicBeanMap()}
     */
    @Deprecated
    public void initOperation(Operation operation) {
    }

    public void doAfterInitCharacteristicBeanMap() {
    }

    /**
     * 解码接收的蓝牙通知
     *
     * @param value byte[]
     * @param uuid  UUID
     *
     * Use {@link FlowControl#decodeBle(int[], UUID)}
     */
    @Deprecated
    public void decodeBle(byte[] value, UUID uuid) {
    }

    /**
     * 解码接收的蓝牙通知
     *
     * @param value ByteValue
     * @param uuid  UUID
     */
    public void decodeBle(int[] value, UUID uuid) {
    }

    /**
     * 解码接收的蓝牙广播数据
     *
     * @param result ScanResult
     *
     * Use {@link FlowControl#decodeBroadcast(ScanRecord)}
     */
    @Deprecated
    public void decodeBroadcast(ScanResult result) {
    }

    /**
     * 解码接收的蓝牙广播数据
     *
     * @param scanRecord 扫描{@link ScanRecord}
     */
    public void decodeBroadcast(ScanRecord scanRecord) {
    }

    /**
     * 通知Gatt Mtu变化
     *
     * @param gatt      gatt
     * @param mtu       协商得结果
     * @param resultGatt 是否成功
     */
    public void onMtuChanged(BluetoothGatt gatt, int mtu, int resultGatt) {
    }

    /**
     * 蓝牙断开前操作
     */
    public void doBeforeDisconnect() {
    }

    /**
     * 释放当前FlowControl
     */
    public void release() {
        // Quitting drops pending messages, including delayed ones. Posting after this does not
        // run. The decoder is released afterwards.
        handlerThread.quit();
        mDecoder.release();
    }

}
