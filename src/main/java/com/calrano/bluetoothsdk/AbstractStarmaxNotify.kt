/*
 * Reassembles notification chunks from a Bluetooth device into frames, checks each frame's
 * two-byte checksum, and passes the payload to one abstract handler chosen by the frame's command
 * byte. A frame is laid out as a marker byte, a command byte, two length bytes, the payload and
 * two checksum bytes. Callers pass each chunk to notify in arrival order. The chunks build up in
 * allNotifyData, which persists between calls, so one instance serves one stream. Each call
 * returns the subclass's value: a handler's result for a frame that passes the checksum,
 * notifyCrcFailure when the checksum does not match (which includes most partial frames), and
 * notifyFailure for an unlisted command.
 */
package com.calrano.bluetoothsdk

import kotlin.math.min

/**
 *
 * 用于统一解析返回的数据
 *
 **/
open abstract class AbstractStarmaxNotify<T> {

    /**
     * Bytes of the frame being assembled, kept across notify calls. It is cleared only when a
     * chunk qualifies as a new frame, so chunks must arrive in order and from one stream; feeding
     * two devices' chunks to one instance would mix their bytes in this buffer.
     */
    var allNotifyData: ByteArray = byteArrayOf()
    /**
     * Payload of the latest frame whose checksum matched. It is reassigned just before dispatch
     * and passed to the handler as its argument, and it keeps its previous value after a checksum
     * failure.
     */
    var originData: ByteArray = byteArrayOf()
    var waitStoreData: ByteArray = byteArrayOf()
    /**
     * First-byte marker of a new frame, compared through Utils.check. A chunk that starts with it
     * and has at least six bytes resets the buffer, unless the frame held there is still short of
     * its declared length.
     */
    var header: Int = 0xDA



    /**
     * Takes one chunk and returns whatever the chosen abstract method returns. The chunk must hold
     * at least one byte because data[0] is read first. The checksum runs over the whole held
     * buffer, not just the new chunk. So a frame split over three chunks normally yields
     * notifyCrcFailure for the first two and the handler result on the third.
     */
    fun notify(data: ByteArray): T {
        // The six-byte minimum covers marker, command, length and CRC, so the length read below
        // stays in range. While the held frame has fewer bytes than its length plus six, a chunk
        // whose first byte happens to equal the marker is its continuation, not a new frame.
        if (data[0] == Utils.check(header) && data.size >= 6 &&
            (allNotifyData.size < 4 || allNotifyData.size >= Utils.byteArray2Sum(allNotifyData.sliceArray(2..3)) + 6)) {
            // Reached only when the chunk starts a frame. The held buffer counts as finished when
            // it has fewer than four bytes (no readable length) or at least its declared length
            // plus six. Example: holding 9 bytes with length 3 is finished (9 >= 9), so a new
            // chunk that begins with the marker replaces it. Holding 7 bytes with length 3 is not
            // finished, so the chunk is appended instead.
            val realLength = Utils.byteArray2Sum(data.sliceArray(2..3))
            // A chunk that declares a length above 10000 does not reset the buffer, so it is
            // appended to whatever is held instead of starting fresh.
            if (realLength <= 10000) {
                allNotifyData = byteArrayOf()
            }
        }
        // Every chunk, whether it starts a frame or continues one, is joined after the held bytes
        // before the checksum test.
        allNotifyData = Utils.mergeBytes(allNotifyData, data)
        // The last two bytes are taken as the checksum, so it is computed over marker, command,
        // length and payload together, including any bytes beyond the declared length.
        val preData = allNotifyData.slice(0..allNotifyData.size - 3).toByteArray()
        // Utils.int2byte splits the computed value into two bytes, compared in order: crc[0] with
        // the second-to-last byte and crc[1] with the last.
        val crc = Utils.int2byte(CrcCode().ble_core_calcu_checksum(preData))
        // Example: a command with a three-byte payload arrives as 9 bytes (4 header, 3 payload, 2
        // checksum), and preData is the first 7. A match dispatches the frame but leaves
        // allNotifyData intact, which is how the next marker chunk sees a finished frame and
        // resets it.
        if (crc[0] == allNotifyData[allNotifyData.size - 2] && crc[1] == allNotifyData[allNotifyData.size - 1]) {
            return notifyData(allNotifyData)
        } else {
            // A mismatch keeps the buffer, so the next chunk is appended and the whole buffer is
            // checked again. A corrupt frame is dropped only when a later chunk qualifies as a new
            // frame.
            return notifyCrcFailure()
        }
    }

    //去掉报头和crc校验
    private fun notifyData(checkedData: ByteArray): T {
        // The payload runs from index 4 for the declared length, and min caps the end at the
        // buffer size so the slice never reads past it. Example: length 3 in a 9-byte buffer gives
        // indices 4 until 7. With length 8 and the same buffer, the end is capped at 9 instead of
        // 12.
        originData = checkedData.slice(
                4 until min(Utils.byteArray2Sum(checkedData.slice(2..3)) + 4, checkedData.size)
        ).toByteArray()
        // Byte 1 selects the handler. Kotlin bytes are signed, so each constant is converted with
        // toByte: 0x81.toByte() is -127, which is the value read from the array. Each constant
        // appears once, so branch order does not affect the result.
        when (checkedData[1]) {
            0x45.toByte() -> return notifyNfcCardStatusInfo(originData)
            0x46.toByte() -> return notifyNfcM1Info(originData)
            0x47.toByte() -> return notifySportSyncFromDevice(originData)
            0x81.toByte() -> return notifyPair(originData)
            0x82.toByte() -> return notifySetState(originData)
            // 0x03 and 0x83 reach different handlers, unlike the 0x04/0x84 and 0x05/0x85 pairs
            // just below.
            0x03.toByte() -> return notifyFindPhone(originData)
            0x83.toByte() -> return notifyFindDevice(originData)
            // Both 0x04 and 0x84 reach notifyCameraControl with only the payload. A handler that
            // needs to tell them apart can still read allNotifyData[1], which is unchanged at
            // dispatch time.
            0x04.toByte() -> return notifyCameraControl(originData)
            0x84.toByte() -> return notifyCameraControl(originData)
            // 0x05 and 0x85 share notifyPhoneControl in the same way.
            0x05.toByte() -> return notifyPhoneControl(originData)
            0x85.toByte() -> return notifyPhoneControl(originData)
            0x86.toByte() -> return notifyPower(originData)
            0x87.toByte() -> return notifyVersion(originData)
            0x88.toByte() -> return notifySetTime(originData)
            0x89.toByte() -> return notifySetUserInfo(originData)
            0x8A.toByte() -> return notifyGoals(originData)
            0x8D.toByte() -> return notifyHealth(originData)
            0x8E.toByte() -> return notifyHealthOpen(originData)
            0x90.toByte() -> return notifyCloseDevice(originData)
            0x92.toByte() -> return notifyShippingMode(originData)
            0x93.toByte() -> return notifyTimeOffset(originData)
            0x95.toByte() -> return notifyBtStatus(originData)
            0x96.toByte() -> return notifyCustomOnOff(originData)
            0xB0.toByte() -> return notifyGts10MutualAuth(originData)
            0xB1.toByte() -> return notifyHeartRate(originData)
            0xB2.toByte() -> return notifyContact(originData)
            0xB3.toByte() -> return notifySos(originData)
            0xB4.toByte() -> return notifyNotDisturb(originData)
            0xB5.toByte() -> return notifySetClock(originData)
            0xB6.toByte() -> return notifySetLongSit(originData)
            0xB7.toByte() -> return notifySetDrinkWater(originData)
            0xB8.toByte() -> return notifySendMessage(originData)
            0xB9.toByte() -> return notifySetWeather(originData)
            // 0x3A is matched by its own value among the 0xB_ commands. 0xBA has no branch and
            // falls to notifyFailure.
            0x3A.toByte() -> return notifyMusicControl(originData)
            0xBB.toByte() -> return notifyEventReminder(originData)
            0xBC.toByte() -> return notifySportMode(originData)
            0xBD.toByte() -> return notifySetWeatherSeven(originData)
            0xBE.toByte() -> return notifyApps(originData)
            0xBF.toByte() -> return notifyWorldClocks(originData)
            0xC0.toByte() -> return notifyPassword(originData)
            0xC1.toByte() -> return notifyFemaleHealth(originData)
            0xC2.toByte() -> return notifyHealthMeasure(originData)
            0xC7.toByte() -> return notifySportSyncToDevice(originData)
            0xC8.toByte() -> return notifySleepClock(originData)
            0xC9.toByte() -> return notifySupportLanguages(originData)
            // 0x43 and 0xC3 reach separate handlers.
            0x43.toByte() -> return notifyHealthCalibrationStatus(originData)
            0xC3.toByte() -> return notifyHealthCalibration(originData)
            0xC4.toByte() -> return notifySummerWorldClock(originData)
            0xC5.toByte() -> return notifyNfcCardInfo(originData)
            0xCB.toByte() -> return notifyGoalsDayAndNight(originData)
            0xCC.toByte() -> return notifyCustomHealthGoals(originData)
            0xCD.toByte() -> return notifyCustomHealthGoalTasks(originData)
            0xCE.toByte() -> return notifyGoalsNotUp(originData)
            0xE1.toByte() -> return notifySportHistory(originData)
            0xE2.toByte() -> return notifyStepHistory(originData)
            0xE3.toByte() -> return notifyHeartRateHistory(originData)
            0xE4.toByte() -> return notifyBloodPressureHistory(originData)
            0xE5.toByte() -> return notifyBloodOxygenHistory(originData)
            0xE6.toByte() -> return notifyPressureHistory(originData)
            0xE7.toByte() -> return notifyMetHistory(originData)
            0xE8.toByte() -> return notifyTempHistory(originData)
            // 0xF2 sits among the 0xE_ history commands and is matched exactly like them.
            0xF2.toByte() -> return notifyBloodSugarHistory(originData)
            // 0xE9 and 0xFB both end in notifyValidHistoryDates.
            0xE9.toByte() -> return notifyValidHistoryDates(originData)
            0xEA.toByte() -> return notifyFileInfo(originData)
            0xEB.toByte() -> return notifyFile(originData)
            0xEC.toByte() -> return notifyDialInfo(originData)
            0xED.toByte() -> return notifySwitchDial(originData)
            0xEE.toByte() -> return notifyMai(originData)
            0xF0.toByte() -> return notifyRealTimeOpen(originData)
            0xF3.toByte() -> return notifyDiff(originData)
            0xF4.toByte() -> return notifySleepHistory(originData)
            0xF5.toByte() -> return notifyOriginSleepHistory(originData)
            0xF6.toByte() -> return notifyRealTimeMeasure(originData)
            0xF7.toByte() -> return notifyDebugInfo(originData)
            0xFC.toByte() -> return notifyCustomHealthGoalsHistory(originData)
            0x98.toByte() -> return notifyClearLogo(originData)
            0xF8.toByte() -> return notifyRespirationRateHistory(originData)
            0xF9.toByte() -> return notifyExerciseHistory(originData)
            0x71.toByte() -> return notifyRealTime(originData)
            // 0x75 shares notifyOriginSleepHistory with 0xF5.
            0x75.toByte() -> return notifyOriginSleepHistory(originData)
            0x11.toByte() -> return notifyWristDetachment(originData)
            // 0x7F and 0xFF both go to notifyLog.
            0x7F.toByte() -> return notifyLog(originData)
            0xA0.toByte() -> return notifyCustomDeviceInfo(originData)
            0xA1.toByte() -> return notifyCustomDeviceDailyData(originData)
            0xA2.toByte() -> return notifyCustomDeviceShakeOnOff(originData)
            0xA3.toByte() -> return notifyDisplayMode(originData)
            0xA4.toByte() -> return notifyShipMode(originData)
            0xA5.toByte() -> return notifySportModeOnOff(originData)
            0xA6.toByte() -> return notifyCustomBroadcast(originData)
            0xA7.toByte() -> return notifyDateFormat(originData)
            // 0x28 and 0xA8 reach different handlers.
            0x28.toByte() -> return notifyUnpairNotify(originData)
            0xA8.toByte() -> return notifyUnpair(originData)
            0xA9.toByte() -> return notifyQuickBatteryMode(originData)
            0xFA.toByte() -> return notifyShakeHeadHistory(originData)
            0xFB.toByte() -> return notifyValidHistoryDates(originData)
            0xFE.toByte() -> return notifyExtend(originData)
            0xFD.toByte() -> return notifyGoalsDayAndNightHistory(originData)
            // Any command byte not matched above reaches notifyFailure, even though its frame
            // passed the checksum.
            0xFF.toByte() -> return notifyLog(originData)
            else -> return notifyFailure()
        }
    }


    /**
     * 0x45 NFC设备状态
     * */
    abstract  fun notifyNfcCardStatusInfo(data: ByteArray): T

    /**
     * 0x46 NFC M1卡信息
     * */
    abstract  fun notifyNfcM1Info(data: ByteArray): T

    /**
     * 0x47 手环端同步运动数据给APP
     * */
    abstract  fun notifySportSyncFromDevice(data: ByteArray): T

    /**
     * 0x28 手环端通知APP解绑成功
     * */
    abstract  fun notifyUnpairNotify(data: ByteArray): T

    /**
     * 0x81 bound 配对状态
     * */
    abstract  fun notifyPair(data: ByteArray): T

    /**
     * 0x82 设置状态
     * */
    abstract  fun notifySetState(data: ByteArray): T

    /**
     * 0x03 寻找手机
     * */
    abstract  fun notifyFindPhone(data: ByteArray): T

    /**
     * 0x83 寻找手环
     * */
    abstract  fun notifyFindDevice(data: ByteArray): T

    /**
     * 0x04 拍照和相机控制
     * */
    abstract  fun notifyCameraControl(data: ByteArray): T

    /**
     * 0x05 拨打电话
     * */
    abstract  fun notifyPhoneControl(data: ByteArray): T

    /**
     * 0x86 电池电量查询
     * */
    abstract  fun notifyPower(data: ByteArray): T

    /**
     * 0x87 版本
     * */
    abstract  fun notifyVersion(data: ByteArray): T

    /**
     * 0x88 设置时间
     * */
    abstract  fun notifySetTime(data: ByteArray): T

    /**
     * 0x89 用户信息
     * */
    abstract  fun notifySetUserInfo(data: ByteArray): T

    /**
     * 0x8A 运动设置目标步数
     * */
    abstract  fun notifyGoals(data: ByteArray): T

    /**
     * 0x8D 健康数据
     * */
    abstract  fun notifyHealth(data: ByteArray): T

    /**
     * 0x8E 健康功能的开关
     * */
    abstract  fun notifyHealthOpen(data: ByteArray): T

    /**
     * 0x90 关机
     * */
    abstract  fun notifyCloseDevice(data: ByteArray): T

    /**
     * 0x92 出厂模式
     * */
    abstract  fun notifyShippingMode(data: ByteArray): T

    /**
     * 0x93 时差设置
     * */
    abstract  fun notifyTimeOffset(data: ByteArray): T

    /**
     * 0x95 蓝牙状态
     * */
    abstract  fun notifyBtStatus(data: ByteArray): T

    /**
     * 0x96 自定义开关
     * */
    abstract  fun notifyCustomOnOff(data: ByteArray): T

    /**
     * 0xB0 认证结果
     * */
    abstract  fun notifyGts10MutualAuth(data: ByteArray): T

    /**
     * 0xB1 心率警告
     * */
    abstract  fun notifyHeartRate(data: ByteArray): T

    /**
     * 0xB2 紧急联系人
     * */
    abstract  fun notifyContact(data: ByteArray): T

    /**
     * 0xB3 SOS
     * */
    abstract  fun notifySos(data: ByteArray): T

    /**
     * 0xB4 勿扰模式
     * */
    abstract  fun notifyNotDisturb(data: ByteArray): T

    /**
     * 0xB5 设置闹钟
     * */
    abstract  fun notifySetClock(data: ByteArray): T

    /**
     * 0xB6 久坐提醒
     * */
    abstract  fun notifySetLongSit(data: ByteArray): T

    /**
     * 0xB7 喝水提醒
     * */
    abstract  fun notifySetDrinkWater(data: ByteArray): T

    /**
     * 0xB8 信息提醒
     * */
    abstract  fun notifySendMessage(data: ByteArray): T

    /**
     * 0xB9 设置天气
     * */
    abstract  fun notifySetWeather(data: ByteArray): T

    /**
     * 0xBD 设置7天天气
     * */
    abstract  fun notifySetWeatherSeven(data: ByteArray): T

    /**
     * 0x3A 音乐器开关
     * */
    abstract  fun notifyMusicControl(data: ByteArray): T

    /**
     * 0xBB 日程提醒
     * */
    abstract  fun notifyEventReminder(data: ByteArray): T

    /**
     * 0xBC 运动方式
     * */
    abstract  fun notifySportMode(data: ByteArray): T

    /**
     * 0xBE 应用设置开关
     * */
    abstract  fun notifyApps(data: ByteArray): T

    /**
     * 0xBF 世界时钟
     * */
    abstract  fun notifyWorldClocks(data: ByteArray): T

    /**
     * 0xC0 设备密码
     * */
    abstract  fun notifyPassword(data: ByteArray): T

    /**
     * 0xC1 女性生理周期
     * */
    abstract  fun notifyFemaleHealth(data: ByteArray): T

    /**
     * 0xC2 健康自动测量
     * */
    abstract  fun notifyHealthMeasure(data: ByteArray): T

    /**
     * 0xC7 运动管理同步数据给手环端
     * */
    abstract  fun notifySportSyncToDevice(data: ByteArray): T

    /**
     * 0xC8 设置生理钟
     * */
    abstract  fun notifySleepClock(data: ByteArray): T

    /**
     * 0xC9 设置手表支持的语言
     * */
    abstract  fun notifySupportLanguages(data: ByteArray): T

    /**
     * 0x43 健康校准状态
     * */
    abstract  fun notifyHealthCalibrationStatus(data: ByteArray): T

    /**
     * 0xC3 健康校准
     * */
    abstract  fun notifyHealthCalibration(data: ByteArray): T

    /**
     * 0xC4 夏令时
     * */
    abstract  fun notifySummerWorldClock(data: ByteArray): T

    /**
     * 0xC5 NFC卡同步
     * */
    abstract  fun notifyNfcCardInfo(data: ByteArray): T

    /**
     * 0xCB 日夜目标
     * */
    abstract  fun notifyGoalsDayAndNight(data: ByteArray): T

    /**
     * 0xCC 自定义健康目标
     * */
    abstract  fun notifyCustomHealthGoals(data: ByteArray): T

    /**
     * 0xCD 自定义健康目标任务
     * */
    abstract  fun notifyCustomHealthGoalTasks(data: ByteArray): T

    /**
     * 0xCE 目标未达成
     * */
    abstract  fun notifyGoalsNotUp(data: ByteArray): T

    /**
     * 0xE1 同步历史运动数据
     * */
    abstract  fun notifySportHistory(data: ByteArray): T

    /**
     * 0xE2 同步历史计步数据
     * */
    abstract  fun notifyStepHistory(data: ByteArray): T

    /**
     * 0xE3 同步历史心率数据
     * */
    abstract  fun notifyHeartRateHistory(data: ByteArray): T

    /**
     * 0xE4 同步历史血压数据
     * */
    abstract  fun notifyBloodPressureHistory(data: ByteArray): T

    /**
     * 0xE5 同步历史血氧数据
     * */
    abstract  fun notifyBloodOxygenHistory(data: ByteArray): T

    /**
     * 0xE6 同步历史压力数据
     * */
    abstract  fun notifyPressureHistory(data: ByteArray): T

    /**
     * 0xE7 同步历史运动能量
     * */
    abstract  fun notifyMetHistory(data: ByteArray): T

    /**
     * 0xE8 同步历史温度
     * */
    abstract  fun notifyTempHistory(data: ByteArray): T

    /**
     * 0xF2 同步历史血糖
     * */
    abstract  fun notifyBloodSugarHistory(data: ByteArray): T

    /**
     * 0xE9、0xFB 获取历史数据的有效日期
     * */
    abstract  fun notifyValidHistoryDates(data: ByteArray): T

    /**
     * 0xEA 获取文件信息
     * */
    abstract  fun notifyFileInfo(data: ByteArray): T

    /**
     * 0xEB 更新文件信息
     * */
    abstract  fun notifyFile(data: ByteArray): T

    /**
     * 0xEC 获取表盘信息
     * */
    abstract  fun notifyDialInfo(data: ByteArray): T

    /**
     * 0xED 切换表盘
     * */
    abstract  fun notifySwitchDial(data: ByteArray): T

    /**
     * 0xEE
     * */
    abstract  fun notifyMai(data: ByteArray): T

    /**
     * 0xF0 实时数据开关
     * */
    abstract  fun notifyRealTimeOpen(data: ByteArray): T

    /**
     * 0xF3 数据差值
     * */
    abstract  fun notifyDiff(data: ByteArray): T

    /**
     * 0xF4 同步历史睡眠数据
     * */
    abstract  fun notifySleepHistory(data: ByteArray): T

    /**
     * 0xF5、0x75 睡眠结构
     * */
    abstract  fun notifyOriginSleepHistory(data: ByteArray): T

    /**
     * 0xF6 实时测量
     * */
    abstract  fun notifyRealTimeMeasure(data: ByteArray): T

    /**
     * 0xF7 调试信息
     * */
    abstract  fun notifyDebugInfo(data: ByteArray): T

    /**
     * 0xFC 自定义数据记录
     * */
    abstract  fun notifyCustomHealthGoalsHistory(data: ByteArray): T

    /**
     * 0x98 删除LOGO
     * */
    abstract  fun notifyClearLogo(data: ByteArray): T

    /**
     * 0xF8 同步呼吸率数据
     * */
    abstract  fun notifyRespirationRateHistory(data: ByteArray): T

    /**
     * 0xF9 场景7天运动记录
     * */
    abstract  fun notifyExerciseHistory(data: ByteArray): T

    /**
     * 0x71 实时数据
     * */
    abstract  fun notifyRealTime(data: ByteArray): T

    /**
     * 0x11 脱腕报警
     * */
    abstract  fun notifyWristDetachment(data: ByteArray): T

    /**
     * 0x7F、0xFF 日志
     * */
    abstract  fun notifyLog(data: ByteArray): T

    /**
     * 0xA0 自定义设备信息
     * */
    abstract  fun notifyCustomDeviceInfo(data: ByteArray): T

    /**
     * 0xA1 自定设备当天的计步数据
     * */
    abstract  fun notifyCustomDeviceDailyData(data: ByteArray): T

    /**
     * 0xA2 自定设备摇一摇开关
     * */
    abstract  fun notifyCustomDeviceShakeOnOff(data: ByteArray): T

    /**
     * 0xA3 屏亮屏灭
     * */
    abstract  fun notifyDisplayMode(data: ByteArray): T

    /**
     * 0xA4 设备关机
     * */
    abstract  fun notifyShipMode(data: ByteArray): T

    /**
     * 0xA5 自定义的通用运动开关
     * */
    abstract  fun notifySportModeOnOff(data: ByteArray): T

    /**
     * 0xA6 用于广播的自定义值
     * */
    abstract  fun notifyCustomBroadcast(data: ByteArray): T

    /**
     * 0xA7 修改公里英里切换和12 24小时转换
     * */
    abstract  fun notifyDateFormat(data: ByteArray): T

    /**
     * 0xA8 解绑
     * */
    abstract  fun notifyUnpair(data: ByteArray): T

    /**
     * 0xA9 快速省电模式
     * */
    abstract  fun notifyQuickBatteryMode(data: ByteArray): T

    /**
     * 0xFA 同步摇头次数历史记录
     * */
    abstract  fun notifyShakeHeadHistory(data: ByteArray): T

    /**
     * 0xFE 自定义字节
     * */
    abstract  fun notifyExtend(data: ByteArray): T

    /**
     * 0xFD 自定义目标记录
     * */
    abstract  fun notifyGoalsDayAndNightHistory(data: ByteArray): T


    /**
     * 校验码错误
     * */
    abstract  fun notifyCrcFailure(): T

    // 默认数据格式有误
    abstract  fun notifyFailure(): T

}
