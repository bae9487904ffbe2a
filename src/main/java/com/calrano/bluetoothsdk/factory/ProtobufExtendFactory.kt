/*
 * Supplies the protobuf form of the extended notifications by handing each hook to a newly created
 * per-message factory and returning its built message as is. The failure hook instead builds a
 * Reply with status 0 and the Failure name as its type, the same shape PasswordFactory uses for
 * set replies.
 */
package com.calrano.bluetoothsdk.factory

import com.google.protobuf.GeneratedMessageLite
import com.calrano.bluetoothsdk.Notify
import com.calrano.bluetoothsdk.data.NotifyType

class ProtobufExtendFactory: AbstractExtendFactory<GeneratedMessageLite<*, *>>() {

    override fun notifySendFileV2(data: ByteArray): GeneratedMessageLite<*, *> {
        return SendFileV2Factory().buildProtobuf(data)
    }

    override fun notifyGetFile(data: ByteArray): GeneratedMessageLite<*, *> {
        return GetFileFactory().buildProtobuf(data)
    }

    override fun notifyHealthIntervalResult(data: ByteArray): GeneratedMessageLite<*, *> {
        return HealthIntervalFactory().buildProtobuf(data)
    }

    override fun notifySendMessage(data: ByteArray): GeneratedMessageLite<*, *> {
        return ExtendMessageFactory().buildProtobuf(data)
    }

    override fun notifyFailure(): GeneratedMessageLite<*, *> {
        return Notify.Reply.newBuilder()
            .setStatus(0)
            .setType(NotifyType.Failure.name)
            .build()
    }

}
