/*
 * Holds the humidification, pressure-release, auto-switch, preheat, ramp, tube and mask settings
 * as seven nested groups and converts them to and from bytes. The byte-array constructor reads a
 * packed 10-byte layout, while toBytes writes a 4-byte header and then 4-byte slots, with mode
 * choosing which groups go out. Each nested group has a default constructor, a constructor that
 * decodes its own slice, and a toBytes that pads its output to four bytes.
 */
package doaf

import doah.CodecUtils as ByteUtils

class MeasureSetting {

    /**
     * 0：发送全部设置
     * 1～7：只发送对应的单项设置（加湿、压力释放、自动开关、预热、爬坡、管路类型、面罩）
     */
    var mode = 0

    /**
     * Each group starts with its own defaults, so a default-constructed MeasureSetting serializes
     * those defaults.
     */
    var humidification = Humidification()
    var pressureReduce = PressureReduce()
    var autoSwitch = AutoSwitch()
    var preHeat = PreHeat()
    var ramp = Ramp()
    var tubeType = TubeType()
    var mask = Mask()

    constructor()

    /**
     * The input needs at least 10 bytes, or copyOfRange throws. Offsets are humidification 0,
     * pressureReduce 1–2, autoSwitch 3, preHeat 4, ramp 5–6, tubeType 7 and mask 8–9. mode is not
     * read and stays 0.
     */
    constructor(bytes: ByteArray) {
        humidification = Humidification(bytes.copyOfRange(0, 1))
        pressureReduce = PressureReduce(bytes.copyOfRange(1, 3))
        autoSwitch = AutoSwitch(bytes.copyOfRange(3, 4))
        preHeat = PreHeat(bytes.copyOfRange(4, 5))
        ramp = Ramp(bytes.copyOfRange(5, 7))
        tubeType = TubeType(bytes.copyOfRange(7, 8))
        mask = Mask(bytes.copyOfRange(8, 10))
    }

    fun toBytes(): ByteArray {
        // The header is the mode byte followed by three zero bytes, so it is a 4-byte block like
        // every group.
        var bytes = byteArrayOf(mode.toByte()) + ByteArray(3)
        bytes =
            when (mode) {
                0 -> bytes + humidification.toBytes() + pressureReduce.toBytes() + autoSwitch.toBytes() + preHeat.toBytes() + ramp.toBytes() + tubeType.toBytes() + mask.toBytes()
                1 -> bytes + humidification.toBytes()
                2 -> bytes + pressureReduce.toBytes()
                3 -> bytes + autoSwitch.toBytes()
                4 -> bytes + preHeat.toBytes()
                5 -> bytes + ramp.toBytes()
                6 -> bytes + tubeType.toBytes()
                7 -> bytes + mask.toBytes()
                else -> bytes
            }
        return bytes;
    }

    class Humidification {
        /**
         * 加湿档位
         */
        var level = 0

        constructor()

        constructor(bytes: ByteArray) {
            level = ByteUtils.unsignedByte(bytes[0])
        }

        fun toBytes(): ByteArray {
            return byteArrayOf(level.toByte()) + ByteArray(3)
        }
    }

    class PressureReduce {
        /**
         * 吸气压力释放档位
         */
        var ipr = 2

        /**
         * 呼气压力释放档位
         */
        var epr = 2

        constructor()

        constructor(bytes: ByteArray) {
            ipr = ByteUtils.unsignedByte(bytes[0])
            epr = ByteUtils.unsignedByte(bytes[1])
        }

        fun toBytes(): ByteArray {
            // The output is ipr, then epr, then two zero bytes.
            return byteArrayOf(ipr.toByte()) + epr.toByte() + ByteArray(2)
        }
    }

    class AutoSwitch {
        /**
         * 是否自动开始送气
         */
        var autoStart = true

        /**
         * 是否自动停止送气
         */
        var autoEnd = true

        constructor()

        constructor(bytes: ByteArray) {
            // Bit 0 is autoStart and bit 1 is autoEnd, and other bits are ignored; for example
            // 0x02 gives autoStart false and autoEnd true. Infix and/shr bind tighter than ==, so
            // the mask is applied before the comparison.
            autoStart = ByteUtils.unsignedByte(bytes[0]) and 0x01 == 1
            autoEnd = ByteUtils.unsignedByte(bytes[0]) and 0x02 shr 1 == 1
        }

        fun toBytes(): ByteArray {
            var bytes = (if (autoStart) 0x01 else 0x00) or
                    (if (autoEnd) 0x02 else 0x00)
            return byteArrayOf(bytes.toByte()) + ByteArray(3)
        }
    }

    class PreHeat {
        /**
         * 是否开启预热
         */
        var enabled = false

        constructor()

        constructor(bytes: ByteArray) {
            // Only a byte equal to exactly 1 enables preheat; 2 or any other nonzero value reads
            // as false.
            enabled = ByteUtils.unsignedByte(bytes[0]) == 1
        }

        fun toBytes(): ByteArray {
            return byteArrayOf((if (enabled) 1 else 0).toByte()) + ByteArray(3)
        }
    }

    class Ramp {
        /**
         * 压力起点
         */
        var pressure = 4f

        /**
         * 爬坡时间
         */
        var time = 15

        constructor()

        constructor(bytes: ByteArray) {
            // Pressure travels in tenths, so a byte of 45 becomes 4.5.
            pressure = ByteUtils.unsignedByte(bytes[0]) / 10f
            time = ByteUtils.unsignedByte(bytes[1])
        }

        fun toBytes(): ByteArray {
            // Multiplying by 10 and truncating with toInt reverses the scale, so the default 4.0
            // is written as 40. A pressure above 25.5 exceeds 255, and toByte keeps only its low 8
            // bits.
            return byteArrayOf((pressure * 10).toInt().toByte()) + time.toByte() + ByteArray(2)
        }
    }

    class TubeType {
        /**
         * 延长管主机端接口类型
         */
        var type = 1

        constructor()

        constructor(bytes: ByteArray) {
            type = ByteUtils.unsignedByte(bytes[0])
        }

        fun toBytes(): ByteArray {
            return byteArrayOf(type.toByte()) + ByteArray(3)
        }
    }

    class Mask {
        /**
         * 面罩类型
         */
        var type = 0

        var pressure = 10f

        constructor()

        constructor(bytes: ByteArray) {
            type = ByteUtils.unsignedByte(bytes[0])
            // This uses the same tenth scale as Ramp.pressure, so the default 10.0 is written as
            // byte 100.
            pressure = ByteUtils.unsignedByte(bytes[1]) / 10f
        }

        fun toBytes(): ByteArray {
            return byteArrayOf(type.toByte()) + (pressure * 10).toInt()
                .toByte() + ByteArray(2)
        }
    }

    override fun toString(): String {
        return """
            MeasureSetting : 
            humidification : ${humidification.level}
            pressureReduce.epr : ${pressureReduce.epr}
            pressureReduce.ipr : ${pressureReduce.ipr}
            autoSwitch.autoStart : ${autoSwitch.autoStart}
            autoSwitch.autoEnd : ${autoSwitch.autoEnd}
            preHeat : ${preHeat.enabled}
            ramp.time : ${ramp.time}
            ramp.pressure : ${ramp.pressure}
            tubeType : ${tubeType.type}
            mask.type : ${mask.type}
            mask.pressure : ${mask.pressure}
        """.trimIndent()
    }
}
