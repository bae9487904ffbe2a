/*
 * Parses byte packets from a device: a generic command frame, a list of 16-byte file names,
 * downloaded file chunks, and a real-time block made of a parameter section and a compressed wave
 * section. For real-time data, RtData splits the raw bytes at offset 48 and hands the first part
 * to RtParam2; that section's leadType becomes the mode RtWave uses. RtWave then calls toFloats,
 * which calls decodeShorts, which feeds the bytes one at a time through SampleDecoder and
 * rearranges the samples by mode. FileReceiver is the only stateful type: its download index moves
 * forward with every accepted chunk, so chunks must be given to it in order.
 */
package doac

import com.lepu.blepro.utils.HexString
import storage.FileStore
import doah.DebugLog
import doah.DeltaDecoder as SampleDecoder
import doah.bytesToInt
import doah.unsignedByte

object WaveDecoder {
    /**
     * Reads fields at fixed offsets; bytes 0 and 2 are not read. The payload length comes from
     * bytes 5-6, so with a length of 10 the payload is bytes 7..16 and data must hold at least 17
     * bytes, or copyOfRange throws.
     */
    class Frame(val data: ByteArray) {
        val command = data[1].unsignedByte
        val status = data[3]
        private val sequence = data[4].unsignedByte
        private val length = data.copyOfRange(5, 7).bytesToInt()
        val payload = data.copyOfRange(7, 7 + length)
    }

    class FileList(private val bytes: ByteArray) {
        /**
         * The first byte counts the entries, and each name then takes exactly 16 bytes: with a
         * size of 3 the names are bytes 1..16, 17..32 and 33..48, so at least 49 bytes are needed.
         */
        private val size = bytes[0].unsignedByte

        private val fileList = mutableListOf<String>()

        init {
            for (i in 0 until size) {
                val bytesFile = bytes.copyOfRange(1 + i * 16, 1 + (i + 1) * 16)
                // String(ByteArray) decodes with the platform default charset before
                // HexString.trimStr is applied.
                val fileName = HexString.trimStr(String(bytesFile))
                fileList.add(fileName)
            }
        }

        override fun toString(): String {
            return """
                FileList : 
                size : $size
                fileList : $fileList
            """.trimIndent()
        }
    }

    /**
     * Starting from startIndex rather than zero lets a download resume part way; index is the only
     * state that changes between calls.
     */
    class FileReceiver(private val id: Int, val fileName: String, val fileSize: Int, private val userId: String,
                       startIndex: Int) {
        private val buffer = ByteArray(fileSize)
        var index = startIndex   // 下载的字节索引
            private set

        fun receiveChunk(bytes: ByteArray) {
            // Once index reaches fileSize the download counts as complete, and later chunks are
            // logged and dropped without being stored.
            if (index >= fileSize) {
                DebugLog.log("index >= fileSize index:$index, fileSize:$fileSize 已下载完成")
                return
            }
            // copyInto throws if the chunk runs past the end of buffer: with fileSize 100, index
            // 90 and a 20-byte chunk, nothing is written and index stays at 90.
            bytes.copyInto(buffer, index, 0, bytes.size)
            // Every chunk goes to FileStore under the same id, userId, fileName and "dat"
            // extension, in the order receiveChunk is called.
            FileStore.writeFile(id, userId, fileName, "dat", bytes)
            // Advancing only after the copy and the store call means that a throwing chunk leaves
            // index where it was.
            index += bytes.size
            DebugLog.log("er3File, bytes size = ${bytes.size}, index = $index")
        }
    }

    /**
     * The first 48 bytes are the parameter block and everything after them is the wave block, so
     * raw must hold at least 48 bytes.
     */
    class RtData(private val raw: ByteArray) {
        val param = RtParam2(raw.copyOfRange(0, 48))
        /**
         * The parameter block's leadType selects how RtWave lays out the decoded samples.
         */
        val wave = RtWave(param.leadType, raw.copyOfRange(48, raw.size))

        override fun toString(): String {
            return """
                RtData : 
                param : $param
                wave : $wave
            """.trimIndent()
        }
    }

    /**
     * Only bytes 0..41 of the 48 are read; bytes 10, 11, 40 and 41 are bit fields and the rest are
     * plain numbers or text.
     */
    class RtParam2(private val raw: ByteArray) {
        val hr = raw.copyOfRange(0, 2).bytesToInt()
        /**
         * Stored in hundredths: a raw value of 3650 gives 36.5.
         */
        val temp = raw.copyOfRange(2, 4).bytesToInt() / 100f
        val spo2 = raw[4].unsignedByte
        /**
         * Stored in tenths: a raw byte of 25 gives 2.5.
         */
        val pi = raw[5].unsignedByte / 10f
        val pr = raw.copyOfRange(6, 8).bytesToInt()
        val respRate = raw.copyOfRange(8, 10).bytesToInt()

        /**
         * Byte 10 packs the battery status in bits 0-1, the lead-wire flag in bit 2, the oxy
         * status in bits 3-4, the temp flag in bits 5-6 and the low bit of measureStatus in bit 7.
         */
        val batteryStatus = raw[10].unsignedByte and 0x3
        val isInsertEcgLeadWire = (raw[10].unsignedByte and 0x4) shr 2 == 1
        val oxyStatus = (raw[10].unsignedByte and 0x18) shr 0x3
        /**
         * True only when bits 5-6 hold 01; if both bits are set the value is 3 and the flag is
         * false.
         */
        val isInsertTemp = (raw[10].unsignedByte and 0x60) shr 5 == 1
        /**
         * Takes its low bit from bit 7 of byte 10 and its high bit from bit 0 of byte 11, giving
         * 0..3: byte 10 = 0x80 with byte 11 = 0x01 gives 1 + 2 = 3.
         */
        val measureStatus = ((raw[10].unsignedByte and 0x80) shr 7) + ((raw[11].unsignedByte and 0x1) shl 1)
        /**
         * Covers bits 1-3 of byte 11, the same bits read as isHasTemp, isHasOxy and isHasRespRate,
         * so it is true whenever any of those three is true.
         */
        private val isHasDevice = (raw[11].unsignedByte and 0xe) shr 1 != 0
        private val isHasTemp = (raw[11].unsignedByte and 0x2) shr 1 == 1
        private val isHasOxy = (raw[11].unsignedByte and 0x4) shr 2 == 1
        private val isHasRespRate = (raw[11].unsignedByte and 0x8) shr 3 == 1

        val battery = raw[12].unsignedByte
        val recordTime = raw.copyOfRange(13, 17).bytesToInt()
        val year = raw.copyOfRange(17, 19).bytesToInt()
        val month = raw[19].unsignedByte
        val day = raw[20].unsignedByte
        val hour = raw[21].unsignedByte
        val minute = raw[22].unsignedByte
        val second = raw[23].unsignedByte
        val leadType = raw[24].unsignedByte
        /**
         * The serial number is the 15 bytes 25..39.
         */
        val leadSn = HexString.trimStr(String(raw.copyOfRange(25, 40)))
        /**
         * Byte 40 carries one lead-off bit for each of I, II, III, aVR, aVL, aVF, V1 and V2 from
         * bit 0 upward; byte 41 carries V3..V6 in bits 0-3.
         */
        val isLeadOffI = raw[40].unsignedByte and 0x1 == 1
        val isLeadOffII = (raw[40].unsignedByte and 0x2) shr 1 == 1
        private val isLeadOffIII = (raw[40].unsignedByte and 0x4) shr 2 == 1
        private val isLeadOffaVR = (raw[40].unsignedByte and 0x8) shr 3 == 1
        private val isLeadOffaVL = (raw[40].unsignedByte and 0x10) shr 4 == 1
        private val isLeadOffaVF = (raw[40].unsignedByte and 0x20) shr 5 == 1
        val isLeadOffV1 = (raw[40].unsignedByte and 0x40) shr 6 == 1
        val isLeadOffV2 = (raw[40].unsignedByte and 0x80) shr 7 == 1
        val isLeadOffV3 = raw[41].unsignedByte and 0x1 == 1
        val isLeadOffV4 = (raw[41].unsignedByte and 0x2) shr 1 == 1
        val isLeadOffV5 = (raw[41].unsignedByte and 0x4) shr 2 == 1
        val isLeadOffV6 = (raw[41].unsignedByte and 0x8) shr 3 == 1

        override fun toString(): String {
            return """
                RtParam : 
                hr : $hr
                temp : $temp
                spo2 : $spo2
                pi : $pi
                pr : $pr
                respRate : $respRate
                batteryStatus : $batteryStatus
                isInsertEcgLeadWire : $isInsertEcgLeadWire
                oxyStatus : $oxyStatus
                isInsertTemp : $isInsertTemp
                measureStatus : $measureStatus
                isHasDevice : $isHasDevice
                isHasTemp : $isHasTemp
                isHasOxy : $isHasOxy
                isHasRespRate : $isHasRespRate
                battery : $battery
                recordTime : $recordTime
                year : $year
                month : $month
                day : $day
                hour : $hour
                minute : $minute
                second : $second
                leadType : $leadType
                leadSn : $leadSn
                isLeadOffI : $isLeadOffI
                isLeadOffII : $isLeadOffII
                isLeadOffIII : $isLeadOffIII
                isLeadOffaVR : $isLeadOffaVR
                isLeadOffaVL : $isLeadOffaVL
                isLeadOffaVF : $isLeadOffaVF
                isLeadOffV1 : $isLeadOffV1
                isLeadOffV2 : $isLeadOffV2
                isLeadOffV3 : $isLeadOffV3
                isLeadOffV4 : $isLeadOffV4
                isLeadOffV5 : $isLeadOffV5
                isLeadOffV6 : $isLeadOffV6
            """.trimIndent()
        }
    }

    /**
     * Bytes 0-3 hold firstIndex and bytes 4-5 hold len; the compressed samples start at byte 6.
     */
    class RtWave(mode: Int, private val raw: ByteArray) {
        val firstIndex = raw.copyOfRange(0, 4).bytesToInt()
        val len = raw.copyOfRange(4, 6).bytesToInt()
        var wave = ByteArray(0)
            private set
        var waveMvs = FloatArray(0)
            private set

        init {
            // len only decides whether to decode at all; the slice always runs to the end of raw,
            // whatever len says. When len is 0, both arrays stay empty.
            if (len > 0) {
                wave = raw.copyOfRange(6, raw.size)
                waveMvs = toFloats(wave, mode)
            }
        }

        override fun toString(): String {
            return """
                RtWave : 
                firstIndex : $firstIndex
                len : $len
                wave : ${wave.size}
                waveMvs : ${waveMvs.size}
            """.trimIndent()
        }
    }


    /**
     * 字节波形值转换成电压值
     */
    fun toFloats(wave: ByteArray, mode: Int): FloatArray {
        // Each decoded sample is scaled by a fixed factor: a sample of 1000 becomes about 2.441.
        val toShorts = decodeShorts(wave, mode)
        val floats = mutableListOf<Float>()
        toShorts.forEach {
            floats.add(it  * 0.0024414062f)
        }
        return floats.toFloatArray()
    }

    /**
     * Decodes the wave bytes into samples, laid out in eight channels per point for the given lead mode.
     */
    fun decodeShorts(wave: ByteArray, mode: Int): ShortArray {
        // Mode 0 sets the decoder up for 8 values per group; every other mode sets it up for 4.
        val size = if (mode == 0) 8 else 4
        val decoder = SampleDecoder(size)
        val toShortList = mutableListOf<Short>()
        wave.forEach {
            // A null result adds nothing for that byte, so a single byte may yield no samples or
            // several.
            decoder.decodeSamples(it)?.forEach {  s ->
                // 32767 is stored as 0
                toShortList.add(if (s == Short.MAX_VALUE.toInt()) 0 else s.toShort())
            }
        }
        var toShorts = toShortList.toShortArray()
        // For modes other than 0, every group of four decoded samples becomes eight slots, and the
        // channels that mode does not carry are filled with zeros.
        toShorts = when (mode) {
            0 -> {
                toShorts
            }

            1, 7 -> {
                // lastOrNull is the largest multiple of 4 no greater than size - 1. If there are
                // no samples, the range is empty, -1 is used and the loop is skipped.
                val iterable = IntProgression.fromClosedRange(0, toShorts.size - 1, 4)
                val lastOrNull = iterable.lastOrNull() ?: -1
                val shorts = mutableListOf<Short>()
                if (lastOrNull >= 0) {
                    // Each pass reads samples i..i+3, so the decoded count is taken to be a
                    // multiple of four.
                    for (i in 0..lastOrNull step 4) {
                        shorts.add(0)
                        shorts.add(toShorts[i + 1])
                        shorts.add(toShorts[i + 2])
                        shorts.add(toShorts[i + 3])
                        shorts.add(0)
                        shorts.add(0)
                        shorts.add(0)
                        // For samples a, b, c, d the output is 0, b, c, d, 0, 0, 0, a, so the
                        // first sample of each group moves to the last slot.
                        shorts.add(toShorts[i])
                    }
                }
                shorts.toShortArray()
            }

            2 -> {
                val iterable = IntProgression.fromClosedRange(0, toShorts.size - 1, 4)
                val lastOrNull = iterable.lastOrNull() ?: -1
                val shorts = mutableListOf<Short>()
                if (lastOrNull >= 0) {
                    for (i in 0..lastOrNull step 4) {
                        // Same layout as modes 1 and 7, except that the first sample of each group
                        // is dropped and the last slot stays zero.
                        shorts.add(0)
                        shorts.add(toShorts[i + 1])
                        shorts.add(toShorts[i + 2])
                        shorts.add(toShorts[i + 3])
                        shorts.add(0)
                        shorts.add(0)
                        shorts.add(0)
                        shorts.add(0)
                    }
                }
                shorts.toShortArray()
            }

            3 -> {
                val iterable = IntProgression.fromClosedRange(0, toShorts.size - 1, 4)
                val lastOrNull = iterable.lastOrNull() ?: -1
                val shorts = mutableListOf<Short>()
                if (lastOrNull >= 0) {
                    for (i in 0..lastOrNull step 4) {
                        shorts.add(0)
                        shorts.add(0)
                        // Only the third sample of each group is kept, in slot 2.
                        shorts.add(toShorts[i + 2])
                        shorts.add(0)
                        shorts.add(0)
                        shorts.add(0)
                        shorts.add(0)
                        shorts.add(0)
                    }
                }
                shorts.toShortArray()
            }

            4 -> {
                val iterable = IntProgression.fromClosedRange(0, toShorts.size - 1, 4)
                val lastOrNull = iterable.lastOrNull() ?: -1
                val shorts = mutableListOf<Short>()
                if (lastOrNull >= 0) {
                    for (i in 0..lastOrNull step 4) {
                        shorts.add(0)
                        // Only the second sample of each group is kept, in slot 1.
                        shorts.add(toShorts[i + 1])
                        shorts.add(0)
                        shorts.add(0)
                        shorts.add(0)
                        shorts.add(0)
                        shorts.add(0)
                        shorts.add(0)
                    }
                }
                shorts.toShortArray()
            }

            5 -> {
                val iterable = IntProgression.fromClosedRange(0, toShorts.size - 1, 4)
                val lastOrNull = iterable.lastOrNull() ?: -1
                val shorts = mutableListOf<Short>()
                if (lastOrNull >= 0) {
                    for (i in 0..lastOrNull step 4) {
                        shorts.add(0)
                        // The second and third samples are kept in slots 1 and 2.
                        shorts.add(toShorts[i + 1])
                        shorts.add(toShorts[i + 2])
                        shorts.add(0)
                        shorts.add(0)
                        shorts.add(0)
                        shorts.add(0)
                        shorts.add(0)
                    }
                }
                shorts.toShortArray()
            }

            6 -> {
                val iterable = IntProgression.fromClosedRange(0, toShorts.size - 1, 4)
                val lastOrNull = iterable.lastOrNull() ?: -1
                val shorts = mutableListOf<Short>()
                if (lastOrNull >= 0) {
                    for (i in 0..lastOrNull step 4) {
                        shorts.add(0)
                        // Like mode 5, but the first sample of each group also goes to slot 7.
                        shorts.add(toShorts[i + 1])
                        shorts.add(toShorts[i + 2])
                        shorts.add(0)
                        shorts.add(0)
                        shorts.add(0)
                        shorts.add(0)
                        shorts.add(toShorts[i])
                    }
                }
                shorts.toShortArray()
            }

            else -> {
                // Any mode outside 0..7 gives an empty array, so toFloats returns no values.
                ShortArray(0)
            }
        }
        return toShorts
    }
}
