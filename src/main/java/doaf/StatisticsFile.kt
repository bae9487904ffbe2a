/*
 * Decodes a fixed-layout binary statistics record eagerly in init, so construction succeeds only
 * if every read succeeds. Two single-byte header fields sit at offsets 0 and 1, and fifteen 4-byte
 * integers fill offsets 10 to 69. Twelve arrays of five 4-byte values follow from offset 74, read
 * in declaration order through one shared cursor. Several values are stored scaled and are divided
 * back into floats, and toString prints every decoded field.
 */
package doaf

import doah.ByteArrayUtils
import doah.CodecUtils as ByteUtils

/**
 * bytes must hold at least 314 bytes (74 plus 12 × 5 × 4), or copyOfRange throws during
 * construction. Bytes past offset 313 are ignored.
 */
class StatisticsFile(val fileName: String, val bytes: ByteArray) {
    /**
     * 文件版本号
     */
    val fileVersion: Int

    /**
     * 文件类型
     */
    val fileType: Int

    /**
     * 时长
     */
    val duration: Int

    /**
     * 使用天数
     */
    val usageDays: Int

    /**
     * 使用超过 4 小时的天数
     */
    val moreThan4hDays: Int

    val meanSecond: Int

    val spont: Int

    /**
     * AHI 事件数
     */
    val ahiCount: Int

    /**
     * ApneaIndex，AI，阻塞型和中枢型呼吸暂停
     */
    val aiCount: Int

    /**
     * HypopneaIndex。HI，呼吸不足
     */
    val hiCount: Int

    /**
     * OAI，阻塞型呼吸暂停
     */
    val oaiCount: Int

    /**
     * CAI，中枢型呼吸暂停
     */
    val caiCount: Int

    /**
     * RERA，呼吸减弱(上气道阻力增加而产生的微觉醒)
     */
    val rearCount: Int

    /**
     * SNI，打鼾
     */
    val sniCount: Int

    /**
     * PB，周期性呼吸
     */
    val pbCount: Int

    /**
     * 脱管次数
     */
    val takeOffCount: Int

    val llTime: Int

    /**
     * 平均压力
     */
    val pressure: FloatArray

    /**
     * IPAP, Inspiratory Positive Airway Pressure，吸气压力
     */
    val ipap: FloatArray

    /**
     * EPAP, Expiratory Positive Airway Pressure，呼气压力
     */
    val epap: FloatArray

    /**
     * 潮气量，Tidal Volume
     */
    val vt: IntArray

    /**
     * 每分钟通气量
     */
    val mv: FloatArray

    /**
     * 漏气量
     */
    val leak: FloatArray

    /**
     * 每分钟呼吸频率
     */
    val rr: IntArray

    /**
     * 吸气时间
     */
    val ti: FloatArray

    /**
     * 吸气呼气比
     */
    val ie: FloatArray

    /**
     * 动脉血氧含量百分比
     */
    val spo2: IntArray

    /**
     * 脉率
     */
    val pr: IntArray

    /**
     * 心率
     */
    val hr: IntArray

    init {
        // Bytes 2 through 9 are not read.
        fileVersion = ByteUtils.unsignedByte(bytes[0])
        fileType = ByteUtils.unsignedByte(bytes[1])
        // Each count below is a 4-byte block decoded by ByteArrayUtils.bytesToInt, and the blocks
        // lie back to back: duration at 10–13, usageDays at 14–17, and so on up to llTime at
        // 66–69.
        duration = ByteArrayUtils.bytesToInt(bytes.copyOfRange(10, 14))
        usageDays = ByteArrayUtils.bytesToInt(bytes.copyOfRange(14, 18))
        moreThan4hDays = ByteArrayUtils.bytesToInt(bytes.copyOfRange(18, 22))
        meanSecond = ByteArrayUtils.bytesToInt(bytes.copyOfRange(22, 26))
        spont = ByteArrayUtils.bytesToInt(bytes.copyOfRange(26, 30))
        ahiCount = ByteArrayUtils.bytesToInt(bytes.copyOfRange(30, 34))
        aiCount = ByteArrayUtils.bytesToInt(bytes.copyOfRange(34, 38))
        hiCount = ByteArrayUtils.bytesToInt(bytes.copyOfRange(38, 42))
        oaiCount = ByteArrayUtils.bytesToInt(bytes.copyOfRange(42, 46))
        caiCount = ByteArrayUtils.bytesToInt(bytes.copyOfRange(46, 50))
        rearCount = ByteArrayUtils.bytesToInt(bytes.copyOfRange(50, 54))
        sniCount = ByteArrayUtils.bytesToInt(bytes.copyOfRange(54, 58))
        pbCount = ByteArrayUtils.bytesToInt(bytes.copyOfRange(58, 62))
        takeOffCount = ByteArrayUtils.bytesToInt(bytes.copyOfRange(62, 66))
        llTime = ByteArrayUtils.bytesToInt(bytes.copyOfRange(66, 70))

        // Bytes 70–73 are skipped. start is a cursor shared by all twelve array loops, and each
        // loop advances it by 4 per element, so the loops must stay in this order. pressure covers
        // 74–93, and hr ends at 313.
        var start = 74

        pressure = FloatArray(5)
        // forEachIndexed is used only for its index, and every slot is overwritten. The stored
        // value is in tenths, so 105 becomes 10.5.
        pressure.forEachIndexed { index, f ->
            pressure[index] = ByteArrayUtils.bytesToInt(
                bytes.copyOfRange(start, start + 4)
            ) / 10f
            start += 4
        }

        ipap = FloatArray(5)
        // ipap uses the same tenth scaling, at 94–113; epap follows at 114–133.
        ipap.forEachIndexed { index, f ->
            ipap[index] = ByteArrayUtils.bytesToInt(
                bytes.copyOfRange(start, start + 4)
            ) / 10f
            start += 4
        }

        epap = FloatArray(5)
        epap.forEachIndexed { index, f ->
            epap[index] = ByteArrayUtils.bytesToInt(
                bytes.copyOfRange(start, start + 4)
            ) / 10f
            start += 4
        }

        vt = IntArray(5)
        // vt at 134–153 keeps the raw integer, with no scaling.
        vt.forEachIndexed { index, f ->
            vt[index] = ByteArrayUtils.bytesToInt(
                bytes.copyOfRange(start, start + 4)
            )
            start += 4
        }

        mv = FloatArray(5)
        // mv (154–173), leak (174–193) and ti (214–233) also divide by 10, while rr (194–213)
        // stays raw.
        mv.forEachIndexed { index, f ->
            mv[index] = ByteArrayUtils.bytesToInt(
                bytes.copyOfRange(start, start + 4)
            ) / 10f
            start += 4
        }

        leak = FloatArray(5)
        leak.forEachIndexed { index, f ->
            leak[index] = ByteArrayUtils.bytesToInt(
                bytes.copyOfRange(start, start + 4)
            ) / 10f
            start += 4
        }

        rr = IntArray(5)
        rr.forEachIndexed { index, f ->
            rr[index] = ByteArrayUtils.bytesToInt(
                bytes.copyOfRange(start, start + 4)
            )
            start += 4
        }

        ti = FloatArray(5)
        ti.forEachIndexed { index, f ->
            ti[index] = ByteArrayUtils.bytesToInt(
                bytes.copyOfRange(start, start + 4)
            ) / 10f
            start += 4
        }

        ie = FloatArray(5)
        // ie divides by 10000, not 10, so a stored 5000 becomes 0.5; it occupies 234–253.
        ie.forEachIndexed { index, f ->
            ie[index] = ByteArrayUtils.bytesToInt(
                bytes.copyOfRange(start, start + 4)
            ) / 10000f
            start += 4
        }

        spo2 = IntArray(5)
        // The last three arrays keep raw integers: spo2 at 254–273, pr at 274–293 and hr at
        // 294–313.
        spo2.forEachIndexed { index, f ->
            spo2[index] = ByteArrayUtils.bytesToInt(
                bytes.copyOfRange(start, start + 4)
            )
            start += 4
        }

        pr = IntArray(5)
        pr.forEachIndexed { index, f ->
            pr[index] = ByteArrayUtils.bytesToInt(
                bytes.copyOfRange(start, start + 4)
            )
            start += 4
        }

        hr = IntArray(5)
        hr.forEachIndexed { index, f ->
            hr[index] = ByteArrayUtils.bytesToInt(
                bytes.copyOfRange(start, start + 4)
            )
            start += 4
        }
    }

    override fun toString(): String {
        // Each array prints as a comma-separated list of its five values.
        return """
            StatisticsFile : 
            fileVersion : $fileVersion
            fileType : $fileType
            duration : $duration
            usageDays : $usageDays
            moreThan4hDays : $moreThan4hDays
            meanSecond : $meanSecond
            spont : $spont
            ahiCount : $ahiCount
            aiCount : $aiCount
            hiCount : $hiCount
            oaiCount : $oaiCount
            caiCount : $caiCount
            rearCount : $rearCount
            sniCount : $sniCount
            pbCount : $pbCount
            takeOffCount : $takeOffCount
            llTime : $llTime
            pressure : ${pressure.joinToString(",")}
            ipap : ${ipap.joinToString(",")}
            epap : ${epap.joinToString(",")}
            vt : ${vt.joinToString(",")}
            mv : ${mv.joinToString(",")}
            leak : ${leak.joinToString(",")}
            rr : ${rr.joinToString(",")}
            ti : ${ti.joinToString(",")}
            ie : ${ie.joinToString(",")}
            spo2 : ${spo2.joinToString(",")}
            pr : ${pr.joinToString(",")}
            hr : ${hr.joinToString(",")}
        """.trimIndent()
    }
}
