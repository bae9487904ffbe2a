/*
 * Decodes a 4-byte impedance packet into a count, a package number and a 16-bit impedance value.
 * It is Parcelable by writing only the raw bytes. ImpedanceInfoCreator rebuilds the object by
 * running the same constructor on them.
 */
package doac

import android.os.Parcel
import android.os.Parcelable

class ImpedanceInfo : Parcelable {
    private val rawData: ByteArray
    private val impNum: Int
    private val packageNo: Int
    private val imp: Double

    constructor(bytes: ByteArray) {
        rawData = bytes
        impNum = rawData[0].toInt() and 0xFF
        packageNo = rawData[1].toInt() and 0xFF
        // The impedance is big-endian unsigned: bytes 0x01 and 0x2C give 256 + 44 = 300.0, and the
        // maximum is 65535.0.
        imp = (((rawData[2].toInt() and 0xFF) shl 8) + (rawData[3].toInt() and 0xFF)).toDouble()
    }

    override fun toString() = """
                impNum = $impNum
                packageNo = $packageNo
                imp = $imp
            """.trimIndent()

    /**
     * Only rawData crosses the parcel; the derived fields are recomputed on read.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeByteArray(rawData)
    }

    override fun describeContents(): Int = 0

    class ImpedanceInfoCreator : Parcelable.Creator<ImpedanceInfo> {

        override fun createFromParcel(parcel: Parcel): ImpedanceInfo {
            return ImpedanceInfo(parcel.createByteArray()!!)
        }

        override fun newArray(size: Int): Array<ImpedanceInfo?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @kotlin.jvm.JvmField
        val CREATOR: Parcelable.Creator<ImpedanceInfo> = ImpedanceInfoCreator()
    }
}
