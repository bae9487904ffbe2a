package doac

import android.os.Parcel
import android.os.Parcelable
import com.lepu.blepro.utils.HexString

class TagList(private val bytes: ByteArray) : Parcelable {

    private val chunks: MutableList<ByteArray> = mutableListOf()
    // 第一个字节为长度
    private val count = bytes[0].toUByte().toInt()
    val items = mutableListOf<String>()
    init {
        // The loop is clamped to the whole tags present: a count of 3 in 33 bytes gives 32/16 = 2.
        // The chunks and items lists always grow together.
        for (i in 0 until minOf(count, (bytes.size - 1) / 16)) {
            chunks.add(bytes.copyOfRange(1 + 16 * i, 17 + 16 * i))
            items.add(HexString.trimStr(bytes.copyOfRange(1 + 16 * i, 17 + 16 * i).toString(Charsets.UTF_8)))
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByteArray(bytes)
    }

    override fun describeContents(): Int {
        return 0
    }
    override fun toString(): String {
        // A comma follows every tag, including the last.
        var res : String = ""
        chunks.forEach{
            res += HexString.trimStr(it.toString(Charsets.UTF_8))
                res +=","
        }
        return res
    }

    companion object CREATOR : Parcelable.Creator<TagList> {
        override fun createFromParcel(parcel: Parcel): TagList {
            // The !! throws if the parcel holds a null array.
            return TagList(parcel.createByteArray()!!)
        }

        override fun newArray(size: Int): Array<TagList?> {
            return arrayOfNulls(size)
        }
    }
}
