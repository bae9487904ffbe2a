package com.calrano.bluetoothsdk

import com.google.protobuf.GeneratedMessageLite
import com.google.protobuf.NullValue
import com.calrano.bluetoothsdk.data.CallControlType
import com.calrano.bluetoothsdk.data.CameraControlType
import com.calrano.bluetoothsdk.data.Clock
import com.calrano.bluetoothsdk.data.Contact
import com.calrano.bluetoothsdk.data.EventReminder
import com.calrano.bluetoothsdk.data.HistoryType
import com.calrano.bluetoothsdk.data.MessageType
import com.calrano.bluetoothsdk.data.NotifyType
import com.calrano.bluetoothsdk.data.WeatherDay

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

import java.util.Calendar

import kotlin.LazyThreadSafetyMode

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.*

@OptIn(ExperimentalCoroutinesApi::class, FlowPreview::class)
class StarmaxBleClientCopy {

    val TAG = "StarmaxBleClient"

    // Emits one StarmaxSend, created once with this client and shared by every command. Each
    // collection of a command flow runs its request builder once on that object. Inside write,
    // each packet emitted by the builder restarts the wait on notifySharedFlow, because of
    // flatMapLatest. So replies are awaited only after the latest packet.
    val sender: Flow<StarmaxSend> = flowOf(StarmaxSend())

    // One parser shared by notify() and notifyStream(). notifyStream() reads its last origin data,
    // so that data belongs to whichever notify() call ran most recently.
    val bleNotify = ProtobufStarmaxNotify()

    // Source of notifyStream(). A PublishSubject replays nothing, so subscribers see only items
    // pushed after they subscribe.
    val notifySubject: PublishSubject<Any> = PublishSubject.create()

    // write and writeNoReply pass _onWrite to onEach when a command function is called, not when
    // its flow is collected. A flow obtained before this call keeps the previous writer.
    fun setWrite(onWrite: suspend (ByteArray) -> Unit) {
        _onWrite = onWrite
    }

    // Until setWrite replaces this no-op, request bytes are discarded. Get and set flows then
    // finish only if a matching notification arrives on its own.
    var _onWrite: suspend (ByteArray) -> Unit = { }

    companion object {
        /**
         * Built on first access. SYNCHRONIZED mode makes concurrent first accesses from different
         * threads all receive the same object.
         */
        val instance: StarmaxBleClientCopy by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            StarmaxBleClientCopy()
        }

    }

    // Parses one raw notification and hands it to every command currently waiting on
    // notifySharedFlow. It returns only after all of them have received it.
    suspend fun notify(data: ByteArray) {
        // The parse result must be a GeneratedMessageLite, otherwise the cast throws
        // ClassCastException. The exception reaches the caller of notify() and nothing is emitted.
        val ret = bleNotify.notify(data) as GeneratedMessageLite<*, *>
        notifySubject.onNext(ret)
        // MutableSharedFlow here has no replay and no buffer. emit therefore suspends until every
        // current collector has taken the value, so a slow collector stalls notify(). With no
        // collector at that moment, the value is dropped.
        notifySharedFlow.emit(ret)
    }

    // Get and set commands subscribe to this flow only after their bytes have gone through
    // _onWrite. A reply emitted before that subscription is not replayed, and the flow then waits
    // for the next matching notification. simpleGet keeps the first notification of the requested
    // type, and simpleSet keeps the first Reply whose type equals the NotifyType name. Either one
    // may be an unrelated notification of that type. With no match, the flow never completes.
    val notifySharedFlow = MutableSharedFlow<Any>()


    /**
     * 配对指令
     *
     * @return Flow<Notify.Pair>
     */
    fun pair() =
        simpleGet<Notify.Pair> { pairRequest() }

    /**
     * 获取芯片状态
     *
     * @return Flow<Notify.State>
     */
    fun getState() =
        simpleGet<Notify.State> { getStateRequest() }


    /**
     * 设置状态 时间制 公英制 语言设置 背光 界面 抬腕
     *
     * 时间制 0 12小时制 1 24小时制
     * 公英制 1 公制 0 英制
     * 摄氏华氏 0 公制 1 华氏
     * 语言 1中文，0英文 2 俄语 3 越南语 4 繁体 5 西班牙语
     * 背光 5秒 10秒 20秒
     * 界面 0 背景图 1颜色 2日历 3照片 4.动态 11.4GP
     * 是否开启抬腕
     *
     * @param timeFormat Int
     * @param unitFormat Int
     * @param tempFormat Int
     * @param language Int
     * @param backlighting Int
     * @param screen Int
     * @param wristUp Boolean
     * @return Flow<Notify.Reply>
     */
    fun setState(
        timeFormat: Int,
        unitFormat: Int,
        tempFormat: Int,
        language: Int,
        backlighting: Int,
        screen: Int,
        wristUp: Boolean
    ) = simpleSet(NotifyType.SetState) {
        setStateRequest(
            timeFormat,
            unitFormat,
            tempFormat,
            language,
            backlighting,
            screen,
            wristUp
        )
    }

    /**
     * 查找设备
     *
     * @param isFind Boolean true 开始找 false 结束找
     * @return Flow<NullValue>
     */
    fun findDevice(isFind: Boolean) =
        writeNoReply { findDeviceRequest(isFind) }
            .flatMapLatest { flowOf(NullValue.NULL_VALUE) }
            .take(1)

    // For writeNoReply commands, the flow emits NULL_VALUE once the first packet has gone through
    // _onWrite, and take(1) then cancels upstream. If the request builder emits several packets,
    // only the first is written.
    fun cameraControl(cameraControlType: CameraControlType) =
        writeNoReply {
            cameraControlRequest(
                cameraControlType
            )
        }
            .flatMapLatest { flowOf(NullValue.NULL_VALUE) }
            .take(1)


    /**
     * 电话控制
     *
     * @param callControlType CallControlType
     * @param number String
     * @param isNumber Boolean
     * @return Flow<NullValue>
     */
    fun phoneControl(callControlType: CallControlType, number: String, isNumber: Boolean) =
        writeNoReply { phoneControlRequest(callControlType, number, isNumber) }
            .flatMapLatest { flowOf(NullValue.NULL_VALUE) }
            .take(1)


    /**
     * 获取手表电量
     *
     * @return Flow<Notify.Power>
     */
    fun getPower() =
        simpleGet<Notify.Power> { getPowerRequest() }

    /**
     *获取芯片，固件，app软件版本号
     *
     * @return Flow<Notify.Version>
     */
    fun getVersion() =
        simpleGet<Notify.Version> { getVersionRequest() }
            .flatMapLatest { flowOf(it) }


    /**
     *设置时间
     *
     * @return Flow<Notify.Reply>
     */
    fun setTime() =
        simpleSet(NotifyType.SetTime) { setTimeRequest() }

    /**
     * 获取用户数据
     *
     * @return Flow<Notify.UserInfo>
     */
    fun getUserInfo() =
        simpleGet<Notify.UserInfo> { getUserInfoRequest() }

    /**
     * 设置用户信息
     *
     * @param sex Int 0 女1男
     * @param age Int
     * @param height Int cm
     * @param weight Int kg
     * @return Flow<Notify.Reply> 修改结果
     */
    fun setUserInfo(
        sex: Int,
        age: Int,
        height: Int,
        weight: Int
    ) =
        simpleSet(NotifyType.SetUserInfo) { setUserInfoRequest(sex, age, height, weight) }


    /**
     * 获取芯片目标数据
     *
     * @return Flow<Notify.Goals>
     */
    fun getGoals() =
        simpleGet<Notify.Goals> { getGoalsRequest() }

    /**
     * 设置目标步数
     *
     * @param steps Int
     * @param heat Int
     * @param distance Int
     * @return Flow<Notify.Reply>
     */
    fun setGoals(steps: Int, heat: Int, distance: Int) =
        simpleSet(NotifyType.SetGoals) { setGoalsRequest(steps, heat, distance) }


    /**
     * 获取当天健康数据
     *
     * @return Flow<Notify.HealthDetail>
     */
    fun getHealthDetail() =
        simpleGet<Notify.HealthDetail> { getHealthDetailRequest() }

    /**
     * 获取健康测试开关
     *
     * @return Flow<Notify.HealthOpen>
     */
    fun getHealthOpen() =
        simpleGet<Notify.HealthOpen> { getHealthOpenRequest() }

    /**
     * 健康测试设置
     *
     * @param heartRate Boolean心率
     * @param bloodPressure Boolean血压
     * @param bloodOxygen Boolean血氧
     * @param pressure Boolean压力
     * @param temp Boolean体温
     * @param bloodSugar Boolean 血糖
     * @param hasSugar Boolean 是否支持血糖
     * @param respirationRate Boolean
     * @param hasRespirationRate Boolean 是否支持呼吸
     * @return Flow<Notify.Reply>
     */
    fun setHealthOpen(
        heartRate: Boolean,
        bloodPressure: Boolean,
        bloodOxygen: Boolean,
        pressure: Boolean,
        temp: Boolean,
        bloodSugar: Boolean,
        hasSugar: Boolean = true,
        respirationRate: Boolean,
        hasRespirationRate: Boolean = false
    ) =
        simpleSet(NotifyType.SetHealthOpen) {
            // hasSugar defaults to true and hasRespirationRate to false. respirationRate has no
            // default but follows hasSugar, so a caller relying on the hasSugar default must pass
            // respirationRate by name.
            setHealthOpenRequest(
                heartRate,
                bloodPressure,
                bloodOxygen,
                pressure,
                temp,
                bloodSugar,
                hasSugar,
                respirationRate,
                hasRespirationRate
            )
        }

    /**
     * app退出或解绑时，将恢复出厂设置
     *
     * @return Flow<NullValue>
     */
    fun reset() =
        writeNoReply { resetRequest() }
            .flatMapLatest { flowOf(NullValue.NULL_VALUE) }
            .take(1)

    /**
     * 关机 确保设备内存等还是处于当前状态
     *
     * @return Flow<NullValue>
     */
    fun close() =
        writeNoReply { closeRequest() }
            .flatMapLatest { flowOf(NullValue.NULL_VALUE) }
            .take(1)

    /**
     * 出货模式
     *
     * @return Flow<Notify.Reply>
     */
    fun shippingMode() =
        simpleSet(NotifyType.ShippingMode) { shippingModeRequest() }

    /**
     * 获取心率采集时间
     *
     * @return Flow<Notify.HeartRate>
     */
    fun getHeartRateControl() =
        simpleGet<Notify.HeartRate> { getHeartRateControlRequest() }

    /**
     * 心率采集时间设置
     *
     * 定时单位：分钟，最低间隔5分钟
     * 报警单位：BPM
     * @param startHour Int
     * @param startMinute Int
     * @param endHour Int
     * @param endMinute Int
     * @param period Int
     * @param alarmThreshold Int
     * @return Flow<Notify.Reply>
     */
    fun setHeartRateControl(
        startHour: Int,
        startMinute: Int,
        endHour: Int,
        endMinute: Int,
        period: Int,
        alarmThreshold: Int
    ) =
        simpleSet(NotifyType.SetHeartRate) {
            setHeartRateControlRequest(
                startHour,
                startMinute,
                endHour,
                endMinute,
                period,
                alarmThreshold
            )
        }

    /**
     *获取联系人数据（最多三个）
     *
     * @return Flow<Notify.ContactData>
     */
    fun getContacts() =
        simpleGet<Notify.ContactData> { getContactsRequest() }

    /**
     *设置联系人
     *
     * @param contacts List<Contact>
     * @return Flow<Notify.Reply>
     */
    fun setContacts(contacts: List<Contact>) =
        simpleSet(NotifyType.SetContact) { setContactsRequest(contacts) }

    /**
     * 获取SOS数据 （最多5个）
     *
     * @return Flow<Notify.SosData>
     */
    fun getSos() =
        simpleGet<Notify.SosData> { getSosRequest() }

    /**
     * SOS数据设置
     *
     * @param contacts List<Contact>
     * @return Flow<Notify.Reply>
     */
    fun setSos(contacts: List<Contact>) =
        simpleSet(NotifyType.SetSos) { setSosRequest(contacts) }


    /**
     * 获取勿扰模式
     *
     * @return Flow<Notify.NotDisturb>
     */
    fun getNotDisturb() =
        simpleGet<Notify.NotDisturb> { getNotDisturbRequest() }

    /**
     * 勿扰设置
     *
     * 状态为 off on 以及allTimeStatus true时，不论起始时间如何，都行一直开启（开启后只能在手环持续开启，通过app无法关闭）
     * @param onOff Boolean off 或者 on
     * @param allDayOnOff Boolean 全天
     * @param startHour Int
     * @param startMinute Int
     * @param endHour Int
     * @param endMinute Int
     * @return Flow<Notify.Reply>
     */
    fun setNotDisturb(
        onOff: Boolean,
        allDayOnOff: Boolean,
        startHour: Int,
        startMinute: Int,
        endHour: Int,
        endMinute: Int
    ) =
        simpleSet(NotifyType.SetNotDisturb) {
            setNotDisturbRequest(
                onOff,
                allDayOnOff,
                startHour,
                startMinute,
                endHour,
                endMinute
            )
        }

    /**
     * 获取所有闹钟
     *
     * @return Flow<Notify.ClockData>
     */
    fun getClock() =
        simpleGet<Notify.ClockData> { getClockRequest() }

    /**
     * 设置所有闹钟 因为是一次发送，所以一次修改所有的
     *
     * @param clocks List<Clock>
     * @return Flow<Notify.Reply>
     */
    fun setClock(clocks: List<Clock>) =
        simpleSet(NotifyType.SetClock) { setClockRequest(clocks) }


    /**
     * 获取久坐提醒数据
     *
     * @return Flow<Notify.LongSit>
     */
    fun getLongSit() =
        simpleGet<Notify.LongSit> { getLongSitRequest() }

    /**
     * 久坐提醒设置
     *
     * @param onOff Boolean
     * @param startHour Int
     * @param startMinute Int
     * @param endHour Int
     * @param endMinute Int
     * @param interval Int
     * @return Flow<Notify.Reply>
     */
    fun setLongSit(
        onOff: Boolean,
        startHour: Int,
        startMinute: Int,
        endHour: Int,
        endMinute: Int,
        interval: Int
    ) =
        simpleSet(NotifyType.SetLongSit) {
            setLongSitRequest(
                onOff,
                startHour,
                startMinute,
                endHour,
                endMinute,
                interval
            )
        }

    /**
     * 获取喝水提醒数据
     *
     * @return Flow<Notify.DrinkWater>
     */
    fun getDrinkWater() =
        simpleGet<Notify.DrinkWater> { getDrinkWaterRequest() }

    /**
     * 喝水提醒设置
     *
     * @param onOff Boolean
     * @param startHour Int
     * @param startMinute Int
     * @param endHour Int
     * @param endMinute Int
     * @param interval Int
     * @return Flow<Notify.Reply>
     */
    fun setDrinkWater(
        onOff: Boolean,
        startHour: Int,
        startMinute: Int,
        endHour: Int,
        endMinute: Int,
        interval: Int
    ) =
        simpleSet(NotifyType.SetDrinkWater) {
            setDrinkWaterRequest(
                onOff,
                startHour,
                startMinute,
                endHour,
                endMinute,
                interval
            )
        }


    /**
     * 消息推送（不支持标题）
     *
     * @param messageType MessageType
     * @param title String 标题
     * @param content String 内容
     * @return Flow<Notify.Reply>
     */
    fun sendMessage(
        messageType: MessageType,
        title: String,
        content: String
    ) =
        simpleSet(NotifyType.SendMessage) {
            sendMessageRequest(
                messageType,
                title,
                content
            )
        }

    /**
     * 设置天气
     *
     * @param weatherDays List<WeatherDay>
     * @return Flow<Notify.Reply>
     */
    fun setWeather(weatherDays: List<WeatherDay>) =
        simpleSet(NotifyType.SetWeather) { setWeatherRequest(weatherDays) }

    /**
     * 音乐控制
     *
     * @param playState Int 0 为暂停 1为播放
     * @param volPercent Int 音量
     * @param ratePercent Int 进度
     * @param musicTitle String
     * @param lyric String 歌词
     * @return Flow<NullValue>
     */
    fun musicControl(
        playState: Int,
        volPercent: Int,
        ratePercent: Int,
        musicTitle: String,
        lyric: String
    ) =
        writeNoReply {
            musicControlRequest(
                playState,
                volPercent,
                ratePercent,
                musicTitle,
                lyric
            )
        }
            .flatMapLatest { flowOf(NullValue.NULL_VALUE) }
            .take(1)

    /**
     * 事件提醒
     *
     * @return Flow<Notify.EventReminderData>
     */
    fun getEventReminder() =
        simpleGet<Notify.EventReminderData> { getEventReminderRequest() }

    /**
     * 事件提醒设置
     *
     * @param reminders List<EventReminder>
     * @return Flow<Notify.Reply>
     */
    fun setEventReminder(reminders: List<EventReminder>) =
        simpleSet(NotifyType.SetEventReminder) { setEventReminderRequest(reminders) }

    /**
     * 获取支持的运动模式
     *
     * @return Flow<Notify.SportModeData>
     */
    fun getSportMode() =
        simpleGet<Notify.SportModeData> { getSportModeRequest() }


    /**
     * 开启，关闭运动模式（最多支持8个。最好是先获取获取当前手表支持什么模式，在发送具体运动模式）
     *
     * @param modes List<Int> 需要在显示的项目
     * @return Flow<Notify.Reply>
     */
    fun setSportMode(modes: List<Int>) =
        simpleSet(NotifyType.SetSportMode) { setSportModeRequest(modes) }

    /**
     * 运动历史
     *
     * @return Flow<Notify.SportHistory>
     */
    fun getSportHistory() =
        write { getSportHistoryRequest() }
            .filter { it is Notify.SportHistory }
            .flatMapLatest { flowOf(it as Notify.SportHistory) }
            .take(1)

    /**
     * 获取计步历史数据
     *
     * @param calendar Calendar 当前日期，不是需要获取的日期！
     * @return Flow<Notify.StepHistory>
     */
    fun getStepHistory(calendar: Calendar) =
        write {
            // Unlike the other history requests, the date passed here is the current date, not the
            // date whose data is returned. Changing this call to pass a target date would change
            // which records the device sends.
            getStepHistoryRequest(
                calendar
            )
        }
            .filter { it is Notify.StepHistory }
            .flatMapLatest { flowOf(it as Notify.StepHistory) }
            .take(1)

    /**
     * 获取心率历史数据
     *
     * @param calendar Calendar 需要获取日期
     * @return Flow<Notify.HeartRateHistory>
     */
    fun getHeartRateHistory(calendar: Calendar) =
        write {
            getHeartRateHistoryRequest(
                calendar
            )
        }
            .filter { it is Notify.HeartRateHistory }
            .flatMapLatest { flowOf(it as Notify.HeartRateHistory) }
            .take(1)

    /**
     * 获取血压历史数据（数据过多使用myData过滤性能更佳）
     *
     * @param calendar Calendar
     * @return Flow<Notify.BloodPressureHistory>
     */
    fun getBloodPressureHistory(calendar: Calendar) =
        write {
            getBloodPressureHistoryRequest(
                calendar
            )
        }
            .filter { it is Notify.BloodPressureHistory }
            .flatMapLatest { flowOf(it as Notify.BloodPressureHistory) }
            .take(1)

    /**
     * 获取血氧历史数据（数据过多使用myData过滤性能更佳）
     *
     * @param calendar Calendar
     * @return Flow<Notify.BloodOxygenHistory>
     */
    fun getBloodOxygenHistory(calendar: Calendar) =
        write {
            getBloodOxygenHistoryRequest(
                calendar
            )
        }
            .filter { it is Notify.BloodOxygenHistory }
            .flatMapLatest { flowOf(it as Notify.BloodOxygenHistory) }
            .take(1)

    /**
     * 获取压力历史数据
     *
     * @param calendar Calendar 需要获取日期
     * @return Flow<Notify.PressureHistory>
     */
    fun getPressureHistory(calendar: Calendar) =
        write {
            getPressureHistoryRequest(
                calendar
            )
        }
            .filter { it is Notify.PressureHistory }
            .flatMapLatest { flowOf(it as Notify.PressureHistory) }
            .take(1)

    /**
     * 获取运动代谢历史数据
     *
     * @param calendar Calendar 需要获取日期
     * @return Flow<Notify.MetHistory>
     */
    fun getMetHistory(calendar: Calendar) =
        write {
            getMetHistoryRequest(
                calendar
            )
        }
            .filter { it is Notify.MetHistory }
            .flatMapLatest { flowOf(it as Notify.MetHistory) }
            .take(1)

    /**
     * 获取体温历史数据
     *
     * @param calendar Calendar 需要获取日期
     * @return Flow<Notify.TempHistory>
     */
    fun getTempHistory(calendar: Calendar) =
        write {
            getTempHistoryRequest(
                calendar
            )
        }
            .filter { it is Notify.TempHistory }
            .flatMapLatest { flowOf(it as Notify.TempHistory) }
            .take(1)


    /**
     * 获取血糖历史数据
     *
     * @param calendar Calendar 需要获取日期
     * @return Flow<Notify.BloodSugarHistory>
     */
    fun getBloodSugarHistory(calendar: Calendar) =
        write {
            getBloodSugarHistoryRequest(
                calendar
            )
        }
            .filter { it is Notify.BloodSugarHistory }
            .flatMapLatest { flowOf(it as Notify.BloodSugarHistory) }
            .take(1)


    /**
     * 精灵历史
     *
     * @param calendar Calendar 需要获取日期
     * @return Flow<Notify.MaiHistory>
     */
    fun getMaiHistory(calendar: Calendar) =
        write {
            getMaiHistoryRequest(
                calendar
            )
        }
            .filter { it is Notify.MaiHistory }
            .flatMapLatest { flowOf(it as Notify.MaiHistory) }
            .take(1)

    /**
     * 获取有效历史数据的日期
     *
     * @param historyType HistoryType
     * @return Flow<Notify.ValidHistoryDate>
     */
    fun getValidHistoryDates(historyType: HistoryType) =
        simpleGet<Notify.ValidHistoryDate> { getValidHistoryDatesRequest(historyType) }


    /**
     * 获取表盘数据
     *
     * @return Flow<Notify.DialInfoData>
     */
    fun getDialInfo() =
        simpleGet<Notify.DialInfoData> { getDialInfoRequest() }

    /**
     * 表盘切换（需要刷新）
     *
     * @param dialId Int
     * @return Flow<Notify.Reply>
     */
    fun switchDial(dialId: Int) =
        write { switchDialRequest(dialId) }
            .filter { it is Notify.Reply }
            .flatMapLatest { flowOf(it as Notify.Reply) }
            .take(1)

    /**
     * 获取实时数据开关
     *
     * @return Flow<Notify.RealTimeOpen>
     */
    fun getRealTimeOpen() =
        simpleGet<Notify.RealTimeOpen> { getRealTimeOpenRequest() }

    /**
     * 实时数据
     *
     * @param gsensor Boolean
     * @param steps Boolean
     * @param heartRate Boolean
     * @param bloodPressure Boolean
     * @param bloodOxygen Boolean
     * @param temp Boolean
     * @param bloodSugar Boolean
     * @param hasSugar Boolean
     * @return Flow<Notify.Reply>
     */
    fun setRealTimeOpen(
        gsensor: Boolean,
        steps: Boolean,
        heartRate: Boolean,
        bloodPressure: Boolean,
        bloodOxygen: Boolean,
        temp: Boolean,
        bloodSugar: Boolean,
        hasSugar: Boolean = true
    ) =

        simpleSet(NotifyType.SetRealTimeOpen) {
            // hasSugar defaults to true when omitted.
            setRealTimeOpenRequest(
                gsensor,
                steps,
                heartRate,
                bloodPressure,
                bloodOxygen,
                temp,
                bloodSugar,
                hasSugar
            )
        }


    /**
     * notify 实时数据 广播
     */
    fun notifyStream(): Observable<NotifyData> =
        notifySubject.doOnNext {
        }.flatMap {
            Observable.just(it)
        }.filter {
            // File transfer data, file info, CRC failure replies and wrist detachment
            // notifications are excluded from this broadcast. Every other item passes.
            it !is Notify.File && it !is Notify.FileInfo && !(it is Notify.Reply && it.type == NotifyType.CrcFailure.name) && it !is Notify.WristDetachment
        }.flatMap {
            // getOriginData() is read when each item reaches this step, not stored with the item.
            // So it reflects bleNotify's state at that moment.
            Observable.just(NotifyData(it, bleNotify.getOriginData()))
        }

    /**
     * 发送指令后，取第一个类型为 T 的回复
     */
    private inline fun <reified T> simpleGet(noinline transform: suspend StarmaxSend.() -> Flow<ByteArray>): Flow<T> =
        write(transform)
            .filter { it is T }
            .flatMapLatest { flowOf(it as T) }
            .take(1)

    /**
     * 发送设置指令后，取第一个对应类型的 Notify.Reply
     */
    private fun simpleSet(
        notifyType: NotifyType,
        transform: suspend StarmaxSend.() -> Flow<ByteArray>
    ): Flow<Notify.Reply> =
        write(transform)
            .filter { it is Notify.Reply && it.type == notifyType.name }
            .flatMapLatest { flowOf(it as Notify.Reply) }
            .take(1)

    /**
     * 写入指令数据，然后监听设备通知
     */
    private fun write(transform: suspend StarmaxSend.() -> Flow<ByteArray>): Flow<Any> =
        sender
            .flatMapLatest { it.transform() }
            .onEach(_onWrite)
            .flatMapLatest { notifySharedFlow }

    /**
     * 只写入指令数据，不等待回复
     */
    private fun writeNoReply(transform: suspend StarmaxSend.() -> Flow<ByteArray>): Flow<ByteArray> =
        sender
            .flatMapLatest { it.transform() }
            .onEach(_onWrite)

    /**
     * 设备通知中类型为 T 的数据流
     */
    private inline fun <reified T> stream(): Flow<T> =
        notifySharedFlow
            .filter { it is T }
            .flatMapConcat { flowOf(it as T) }

    /**
     * 查找手机广播
     *
     * @return Flow<Notify.Find>
     */
    fun findPhoneStream() = stream<Notify.Find>()

    /**
     * 相机控制广播
     *
     * @return Flow<Notify.CameraControl>
     */
    fun cameraControlStream() = stream<Notify.CameraControl>()

    /**
     * 电话控制广播
     *
     * @return Flow<Notify.PhoneControl>
     */
    fun phoneControlStream() = stream<Notify.PhoneControl>()

    /**
     * 音乐播放广播
     *
     * @return Flow<Notify.MusicControl>
     */
    fun musicControlStream() = stream<Notify.MusicControl>()

    /**
     * 实时数据
     *
     * @return Flow<Notify.RealTimeData>
     */
    fun realTimeDataStream() = stream<Notify.RealTimeData>()


}
