package doac

import com.lepu.blepro.utils.DateUtil
import com.lepu.blepro.utils.getTimeString
import doah.ByteArrayUtils.bytesToInt

class RecordInfo(private val bytes: ByteArray) {
    val year = bytesToInt(bytes.copyOfRange(0, 2))

    val month = bytes[2].toUByte().toInt()

    val day = bytes[3].toUByte().toInt()

    val hour = bytes[4].toUByte().toInt()

    val minute = bytes[5].toUByte().toInt()

    val second = bytes[6].toUByte().toInt()

    val leadType = bytes[7].toUByte().toInt()

    /**
     * This needs leadType above it, because property initializers run from top to bottom.
     */
    val leadTypeName = leadTypeName(leadType)

    val spo2 = bytes[8].toUByte().toInt()

    val pr = bytes[9].toUByte().toInt()

    /**
     * PI is stored in tenths, so a raw 25 becomes 2.5.
     */
    val pi = bytes[10].toUByte().toInt() / 10f

    /**
     * Temperature is two bytes in tenths, so 365 becomes 36.5.
     */
    val temp = bytesToInt(bytes.copyOfRange(11, 13)) / 10f

    val recordName = getTimeString(year, month, day, hour, minute, second)

    /**
     * The timestamp is derived from recordName, so recordName must be initialized first.
     */
    val timestamp = DateUtil.getSecondTimestamp(recordName)


    private fun leadTypeName(leadType: Int) : String {
        return when(leadType) {
            // Any code other than 0 or 1 maps to an empty name.
            0 -> "Internal"
            1 -> "External"
            else -> ""
        }
    }

    override fun toString(): String {
        return """
                year : $year
                month : $month
                day : $day
                hour : $hour
                minute : $minute
                second : $second
                leadType : $leadType
                leadTypeMess : $leadTypeName
                spo2 : $spo2
                pr : $pr
                pi : $pi
                temp : $temp
                recordName : $recordName
                timestamp : $timestamp
            """.trimIndent()
    }
}
