package doac

import android.os.Parcel
import android.os.Parcelable
import doah.ByteArrayUtils.bytesToInt

class ParcelFrame(val bytes: ByteArray) : Parcelable {
    val cmd = bytes[1].toUByte().toInt()
    val flag = bytes[3]
    private val code = bytes[4].toUByte().toInt()
    /**
     * Unlike Frame, the length is kept private, so only data exposes the clipped payload.
     */
    private val length = bytesToInt(bytes.copyOfRange(5, 7))
    val data = bytes.copyOfRange(7, minOf(7 + length, bytes.size))

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByteArray(bytes)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ParcelFrame> {
        override fun createFromParcel(parcel: Parcel): ParcelFrame {
            // The !! throws if the parcel holds a null array.
            return ParcelFrame(parcel.createByteArray()!!)
        }

        override fun newArray(size: Int): Array<ParcelFrame?> {
            return arrayOfNulls(size)
        }
    }
}
