/*
 * Decodes a 3-byte stable-weight packet into a stability flag and a 16-bit weight, and parcels it
 * as the raw bytes, which the creator re-parses.
 */
package doac

import android.os.Parcel
import android.os.Parcelable

class StableWeightInfo : Parcelable {
    private val rawData: ByteArray
    private val isStable: Boolean
    private val leftWeightKG: Int

    constructor(bytes: ByteArray) {
        rawData = bytes
        // Any nonzero byte counts as stable, not only 1.
        isStable = (rawData[0].toInt() and 0xFF) != 0
        // Big-endian unsigned: 0x01 and 0xF4 give 256 + 244 = 500, and the maximum is 65535.
        leftWeightKG = ((rawData[1].toInt() and 0xFF) shl 8) + (rawData[2].toInt() and 0xFF)
    }

    override fun toString() = """
                isStable = $isStable
                leftWeightKG = $leftWeightKG
            """.trimIndent()

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeByteArray(rawData)
    }

    override fun describeContents(): Int = 0

    class StableWeightInfoCreator : Parcelable.Creator<StableWeightInfo> {

        override fun createFromParcel(parcel: Parcel): StableWeightInfo {
            return StableWeightInfo(parcel.createByteArray()!!)
        }

        override fun newArray(size: Int): Array<StableWeightInfo?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @kotlin.jvm.JvmField
        val CREATOR: Parcelable.Creator<StableWeightInfo> = StableWeightInfoCreator()
    }
}
