/*
 * Implements AbstractExtendFactory for map output. Each extended notification goes to a new
 * instance of its own factory, whose buildMap produces the response.
 */
package com.calrano.bluetoothsdk.factory

import com.calrano.bluetoothsdk.StarmaxMapResponse
import com.calrano.bluetoothsdk.data.NotifyType

class MapExtendFactory: AbstractExtendFactory<StarmaxMapResponse>() {

    override fun notifySendFileV2(data: ByteArray): StarmaxMapResponse {
        return SendFileV2Factory().buildMap(data)
    }

    override fun notifyGetFile(data: ByteArray): StarmaxMapResponse {
        return GetFileFactory().buildMap(data)
    }

    override fun notifyHealthIntervalResult(data: ByteArray): StarmaxMapResponse {
        return HealthIntervalFactory().buildMap(data)
    }

    override fun notifySendMessage(data: ByteArray): StarmaxMapResponse {
        return ExtendMessageFactory().buildMap(data)
    }

    /**
     * Failure carries no payload, so the response is an empty map tagged NotifyType.Failure.
     */
    override fun notifyFailure(): StarmaxMapResponse {
        return StarmaxMapResponse(mapOf(), NotifyType.Failure)
    }
}
