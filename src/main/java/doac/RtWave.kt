/*
 * Parses a waveform frame whose first two bytes hold a sample count and whose rest holds two-byte
 * samples, decoding each sample into a short and, through WaveConverter, a float. It is parcelled
 * as raw bytes and re-decoded on read.
 */
package doac

import android.os.Parcel
import android.os.Parcelable
import doah.ByteArrayUtils
import utils.NumberUtils
import wave.WaveConverter

class RtWave constructor(private val raw: ByteArray): Parcelable {
    private val rawBytes: ByteArray = raw
    private var len: Int = ByteArrayUtils.bytesToInt(raw.copyOfRange(0, 2))
    val wave: ByteArray = raw.copyOfRange(2, raw.size)
    val waveShorts: ShortArray
    val wFs: FloatArray

    init {
        // The payload size wins over the header: 9 raw bytes leave 7 payload bytes, so len becomes
        // 3 and the odd byte is skipped.
        if (len != wave.size / 2) len = wave.size / 2

        waveShorts = ShortArray(len)
        wFs = FloatArray(len)

        for (l in 0 until len) {
            waveShorts[l] = NumberUtils.twoBytesToInt(wave[2 * l], wave[2 * l + 1])
            if (waveShorts[l] == 32767.toShort()) waveShorts[l] = 0  //删除无效值
            // Converted from the original bytes, so the 32767 replacement does not reach wFs.
            wFs[l] = WaveConverter.convert(wave[2 * l], wave[2 * l + 1])
        }
    }

    override fun toString(): String = """
                RtWave :
                len : $len
                wave : ${wave.size}
                waveShorts : ${waveShorts.size}
                wFs : ${wFs.size}
            """.trimIndent()

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeByteArray(raw)
    }

    class WaveCreator: Parcelable.Creator<RtWave> {
        override fun createFromParcel(parcel: Parcel): RtWave = RtWave(parcel.createByteArray()!!)

        override fun newArray(size: Int): Array<RtWave?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RtWave> = WaveCreator()
    }
}
