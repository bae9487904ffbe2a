/*
 * Decodes a fixed-layout status frame of at least 13 bytes in the constructor: bytes 0–1 give hr,
 * byte 2 packs flag bits, byte 3 is battery, bytes 4–7 the record time, byte 8 two status nibbles
 * and bytes 9–12 firstIndex. Parcelling stores only the raw bytes, and CREATOR rebuilds the object
 * by running the same decoding again.
 */
package doac

import android.os.Parcel
import android.os.Parcelable
import doah.ByteArrayUtils
import utils.NumberUtils

class RtStatus constructor(private val raw: ByteArray): Parcelable {
    val hr: Int
    private var sysFlag: Byte
    val rFlag: Boolean
    val isBadSignal: Boolean
    val poorSignal: Boolean
    val batteryState: Int
    val battery: Int
    var recordTime: Int
        private set
    private var runStatus: Byte
    val curStatus: Int
    private val lastStatus: Int
    private val firstIndex: Long

    init {
        hr = ByteArrayUtils.bytesToInt(raw.copyOfRange(0, 2))
        sysFlag = raw[2]
        rFlag = (NumberUtils.unsignedByte(sysFlag) and 0x01) == 0x01
        isBadSignal = ((NumberUtils.unsignedByte(sysFlag) and 0x02) shr 1) == 0x01
        poorSignal = ((NumberUtils.unsignedByte(sysFlag) and 0x04) shr 2) == 0x01
        // Top two bits of the flag byte: 0xC5 masks to 0xC0 and shifts to 3, while bits 3–5 are
        // not read.
        batteryState = (NumberUtils.unsignedByte(sysFlag) and 0xC0) shr 6
        battery = 0xFF and raw[3].toInt()
        recordTime = 0
        // The record time is only read when bit 1 of the status byte is set
        if ((raw[8].toInt() and 0x02) == 0x02) {
            recordTime = ByteArrayUtils.bytesToInt(raw.copyOfRange(4, 8))
        }
        runStatus = raw[8]
        // Byte 8 splits into nibbles, so 0x21 gives curStatus 1 and lastStatus 2; bit 1 of this
        // same byte gates recordTime above.
        curStatus = NumberUtils.unsignedByte(runStatus) and 0x0F
        lastStatus = (NumberUtils.unsignedByte(runStatus) and 0xF0) shr 4
        firstIndex = ByteArrayUtils.bytesToLong(raw.copyOfRange(9, 13))
    }

    override fun toString(): String = """
                RtStatus:
                hr: $hr
                sysFlag: $sysFlag
                rFlag: $rFlag
                badSignal: $isBadSignal
                poorSignal: $poorSignal
                batteryState: $batteryState
                battery: $battery
                recordTime: $recordTime
                runStatus: $runStatus
                curStatus: $curStatus
                lastStatus: $lastStatus
                firstIndex: $firstIndex
            """.trimIndent()

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Only raw is written, so every derived field is recomputed when the object is
        // unparcelled.
        out.writeByteArray(raw)
    }

    class ParamCreator: Parcelable.Creator<RtStatus> {
        override fun createFromParcel(parcel: Parcel): RtStatus = RtStatus(parcel.createByteArray()!!)

        override fun newArray(size: Int): Array<RtStatus?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RtStatus> = ParamCreator()
    }
}
