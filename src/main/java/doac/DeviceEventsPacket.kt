/*
 * Turns a short device-event frame into an event type byte and a heart-rate byte. It keeps the
 * original bytes so that Parcel transfer can rebuild the object by decoding them again.
 */
package doac

import android.os.Parcel
import android.os.Parcelable

class DeviceEventsPacket(
        bytes: ByteArray
) : Parcelable {

    private val rawBytes = bytes
    /**
     * The frame needs at least two bytes. Masking each byte with 0xFF gives a value from 0 to 255.
     */
    private val dataType = rawBytes[0].toInt() and 0xFF
    val hr = rawBytes[1].toInt() and 0xFF

    override fun toString() = """
                dataType = $dataType
                hr = $hr
            """.trimIndent()

    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeByteArray(rawBytes)
    companion object { @JvmField val CREATOR = ParcelCreator() }
    class ParcelCreator : Parcelable.Creator<DeviceEventsPacket> {
        override fun createFromParcel(parcel: Parcel) = DeviceEventsPacket(parcel.createByteArray()!!)
        override fun newArray(size: Int) = arrayOfNulls<DeviceEventsPacket>(size)
    }

}
