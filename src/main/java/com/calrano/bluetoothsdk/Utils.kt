/*
 * Holds the static helpers for the request classes and data models: little-endian integer packing
 * and unpacking, byte array joining, hex formatting, and char-to-code conversion. The two request
 * classes use check to narrow each field to a byte, int2byte to encode the checksum, and
 * mergeBytes to append it. Everything lives in the companion object, so callers use Utils.x
 * without an instance.
 */
package com.calrano.bluetoothsdk

import android.util.Log

class Utils {
    companion object {
        private val hexArray = "0123456789ABCDEF".toCharArray()
        /**
         * Writes the lowest byte first, so 0x1234 with size 2 gives [0x34, 0x12]. Above size 4,
         * the JVM masks the shift distance to five bits, so byte 4 repeats byte 0.
         */
        fun int2byte(s: Int, size: Int = 2): ByteArray {
            val bs = ByteArray(size)
            for (i in 0 until size) {
                bs[i] = ((s shr (i * 8)) and 0xff).toByte()
            }
            return bs
        }

        /**
         * Gives the same bytes as int2byte, because toByte already keeps only the low 8 bits.
         */
        fun int2byteSign(s: Int, size: Int = 2): ByteArray {
            val bs = ByteArray(size)
            for (i in 0 until size) {
                bs[i] = (s shr (i * 8)).toByte()
            }
            return bs
        }


        /**
         * Long variant of the same little-endian packing, meaningful up to 8 bytes.
         */
        fun long2byteSign(s: Long, size: Int = 2): ByteArray {
            val bs = ByteArray(size)
            for (i in 0 until size) {
                bs[i] = (s shr (i * 8)).toByte()
            }
            return bs
        }

        /**
         * Returns a new array holding data1 followed by data2; neither input is changed.
         */
        fun mergeBytes(data1: ByteArray, data2: ByteArray): ByteArray {
            val data3 = ByteArray(data1.size + data2.size)
            System.arraycopy(data1, 0, data3, 0, data1.size)
            System.arraycopy(data2, 0, data3, data1.size, data2.size)
            return data3
        }


        /**
         * Gives two uppercase hex digits per byte with no separators. Masking with 0xFF makes the
         * byte -1 print as FF.
         */
        fun bytesToHex(bytes: ByteArray): String {
            val hexChars = CharArray(bytes.size * 2)
            for (j in bytes.indices) {
                val v: Int = bytes[j].toInt() and 0xFF
                hexChars[j * 2] = hexArray[v ushr 4]
                hexChars[j * 2 + 1] = hexArray[v and 0x0F]
            }
            return String(hexChars)
        }

        fun byteArray2SumLong(b: List<Byte>): Long = byteArray2SumLong(b.toByteArray())

        /**
         * Reads the bytes as an unsigned little-endian number, so [0x34, 0x12] gives 0x1234
         * (4660).
         */
        fun byteArray2SumLong(b: ByteArray): Long {
            var i = 0L
            for ((index, m1) in b.withIndex()) {
                i += (0xffL and m1.toLong()) shl (index * 8)
            }
            return i
        }

        fun byteArray2Sum(b: List<Byte>): Int = byteArray2Sum(b.toByteArray())

        @JvmName("listByteArray2Sum")
        fun List<Byte>.byteArray2Sum(): Int = byteArray2Sum(this)

        @JvmName("listByteArray2SumLong")
        fun List<Byte>.byteArray2SumLong(): Long = byteArray2SumLong(this)

        // Decodes a little-endian two's complement value: the top bit of the last byte is the sign
        fun byteArray2SumDesign(b: List<Byte>): Int {
            // v is the unsigned value; only its sign bit is used below.
            val v = byteArray2Sum(b)
            var res = 0


            for ((index, m) in b.withIndex()) {
                val mask = if (index == b.size - 1) 127 else 255
                res += ((b[index].toInt() and mask) shl (index * 8))
            }
            // Since res.inv() equals -res-1, this reduces to res minus the sign bit's weight. For
            // [0xFF, 0xFF], res is 0x7FFF and the sign weight is 0x8000, so the result is -1.
            return -(res.inv() + (v and (128 shl ((b.size - 1) * 8))) + 1)
        }

        /**
         * Same unsigned little-endian read into an Int. A four-byte input with its top bit set
         * comes out negative.
         */
        fun byteArray2Sum(b: ByteArray): Int {
            var i = 0
            for ((index, m1) in b.withIndex()) {
                i += (0xff and m1.toInt()) shl (index * 8)
            }
            return i
        }

        /**
         * Pads with zeros or truncates to size. Bytes are sign-extended, so 0xFF becomes -1, and
         * check turns that back into the same byte.
         */
        fun copyToArray(b: ByteArray, size: Int): IntArray {
            val result = IntArray(size)
            for (i in 0 until size) {
                result[i] = if (i < b.size) b[i].toInt() else 0
            }
            return result
        }


        /**
         * Yields one UTF-16 code unit per char, not encoded bytes: "A" gives [65].
         */
        fun encode(text: String): List<Int> {
            return text.toCharArray().map { encode(it) }
        }


        fun encode(c: Char) = c.code


        /**
         * Logs the same text hexWithBreaks returns, under the tag UtilsTag.
         */
        fun logHexWithBreaks(data: ByteArray) {
            val sb = StringBuilder()
            for ((index, byte) in data.withIndex()) {
                sb.append(String.format("%02X ", byte))
                if ((index + 1) % 20 == 0) {
                    sb.append("\n")
                }
            }
            Log.d("UtilsTag", sb.toString())
        }

        fun ByteArray.formatHexWithBreaks(): String = hexWithBreaks(this)

        /**
         * Each byte becomes two uppercase hex digits and a space, with a newline after every 20
         * bytes. Formatting a negative Byte with %X prints its unsigned value.
         */
        fun hexWithBreaks(data: ByteArray): String {
            val sb = StringBuilder()
            for ((index, byte) in data.withIndex()) {
                sb.append(String.format("%02X ", byte))
                if ((index + 1) % 20 == 0) {
                    sb.append("\n")
                }
            }
            return sb.toString()
        }

        /**
         * Keeps only the low 8 bits, so 0x1DA becomes the byte 0xDA.
         */
        fun check(data: Int): Byte {
            return data.toByte()
        }
    }
}
