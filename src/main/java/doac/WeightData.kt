/*
 * Reads a weight-and-impedance block: an algorithm byte, an 18-bit weight in grams converted into
 * several units, a heart-rate byte and five 16-bit big-endian impedances. Five more impedances are
 * read only when the block is longer than 15 bytes. Every field is set during construction and not
 * changed afterwards. Parcel transfer carries only the raw bytes and rebuilds the object by
 * decoding them again.
 */
package doac

import android.os.Parcel
import android.os.Parcelable

class WeightData(
        bytes: ByteArray
) : Parcelable {

    private val rawBytes = bytes
    /**
     * Only bits 0-1 of byte 1 serve as the top bits, so the weight ranges from 0 to 262143 g. For
     * example, bytes 01 86 A0 give 100000 g, which the next lines turn into 200.0 jin, 100.0 kg,
     * 220.46 lb, and 15 st with 10.46 lb left over.
     */
    private var weightG = (rawBytes[1].toInt() and 0x03 shl 16) + (rawBytes[2].toInt() and 0xFF shl 8) + (rawBytes[3].toInt() and 0xFF)
    private var weightJin = weightG.toDouble() / 500
    private var weightKg = weightG.toDouble() / 1000
    private var weightLb = weightG * 0.0022046
    /**
     * Stones are truncated to a whole number, and weightStLb keeps the leftover pounds below 14.
     */
    private var weightSt = (weightLb / 14).toInt()
    private var weightStLb = weightLb - weightSt * 14
    private var algType = rawBytes[0].toInt() and 0xFF
    private var hr = rawBytes[4].toInt() and 0xFF
    private var bodyImp = (rawBytes[5].toInt() and 0xFF shl 8) + (rawBytes[6].toInt() and 0xFF)
    private var leftHandImp = (rawBytes[7].toInt() and 0xFF shl 8) + (rawBytes[8].toInt() and 0xFF)
    private var rightHandImp = (rawBytes[9].toInt() and 0xFF shl 8) + (rawBytes[10].toInt() and 0xFF)
    private var leftLegImp = (rawBytes[11].toInt() and 0xFF shl 8) + (rawBytes[12].toInt() and 0xFF)
    private var rightLegImp = (rawBytes[13].toInt() and 0xFF shl 8) + (rawBytes[14].toInt() and 0xFF)
    private var trunkImp = 0
    private var extraImp1 = 0
    private var extraImp2 = 0
    private var extraImp3 = 0
    private var extraImp4 = 0

    init {
        // 超过15字节时带有扩展阻抗数据
        if (rawBytes.size > 15) {
            // The extended section reads up to index 24, so a block longer than 15 bytes must hold
            // at least 25. A block of exactly 15 bytes leaves these five values at 0.
            trunkImp = (rawBytes[15].toInt() and 0xFF shl 8) + (rawBytes[16].toInt() and 0xFF)
            extraImp1 = (rawBytes[17].toInt() and 0xFF shl 8) + (rawBytes[18].toInt() and 0xFF)
            extraImp2 = (rawBytes[19].toInt() and 0xFF shl 8) + (rawBytes[20].toInt() and 0xFF)
            extraImp3 = (rawBytes[21].toInt() and 0xFF shl 8) + (rawBytes[22].toInt() and 0xFF)
            extraImp4 = (rawBytes[23].toInt() and 0xFF shl 8) + (rawBytes[24].toInt() and 0xFF)
        }
    }

    override fun toString() = """
                weightG = $weightG
                weightJin = $weightJin
                weightKg = $weightKg
                weightLb = $weightLb
                weightSt = $weightSt
                weightStLb = $weightStLb
                algType = $algType
                hr = $hr
                bodyImp = $bodyImp
                leftHandImp = $leftHandImp
                rightHandImp = $rightHandImp
                leftLegImp = $leftLegImp
                rightLegImp = $rightLegImp
                bodyImp = $bodyImp
                leftHandImp = $leftHandImp
                rightHandImp = $rightHandImp
                leftLegImp = $leftLegImp
                rightLegImp = $rightLegImp
            """.trimIndent()

    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeByteArray(rawBytes)
    companion object { @JvmField val CREATOR = ParcelCreator() }
    class ParcelCreator : Parcelable.Creator<WeightData> {
        override fun createFromParcel(parcel: Parcel) = WeightData(parcel.createByteArray()!!)
        override fun newArray(size: Int) = arrayOfNulls<WeightData>(size)
    }
}
