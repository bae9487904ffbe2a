package doac

import storage.FileStore
import doah.DebugLog

class Er2File constructor(val fileId: Int, private val name: String, private val size: Int, private val userId: String, index: Int) {
    var index: Int = index
    private set
    val currentName: String = name
    val capacity = size
    val data = ByteArray(size)

    // A chunk that does not fit into the buffer is not stored, but still advances the index
    fun append(buffer: ByteArray) {
        // Index only grows, so once one chunk overflows, every later chunk is skipped too:
        // capacity 10, index 8, a 4-byte chunk leaves index 12.
        if (index + buffer.size <= capacity) {
            System.arraycopy(buffer, 0, data, index, buffer.size)
            FileStore.writeFile(fileId, userId, currentName, "dat", buffer)
        }
        index += buffer.size
        DebugLog.log("Er2File,bytes size = ${buffer.size}, index = $index")
    }
}
