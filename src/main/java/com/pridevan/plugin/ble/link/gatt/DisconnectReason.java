/*
 * Reasons a link ended, each paired with a fixed int code from 0 to 4.
 */
package com.pridevan.plugin.ble.link.gatt;

/**
 * 断开原因
 */
public enum DisconnectReason
{
    Unknown(0x00),
    Abnormal(0x01),//异常
    Cancel(0x02),
    Request(0x03), //手动断开
    Close(0x04);

    private int value;

    DisconnectReason(int value)
    {
        this.value = value;
    }
}
