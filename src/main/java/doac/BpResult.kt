/*
 * Decodes a blood-pressure result record from a byte array into a timestamp, pressure readings,
 * counters, an error code with its text and an optional mode. Bytes 0–5 hold the year offset,
 * month, day, hour, minute and second. They are combined into epoch milliseconds through a
 * default-zone Calendar. The array needs at least 13 bytes; byte 13 is read only when present. The
 * fields are private and reach callers only through toString.
 */
package doac

import doah.CodecUtils as NumberUtils
import java.util.Calendar

class BpResult {
    private val rawData: ByteArray
    private val year: Int
    private val month: Int
    private val day: Int
    private val hour: Int
    private val min: Int
    private val second: Int
    private val date: Long
    private val sys: Int
    private val dia: Int
    private val pr: Int
    private val number: Int
    private val error: Int
    private val mode: Int
    private val errorMsg: String

    constructor(bytes: ByteArray) {
        rawData = bytes
        val mCal = Calendar.getInstance()
        // The year is stored as an offset from 2000, so a byte of 24 gives 2024.
        year = NumberUtils.unsignedByte(bytes[0]) + 2000
        month = NumberUtils.unsignedByte(bytes[1])
        day = NumberUtils.unsignedByte(bytes[2])
        hour = NumberUtils.unsignedByte(bytes[3])
        min = NumberUtils.unsignedByte(bytes[4])
        second = NumberUtils.unsignedByte(bytes[5])
        // Calendar months are zero-based, so the device's month 3 is passed as 2; the other fields
        // are passed as the device sent them.
        mCal.set(year, month - 1, day, hour, min, second)
        date = mCal.timeInMillis
        // Systolic and diastolic each span two bytes, while pulse, the count and the error code
        // are single bytes at 10, 11 and 12.
        sys = NumberUtils.twoBytesToInt(bytes[6], bytes[7])
        dia = NumberUtils.twoBytesToInt(bytes[8], bytes[9])
        pr = NumberUtils.unsignedByte(bytes[10])
        number = NumberUtils.unsignedByte(bytes[11])
        error = NumberUtils.unsignedByte(bytes[12])
        // A 13-byte record has no mode byte, and -1 marks that absence; a longer array supplies
        // mode from byte 13.
        mode = if (13 < bytes.size) NumberUtils.unsignedByte(bytes[13]) else -1
        errorMsg = describeError(error)
    }

    /**
     * Maps the device error code to a fixed Chinese description. Any code not listed, including 0,
     * yields an empty string, so errorMsg is never null.
     */
    private fun describeError(i: Int) = when (i) {
        0x02 -> "自检失败(重新开机自检)"
        0x06 -> "袖带过松，可能是袖带缠绕过松，或未接袖带(袖带未按正确方法佩戴、没有连接好气路存在漏气情况，参考使用说明正确佩戴袖带，若故障继续存在，联系制造商进行维修)"
        0x07 -> "漏气，可能是阀门或气路中漏气(袖带未按正确方法佩戴、没有连接好气路存在漏气情况，参考使用说明正确佩戴袖带，若故障继续存在，联系制造商进行维修)"
        0x08 -> "气压错误，可能是阀门无法正常打开(环境大气压力不正确，确认所处环境符合产品的规格，是否有特殊原因影响环境压力)"
        0x09 -> "弱信号，可能是测量对象脉搏太弱或袖带过松(可能是患者脉搏太弱或袖带过松，检查患者情况，重新将袖带安放在一个合适的部位。若故障继续存在，联系制造商更新袖带)"
        0x0A -> "超范围，可能是测量对象的血压值超过了测量范围(可能是患者的血压值超过了测量范围，保持平静重新测量)"
        0x0B -> "过分运动，可能是测量时，信号中含有运动伪差或干扰太多(检查患者状况，使患者手臂停止运动，保持静止重新进行测量)"
        0x0C -> "袖带压力过大(气路可能发生堵塞，检查气路，然后重新测量)"
        0x0D -> "信号饱和，由于运动或其他原因使信号幅度太大(检查患者状况，使患者手臂停止运动，保持静止重新进行测量)"
        0x0E -> "漏气，在漏气检测中，发现系统气路漏气(检查袖带，重新测量，若故障仍存在，联系制造商进行维修)"
        0x0F -> "系统错误，开机后，充气泵、A/D采样、压力传感器出错，或者软件运行指针出错(重新开机启动血压测量)"
        0x13 -> "测量超时(可能病人测量过程运动导致，保持静止后重新测量)"
        0x14 -> "测量时未佩戴袖带(按正确的方式佩戴袖带进行测量)"
        else -> ""
    }

    override fun toString(): String {
        return """
                KcaBpResult : 
                date : $date
                year : $year
                month : $month
                day : $day
                hour : $hour
                min : $min
                second : $second
                sys : $sys
                dia : $dia
                pr : $pr
                number : $number
                error : $error
                errorMsg : $errorMsg
                mode : $mode
            """.trimIndent()
    }
}
