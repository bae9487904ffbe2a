/*
 * Turns the app's settings and requests into command frames for the band. Each public method
 * builds its payload as a list of ints using the private helpers: bit for flags, le for multi-byte
 * numbers, date for days, and text or fixed for strings. It then hands that list to send, which
 * wraps it in a StarmaxSendRequest, or to extend for the StarmaxSendExtendRequest commands. The
 * class keeps no state between calls, so the methods can be called in any order and each returns a
 * new frame.
 */
package com.calrano.bluetoothsdk

import com.calrano.bluetoothsdk.Notify.CustomGoalsInfo
import com.calrano.bluetoothsdk.Notify.CustomHealthGoalTasks
import com.calrano.bluetoothsdk.Notify.CustomHealthGoals
import com.calrano.bluetoothsdk.Notify.GoalsDayAndNight
import com.calrano.bluetoothsdk.Notify.GoalsNotUp
import com.calrano.bluetoothsdk.Notify.HealthInterval
import com.calrano.bluetoothsdk.Notify.LocationData
import com.calrano.bluetoothsdk.data.CalibrationValue
import com.calrano.bluetoothsdk.data.CallControlType
import com.calrano.bluetoothsdk.data.CameraControlType
import com.calrano.bluetoothsdk.data.Clock
import com.calrano.bluetoothsdk.data.Contact
import com.calrano.bluetoothsdk.data.EventReminder
import com.calrano.bluetoothsdk.data.HistoryType
import com.calrano.bluetoothsdk.data.MessageType
import com.calrano.bluetoothsdk.data.SummerWorldClock
import com.calrano.bluetoothsdk.data.WeatherDay
import java.util.Calendar
import java.util.UUID

/**
 * Builds the command frames StarmaxBleClient writes. A command goes out with the code its reply
 * comes back under, less the top bit (a 0x8D health reply answers 0x0D). A read sends no payload;
 * a write sends the values in the order the reply of the matching read carries them, without its
 * status byte. Numbers are little-endian, as Utils writes them.
 */
class StarmaxSend {

    /**
     * Each vararg Int is one payload value, placed after the command code. The List overload below
     * serves payloads that are assembled from the helpers.
     */
    private fun send(cmd: Int, vararg data: Int): ByteArray = StarmaxSendRequest(cmd, data).datas

    private fun send(cmd: Int, data: List<Int>): ByteArray = StarmaxSendRequest(cmd, data.toIntArray()).datas

    /**
     * Used only by the extended commands at the end of the class. Their command is the two-byte
     * value given here.
     */
    private fun extend(cmd: Int, data: List<Int>): ByteArray = StarmaxSendExtendRequest(cmd, data.toIntArray()).datas

    /**
     * Flags travel as one value each: true gives 1 and false gives 0.
     */
    private fun Boolean.bit() = if (this) 1 else 0

    /**
     * The bytes from Utils are widened with toInt, which keeps their sign. For example, le(300, 2)
     * yields 0x2C then 0x01, and a byte of 0xFF appears in the list as -1.
     */
    private fun le(value: Int, size: Int) = Utils.int2byteSign(value, size).map { it.toInt() }

    /**
     * The Long form is used for the two UUID halves and for the raw bits of latitude and longitude
     * doubles.
     */
    private fun le(value: Long, size: Int) = Utils.long2byteSign(value, size).map { it.toInt() }

    /**
     * The year is sent as its offset from 2000, and the month is shifted to 1-based because
     * Calendar.MONTH counts from 0. A day in March therefore sends 3.
     */
    private fun date(calendar: Calendar) = listOf(
        calendar.get(Calendar.YEAR) - 2000,
        calendar.get(Calendar.MONTH) + 1,
        calendar.get(Calendar.DAY_OF_MONTH)
    )

    /** A byte of length, then at most 255 bytes of text. */
    private fun text(value: String, charset: java.nio.charset.Charset = Charsets.UTF_8): List<Int> {
        // The cut is applied to the encoded bytes, not to characters, so the length always fits in
        // one byte.
        val bytes = value.toByteArray(charset).take(255)
        // "Hi" in UTF-8 gives [2, 72, 105]. The prefix counts bytes, so a UTF-16LE name of two
        // characters gets a prefix of 4.
        return listOf(bytes.size) + bytes.map { it.toInt() }
    }

    /** Exactly size bytes of text, cut or padded with zeros. */
    private fun fixed(value: String, size: Int, charset: java.nio.charset.Charset): List<Int> {
        val bytes = value.toByteArray(charset)
        // "12345" with size 16 gives the five digit bytes followed by eleven zeros. A longer
        // string keeps only its first size bytes.
        return (0 until size).map { if (it < bytes.size) bytes[it].toInt() else 0 }
    }

    /** Day i of the week at bit i, as EventReminder.toBle packs it. */
    private fun repeatBits(repeats: IntArray) = repeats.foldIndexed(0) { index, acc, i -> acc + (i shl index) }

    /**
     * Seventeen values per day, one each, in this fixed order. WeatherSevenFactory reads back the
     * first nine of them.
     */
    private fun weatherDay(day: WeatherDay) = listOf(
        day.temp, day.maxTemp, day.minTemp, day.windSpeed, day.dampness, day.seeing, day.uv,
        day.airQuality, day.type, day.sunriseHour, day.sunriseMinute, day.sunsetHour,
        day.sunsetMinute, day.moonriseHour, day.moonriseMinute, day.moonsetHour, day.moonsetMinute
    )

    /**
     * Steps and the step goal take four bytes each, followed by five single values, for 13 values
     * per goal set.
     */
    private fun goalsInfo(info: CustomGoalsInfo) = le(info.steps, 4) + le(info.stepGoals, 4) +
        listOf(info.startHour, info.startMinute, info.endHour, info.endMinute, info.status)

    /**
     * A count byte comes first. Each contact then gets a length-prefixed UTF-16LE name and a
     * 16-byte ASCII number that is cut or zero-padded.
     */
    private fun contacts(contacts: List<Contact>) = listOf(contacts.size) + contacts.flatMap {
        text(it.name, Charsets.UTF_16LE) + fixed(it.number, 16, Charsets.US_ASCII)
    }

    // Pairing and mutual authentication (0x01, 0x30; the sub-command is the first byte)
    fun pair() = send(0x01)
    /**
     * Same command as pair, but with one extra byte for the pairing type.
     */
    fun pairGts10(type: Int) = send(0x01, type)
    /**
     * Sub-commands 1 to 5 of 0x30 are, in order: start, reply with the result, send a UUID,
     * request the UUID, and unpair.
     */
    fun gts10MutualAuth() = send(0x30, 1)
    fun gts10MutualAuthReply(isSuccess: Boolean) = send(0x30, 2, isSuccess.bit())
    /**
     * Sub-command 3 is followed by 16 bytes: the low eight bytes of the UUID, then the high eight,
     * each little-endian. Together they are the whole UUID in reverse byte order.
     */
    fun gts10MutualAuthSendUUID(uuid: UUID) =
        send(0x30, listOf(3) + le(uuid.leastSignificantBits, 8) + le(uuid.mostSignificantBits, 8))
    fun gts10MutualAuthGetUUID() = send(0x30, 4)
    fun gts10MutualAuthUnpair(needRestore: Boolean) = send(0x30, 5, needRestore.bit())

    // Device state and settings
    fun getState() = send(0x02)
    /**
     * Seven values in parameter order. wristUp is the only one sent as a flag.
     */
    fun setState(
        timeFormat: Int, unitFormat: Int, tempFormat: Int, language: Int,
        backlighting: Int, screen: Int, wristUp: Boolean
    ) = send(0x02, timeFormat, unitFormat, tempFormat, language, backlighting, screen, wristUp.bit())

    fun findDevice(isFind: Boolean) = send(0x03, isFind.bit())
    fun cameraControl(cameraControlType: CameraControlType) = send(0x04, cameraControlType.enumType)
    /**
     * The call type and the isNumber flag come first. The number follows as length-prefixed ASCII.
     */
    fun phoneControl(callControlType: CallControlType, number: String, isNumber: Boolean) =
        send(0x05, listOf(callControlType.enumType, isNumber.bit()) + text(number, Charsets.US_ASCII))

    fun getPower() = send(0x06)
    fun getVersion() = send(0x07)

    fun setTime() = setTime(Calendar.getInstance())
    /**
     * Six values: year offset, month, day, then hour (0 to 23 from HOUR_OF_DAY), minute and
     * second.
     */
    fun setTime(calendar: Calendar) = send(
        0x08, date(calendar) + listOf(
            calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND)
        )
    )

    fun getUserInfo() = send(0x09)
    /**
     * Sex and age take one byte each; height and weight take two each, for six bytes. The GTS10
     * form below adds headWear as a seventh byte.
     */
    fun setUserInfo(sex: Int, age: Int, height: Int, weight: Int) =
        send(0x09, listOf(sex, age) + le(height, 2) + le(weight, 2))
    fun setUserInfoGTS10(sex: Int, age: Int, height: Int, weight: Int, headWear: Int) =
        send(0x09, listOf(sex, age) + le(height, 2) + le(weight, 2) + headWear)

    fun getGoals() = send(0x0A)
    /**
     * Steps take four bytes, then heat and distance take two each.
     */
    fun setGoals(steps: Int, heat: Int, distance: Int) =
        send(0x0A, le(steps, 4) + le(heat, 2) + le(distance, 2))

    fun getHealthDetail() = send(0x0D)

    fun getHealthOpen() = send(0x0E)
    /**
     * The first five flags are always sent. Blood sugar is added only when hasSugar is set, and
     * respiration rate only when hasRespirationRate is set, so the payload holds 5 to 7 values.
     * Without sugar but with respiration, the respiration flag lands in the sixth position.
     */
    fun setHealthOpen(
        heartRate: Boolean, bloodPressure: Boolean, bloodOxygen: Boolean, pressure: Boolean,
        temp: Boolean, bloodSugar: Boolean, hasSugar: Boolean, respirationRate: Boolean,
        hasRespirationRate: Boolean
    ) = send(
        0x0E,
        listOf(heartRate.bit(), bloodPressure.bit(), bloodOxygen.bit(), pressure.bit(), temp.bit()) +
            (if (hasSugar) listOf(bloodSugar.bit()) else emptyList()) +
            (if (hasRespirationRate) listOf(respirationRate.bit()) else emptyList())
    )

    fun reset() = send(0x0F)
    fun close() = send(0x10)
    fun shippingMode() = send(0x12)

    fun getTimeOffset() = send(0x13)
    /**
     * Uses the default time zone at the current instant. getOffset includes any daylight shift, so
     * a zone at UTC+8 sends 480 minutes as two bytes.
     */
    fun setTimeOffset() = setTimeOffset(Calendar.getInstance())
    /** The zone's offset from UTC at that moment, in minutes. */
    fun setTimeOffset(calendar: Calendar) =
        send(0x13, le(calendar.timeZone.getOffset(calendar.timeInMillis) / 60000, 2))

    fun setBroadcastOnOff(onOff: Boolean) = send(0x14, onOff.bit())
    fun getBtStatus() = send(0x15)

    fun getCustomOnOff() = send(0x16)
    fun setCustomOnOff(type: Int, onOff: Boolean) = send(0x16, type, onOff.bit())

    /**
     * The name is length-prefixed UTF-8, followed by a two-byte value and one status byte.
     */
    fun unittest(name: String, value: Int, status: Int) = send(0x17, text(name) + le(value, 2) + status)
    fun clearLogo() = send(0x18)

    // Custom device settings (0x20-0x2A)
    fun getCustomDeviceMode() = send(0x20, 0)
    /**
     * The first byte selects the field: 0 for mode, 1 for name. Each read sends only that
     * selector.
     */
    fun setCustomDeviceMode(mode: Int) = send(0x20, 0, mode)
    fun getCustomDeviceName() = send(0x20, 1)
    /**
     * Unlike text, the name gets no length byte and is not cut at 255 bytes.
     */
    fun setCustomDeviceName(name: String) =
        send(0x20, listOf(1) + name.toByteArray(Charsets.US_ASCII).map { it.toInt() })
    fun getCustomDeviceDailyData() = send(0x21)
    fun getCustomDeviceShakeTime() = send(0x22, 0)
    fun getCustomDeviceShakeOnOff() = send(0x22, 1)
    fun getCustomDeviceShake() = send(0x22, 2)
    /**
     * Selector 0 carries a two-byte time. Selector 1 carries the shake and hand flags, and
     * selector 2 reads both.
     */
    fun setCustomDeviceShake(time: Int) = send(0x22, listOf(0) + le(time, 2))
    fun setCustomDeviceShakeOnOff(shake: Boolean, hand: Boolean) = send(0x22, 1, shake.bit(), hand.bit())
    fun setDisplayMode(isDisplay: Boolean) = send(0x23, isDisplay.bit())
    fun setShipMode(isOpen: Boolean) = send(0x24, isOpen.bit())
    fun setSportModeOnOff(isOpen: Boolean, sportType: Int) = send(0x25, isOpen.bit(), sportType)
    fun getCustomBroadcast() = send(0x26)
    /**
     * The interval takes two bytes, followed by a one-byte long-touch time.
     */
    fun setCustomBroadcast(interval: Int, longTouchTime: Int) = send(0x26, le(interval, 2) + longTouchTime)
    fun getDateFormat() = send(0x27)
    fun setDateFormat(dateFormat: Int) = send(0x27, dateFormat)
    fun unpair(unpairType: Int) = send(0x28, unpairType)
    /**
     * Sends 0xA8, which is 0x28 with the top bit set, rather than the plain code that unpair uses.
     */
    fun unpairAck() = send(0xA8)

    // Battery (0x29; the first byte says which request)
    fun setQuickBatteryMode() = send(0x29, 1)
    fun setBatteryLight(light: Int) = send(0x29, 2, light)
    fun getBatteryV() = send(0x29, 3)
    fun offQuickBatteryMode(mode: Int) = send(0x29, 4, mode)

    // Reminders and lists (0x31-0x4E)
    fun getHeartRateControl() = send(0x31)
    /**
     * Six single values. The oxygen form below adds oxygenPeriod as a seventh.
     */
    fun setHeartRateControl(
        startHour: Int, startMinute: Int, endHour: Int, endMinute: Int, period: Int, alarmThreshold: Int
    ) = send(0x31, startHour, startMinute, endHour, endMinute, period, alarmThreshold)
    fun setHeartRateControlWithOxygen(
        startHour: Int, startMinute: Int, endHour: Int, endMinute: Int, period: Int,
        alarmThreshold: Int, oxygenPeriod: Int
    ) = send(0x31, startHour, startMinute, endHour, endMinute, period, alarmThreshold, oxygenPeriod)

    fun getContacts() = send(0x32)
    /**
     * Contacts and SOS contacts share the same contacts layout; only the command code differs.
     */
    fun setContacts(contacts: List<Contact>) = send(0x32, contacts(contacts))
    fun getSos() = send(0x33)
    fun setSos(contacts: List<Contact>) = send(0x33, contacts(contacts))

    fun getNotDisturb() = send(0x34)
    /**
     * On the wire, allDayOnOff comes before onOff, even though the parameters list onOff first.
     */
    fun setNotDisturb(
        onOff: Boolean, allDayOnOff: Boolean, startHour: Int, startMinute: Int, endHour: Int, endMinute: Int
    ) = send(0x34, allDayOnOff.bit(), onOff.bit(), startHour, startMinute, endHour, endMinute)

    fun getClock() = send(0x35)
    fun setClock(clocks: List<Clock>) = send(0x35, listOf(clocks.size) + clocks.flatMap {
        // The third byte packs repeat days into bits 0 to 6 and the on flag into bit 7. With
        // repeats [1,0,1,0,0,0,0] and the clock on, it is 1 + 4 + 128 = 133.
        listOf(it.hour, it.minute, repeatBits(it.repeats) + (it.onOff.bit() shl 7), it.type)
    })

    fun getLongSit() = send(0x36)
    /**
     * Drink-water below uses the same six-value layout under 0x37.
     */
    fun setLongSit(onOff: Boolean, startHour: Int, startMinute: Int, endHour: Int, endMinute: Int, interval: Int) =
        send(0x36, onOff.bit(), startHour, startMinute, endHour, endMinute, interval)

    fun getDrinkWater() = send(0x37)
    fun setDrinkWater(onOff: Boolean, startHour: Int, startMinute: Int, endHour: Int, endMinute: Int, interval: Int) =
        send(0x37, onOff.bit(), startHour, startMinute, endHour, endMinute, interval)

    /**
     * The type comes first. Title and content are each length-prefixed UTF-8, capped at 255 bytes.
     */
    fun sendMessage(messageType: MessageType, title: String, content: String) =
        send(0x38, listOf(messageType.enumType) + text(title) + text(content))

    /**
     * A count byte, then seventeen values per day, with no city name.
     */
    fun setWeather(weatherDays: List<WeatherDay>) =
        send(0x39, listOf(weatherDays.size) + weatherDays.flatMap { weatherDay(it) })

    fun musicControl(playState: Int, volPercent: Int, ratePercent: Int, musicTitle: String, lyric: String) =
        send(0x3A, listOf(playState, volPercent, ratePercent) + text(musicTitle) + text(lyric))

    fun getEventReminder() = send(0x3B)
    /**
     * A count byte, then each reminder's own toBle bytes, one after another.
     */
    fun setEventReminder(reminders: List<EventReminder>) =
        send(0x3B, listOf(reminders.size) + reminders.flatMap { it.toBle().toList() })

    fun getSportMode() = send(0x3C)
    /**
     * Sport modes, apps and world clocks below all share this layout: a count byte, then one value
     * each.
     */
    fun setSportMode(modes: List<Int>) = send(0x3C, listOf(modes.size) + modes)

    fun getWeatherSeven() = send(0x3D)
    /**
     * City text comes first, then the day count, then the days. This is the layout
     * WeatherSevenFactory parses back.
     */
    fun setWeatherSeven(cityName: String, weatherDays: List<WeatherDay>) =
        send(0x3D, text(cityName) + weatherDays.size + weatherDays.flatMap { weatherDay(it) })

    fun getApps() = send(0x3E)
    fun setApps(apps: List<Int>) = send(0x3E, listOf(apps.size) + apps)

    fun getWorldClocks() = send(0x3F)
    fun setWorldClocks(citys: List<Int>) = send(0x3F, listOf(citys.size) + citys)

    fun getPassword() = send(0x40)
    /**
     * The password is length-prefixed ASCII, followed by the isOpen flag.
     */
    fun setPassword(password: String, isOpen: Boolean) =
        send(0x40, text(password, Charsets.US_ASCII) + isOpen.bit())

    fun getFemaleHealth() = send(0x41)
    /**
     * Two day counts, a three-byte date and the reminder flag, for six values.
     */
    fun setFemaleHealth(numberOfDays: Int, cycleDays: Int, lastDate: Calendar, reminderOnOff: Boolean) =
        send(0x41, listOf(numberOfDays, cycleDays) + date(lastDate) + reminderOnOff.bit())

    /**
     * Sends the enum's ordinal, so reordering the HistoryType constants changes the byte that goes
     * out.
     */
    fun healthMeasurements(historyType: HistoryType, isOpen: Boolean) = send(0x42, historyType.ordinal, isOpen.bit())

    /**
     * Type, cmd, a date and a count come first, then four values per calibration point.
     */
    fun healthCalibration(type: Int, cmd: Int, calendar: Calendar, value: List<CalibrationValue>) =
        send(0x43, listOf(type, cmd) + date(calendar) + value.size + value.flatMap {
            listOf(it.hour, it.minute, it.data1, it.data2)
        })

    fun getSummerWorldClock() = send(0x44)
    fun setSummerWorldClock(summerWorldClocks: List<SummerWorldClock>) =
        send(0x44, listOf(summerWorldClocks.size) + summerWorldClocks.flatMap {
            // Month in the high nibble and week in the low nibble: month 3, week 2 gives 50.
            listOf(it.cityId, (it.startMonth shl 4) + it.startWeek, (it.endMonth shl 4) + it.endWeek, it.timeOffset)
        })

    // NFC (0x45 cards, 0x46 M1 exchange)
    fun getNfcInfo() = send(0x45, 0)
    /**
     * Sub-commands 1 and 2 carry the card type and a 48-byte UTF-16LE name, which holds at most 24
     * characters.
     */
    fun createNfcWhiteCard(cardType: Int, cardName: String) =
        send(0x45, listOf(1, cardType) + fixed(cardName, 48, Charsets.UTF_16LE))
    fun copyNfcCard(cardType: Int, cardName: String) =
        send(0x45, listOf(2, cardType) + fixed(cardName, 48, Charsets.UTF_16LE))
    fun nfcM1Ack() = send(0x46, 0)
    /**
     * Sub-command 1 carries the success flag, a two-byte length and then the raw result bytes.
     */
    fun nfcM1Result(isSuccess: Boolean, m1Result: ByteArray) =
        send(0x46, listOf(1, isSuccess.bit()) + le(m1Result.size, 2) + m1Result.map { it.toInt() })

    /**
     * The byte order differs from the parameter order. After type, status, distance (4) and speed
     * (2) come the three goals (4, 2, 2), a two-byte point count, then 16 bytes per point: the
     * IEEE 754 bits of latitude and of longitude.
     */
    fun sportSyncToDevice(
        sportType: Int, sportStatus: Int, sportDistance: Int, speed: Int,
        locationList: MutableList<LocationData>, goalDistance: Int, goalHeat: Int, goalMinute: Int
    ) = send(
        0x47, listOf(sportType, sportStatus) + le(sportDistance, 4) + le(speed, 2) + le(goalDistance, 4) +
            le(goalHeat, 2) + le(goalMinute, 2) + le(locationList.size, 2) + locationList.flatMap {
                le(java.lang.Double.doubleToLongBits(it.lat), 8) + le(java.lang.Double.doubleToLongBits(it.lng), 8)
            }
    )

    fun getSleepClock() = send(0x48)
    /**
     * The seventh byte packs repeat days and the on flag, the same way setClock does.
     */
    fun setSleepClock(
        fallAsleepHour: Int, fallAsleepMinute: Int, fallAsleepOnOff: Boolean, getUpHour: Int,
        getUpMinute: Int, getUpOnOff: Boolean, onOff: Boolean, repeats: IntArray, reminderBeforeFallAsleep: Int
    ) = send(
        0x48, fallAsleepHour, fallAsleepMinute, fallAsleepOnOff.bit(), getUpHour, getUpMinute,
        getUpOnOff.bit(), repeatBits(repeats) + (onOff.bit() shl 7), reminderBeforeFallAsleep
    )

    fun getSupportLanguages() = send(0x49)

    fun getGoalsDayAndNight() = send(0x4B)
    /**
     * The day goal set is sent first, then the night goal set, 13 values each.
     */
    fun setGoalsDayAndNight(goalsDayAndNight: GoalsDayAndNight) =
        send(0x4B, goalsInfo(goalsDayAndNight.dayGoals) + goalsInfo(goalsDayAndNight.nightGoals))

    fun getCustomHealthGoals() = send(0x4C)
    /**
     * The count byte comes from goalsCount, not from the list's size. Each goal is seven values
     * followed by a 20-byte UTF-16LE name of at most 10 characters.
     */
    fun setCustomHealthGoals(customHealthGoals: CustomHealthGoals) = send(
        0x4C, listOf(customHealthGoals.goalsCount) + le(customHealthGoals.intensityDeterminationTime, 2) +
            customHealthGoals.goalsList.flatMap {
                listOf(
                    it.index, it.startYear - 2000, it.startMonth, it.startDay,
                    it.endYear - 2000, it.endMonth, it.endDay
                ) + fixed(it.name, 20, Charsets.UTF_16LE)
            }
    )

    fun getCustomHealthGoalTasks(index: Int) = send(0x4D, index)
    /**
     * Each task is seven single values followed by three two-byte values.
     */
    fun setCustomHealthGoalTasks(customHealthGoalTasks: CustomHealthGoalTasks) = send(
        0x4D, listOf(customHealthGoalTasks.goalsIndex, customHealthGoalTasks.tasksCount) +
            customHealthGoalTasks.tasksList.flatMap {
                listOf(
                    it.index, it.startHour, it.startMinute, it.endHour, it.endMinute,
                    it.goalHeartRateMin, it.goalHeartRateMax
                ) + le(it.goalStrideFreqMin, 2) + le(it.goalStrideFreqMax, 2) + le(it.goalMinutes, 2)
            }
    )

    fun getGoalsNotUp() = send(0x4E)
    fun setGoalsNotUp(goalsNotUp: GoalsNotUp) = send(0x4E, goalsNotUp.hour, goalsNotUp.minute)

    // History of a day (0x61-0x7D); the date is the first three bytes
    fun getSportHistory() = send(0x61)
    fun getStepHistory(calendar: Calendar) = send(0x62, date(calendar))
    fun getHeartRateHistory(calendar: Calendar) = send(0x63, date(calendar))
    fun getBloodPressureHistory(calendar: Calendar) = send(0x64, date(calendar))
    fun getBloodOxygenHistory(calendar: Calendar) = send(0x65, date(calendar))
    fun getPressureHistory(calendar: Calendar) = send(0x66, date(calendar))
    fun getMetHistory(calendar: Calendar) = send(0x67, date(calendar))
    fun getTempHistory(calendar: Calendar) = send(0x68, date(calendar))
    /**
     * Like healthMeasurements, this sends the ordinal of historyType, as does the custom form
     * under 0x7B.
     */
    fun getValidHistoryDates(historyType: HistoryType) = send(0x69, historyType.ordinal)
    fun getDialInfo() = send(0x6C)
    /**
     * The dial id takes two bytes.
     */
    fun switchDial(dialId: Int) = send(0x6D, le(dialId, 2))
    fun getMai(calendar: Calendar) = send(0x6E, date(calendar))
    fun getRealTimeOpen() = send(0x70)
    /**
     * Six flags are always sent; the blood sugar flag is added only with hasSugar.
     */
    fun setRealTimeOpen(
        gsensor: Boolean, steps: Boolean, heartRate: Boolean, bloodPressure: Boolean,
        bloodOxygen: Boolean, temp: Boolean, bloodSugar: Boolean, hasSugar: Boolean
    ) = send(
        0x70, listOf(gsensor.bit(), steps.bit(), heartRate.bit(), bloodPressure.bit(), bloodOxygen.bit(), temp.bit()) +
            (if (hasSugar) listOf(bloodSugar.bit()) else emptyList())
    )
    fun getBloodSugarHistory(calendar: Calendar) = send(0x72, date(calendar))
    fun getSleepHistory(calendar: Calendar) = send(0x74, date(calendar))
    fun getOriginSleepHistory(calendar: Calendar) = send(0x75, date(calendar))
    fun openRealTimeMeasure(dataType: Int, isOpen: Boolean) = send(0x76, dataType, isOpen.bit())
    /**
     * The package id takes two bytes, followed by the file type.
     */
    fun getDebugInfo(packageId: Int, fileType: Int) = send(0x77, le(packageId, 2) + fileType)
    fun getRespirationRateHistory(calendar: Calendar) = send(0x78, date(calendar))
    fun getExerciseHistory(calendar: Calendar) = send(0x79, date(calendar))
    fun getShakeHeadHistory(calendar: Calendar) = send(0x7A, date(calendar))
    fun getCustomValidHistoryDates(historyType: HistoryType) = send(0x7B, historyType.ordinal)
    fun getCustomHealthGoalHistory(calendar: Calendar) = send(0x7C, date(calendar))
    fun getGoalsDayAndNightHistory(calendar: Calendar) = send(0x7D, date(calendar))
    fun getLog() = send(0x7F)

    // Extended commands (frame 0x7E, a two-byte command; the band answers 0x8000 + command)
    fun getFileHeader(type: Int) = extend(0x0002, listOf(0, type))
    /**
     * Sub-command 0 asks for a file header by type. Sub-command 1 asks for the content packet at a
     * two-byte index.
     */
    fun getFileContent(index: Int) = extend(0x0002, listOf(1) + le(index, 2))
    /**
     * The first byte is the number of Notify's Read or Write command type. A write then adds three
     * values per interval.
     */
    fun getX04HealthIntervals() = extend(0x0003, listOf(Notify.CmdType.Read.number))
    fun setX04HealthIntervals(healthIntervals: List<HealthInterval>) =
        extend(0x0003, listOf(Notify.CmdType.Write.number) + healthIntervals.flatMap {
            listOf(it.typeValue, it.measureInterval, it.storeInterval)
        })
    /**
     * Four-byte message id, then the title length-prefixed and capped at 255 bytes. The content
     * gets a two-byte length and is not cut.
     */
    fun sendMessageExtend(title: String, content: String, messageId: Int) =
        extend(0x0004, le(messageId, 4) + text(title) + content.toByteArray(Charsets.UTF_8).let {
            le(it.size, 2) + it.map { byte -> byte.toInt() }
        })
}
