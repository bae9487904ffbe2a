/*
 * Parses a device status report, wrapping the bytes in RawFrame and reading the name, hr, volume,
 * strength and battery from fixed payload offsets. It parcels only the raw bytes, so the receiving
 * side re-parses the same frame through CREATOR. The payload must hold at least 11 bytes, or an
 * index exception is thrown.
 */
package doac

import android.os.Parcel
import android.os.Parcelable
import doah.CodecUtils

class DeviceStatus : Parcelable {
    private val rawData: ByteArray
    val deviceName: String
    val hr: Int
    val volume: Int
    val strength: Int
    val battery: Int

    constructor(bytes: ByteArray) {
        rawData = bytes
        // Offsets below index into the frame payload, which RawFrame has already cut from the
        // 5-byte header and 2 trailing bytes.
        val rawFrame = RawFrame(bytes)
        // copyOfRange's end index is exclusive, so this takes payload bytes 1 to 4, four ASCII
        // characters.
        deviceName = CodecUtils.toAsciiString(rawFrame.payload.copyOfRange(1, 5))
        // Masking with 0xFF reads each byte as unsigned, so 0xC8 gives 200 and not -56.
        hr = rawFrame.payload[7].toInt() and 0xFF
        volume = rawFrame.payload[8].toInt() and 0xFF
        strength = rawFrame.payload[9].toInt() and 0xFF
        battery = rawFrame.payload[10].toInt() and 0xFF
    }

    override fun toString() = """
                deviceName : $deviceName
                hr : $hr
                volume : $volume
                strength : $strength
                battery : $battery
            """.trimIndent()

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeByteArray(rawData)
    }

    override fun describeContents(): Int = 0

    class DeviceStatusCreator : Parcelable.Creator<DeviceStatus> {

        override fun createFromParcel(parcel: Parcel): DeviceStatus {
            return DeviceStatus(parcel.createByteArray()!!)
        }

        override fun newArray(size: Int): Array<DeviceStatus?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @kotlin.jvm.JvmField
        val CREATOR: Parcelable.Creator<DeviceStatus> = DeviceStatusCreator()
    }
}
