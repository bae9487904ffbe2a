/*
 * Decodes emergency contact replies. A one-byte payload is the status of a set command, and longer
 * payloads carry a contact list that is parsed into a SosData message. buildMap reuses the same
 * parsers and tags its result GetSos or SetSos to match.
 */
package com.calrano.bluetoothsdk.factory

import com.google.protobuf.GeneratedMessageLite
import com.calrano.bluetoothsdk.Notify
import com.calrano.bluetoothsdk.StarmaxMapResponse
import com.calrano.bluetoothsdk.data.NotifyType

class SosFactory {
  fun buildProtobuf(data: ByteArray): GeneratedMessageLite<*, *> {
    return if (data.size > 1) buildGet(data) else buildSet(data).build()
  }

  fun buildMap(data: ByteArray): StarmaxMapResponse {
    var item = mutableMapOf<String, Any>(
      "status" to data[0].toInt()
    )
    var type: NotifyType = NotifyType.SetSos
    if (data.size > 1) {
      val buildItem = buildGet(data)
      item.putAll(
      mapOf(
        "status" to buildItem.status,
        "contacts" to buildItem.contactsList.map {
          hashMapOf(
            "name" to it.name,
            "phone" to it.phone
          )
        }.toMutableList()
      ))
      type = NotifyType.GetSos
    } else item = mutableMapOf("status" to buildSet(data).status)

    return StarmaxMapResponse(item, type)
  }

  private fun buildGet(data: ByteArray): Notify.SosData {
    var pos = 2
    val builder = Notify.SosData.newBuilder()
    // Byte 1 is the contact count, read as a signed byte, so a value of 0 or a negative value runs
    // no iterations. The loop stops early when the bytes run out.
    for (index in 1.toByte()..data[1]) {
      if (pos >= data.size) break
      val nameSize = data[pos].toUByte().toInt()
      // Each record is one length byte, then nameSize name bytes, then 16 phone bytes. For
      // example, nameSize 6 at pos 2 fills bytes 2..24, and the next record starts at 25.
      if (pos + nameSize + 17 > data.size) break
      // name is UTF-16 little endian, prefixed with its byte order mark
      val name = byteArrayOf(0xFF.toByte(), 0xFE.toByte()) + data.sliceArray(pos + 1 until pos + 1 + nameSize)
      // The phone is a fixed 16-byte ASCII field, and any padding bytes stay in the string.
      val phone = data.sliceArray(pos + nameSize + 1 until pos + nameSize + 17)
      pos += nameSize + 17
      builder.addContacts(
        Notify.Contact.newBuilder()
          .setName(String(name, Charsets.UTF_16))
          .setPhone(String(phone, Charsets.US_ASCII))
          .build()
      )
    }
    return builder.build()
  }

  private fun buildSet(data: ByteArray): Notify.Reply.Builder{
    return Notify.Reply.newBuilder()
      .setStatus(data[0].toInt())
      .setType(NotifyType.SetSos.name)
  }
}
