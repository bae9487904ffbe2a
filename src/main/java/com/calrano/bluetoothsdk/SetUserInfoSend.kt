/*
 * Send task that keeps the user profile values until it is invoked.
 */
package com.calrano.bluetoothsdk

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * SetUserInfo 命令发送任务
 */
private class SetUserInfoSend(
    private val sex: Int,
    private val age: Int,
    private val height: Int,
    private val weight: Int
) : suspend (StarmaxSend) -> Flow<ByteArray> {
    /**
     * Each invoke calls setUserInfo once and emits the resulting bytes as a one-item flow.
     */
    override suspend fun invoke(send: StarmaxSend) = flowOf(send.setUserInfo(sex, age, height, weight))
}
