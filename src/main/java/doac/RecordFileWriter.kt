package doac

import storage.FileStore
import doah.DebugLog

class RecordFileWriter(val fileId: Int, private val name: String, private val size: Int, private val userId : String, var index : Int) {
    val fileName = name
    val bufferSize = size
    val buffer = ByteArray(size)
    // index表示当前在buffer中目标位置的索引

    fun append(bytes: ByteArray) {
        // The index advances by the chunk size even when the chunk does not fit. With size 100 and
        // index 90, a 20-byte chunk is neither copied nor written, and index becomes 110.
        val startPos = index
        if (startPos + bytes.size <= bufferSize) {
            // 将byteArray 复制到buffer，从索引 index 开始复制
            bytes.copyInto(buffer, startPos)
            FileStore.writeFile(fileId, userId, fileName, "dat", bytes)
        }
        index+=bytes.size
        DebugLog.log("er1File, bytes size = ${bytes.size}, index = $index")
    }
}
