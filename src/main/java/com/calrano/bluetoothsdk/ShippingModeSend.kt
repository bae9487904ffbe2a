/*
 * Send task with no arguments for the shipping mode command.
 */
package com.calrano.bluetoothsdk

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * 发送 shipping mode 命令
 */
private class ShippingModeSend : suspend (StarmaxSend) -> Flow<ByteArray> {
    /**
     * Emits the command's bytes as a one-item flow.
     */
    override suspend fun invoke(send: StarmaxSend) = flowOf(send.shippingMode())
}
