/*
 * Wraps a raw frame, exposing its checksum byte and data section, and parcels as its raw bytes.
 */
package doac

import android.os.Parcel
import android.os.Parcelable

class RawDataPacket(
        bytes: ByteArray
) : Parcelable {

    val rawBytes = bytes
    val checksum = rawBytes[18].toInt() and 0xff
    /**
     * The end index is exclusive, so data holds bytes 2 to 16, fifteen bytes in all. The frame
     * needs at least 19 bytes for the checksum read.
     */
    val data = rawBytes.copyOfRange(2, 17)

    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeByteArray(rawBytes)
    companion object {
        @JvmField val CREATOR = ParcelCreator()
    }
    class ParcelCreator : Parcelable.Creator<RawDataPacket> {
        override fun createFromParcel(parcel: Parcel) = RawDataPacket(parcel.createByteArray()!!)
        override fun newArray(size: Int) = arrayOfNulls<RawDataPacket>(size)
    }
}
