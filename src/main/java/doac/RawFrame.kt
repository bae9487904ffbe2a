/*
 * Splits a device frame into a command byte and a payload, and makes frames Parcelable by sending
 * the raw bytes. DeviceStatus builds on it to reach its payload fields.
 */
package doac

import android.os.Parcel
import android.os.Parcelable

class RawFrame : Parcelable {
    val rawData: ByteArray
    private val length: Int
    val command: Int
    val payload: ByteArray

    constructor(bytes: ByteArray) {
        rawData = bytes
        // The length is 12 bits: the low nibble of byte 2 and all of byte 3, so 0x01 and 0x10 give
        // 272. It is stored but not used to size the payload.
        length = ((rawData[2].toInt() and 0xF) shl 8) + (rawData[3].toInt() and 0xFF)
        // The frame must hold at least 7 bytes, or the copyOfRange below throws.
        command = rawData[4].toInt() and 0xFF
        // Payload sits between the 5-byte header and the 2 trailing bytes
        payload = rawData.copyOfRange(5, rawData.size - 2)
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeByteArray(rawData)
    }

    override fun describeContents(): Int = 0

    class RawFrameCreator : Parcelable.Creator<RawFrame> {

        override fun createFromParcel(parcel: Parcel): RawFrame {
            return RawFrame(parcel.createByteArray()!!)
        }

        override fun newArray(size: Int): Array<RawFrame?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @kotlin.jvm.JvmField
        val CREATOR: Parcelable.Creator<RawFrame> = RawFrameCreator()
    }
}
