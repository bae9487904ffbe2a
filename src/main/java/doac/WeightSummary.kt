/*
 * Reads a summary frame: a state byte, an algorithm byte, an 18-bit gram weight from bytes 2 to 4
 * converted into jin, kg, lb and stones, and a heart-rate byte at offset 5. The frame therefore
 * needs at least 6 bytes. Only the raw bytes travel through a Parcel, and the creator decodes them
 * again.
 */
package doac

import android.os.Parcel
import android.os.Parcelable

class WeightSummary(
        bytes: ByteArray
) : Parcelable {

    private val rawBytes = bytes
    private val state = rawBytes[0].toInt() and 0xFF
    /**
     * Only bits 0-1 of byte 2 count, which caps the weight at 262143 g. For example, bytes 00 C3
     * 50 give 50000 g, which is 100.0 jin and 50.0 kg.
     */
    private val weightG = ((rawBytes[2].toInt() and 0x03 shl 16) + (rawBytes[3].toInt() and 0xFF shl 8) + (rawBytes[4].toInt() and 0xFF))
    private val weightJin = weightG.toDouble() / 500
    private val weightKg = weightG.toDouble() / 1000
    private val weightLb = weightG * 0.0022046
    private val weightSt = (weightLb / 14).toInt()
    private val weightStLb = weightLb - weightSt * 14
    private val algType = rawBytes[1].toInt() and 0xFF
    private val hr = rawBytes[5].toInt() and 0xFF

    override fun toString() = """
                state = $state
                weightG = $weightG
                weightJin = $weightJin
                weightKg = $weightKg
                weightLb = $weightLb
                weightSt = $weightSt
                weightStLb = $weightStLb
                algType = $algType
                hr = $hr
            """.trimIndent()

    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeByteArray(rawBytes)
    companion object {
        @JvmField val CREATOR = ParcelCreator()
    }
    class ParcelCreator : Parcelable.Creator<WeightSummary> {
        override fun createFromParcel(parcel: Parcel) = WeightSummary(parcel.createByteArray()!!)
        override fun newArray(size: Int) = arrayOfNulls<WeightSummary>(size)
    }

}
