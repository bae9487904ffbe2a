/*
 * Decodes a sleep clock reply from the device into either a protobuf message or a keyed map. The
 * payload length picks the decoder: a single byte is read as the status of a set command, and
 * anything longer is read as the full settings sent back. Both public methods go through the same
 * private builders, so the byte layout is kept only in buildGet and buildSet.
 */
package com.calrano.bluetoothsdk.factory

import com.google.protobuf.GeneratedMessageLite
import com.calrano.bluetoothsdk.Notify
import com.calrano.bluetoothsdk.StarmaxMapResponse
import com.calrano.bluetoothsdk.data.NotifyType

class SleepClockFactory {
  fun buildProtobuf(data: ByteArray): GeneratedMessageLite<*, *> {
    return if(data.size > 1){
      buildGet(data).build()
    } else buildSet(data).build()
  }

  fun buildMap(data: ByteArray): StarmaxMapResponse {
    return if(data.size == 1){
      StarmaxMapResponse(mapOf("status" to buildSet(data).status), NotifyType.SetSleepClock)
    }else{
      val item = buildGet(data).build()
      StarmaxMapResponse(mapOf(
        "status" to item.status,
        "fall_asleep_hour" to item.fallAsleepHour,
        "fall_asleep_minute" to item.fallAsleepMinute,
        "fall_asleep_on_off" to item.fallAsleepOnOff,
        "get_up_hour" to item.getUpHour,
        "get_up_minute" to item.getUpMinute,
        "get_up_on_off" to item.getUpOnOff,
        "onOff" to item.onOff,
        "repeats" to item.repeatsList.toIntArray(),
        "reminder_before_fall_asleep" to item.reminderBeforeFallAsleep,
      ), NotifyType.GetSleepClock)
    }
  }

  private fun buildGet(data: ByteArray): Notify.SleepClock.Builder {
    val repeatArray = IntArray(7)
    // Byte 7 is a bit field read from the lowest bit up. Bits 0–6 fill the seven repeat flags and
    // bit 7 is the master on/off. For example, 131 gives repeats [1,1,0,0,0,0,0] and onOff true.
    // toUByte keeps bytes of 128 and above from going negative.
    var repeat = data[7].toUByte().toInt()
    var onOff = false
    repeat(8){
      if(it < 7){
        repeatArray[it] = repeat % 2
      }else{
        onOff = repeat % 2 == 1
      }
      repeat /= 2
    }
    // Byte 0 is the status, bytes 1–3 are fall asleep hour, minute and switch, bytes 4–6 are the
    // same for get up, and byte 8 is the reminder, so at least 9 bytes are needed. A switch byte
    // counts as on only when it is exactly 1.
    return Notify.SleepClock.newBuilder()
      .setStatus(data[0].toInt())
      .setFallAsleepHour(data[1].toInt())
      .setFallAsleepMinute(data[2].toInt())
      .setFallAsleepOnOff(data[3] == 1.toByte())
      .setGetUpHour(data[4].toInt())
      .setGetUpMinute(data[5].toInt())
      .setGetUpOnOff(data[6] == 1.toByte())
      .setOnOff(onOff)
      .addAllRepeats(repeatArray.toMutableList())
      .setReminderBeforeFallAsleep(data[8].toInt())
  }

  /**
   * The reply carries only the status byte and the fixed type name SetSleepClock.
   */
  private fun buildSet(data: ByteArray): Notify.Reply.Builder {
    return Notify.Reply.newBuilder()
      .setStatus(data[0].toInt())
      .setType(NotifyType.SetSleepClock.name)
  }
}
