/*
 * Decodes contact replies. A one-byte payload acknowledges a set command, and a longer one carries
 * the contact list; both public methods choose the branch by size. Unlike the other getters here,
 * buildGet returns a finished ContactData rather than a builder.
 */
package com.calrano.bluetoothsdk.factory

import com.google.protobuf.GeneratedMessageLite
import com.calrano.bluetoothsdk.Notify
import com.calrano.bluetoothsdk.StarmaxMapResponse
import com.calrano.bluetoothsdk.data.NotifyType

/**
 * <p> 联系人
 * */
internal class ContactFactory {


    fun buildProtobuf(data: ByteArray): GeneratedMessageLite<*, *> {
        return if (data.size > 1) buildGet(data) else buildSet(data).build()
    }

    fun buildMap(data: ByteArray): StarmaxMapResponse {
        val map = hashMapOf<String, Any>()
        map["status"] = data[0].toInt()
        return if (data.size > 1) {
            StarmaxMapResponse(buildGet(data).let {
                mapOf(
                    "status" to it.status,
                    "contacts" to it.contactsList.map { contact ->
                        hashMapOf(
                            "name" to contact.name,
                            "phone" to contact.phone
                        )
                    }.toMutableList()
                )
            }, NotifyType.GetContact)
        } else StarmaxMapResponse(
            buildSet(data).let {
                mapOf("status" to it.status)
            }, NotifyType.SetContact)
    }

    private fun buildGet(data: ByteArray): Notify.ContactData {
        val builder = Notify.ContactData.newBuilder()
        var index = 2
        // Byte 1 is the contact count. Each record is a length byte, then that many name bytes,
        // then 16 phone bytes.
        for (i in 0 until data[1].toInt()) {
            if (index >= data.size) break
            // The length byte is signed, so values above 127 are negative. Parsing stops on a
            // negative length or on a record that would run past the array, and the contacts
            // already read are kept.
            val nameLength = data[index].toInt()
            index++
            if (nameLength < 0 || index + nameLength + 16 > data.size) break
            // UTF-16 little-endian byte order mark
            val name1 = byteArrayOf(0xff.toByte(), 0xfe.toByte())
            val name2 = data.sliceArray(index until index + nameLength)
            // With this prefix the UTF_16 decoder reads the name little-endian, so the name bytes
            // 41 00 42 00 decode as "AB".
            val name = name1 + name2
            // The phone is all 16 bytes decoded as ASCII, and any padding is not trimmed.
            val phone = String(data.sliceArray(index + nameLength until index + nameLength + 16), Charsets.US_ASCII)
            builder.addContacts(
                Notify.Contact.newBuilder()
                    .setName(String(name, Charsets.UTF_16))
                    .setPhone(phone)
                    .build()
            )
            index += nameLength + 16
        }
        return builder.build()
    }

    private fun buildSet(data: ByteArray): Notify.Reply.Builder =
        Notify.Reply.newBuilder().apply {
            status = data[0].toInt()
            type = NotifyType.SetContact.name
        }

}
