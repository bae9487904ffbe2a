package com.dravanex.struct.blecenter.abstraction;

import com.dravanex.struct.blecenter.base.BaseDevice;
import com.dravanex.struct.blecenter.exception.LibResponse;

/**
 * 设备(连接)状态监听器
 *
 * @param <T>
 */
public interface DeviceStatusListener<T extends BaseDevice> {

    /**
     * 设备连接成功， 后续跟随其{@link FlowControl#interactAllowed}参数
     */
    default void onConnected(T device) {
    }

    /**
     * 设备可交互
     *
     * @param device 设备
     */
    default void onDeviceAllowInteract(LibResponse libResponse, T device) {
    }

    /**
     * 设备断开
     *
     * @param device 设备
     */
    default void onDisconnected(T device) {
    }

    /**
     * 设备连接失败
     *
     * @param device 设备
     */
    default void onConnectFail(T device) {
    }
}
