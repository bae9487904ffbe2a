/*
 * Parses user profile replies: a payload longer than one byte is read as the stored profile, and a
 * single byte as the status of a set request. buildGet reads fixed offsets for status, sex and
 * age, then two-byte height and weight. buildMap copies those five fields into a map tagged
 * GetUserInfo, leaving out the wearing hand.
 */
package com.calrano.bluetoothsdk.factory

import com.google.protobuf.GeneratedMessageLite
import com.calrano.bluetoothsdk.Notify
import com.calrano.bluetoothsdk.StarmaxMapResponse
import com.calrano.bluetoothsdk.Utils
import com.calrano.bluetoothsdk.data.NotifyType

class UserInfoFactory {

    fun buildProtobuf(data: ByteArray): GeneratedMessageLite<*, *> {
        return if (data.size > 1) buildGet(data).build() else buildSet(data).build()
    }

    fun buildMap(data: ByteArray): StarmaxMapResponse {
        return if (data.size > 1) {
            buildGet(data).let {
                StarmaxMapResponse(mapOf(
                        "status" to it.status,
                        "sex" to it.sex,
                        "age" to it.age,
                        "height" to it.height,
                        "weight" to it.weight
                ), NotifyType.GetUserInfo)
            }
        } else {
            buildSet(data).let {
                StarmaxMapResponse(mapOf(
                        "status" to it.status
                ), NotifyType.SetUserInfo)
            }
        }
    }

    /**
     * 获取 GetUserInfo
     *
     * @param data 数据
     * @return 获取 UserInfo.Builder
     */
    private fun buildGet(data: ByteArray): Notify.UserInfo.Builder {
        val builder = Notify.UserInfo.newBuilder()
        builder.status = data[0].toInt()
        builder.sex = data[1].toInt()
        builder.age = data[2].toInt()
        // Height spans bytes 3–4 and weight bytes 5–6, each combined by Utils.byteArray2Sum, so a
        // read reply needs at least seven bytes.
        builder.height = Utils.byteArray2Sum(data.slice(3..4))
        builder.weight = Utils.byteArray2Sum(data.slice(5..6))
        // 佩戴手
        if (data.size > 7) {
            builder.handWear = data[7].toInt()
        } else {
            builder.handWear = 0
        }
        return builder
    }

    private fun buildSet(data: ByteArray): Notify.Reply.Builder {
        val builder = Notify.Reply.newBuilder()
        builder.status = data[0].toInt()
        builder.type = NotifyType.SetUserInfo.name
        return builder
    }
}
