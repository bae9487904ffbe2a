/*
 * Reads a measurement frame at fixed offsets: a big-endian timestamp, a four-byte weight block
 * handed to WeightResult, a balance value, a heart-rate byte and an impedance. Only the raw bytes
 * go into a Parcel, and createFromParcel decodes them again.
 */
package doac

import android.os.Parcel
import android.os.Parcelable

class MeasurementPacket(
        bytes: ByteArray
) : Parcelable {

    private val rawBytes = bytes
    /**
     * Bytes 1 to 4 form a big-endian number, so 00 00 01 00 gives 256. Byte 0 is not read.
     */
    val time = ((rawBytes[1].toInt() and 0xff shl 24) + (rawBytes[2].toInt() and 0xff shl 16)
            + (rawBytes[3].toInt() and 0xff shl 8) + (rawBytes[4].toInt() and 0xff)).toLong()
    val weightData = WeightResult(rawBytes.copyOfRange(5, 9))
    private val leftBalanceKG = ((rawBytes[9].toInt() and 0xff shl 8) + (rawBytes[10].toInt() and 0xff))
    val hr = rawBytes[11].toInt() and 0xff
    private val impNum = rawBytes[12].toInt() and 0xff
    /**
     * The highest offset read is 14, so the frame must hold at least 15 bytes.
     */
    private val imp = ((rawBytes[13].toInt() and 0xff shl 8) + (rawBytes[14].toInt() and 0xff)).toDouble()

    override fun toString() = """
                time = $time
                weightData = $weightData
                leftBalanceKG = $leftBalanceKG
                hr = $hr
                impNum = $impNum
                imp = $imp
            """.trimIndent()

    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeByteArray(rawBytes)
    companion object { @JvmField val CREATOR = ParcelCreator() }
    class ParcelCreator : Parcelable.Creator<MeasurementPacket> {
        override fun createFromParcel(parcel: Parcel) = MeasurementPacket(parcel.createByteArray()!!)
        override fun newArray(size: Int) = arrayOfNulls<MeasurementPacket>(size)
    }
}
