/*
 * Holds a stored weight record: a 4-byte big-endian time followed by a WeightData block built from
 * every byte after it. Its toString embeds the block's own multi-line text. Parcel transfer keeps
 * only the raw bytes.
 */
package doac

import android.os.Parcel
import android.os.Parcelable

class WeightPacket(
        bytes: ByteArray
) : Parcelable {

    private val rawBytes = bytes
    /**
     * Bytes 0 to 3 are read high byte first, so 00 00 00 0A gives a time of 10.
     */
    private val time = ((rawBytes[0].toInt() and 0xFF shl 24) + (rawBytes[1].toInt() and 0xFF shl 16)
            + (rawBytes[2].toInt() and 0xFF shl 8) + (rawBytes[3].toInt() and 0xFF)).toLong()
    /**
     * The rest of the packet, from byte 4, is the weight data, so the packet must hold at least
     * 19 bytes.
     */
    private val weightData = WeightData(rawBytes.copyOfRange(4, rawBytes.size))

    override fun toString() = """
                time = $time
                weightData = $weightData
            """.trimIndent()

    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeByteArray(rawBytes)
    companion object {
        @JvmField val CREATOR = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<WeightPacket> {
        override fun createFromParcel(parcel: Parcel) = WeightPacket(parcel.createByteArray()!!)
        override fun newArray(size: Int) = arrayOfNulls<WeightPacket>(size)
    }
}
