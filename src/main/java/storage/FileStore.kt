package storage

import java.io.File

/**
 * Keeps the chunks of files read from a device: each goes to the end of
 * <temp dir>/<fileId>/<userId>/<name>.<ext>; on Android the temp dir is the app's cache folder.
 */
object FileStore {
    @JvmStatic
    fun writeFile(fileId: Int, userId: String, name: String, ext: String, bytes: ByteArray) {
        val file = File(System.getProperty("java.io.tmpdir"), "$fileId/$userId/$name.$ext")
        // Creates missing folders; a file already there is extended, not replaced, so a repeated
        // chunk is stored twice.
        file.parentFile?.mkdirs()
        file.appendBytes(bytes)
    }
}
