/*
 * Parses packets of the second file-read exchange, where byte 0 marks the stage: 0 carries the
 * file header, 1 carries one numbered chunk of content, and any other value closes the transfer.
 * buildProtobuf and buildMap share the same private parsers, so a layout change in one parser
 * reaches both outputs.
 */
package com.calrano.bluetoothsdk.factory

import com.google.protobuf.ByteString
import com.google.protobuf.GeneratedMessageLite
import com.calrano.bluetoothsdk.Notify
import com.calrano.bluetoothsdk.StarmaxMapResponse
import com.calrano.bluetoothsdk.Utils
import com.calrano.bluetoothsdk.data.NotifyType
import kotlin.math.min
import kotlin.text.Charsets

class GetFileFactory {

    fun buildProtobuf(data: ByteArray): GeneratedMessageLite<*,*> {
        return when(data[0]) {
            0.toByte() -> {
                return buildFile(data)
            }
            1.toByte() -> {
                return buildFileContent(data)
            }
            else -> {
                return buildFileComplete(data)
            }
        }
    }

    fun buildMap(data: ByteArray): StarmaxMapResponse {
        return when(data[0]) {
            0.toByte() -> {
                val builder = buildFile(data)
                StarmaxMapResponse(mapOf(
                    "type" to builder.type,
                    "is_open" to builder.isOpen,
                    "file_size" to builder.fileSize,
                    "file_name" to builder.fileName
                ), NotifyType.GetFileV2)
            }
            1.toByte() -> {
                val builder = buildFileContent(data)
                StarmaxMapResponse(mapOf(
                    "index" to builder.index,
                    "data" to builder.data.toByteArray()
                ), NotifyType.GetFileV2Content)
            }
            else -> {
                val builder = buildFileComplete(data)
                StarmaxMapResponse(mapOf(
                    "status" to builder.status
                ), NotifyType.GetFileV2Complete)
            }
        }
    }
    /**
     * 读取文件信息
     */
    private fun buildFile(data: ByteArray): Notify.GetFileV2 {
        // Header layout is byte 1 type, byte 2 open flag, bytes 3..6 size, bytes 7..8 name length,
        // then the ASCII name from byte 9. A length of 5 reads bytes 9..13, so the packet needs at
        // least 14 bytes or sliceArray throws.
        val type = data[1].toInt()
        val nameLength = Utils.byteArray2Sum(data.sliceArray(7..8))
        return Notify.GetFileV2.newBuilder()
            .setType(type)
            .setIsOpen(data[2].toInt())
            .setFileSize(Utils.byteArray2Sum(data.sliceArray(3..6)))
            .setFileName(
                String(data.sliceArray(9 until 9+nameLength), Charsets.US_ASCII)
            ).build()
    }

    /**
     * 读取文件内容
     * @param data ByteArray
     */
    private fun buildFileContent(data: ByteArray): Notify.GetFileContentV2 {
        // The chunk index comes from bytes 1..2, and the payload is everything from byte 3 up to
        // index 4099 exclusive, so at most 4096 bytes. A 200-byte packet yields 197 payload bytes.
        return Notify.GetFileContentV2.newBuilder()
            .setIndex(Utils.byteArray2Sum(data.sliceArray(1..2)))
            .setData(ByteString.copyFrom(data.sliceArray(3 until min(4099,data.size))))
            .build()
    }

    /**
     * 读取文件完成
     * @param data ByteArray
     */
    private fun buildFileComplete(data: ByteArray): Notify.Reply {
        return Notify.Reply.newBuilder()
            .setStatus(data[0].toInt()).setType(NotifyType.GetFileV2Complete.name)
            .build()
    }
}
