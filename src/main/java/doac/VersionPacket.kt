/*
 * Unpacks a device capability and status frame. Bytes 1 to 4 are bit fields and bytes 5 to 8 are
 * whole-byte values; byte 0 is not read, so the frame needs at least 9 bytes. Each field is
 * decoded once at construction with masks and shifts, and toString lists them all. Parcel transfer
 * writes only the raw bytes, which createFromParcel decodes again.
 */
package doac

import android.os.Parcel
import android.os.Parcelable

class VersionPacket(
        bytes: ByteArray
) : Parcelable {

    private val rawBytes = bytes
    /**
     * Byte 4 packs two 3-bit division codes (0 to 7) in bits 0-2 and 3-5. Bits 6 and 7 hold the
     * heart-rate and balance support flags.
     */
    private val kgScaleDivision = (rawBytes[4].toInt() and 0x07) // 3 bits - 分度值KG
    private val lbScaleDivision = (rawBytes[4].toInt() and 0x38) shr 3 // 3 bits - 分度值LB
    private val isSupportHr = ((rawBytes[4].toInt() and 0x40) shr 6) != 0 // 1 bit - 是否支持心率测量
    private val isSupportBalance = ((rawBytes[4].toInt() and 0x80) shr 7) != 0 // 1 bit - 是否支持平衡测量
    /**
     * In byte 3, bits 0, 1, 2 and 4 are support flags, bit 3 is not read, and bits 5-7 are the low
     * part of userCount.
     */
    private val isSupportFocus = (rawBytes[3].toInt() and 0x01) != 0 // 1 bit - 是否支持专注度测量
    private val isSupportOta = ((rawBytes[3].toInt() and 0x02) shr 1) != 0 // 1 bit - 是否支持OTA
    private val isSupportOffline = ((rawBytes[3].toInt() and 0x04) shr 2) != 0 // 1 bit - 是否支持离线测量
    private val isSupportUserData = ((rawBytes[3].toInt() and 0x10) shr 4) != 0 // 1 bit - 是否支持用户数据存储
    /**
     * This is a five-bit count from 0 to 31: bits 0-1 of byte 2 are the high bits and bits 5-7 of
     * byte 3 are the low bits. For example, byte 2 ending in binary 10 with byte 3 starting 011
     * gives (2 shl 3) + 3 = 19.
     */
    private val userCount: Int = (((rawBytes[2].toInt() and 0x03) shl 3) + ((rawBytes[3].toInt() and 0xE0) shr 5)) // 5 bits - 用户数目
    /**
     * This holds the 2-bit value from bits 2-3 of byte 2, so it ranges from 0 to 3 and is an Int,
     * not a Boolean.
     */
    private val isSupportBattery = (rawBytes[2].toInt() and 0x0C) shr 2 // 2 bits
    private val isSupportKg = ((rawBytes[2].toInt() and 0x10) shr 4) != 0 // 1 bit - 是否支持KG
    private val isSupportLb = ((rawBytes[2].toInt() and 0x20) shr 5) != 0 // 1 bit - 是否支持LB
    private val isSupportSt = ((rawBytes[2].toInt() and 0x40) shr 6) != 0 // 1 bit - 是否支持ST
    private val isSupportJin = ((rawBytes[2].toInt() and 0x80) shr 7) != 0 // 1 bit - 是否支持斤
    /**
     * Byte 1 packs electrode in bit 0, a 3-bit frequency code in bits 1-3, and impType and
     * impCount in bits 4 and 5. Bits 6-7 are not read.
     */
    private val electrode = (rawBytes[1].toInt() and 0x01) // 1 bit - 电极数
    private val frequency = (rawBytes[1].toInt() and 0x0E) shr 1  // 3 bits - 阻抗频率
    private val impType = (rawBytes[1].toInt() and 0x10) shr 4 // 1 bit - 阻抗类型
    private val impCount = (rawBytes[1].toInt() and 0x20) shr 5 // 1 bit - 阻抗数目
    private val battery = rawBytes[5].toInt() and 0xFF // 8 bits - 电池电量
    private val algType = rawBytes[6].toInt() and 0xFF // 8 bits - 算法类型
    private val isImp = (rawBytes[7].toInt() and 0x01) != 0 // 1 bit - 阻抗状态
    private val isBalance = ((rawBytes[7].toInt() and 0x02) shr 1) != 0 // 1 bit - 平衡状态
    private val isHr = ((rawBytes[7].toInt() and 0x04) shr 2) != 0 // 1 bit - 心率状态
    private val imp = rawBytes[8].toInt() and 0xFF // 8 bits - 阻抗
    override fun toString(): String = """
                kgScaleDivision = $kgScaleDivision
                lbScaleDivision = $lbScaleDivision
                isSupportHr = $isSupportHr
                isSupportBalance = $isSupportBalance
                isSupportFocus = $isSupportFocus
                isSupportOta = $isSupportOta
                isSupportOffline = $isSupportOffline
                isSupportUserData = $isSupportUserData
                mUserCount = $userCount
                isSupportBattery = $isSupportBattery
                isSupportKg = $isSupportKg
                isSupportLb = $isSupportLb
                isSupportSt = $isSupportSt
                isSupportJin = $isSupportJin
                electrode = $electrode
                frequency = $frequency
                impType = $impType
                impCount = $impCount
                battery = $battery
                algType = $algType
                isImp = $isImp
                isBalance = $isBalance
                isHr = $isHr
                imp = $imp
            """.trimIndent()

    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeByteArray(rawBytes)
    companion object {
        @JvmField val CREATOR = ParcelCreator()
    }
    class ParcelCreator : Parcelable.Creator<VersionPacket> {
        override fun createFromParcel(parcel: Parcel) = VersionPacket(parcel.createByteArray()!!)
        override fun newArray(size: Int) = arrayOfNulls<VersionPacket>(size)
    }
}
