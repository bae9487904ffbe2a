/*
 * Turns event reminder packets from the watch into either a protobuf message or a status map. A
 * one-byte packet is the acknowledgement of a set command and becomes a Reply tagged
 * SetEventReminder. Anything longer is a reminder list, which buildGet walks record by record
 * using a moving offset. buildMap calls the same builders and reshapes the result into nested
 * maps, so both public methods read the bytes the same way.
 */
package com.calrano.bluetoothsdk.factory

import com.google.protobuf.GeneratedMessageLite
import com.calrano.bluetoothsdk.Notify
import com.calrano.bluetoothsdk.StarmaxMapResponse
import com.calrano.bluetoothsdk.data.NotifyType
import kotlin.text.Charsets

/**
 * @brief 事件提醒信息解析工厂
 *
 * @details Notify.EventReminderData responseProto = buildProtobuf(bleData); // 获取protobuf数据
 * @details StarmaxMapResponse responseMap = buildMap(bleData); // 获取map数据
 *
 */
class EventReminderFactory {
    /**
     * @brief protobuf
     */
    fun buildProtobuf(data: ByteArray): GeneratedMessageLite<*, *> {
        // More than one byte means a reminder list read by buildGet, which already returns a built
        // message; a single byte is the acknowledgement of a set command.
        return if (data.size > 1) buildGet(data) else buildSet(data).build()
    }

    fun buildMap(data: ByteArray): StarmaxMapResponse {
        return if (data.size == 1) StarmaxMapResponse(
            mapOf(
                "status" to buildSet(data).status,
            ), NotifyType.SetEventReminder
        ) else {
            val protoData = buildGet(data)
            StarmaxMapResponse(
                mapOf(
                    "status" to protoData.status,
                    "event_reminders" to protoData.eventRemindersList.map { item ->
                        hashMapOf(
                            "year" to item.year,
                            "month" to item.month,
                            "day" to item.day,
                            "hour" to item.hour,
                            "minute" to item.minute,
                            "repeats" to item.repeatsList.toIntArray(),
                            "content" to item.content,
                            "remind_type" to item.remindType,
                            "repeat_type" to item.repeatType,
                        )
                    }.toMutableList()
                ), NotifyType.GetEventReminder
            )
        }
    }

    /**
     * @brief The process of getting event reminder information from the watch
     */
    private fun buildGet(data: ByteArray): Notify.EventReminderData {
        return Notify.EventReminderData.newBuilder().apply {
            // The count is read unsigned, so 0xC8 means 200 records rather than -56.
            val eventNum = data[1].toUByte().toInt()
            // With index 1, the first record's year is byte 3, followed by month, day, hour,
            // minute, content length, remind type, repeat type, repeat flags and alarm number,
            // with content starting at byte 13.
            var index = 1
            // A two-byte packet holds only status and count, so no records are read and the list
            // stays empty.
            if (data.size > 2) {
                // index行对应的索引
                //|---|---|---|---|---|---|---|---|---|---|---|---|----|----|----|----|----|
                //| 0 | 1 | 2 | 3 | 4 | 5 | 6 | 7 | 8 | 9 | 10| 11|  12| 13 |15  |16  |18  |
                //|状|事|年|月|日|时|分|数|提|重|闹|备| -1 | -2 |    内容     |状 |事 |
                //|态|件|  |  |  |  |  |据|醒|复|铃|注|    |    |             |态 |件
                for (row in 0 until eventNum) {
                    val reminder = Notify.EventReminder.newBuilder().apply {
                        // Adding the Byte to 2000 gives an Int, so a year byte of 24 yields 2024.
                        year = data[index + 2] + 2000
                        month = data[index + 3].toInt()
                        day = data[index + 4].toInt()
                        hour = data[index + 5].toInt()
                        minute = data[index + 6].toInt()
                        val contentNum = data[index + 7].toUByte().toInt()
                        remindType = data[index + 8].toInt() // 提醒方式
                        repeatType = data[index + 9].toInt() // 重复模式
                        // 获取重复标志的值，0为未选中，1为选中
                        var repeats: Int = data[index + 10].toUByte().toInt()
                        val repeatArray = IntArray(7)
                        // Bit i of the flag byte, lowest first, goes to slot i: 0x05 gives [1, 0,
                        // 1, 0, 0, 0, 0].
                        repeatArray.forEachIndexed { i, _ ->
                            repeatArray[i] = repeats % 2 // 取余
                            repeats /= 2 // 剩余数值
                        }
                        addAllRepeats(repeatArray.toMutableList())
                        // 闹铃编号
                        otherInfo = data[index + 11].toUByte().toInt()
                        // FF FE is the little-endian byte-order mark, so the UTF_16 decoder reads the
                        // content as little-endian units and drops the mark.
                        val headArray = byteArrayOf(-1, -2)
                        // Exactly contentNum bytes follow the twelve fixed bytes, and a packet too
                        // short for them makes sliceArray throw.
                        val contentArray = headArray + data.sliceArray((index + 12) until (index + 12 + contentNum))
                        content = String(contentArray, Charsets.UTF_16)
                        index += contentNum
                    }
                    // Together with the content length added inside the builder, each record
                    // advances index by 12 + contentNum: four content bytes move it from 1 to 17,
                    // which puts the next record's year at byte 19.
                    index += 12
                    addEventReminders(reminder)
                }
            }
        }.build()
    }

    /**
     * @brief Set the set information of the event reminder set in the watch
     */
    private fun buildSet(data: ByteArray): Notify.Reply.Builder {
        return Notify.Reply.newBuilder().setStatus(data[0].toInt()).setType(NotifyType.SetEventReminder.name) // 状态
    }
}
