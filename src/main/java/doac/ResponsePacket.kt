/*
 * Splits a response frame into a four-byte header (type, sub-type, group, count), a payload of any
 * length and a trailing byte. The top three bits of that last byte become flags from 0 to 7; for
 * example, a last byte of 0xA5 gives 5. Only the raw bytes travel through a Parcel.
 */
package doac

import android.os.Parcel
import android.os.Parcelable
import doah.CodecUtils

class ResponsePacket(
        bytes: ByteArray
) : Parcelable {

    val rawBytes = bytes
    val type   = rawBytes[0].toInt() and 0xff
    private val subType   = rawBytes[1].toInt() and 0xff
    private val group     = rawBytes[2].toInt() and 0xff
    val count   = rawBytes[3].toInt() and 0xff
    /**
     * The payload runs from byte 4 up to, but not including, the last byte. A five-byte frame
     * gives an empty payload, and a shorter frame throws.
     */
    val payload = rawBytes.copyOfRange(4, rawBytes.size - 1)
    // 最后一个字节的高3位
    val flags = (CodecUtils.unsignedByte(rawBytes[rawBytes.size - 1]) and 0xe0) shr 5
    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeByteArray(rawBytes)
    companion object {
        @JvmField val CREATOR = ParcelCreator()
    }
    class ParcelCreator : Parcelable.Creator<ResponsePacket> {
        override fun createFromParcel(parcel: Parcel) = ResponsePacket(parcel.createByteArray()!!)
        override fun newArray(size: Int) = arrayOfNulls<ResponsePacket>(size)
    }
}
