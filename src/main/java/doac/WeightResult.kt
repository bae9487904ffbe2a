/*
 * Decodes a 4-byte weight packet into grams, several unit conversions, scale-division codes and
 * capability flags. Byte 1 is shared: its low 2 bits extend the weight, and its higher bits carry
 * the two division codes. All conversions derive from weightG, so changing the bit layout changes
 * every unit. Parcelling writes only rawData, and WeightResultCreator rebuilds every field from
 * it.
 */
package doac

import android.os.Parcel
import android.os.Parcelable

class WeightResult : Parcelable {
    private val rawData: ByteArray
    val weightG: Int
    private val weightJin: Double
    val weightKG: Double
    val weightLB: Double
    val weightST: Int
    val weightLBRemainder: Double
    private val kgScaleDivision: Int
    private val lbScaleDivision: Int
    private val isElectrode8: Boolean
    private val isSupportHR: Boolean
    private val isSupportBalance: Boolean
    private val isSupportFocus: Boolean
    private val isStable: Boolean

    constructor(bytes: ByteArray) {
        rawData = bytes
        // 18-bit weight in grams: low 2 bits of byte 1 plus bytes 2 and 3
        weightG = ((rawData[1].toInt() and 0x3) shl 16) +
                ((rawData[2].toInt() and 0xFF) shl 8) +
                (rawData[3].toInt() and 0xFF)
        // One jin is taken as 500 g, so 70000 g gives 140.0.
        weightJin = weightG / 500.0
        weightKG = weightG / 1000.0
        // Example: 70000 g gives 70.0 kg and 154.322 lb, so weightST is 11 and weightLBRemainder
        // is about 0.322.
        weightLB = weightG * 0.0022046
        weightST = (weightLB / 14).toInt()
        weightLBRemainder = weightLB - weightST * 14
        // Bits 2–4 of byte 1 give a value from 0 to 7, and bits 5–7 give lbScaleDivision.
        kgScaleDivision = (rawData[1].toInt() and 0x1c) shr 2
        lbScaleDivision = (rawData[1].toInt() and 0xe0) shr 5
        // Byte 0 holds the device capability and stability flags
        isElectrode8 = (rawData[0].toInt() and 0x1) != 0
        // Bits 0–3 of byte 0 are capability flags, each tested alone.
        isSupportHR = ((rawData[0].toInt() and 0x2) shr 1) != 0
        isSupportBalance = ((rawData[0].toInt() and 0x4) shr 2) != 0
        isSupportFocus = ((rawData[0].toInt() and 0x8) shr 3) != 0
        // The top bit of byte 0 marks a stable reading; bits 4–6 are not read.
        isStable = ((rawData[0].toInt() and 0x80) shr 7) != 0
    }

    override fun toString() = """
                weightG = $weightG
                weightJin = $weightJin
                weightKG = $weightKG
                weightLB = $weightLB
                weightST = $weightST
                kgScaleDivision = $kgScaleDivision
                lbScaleDivision = $lbScaleDivision
                isElectrode8 = $isElectrode8
                isSupportHR = $isSupportHR
                isSupportBalance = $isSupportBalance
                isSupportFocus = $isSupportFocus
                isStable = $isStable
            """.trimIndent()

    /**
     * Only the raw bytes are written, so the receiver re-derives all units with the same
     * arithmetic.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeByteArray(rawData)
    }

    override fun describeContents(): Int = 0

    class WeightResultCreator : Parcelable.Creator<WeightResult> {

        override fun createFromParcel(parcel: Parcel): WeightResult {
            return WeightResult(parcel.createByteArray()!!)
        }

        override fun newArray(size: Int): Array<WeightResult?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @kotlin.jvm.JvmField
        val CREATOR: Parcelable.Creator<WeightResult> = WeightResultCreator()
    }
}
