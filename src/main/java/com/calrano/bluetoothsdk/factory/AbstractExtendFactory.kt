/*
 * Routes an extended notification packet to one handler by its leading two-byte code, which
 * Utils.byteArray2Sum computes, and hands each handler only the bytes after that code. Subclasses
 * choose the result type T and build it in the four handlers or in notifyFailure, which also
 * covers packets under two bytes and unknown codes.
 */
package com.calrano.bluetoothsdk.factory

import com.calrano.bluetoothsdk.Utils

abstract class AbstractExtendFactory<T> {
    fun notifyData(data: ByteArray): T {
        if (data.size < 2) {
            return notifyFailure()
        }
        val verify = Utils.byteArray2Sum(data.sliceArray(0..1))
        val byteArray = data.sliceArray(2..<data.size)
        return when (verify) {
            0x8001 -> notifySendFileV2(byteArray)
            0x8002 -> notifyGetFile(byteArray)
            0x8003 -> notifyHealthIntervalResult(byteArray)
            0x8004 -> notifySendMessage(byteArray)
            else -> {
                notifyFailure()
            }
        }
    }

    // 0x8001
    abstract fun notifySendFileV2(data: ByteArray): T

    // 0x8002
    abstract fun notifyGetFile(data: ByteArray): T

    // 0x8003
    abstract fun notifyHealthIntervalResult(data: ByteArray): T

    // 0x8004
    abstract fun notifySendMessage(data: ByteArray): T

    abstract fun notifyFailure(): T
}
