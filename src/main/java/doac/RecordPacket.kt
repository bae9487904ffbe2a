package doac

import android.os.Parcel
import android.os.Parcelable

class RecordPacket(private var bytes: ByteArray) : Parcelable {

    private val rawCopy = bytes


    // 前20个字节为包头
    val header = RtStatus(bytes.copyOfRange(0, 20))

    // 包的数据
    val wave = RtWave(bytes.copyOfRange(20, bytes.size))

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Header and wave are rebuilt from these bytes, so they need no separate parceling.
        parcel.writeByteArray(bytes)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RecordPacket> {
        override fun createFromParcel(parcel: Parcel): RecordPacket {
            return RecordPacket(parcel.createByteArray()!!)
        }

        override fun newArray(size: Int): Array<RecordPacket?> {
            return arrayOfNulls(size)
        }
    }
}
