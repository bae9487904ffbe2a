/*
 * Decodes NFC card replies: a single byte is a status-only reply, while longer packets list the
 * installed cards. buildProtobuf and buildMap both branch on the array length. buildMap reuses the
 * parsed NfcCardInfo to fill a map with the status, the type and a list of card type and name
 * pairs.
 */
package com.calrano.bluetoothsdk.factory

import com.google.protobuf.GeneratedMessageLite
import com.calrano.bluetoothsdk.Notify
import com.calrano.bluetoothsdk.StarmaxMapResponse
import com.calrano.bluetoothsdk.data.NotifyType

internal class NfcCardFactory {
    /**
     * NFC 发送 获取 安装卡的信息
     */
    fun buildProtobuf(data: ByteArray): GeneratedMessageLite<*, *> {
        return if (data.size > 1) this.buildGet(data) else this.buildSet(data).build()
    }

    /**
     * NFC 发送 获取 安装卡的信息
     */
    fun buildMap(data: ByteArray): StarmaxMapResponse {
        val status = mutableMapOf<String, Any>().apply {
            this["status"] = data[0].toInt()
        }
        // A one-byte packet is reported under NotifyType.Failure with only its status.
        if (data.size <= 1)
            return StarmaxMapResponse(mapOf(
                "status" to this.buildSet(data).status,
            ), NotifyType.Failure)

        val info = this.buildGet(data)
        status["type"] = info.type
        status["cards"] = info.cardsList.map { card ->
            hashMapOf(
                "card_type" to card.cardType,
                "card_name" to card.cardName,
            )
        }.toMutableList()

        return StarmaxMapResponse(status, NotifyType.NfcCardInfo)
    }

    /**
     * NFC 发送 获取 安装卡的信息
     */
    private fun buildGet(data: ByteArray): Notify.NfcCardInfo {
        val status = data[0]
        val type = data[1]

        return Notify.NfcCardInfo.newBuilder().apply {
            setStatus(status.toInt())
            setType(type.toInt())

            // Cards are listed only for type 0; other types return just the status and type.
            if (type.toInt() == 0) {
                val countCards = data[2]
                var offset = 3
                // Each card takes 49 bytes after the 3-byte header: one type byte, then a 48-byte
                // name. Two cards therefore need 101 bytes, and a shorter array throws.
                for (i in 0..<countCards) {
                    val cardType = data[offset++]
                    // Prepending the FF FE byte order mark makes the UTF-16 decoder read the name
                    // as little-endian. Zero padding is kept as NUL characters.
                    val cardName = String(byteArrayOf(0xFF.toByte(), 0xFE.toByte()) + data.sliceArray(offset..<(offset+48)), Charsets.UTF_16)
                    offset += 48

                    addCards(
                        Notify.NfcCard.newBuilder()
                            .setCardName(cardName)
                            .setCardType(cardType.toInt())
                            .build()
                    )
                }
            }
        }.build()
    }

    /**
     * NFC 发送 设置 安装卡的信息
     */
    private fun buildSet(data: ByteArray): Notify.Reply.Builder {
        return Notify.Reply.newBuilder()
            .setStatus(data[0].toInt())
            .setType(NotifyType.Failure.name)
    }
}
