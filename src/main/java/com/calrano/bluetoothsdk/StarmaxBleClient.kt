/*
 * Exposes one process-wide client that turns watch commands into RxJava Singles and every parsed
 * device notification into a shared hot stream. A request builds its bytes with the single
 * StarmaxSend held in sender and passes them to the onWrite consumer installed by setWrite. It
 * then listens on notifySubject for the first notification of the expected class or Reply type;
 * fire-and-forget commands finish as soon as the bytes are handed over. Bytes from the device must
 * be fed to notify, which parses them with ProtobufStarmaxNotify and broadcasts the result to
 * pending requests and to the public stream methods in one pass. setWrite has to be called before
 * requests are built, and replies are matched by type only, never by which request caused them.
 */
package com.calrano.bluetoothsdk

import com.google.protobuf.GeneratedMessageLite
import com.google.protobuf.NullValue
import com.calrano.bluetoothsdk.Notify.*
import com.calrano.bluetoothsdk.Notify.Pair
import com.calrano.bluetoothsdk.data.CalibrationValue
import com.calrano.bluetoothsdk.data.CallControlType
import com.calrano.bluetoothsdk.data.CameraControlType
import com.calrano.bluetoothsdk.data.Clock
import com.calrano.bluetoothsdk.data.Contact
import com.calrano.bluetoothsdk.data.EventReminder
import com.calrano.bluetoothsdk.data.HistoryType
import com.calrano.bluetoothsdk.data.MessageType
import com.calrano.bluetoothsdk.data.NotifyType
import com.calrano.bluetoothsdk.data.NotifyType.CrcFailure
import com.calrano.bluetoothsdk.data.NotifyType.CustomDeviceShakeOnOff
import com.calrano.bluetoothsdk.data.NotifyType.Failure
import com.calrano.bluetoothsdk.data.NotifyType.GetFileV2Complete
import com.calrano.bluetoothsdk.data.NotifyType.SendMessage
import com.calrano.bluetoothsdk.data.NotifyType.SetApps
import com.calrano.bluetoothsdk.data.NotifyType.SetClock
import com.calrano.bluetoothsdk.data.NotifyType.SetContact
import com.calrano.bluetoothsdk.data.NotifyType.SetCustomBroadcast
import com.calrano.bluetoothsdk.data.NotifyType.SetCustomHealthGoalTasks
import com.calrano.bluetoothsdk.data.NotifyType.SetCustomHealthGoals
import com.calrano.bluetoothsdk.data.NotifyType.SetCustomOnOff
import com.calrano.bluetoothsdk.data.NotifyType.SetDateFormat
import com.calrano.bluetoothsdk.data.NotifyType.SetDrinkWater
import com.calrano.bluetoothsdk.data.NotifyType.SetEventReminder
import com.calrano.bluetoothsdk.data.NotifyType.SetGoals
import com.calrano.bluetoothsdk.data.NotifyType.SetGoalsDayAndNight
import com.calrano.bluetoothsdk.data.NotifyType.SetGoalsNotUp
import com.calrano.bluetoothsdk.data.NotifyType.SetHealthIntervals
import com.calrano.bluetoothsdk.data.NotifyType.SetHealthOpen
import com.calrano.bluetoothsdk.data.NotifyType.SetHeartRate
import com.calrano.bluetoothsdk.data.NotifyType.SetLongSit
import com.calrano.bluetoothsdk.data.NotifyType.SetNotDisturb
import com.calrano.bluetoothsdk.data.NotifyType.SetPassword
import com.calrano.bluetoothsdk.data.NotifyType.SetRealTimeOpen
import com.calrano.bluetoothsdk.data.NotifyType.SetSleepClock
import com.calrano.bluetoothsdk.data.NotifyType.SetSos
import com.calrano.bluetoothsdk.data.NotifyType.SetSportMode
import com.calrano.bluetoothsdk.data.NotifyType.SetState
import com.calrano.bluetoothsdk.data.NotifyType.SetSummerWorldClock
import com.calrano.bluetoothsdk.data.NotifyType.SetTime
import com.calrano.bluetoothsdk.data.NotifyType.SetTimeOffset
import com.calrano.bluetoothsdk.data.NotifyType.SetUserInfo
import com.calrano.bluetoothsdk.data.NotifyType.SetWeather
import com.calrano.bluetoothsdk.data.NotifyType.SetWeatherSeven
import com.calrano.bluetoothsdk.data.NotifyType.SetWorldClocks
import com.calrano.bluetoothsdk.data.NotifyType.SwitchDial
import com.calrano.bluetoothsdk.data.SummerWorldClock
import com.calrano.bluetoothsdk.data.WeatherDay
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.subjects.PublishSubject
import java.util.Calendar
import java.util.UUID

/**
 * Single shared client: the private constructor leaves the companion's instance as the only way
 * in, so all callers share one command builder, one parser, one notification subject and one write
 * hook, and see each other's traffic. Every public method either waits for a notification type,
 * fires a command without waiting, or exposes a filtered view of the notification subject.
 */
class StarmaxBleClient private constructor() {
    val TAG = "StarmaxBleClient"
    /**
     * Cold source emitting the one StarmaxSend created here to each subscriber. Every request
     * chain starts from it, so a command's bytes are built and written only when its Single is
     * subscribed, and again on every further subscription; holding on to a returned Single does
     * not cache the device's answer.
     */
    val sender = Observable.just(StarmaxSend())
    /**
     * Parser shared by every incoming packet. notify feeds it raw bytes, and notifyStream reads
     * its originData while wrapping items, so both depend on this one instance's state after the
     * latest parse.
     */
    val bleNotify = ProtobufStarmaxNotify()

    /**
     * Hot broadcast of every parsed notification, feeding both pending requests and the public
     * streams. A PublishSubject replays nothing, so a subscriber only sees items pushed after it
     * subscribed. Nothing in this class completes or errors it, so a request waiting for a type
     * that never arrives stays pending until disposed; no timeout is applied here.
     */
    val notifySubject = PublishSubject.create<Any>()

    /**
     * Hook that receives each command's bytes for transmission. The default does nothing, so
     * commands assembled before setWrite is called are dropped without error. write and
     * writeNoReply read this property when the chain is assembled, not at subscription, so a
     * Single created before a later setWrite keeps the consumer that was current when it was
     * created.
     */
    var onWrite: Consumer<ByteArray> = Consumer { }

    companion object {
        /**
         * SYNCHRONIZED lazy initialization creates the client under a lock on first access, so
         * concurrent first callers still receive one and the same instance.
         */
        val instance: StarmaxBleClient by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            StarmaxBleClient()
        }
    }

    /**
     * Installs the consumer used by request chains assembled from now on; Singles already created
     * keep the consumer they captured. Call it once the transport can accept writes and before
     * building commands.
     */
    fun setWrite(newOnWrite: Consumer<ByteArray>) {
        this.onWrite = newOnWrite
    }

    /**
     * Entry point for bytes received from the device. The bytes are parsed, the result is pushed
     * synchronously to every current subscriber, and the same object is returned, so filters,
     * completed Singles and stream callbacks run on the caller's thread inside this call. Calls
     * must not overlap across threads, since RxJava requires onNext on a subject to be serialized.
     */
    fun notify(data: ByteArray): GeneratedMessageLite<*, *> {
        return bleNotify.notify(data).apply {
            // The broadcast happens before the return, so a pending request completed by this
            // packet has already emitted its value by the time notify returns.
            notifySubject.onNext(this)
        }
    }

    /**
     * 配对/连接手环，收到回复表示连接成功
     */
    @Deprecated(
        "建议使用pairGts10代替",
        ReplaceWith("pairGts10(PairType.PAIR_IOS.value)", "com.calrano.bluetoothsdk.data.PairType")
    )
    fun pair(): Single<Pair> {
        // Waits for the first Pair notification after the command is handed to onWrite. pair and
        // pairGts10 both match on Pair, so if both are pending one Pair completes both.
        return write { Single.just(it.pair()) }
            .filter { response -> response is Pair }
            .flatMapSingle { response -> Single.just(response as Pair) }
            .take(1)
            .singleOrError()
    }

    /**
     * 配对/连接手环，收到回复表示连接成功
     */
    fun pairGts10(type: Int): Single<Pair> {
        // filter keeps Pair items only, take(1) unsubscribes from notifySubject after the first
        // one, and singleOrError turns that one item into the Single's value. The type argument
        // only shapes the command bytes; the reply is not checked against it.
        return write { Single.just(it.pairGts10(type)) }
            .filter { response -> response is Pair }
            .flatMapSingle { response -> Single.just(response as Pair) }
            .take(1)
            .singleOrError()
    }

    /**
     * The mutual-auth calls that return Gts10MutualAuth all wait on the same notification class,
     * so a reply cannot be tied to one of them; with two pending, a single Gts10MutualAuth
     * completes both.
     */
    fun gts10MutualAuth(): Single<Gts10MutualAuth> {
        // The command takes no arguments; the Single resolves with the first Gts10MutualAuth that
        // arrives after the bytes are written.
        return write { Single.just(it.gts10MutualAuth()) }
            .filter { response -> response is Gts10MutualAuth }
            .flatMapSingle { response -> Single.just(response as Gts10MutualAuth) }
            .take(1)
            .singleOrError()
    }

    fun gts10MutualAuthReply(isSuccess: Boolean): Single<Gts10MutualAuth> {
        // isSuccess only shapes the command bytes; the value returned is whatever Gts10MutualAuth
        // the device reports next, so callers must read its fields rather than assume isSuccess
        // was echoed.
        return write { Single.just(it.gts10MutualAuthReply(isSuccess)) }
            .filter { response -> response is Gts10MutualAuth }
            .flatMapSingle { response -> Single.just(response as Gts10MutualAuth) }
            .take(1)
            .singleOrError()
    }

    fun gts10MutualAuthSendUUID(uuid: UUID): Single<Gts10MutualAuth> {
        // The UUID is encoded by StarmaxSend and not kept here; nothing compares it with the later
        // reply.
        return write { Single.just(it.gts10MutualAuthSendUUID(uuid)) }
            .filter { response -> response is Gts10MutualAuth }
            .flatMapSingle { response -> Single.just(response as Gts10MutualAuth) }
            .take(1)
            .singleOrError()
    }

    fun gts10MutualAuthUnpair(needRestore: Boolean): Single<Gts10MutualAuth> {
        // needRestore is forwarded into the unpair command; completion again depends only on the
        // next Gts10MutualAuth.
        return write { Single.just(it.gts10MutualAuthUnpair(needRestore)) }
            .filter { response -> response is Gts10MutualAuth }
            .flatMapSingle { response -> Single.just(response as Gts10MutualAuth) }
            .take(1)
            .singleOrError()
    }

    fun gts10MutualAuthGetUUID(): Single<Gts10MutualAuthGetUUID> {
        // Waits for Gts10MutualAuthGetUUID, a different class from the other auth calls, so their
        // Gts10MutualAuth replies cannot complete this request.
        return write { Single.just(it.gts10MutualAuthGetUUID()) }
            .filter { response -> response is Gts10MutualAuthGetUUID }
            .flatMapSingle { response -> Single.just(response as Gts10MutualAuthGetUUID) }
            .take(1)
            .singleOrError()
    }

    /**
     * 获取设备状态信息
     */
    fun getState(): Single<State> {
        // Representative query: write sends the getState command and yields every later
        // notification, and the filter skips anything that is not State. Example: if a Power and
        // then a State arrive after the write, the Power is ignored and the State completes the
        // Single; a State that arrived before the write is never seen.
        return write { Single.just(it.getState()) }
            .filter { response -> response is State }
            .flatMapSingle { response -> Single.just(response as State) }
            .take(1)
            .singleOrError()
    }

    /**
     * 设置设备状态信息
     * @param timeFormat 是否24小时制
     * @param unitFormat 显示公制，否则显示英制
     * @param tempFormat 摄氏度（否则是华氏温度）
     * @param language 英文：0；日文：1；俄文：2；韩文：3；简体中文：4；繁体中文：5
     * @param backlighting 背光时长（单位秒）
     * @param screen 息屏时长（单位秒）
     * @param wristUp 是否抬手亮屏（true、false）
     */
    @JvmOverloads
    fun setState(
        timeFormat: Int, unitFormat: Int, tempFormat: Int, language: Int,
        backlighting: Int, screen: Int, wristUp: Boolean
    ): Single<Reply> =
        simpleSet(SetState) {
            // The seven values go to StarmaxSend unchecked, in declaration order. simpleSet
            // completes on the first Reply whose type string equals SetState.name; a Reply of
            // another type, including a failure, leaves the Single waiting.
            Single.just(
                it.setState(
                    timeFormat,
                    unitFormat,
                    tempFormat,
                    language,
                    backlighting,
                    screen,
                    wristUp
                )
            )
        }

    fun getCustomOnOff(): Single<CustomOnOff> {
        // The query takes no switch type, unlike setCustomOnOff, so it cannot select one switch;
        // it returns the first CustomOnOff notification after the write.
        return write { Single.just(it.getCustomOnOff()) }
            .filter { response -> response is CustomOnOff }
            .flatMapSingle { response -> Single.just(response as CustomOnOff) }
            .take(1)
            .singleOrError()
    }

    /**
     * 设置设备状态信息
     * @param onOff 开关(开启:true、关闭：false)
     * @param type CUSTOM_EMOJI_WATCH = 1 //显示emoji手表盘
     * CUSTOM_ALIPAY_SHOW_BALANCE = 2 //支付宝是否显示余额
     * CUSTOM_GEO_MAGNETIC = 3 //地磁校准设置开关
     */
    fun setCustomOnOff(type: Int, onOff: Boolean) =
        simpleSet(SetCustomOnOff) { Single.just(it.setCustomOnOff(type, onOff)) }

    /**
     * 查找手环
     * @param isFind true表示查找、false表示停止
     */
    fun findDevice(isFind: Boolean): Single<NullValue> =
        writeNoReply { Single.just(it.findDevice(isFind)) }
            .flatMapSingle { Single.just(NullValue.NULL_VALUE) }
            .take(1)
            .singleOrError()

    /**
     * 拍照控制
     * @param cameraControlType UP = 0, DOWN = 1(拍照), ENTER = 2, BACK = 3, START = 4, END = 5, CANCEL = 6,
     */
    fun cameraControl(cameraControlType: CameraControlType): Single<NullValue> =
        writeNoReply { Single.just(it.cameraControl(cameraControlType)) }
            .flatMapSingle { Single.just(NullValue.NULL_VALUE) }
            .take(1)
            .singleOrError()

    /**
     *电话控制
     */
    fun phoneControl(
        callControlType: CallControlType,
        number: String,
        isNumber: Boolean
    ): Single<NullValue> =
        writeNoReply { Single.just(it.phoneControl(callControlType, number, isNumber)) }
            .flatMapSingle { Single.just(NullValue.NULL_VALUE) }
            .take(1)
            .singleOrError()

    /**
     * 获取电量信息
     */
    fun getPower(): Single<Power> {
        // Power is matched by class only, so a Power pushed for any reason after the write
        // satisfies the request. Battery data of type QuickBattery, as answered by getBatteryV,
        // never completes this one.
        return write { Single.just(it.getPower()) }
            .filter { response -> response is Power }
            .flatMapSingle { response -> Single.just(response as Power) }
            .take(1)
            .singleOrError()
    }

    /**
     * 获取版本信息
     */
    fun getVersion(): Single<Version> {
        // Same matching as the other queries; the trailing flatMap hands the Version through
        // unchanged.
        return write { Single.just(it.getVersion()) }
            .filter { response -> response is Version }
            .flatMapSingle { response -> Single.just(response as Version) }
            .take(1)
            .singleOrError()
            .flatMap { Single.just(it) }
    }

    /**
     * 与手机同步时间
     */
    fun setTime(): Single<Reply> =
        simpleSet(SetTime) { Single.just(it.setTime()) }

    /**
     * 与指定时间同步时间
     */
    fun setTime(calendar: Calendar): Single<Reply> =
        simpleSet(SetTime) { Single.just(it.setTime(calendar)) }

    /**
     * 获取用户信息
     */
    fun getUserInfo(): Single<UserInfo> {
        // Each subscription sends a fresh query, because sender is cold; nothing here caches the
        // UserInfo between calls.
        return write { Single.just(it.getUserInfo()) }
            .filter { response -> response is UserInfo }
            .flatMapSingle { response -> Single.just(response as UserInfo) }
            .take(1)
            .singleOrError()
    }

    /**
     * 设置用户信息
     * @param sex 性别：女生0；男生1；不告诉2
     * @param age 年龄：1-117(单位岁)
     * @param height 身高：36-251(单位cm)
     * @param weight 体重：1-301(单位kg)
     */
    fun setUserInfo(sex: Int, age: Int, height: Int, weight: Int): Single<Reply> =
        simpleSet(SetUserInfo) { Single.just(it.setUserInfo(sex, age, height, weight)) }

    /**
     * 设置用户信息(GTS10)
     * @param sex 性别：女生0；男生1；不告诉2
     * @param age 年龄：1-117(单位岁)
     * @param height 身高：36-251(单位cm)
     * @param weight 体重：1-301(单位kg)
     * @param headWear 佩戴位置：左手0；右手1
     */
    fun setUserInfoGTS10(
        sex: Int,
        age: Int,
        height: Int,
        weight: Int,
        headWear: Int
    ): Single<Reply> =
        simpleSet(SetUserInfo) { Single.just(it.setUserInfoGTS10(sex, age, height, weight, headWear)) }

    /**
     * 获取运动目标
     */
    fun getGoals(): Single<Goals> {
        // Resolves with the first Goals item; GoalsDayAndNight and GoalsNotUp are separate classes
        // and cannot satisfy it.
        return write { Single.just(it.getGoals()) }
            .filter { response -> response is Goals }
            .flatMapSingle { response -> Single.just(response as Goals) }
            .take(1)
            .singleOrError()
    }

    /**
     * 设置运动目标
     * @param steps 步数目标：1000-50000
     * @param heat 卡路里目标：100-20000(单位千卡)
     * @param distance 距离目标
     */
    fun setGoals(steps: Int, heat: Int, distance: Int): Single<Reply> =
        simpleSet(SetGoals) { Single.just(it.setGoals(steps, heat, distance)) }

    fun getCustomBroadcast(): Single<CustomBroadcast> {
        // Returns the first CustomBroadcast notification; values sent with setCustomBroadcast are
        // not read back or compared here.
        return write { Single.just(it.getCustomBroadcast()) }
            .filter { response -> response is CustomBroadcast }
            .flatMapSingle { response -> Single.just(response as CustomBroadcast) }
            .take(1)
            .singleOrError()
    }

    /**
     * 自定义广播时间
     * @param interval 广播间隔：表示广播间隔 n*100 秒（1 <= n <=255）
     * @param longTouchTime 长时间未触摸设置: 表示长时间多久未触摸手表，松开链路 n*5 秒
     */

    fun setCustomBroadcast(
        interval: Int,
        longTouchTime: Int
    ): Single<Reply> =
        simpleSet(SetCustomBroadcast) { Single.just(it.setCustomBroadcast(interval, longTouchTime)) }

    fun getHealthDetail(): Single<HealthDetail> {
        // HealthDetail is matched by class alone, and the request takes no arguments, so the first
        // HealthDetail after the write is the result.
        return write { Single.just(it.getHealthDetail()) }
            .filter { response -> response is HealthDetail }
            .flatMapSingle { response -> Single.just(response as HealthDetail) }
            .take(1)
            .singleOrError()
    }

    fun getHealthOpen(): Single<HealthOpen> {
        // Returns the first HealthOpen after the write. setHealthOpen is acknowledged by a Reply
        // of type SetHealthOpen, so a pending setHealthOpen and this query never complete each
        // other.
        return write { Single.just(it.getHealthOpen()) }
            .filter { response -> response is HealthOpen }
            .flatMapSingle { response -> Single.just(response as HealthOpen) }
            .take(1)
            .singleOrError()
    }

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
    ): Single<Reply> =
        simpleSet(SetHealthOpen) {
            // The nine flags are passed positionally, so their order must match
            // StarmaxSend.setHealthOpen exactly; swapping two Booleans still compiles and sends
            // the wrong switch state.
            Single.just(
                it.setHealthOpen(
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
            )
        }

    fun getX04HealthIntervals(): Single<HealthIntervalResult> {
        // Resolves with a HealthIntervalResult; setX04HealthIntervals is answered by a
        // SetHealthIntervals Reply, so the two never satisfy each other.
        return write { Single.just(it.getX04HealthIntervals()) }
            .filter { response -> response is HealthIntervalResult }
            .flatMapSingle { response -> Single.just(response as HealthIntervalResult) }
            .take(1)
            .singleOrError()
    }

    /**
     * The list is handed to StarmaxSend as given; an empty list is not rejected here, and success
     * means only that a SetHealthIntervals Reply came back.
     */
    fun setX04HealthIntervals(healthIntervals: List<HealthInterval>): Single<Reply> =
        simpleSet(SetHealthIntervals) { Single.just(it.setX04HealthIntervals(healthIntervals)) }

    /**
     * 重置手环
     */
    fun reset(): Single<NullValue> =
        writeNoReply { Single.just(it.reset()) }
            .flatMapSingle { Single.just(NullValue.NULL_VALUE) }
            .take(1)
            .singleOrError()

    /**
     * 设置广播开关
     */
    fun setBroadcastOnOff(onOff: Boolean): Single<NullValue> =
        writeNoReply { Single.just(it.setBroadcastOnOff(onOff)) }
            .flatMapSingle { Single.just(NullValue.NULL_VALUE) }
            .take(1)
            .singleOrError()

    /**
     * 关闭
     */
    fun close(): Single<NullValue> =
        writeNoReply { Single.just(it.close()) }
            .flatMapSingle { Single.just(NullValue.NULL_VALUE) }
            .take(1)
            .singleOrError()

    /*
     * 触发运输模式
     */
    fun shippingMode(): Single<Reply> =
        simpleSet(NotifyType.ShippingMode) { Single.just(it.shippingMode()) }

    /**
     * 同步时间差数据
     */
    fun getTimeOffset(): Single<TimeOffsetData> {
        // Returns the first TimeOffsetData; both setTimeOffset overloads are acknowledged by
        // SetTimeOffset replies, not by this class.
        return write { Single.just(it.getTimeOffset()) }
            .filter { response -> response is TimeOffsetData }
            .flatMapSingle { response -> Single.just(response as TimeOffsetData) }
            .take(1)
            .singleOrError()
    }

    /**
     * 设置时间差数据
     */
    fun setTimeOffset(): Single<Reply> =
        simpleSet(SetTimeOffset) { Single.just(it.setTimeOffset()) }

    /**
     * 设置时间差数据
     */
    fun setTimeOffset(calendar: Calendar): Single<Reply> =
        simpleSet(SetTimeOffset) { Single.just(it.setTimeOffset(calendar)) }

    /**
     * 获取心率控制信息
     * 开始/结束时间默认为0:00-0:00、测量间隔默认30分钟、心率预警阈值默认120
     */
    fun getHeartRateControl(): Single<HeartRate> {
        // Resolves with the first HeartRate notification after the write, whatever triggered it.
        return write { Single.just(it.getHeartRateControl()) }
            .filter { response -> response is HeartRate }
            .flatMapSingle { response -> Single.just(response as HeartRate) }
            .take(1)
            .singleOrError()
    }

    /**
     * 设置心率控制信息
     * @param startHour 开始时间小时：0-23
     * @param startMinute 开始时间分钟：0-59
     * @param endHour 结束时间小时：0-23
     * @param endMinute 结束时间分钟：0-59
     * @param period 测量间隔分钟：0-55(且能被5整除)
     * @param alarmThreshold 心率预警阈值：0-255
     */
    fun setHeartRateControl(
        startHour: Int,
        startMinute: Int,
        endHour: Int,
        endMinute: Int,
        period: Int,
        alarmThreshold: Int
    ): Single<Reply> =
        simpleSet(SetHeartRate) {
            // The ranges in the KDoc, such as a period divisible by 5, are not checked here;
            // out-of-range values go to StarmaxSend as given. This call and
            // setHeartRateControlWithOxygen both wait for a SetHeartRate reply, so if both are
            // pending one reply completes both.
            Single.just(
                it.setHeartRateControl(
                    startHour,
                    startMinute,
                    endHour,
                    endMinute,
                    period,
                    alarmThreshold
                )
            )
        }

    /**
     * 设置心率血氧定时器
     * @param startHour 开始时间小时：0-23
     * @param startMinute 开始时间分钟：0-59
     * @param endHour 结束时间小时：0-23
     * @param endMinute 结束时间分钟：0-59
     * @param period 测量心率间隔分钟：0-55(且能被5整除)
     * @param alarmThreshold 心率预警阈值：0-255
     * @param oxygenPeriod 测量血氧间隔分钟：0-55(且能被5整除)
     */
    fun setHeartRateControlWithOxygen(
        startHour: Int,
        startMinute: Int,
        endHour: Int,
        endMinute: Int,
        period: Int,
        alarmThreshold: Int,
        oxygenPeriod: Int
    ): Single<Reply> =
        simpleSet(SetHeartRate) {
            // Same acknowledgment as setHeartRateControl; oxygenPeriod is the only extra value and
            // travels last in the argument list.
            Single.just(
                it.setHeartRateControlWithOxygen(
                    startHour,
                    startMinute,
                    endHour,
                    endMinute,
                    period,
                    alarmThreshold,
                    oxygenPeriod
                )
            )
        }

    /**
     * 获取紧急联系人信息
     */
    fun getContacts(): Single<ContactData> {
        // Waits for ContactData; SOS contacts come back as SosData, so getSos and this query are
        // resolved independently even when both are pending.
        return write { Single.just(it.getContacts()) }
            .filter { response -> response is ContactData }
            .flatMapSingle { response -> Single.just(response as ContactData) }
            .take(1)
            .singleOrError()
    }

    /**
     * 设置紧急联系人信息
     * @param contacts 紧急联系人列表
     */
    fun setContacts(contacts: List<Contact>): Single<Reply> =
        simpleSet(SetContact) { Single.just(it.setContacts(contacts)) }

    /**
     * 获取SOS紧急联系人信息
     */
    fun getSos(): Single<SosData> {
        // Same chain as the other queries, written with it in place of a named parameter; only
        // SosData completes it.
        return write { Single.just(it.getSos()) }
            .filter { it is SosData }
            .flatMapSingle { it -> Single.just(it as SosData) }
            .take(1)
            .singleOrError()
    }

    /**
     * 设置SOS紧急联系人信息
     * @param contacts SOS紧急联系人列表
     */
    fun setSos(contacts: List<Contact>): Single<Reply> =
        simpleSet(SetSos) { Single.just(it.setSos(contacts)) }

    /**
     * 获取免打扰信息
     */
    fun getNotDisturb(): Single<NotDisturb> {
        // Returns the first NotDisturb after the write; setNotDisturb's SetNotDisturb Reply is a
        // different class and does not complete it.
        return write { Single.just(it.getNotDisturb()) }
            .filter { response -> response is NotDisturb }
            .flatMapSingle { response -> Single.just(response as NotDisturb) }
            .take(1)
            .singleOrError()
    }

    /**
     * 设置免打扰信息
     * @param onOff 免打扰开关(开启:true、关闭：false)
     * @param allDayOnOff 全天(开启:true、关闭：false)
     * @param startHour 开始时间小时：0-23
     * @param startMinute 开始时间分钟：0-59
     * @param endHour 结束时间小时：0-23
     * @param endMinute 结束时间分钟：0-59
     */
    fun setNotDisturb(
        onOff: Boolean,
        allDayOnOff: Boolean,
        startHour: Int,
        startMinute: Int,
        endHour: Int,
        endMinute: Int
    ): Single<Reply> =
        simpleSet(SetNotDisturb) {
            // Six values passed in declaration order, Booleans first; simpleSet completes on a
            // SetNotDisturb Reply, and the hours and minutes are not validated here.
            Single.just(
                it.setNotDisturb(
                    onOff,
                    allDayOnOff,
                    startHour,
                    startMinute,
                    endHour,
                    endMinute
                )
            )
        }

    /**
     * 获取闹钟信息
     */
    fun getClock(): Single<ClockData> {
        // Returns the first ClockData; the alarm list sent by setClock is acknowledged by
        // SetClock, so reading it back after a set needs a separate call.
        return write { Single.just(it.getClock()) }
            .filter { response -> response is ClockData }
            .flatMapSingle { response -> Single.just(response as ClockData) }
            .take(1)
            .singleOrError()
    }

    /**
     * 设置闹钟信息
     * @param clocks 闹钟列表
     */
    fun setClock(clocks: List<Clock>): Single<Reply> =
        simpleSet(SetClock) { Single.just(it.setClock(clocks)) }

    /**
     * 获取蓝牙状态信息
     */
    fun getBtStatus(): Single<BtStatus> {
        // BtStatus is also exposed by btStatusStream, and this filter matches by class only, so
        // any BtStatus pushed after the write, solicited or not, completes the query.
        return write { Single.just(it.getBtStatus()) }
            .filter { response ->
                response is BtStatus
            }
            .flatMapSingle { response -> Single.just(response as BtStatus) }
            .take(1)
            .singleOrError()
    }

    /**
     * 获取日期格式
     */
    fun getDateFormat(): Single<DateFormat> {
        // Returns the first DateFormat notification; the integer format code accepted by
        // setDateFormat is not interpreted by this client.
        return write { Single.just(it.getDateFormat()) }
            .filter { response ->
                response is DateFormat
            }
            .flatMapSingle { response -> Single.just(response as DateFormat) }
            .take(1)
            .singleOrError()
    }

    /**
     * 设置日期格式
     * @param dateFormat 日期格式(0、dd/mm/yyyy、1：mm/dd/yyyy)
     */
    fun setDateFormat(dateFormat: Int): Single<Reply> =
        simpleSet(SetDateFormat) { Single.just(it.setDateFormat(dateFormat)) }

    /**
     * 获取久坐信息
     */
    fun getLongSit(): Single<LongSit> {
        // Resolves with the first LongSit; the matching setter waits for a SetLongSit Reply
        // instead.
        return write { Single.just(it.getLongSit()) }
            .filter { response -> response is LongSit }
            .flatMapSingle { response -> Single.just(response as LongSit) }
            .take(1)
            .singleOrError()
    }

    /**
     * 设置久坐信息
     * @param onOff 开关(开启:true、关闭：false)
     * @param startHour 开始时间小时：0-23
     * @param startMinute 开始时间分钟：0-59
     * @param endHour 结束时间小时：0-23
     * @param endMinute 结束时间分钟：0-59
     * @param interval 间隔时间(分钟)
     */
    fun setLongSit(
        onOff: Boolean,
        startHour: Int,
        startMinute: Int,
        endHour: Int,
        endMinute: Int,
        interval: Int
    ): Single<Reply> =
        simpleSet(SetLongSit) {
            // The flags and times go positionally to StarmaxSend, onOff first and interval last;
            // the end time is not compared with the start time here.
            Single.just(
                it.setLongSit(
                    onOff,
                    startHour,
                    startMinute,
                    endHour,
                    endMinute,
                    interval
                )
            )
        }

    /**
     * 获取喝水信息
     */
    fun getDrinkWater(): Single<DrinkWater> {
        // Resolves with the first DrinkWater notification after the write.
        return write { Single.just(it.getDrinkWater()) }
            .filter { response -> response is DrinkWater }
            .flatMapSingle { response -> Single.just(response as DrinkWater) }
            .take(1)
            .singleOrError()
    }

    /**
     * 设置喝水信息
     * @param onOff 开关(开启:true、关闭：false)
     * @param startHour 开始时间小时：0-23
     * @param startMinute 开始时间分钟：0-59
     * @param endHour 结束时间小时：0-23
     * @param endMinute 结束时间分钟：0-59
     * @param interval 间隔时间(分钟)
     */
    fun setDrinkWater(
        onOff: Boolean,
        startHour: Int,
        startMinute: Int,
        endHour: Int,
        endMinute: Int,
        interval: Int
    ): Single<Reply> =
        simpleSet(SetDrinkWater) {
            // Same argument shape as setLongSit but a different acknowledgment, SetDrinkWater, so
            // the two setters can be pending together without completing each other.
            Single.just(
                it.setDrinkWater(
                    onOff,
                    startHour,
                    startMinute,
                    endHour,
                    endMinute,
                    interval
                )
            )
        }

    /**
     * 发送信息给手环
     * @param messageType 信息类型
     * @param title 信息标题（发送人）
     * @param content 信息内容
     */
    fun sendMessage(messageType: MessageType, title: String, content: String): Single<Reply> =
        simpleSet(SendMessage) { Single.just(it.sendMessage(messageType, title, content)) }


    /**
     * 发送信息给手环-支持所有语言
     * @param title 信息标题（发送人）
     * @param content 信息内容
     * @param messageId 信息编号
     */
    fun sendMessageExtend(
        title: String,
        content: String,
        messageId: Int
    ): Single<NullValue> =
        writeNoReply { Single.just(it.sendMessageExtend(title, content, messageId)) }
            .flatMapSingle { Single.just(NullValue.NULL_VALUE) }
            .take(1)
            .singleOrError()

    /**
     * 发送天气控制
     * @param weatherDays 天气列表，发送的时候按照列表顺序发送：天气状态，[0,12]
     * (0晴，1多云，2阴，3阵雨，4雷雨，5雨夹雪，6暴雪，7狂风，8小雨，9中雨，10大雨，11阵雪，12雾)------
     * 最高温度，[-50,70]------
     * 最低温度，[-50,70]------
     */
    fun setWeather(weatherDays: List<WeatherDay>): Single<Reply> =
        simpleSet(SetWeather) { Single.just(it.setWeather(weatherDays)) }

    /**
     * 音乐控制
     * @param playState 0表示暂停，1表示开始
     * @param volPercent 音量
     * @param ratePercent 比率
     * @param musicTitle 音乐名
     * @param lyric 歌词
     */
    fun musicControl(
        playState: Int,
        volPercent: Int,
        ratePercent: Int,
        musicTitle: String,
        lyric: String
    ): Single<NullValue> =
        writeNoReply { Single.just(it.musicControl(playState, volPercent, ratePercent, musicTitle, lyric)) }
            .flatMapSingle { Single.just(NullValue.NULL_VALUE) }
            .take(1)
            .singleOrError()

    /**
     * 设备测试
     * @param name 测试项名称
     * @param value 测试值
     * @param status 测试状态
     */
    fun deviceUnitTest(name: String, value: Int, status: Int): Single<NullValue> =
        writeNoReply { Single.just(it.unittest(name, value, status)) }
            .flatMapSingle { Single.just(NullValue.NULL_VALUE) }
            .take(1)
            .singleOrError()

    /*
     * 获取日程信息
     */
    fun getEventReminder(): Single<EventReminderData> {
        // Returns the first EventReminderData after the write.
        return write { Single.just(it.getEventReminder()) }
            .filter { response ->
                response is EventReminderData
            }
            .flatMapSingle { response -> Single.just(response as EventReminderData) }
            .take(1)
            .singleOrError()
    }

    /**
     * 	发送日程信息列表给手环
     * @param reminders 日程信息列表
     */
    fun setEventReminder(reminders: List<EventReminder>): Single<Reply> =
        simpleSet(SetEventReminder) { Single.just(it.setEventReminder(reminders)) }

    /**
     * 	获取运动模式
     */
    fun getSportMode(): Single<SportModeData> {
        // Returns the first SportModeData; setSportMode forwards its list unchanged, so the caller
        // controls which mode comes first.
        return write { Single.just(it.getSportMode()) }
            .filter { response ->
                response is SportModeData
            }
            .flatMapSingle { response -> Single.just(response as SportModeData) }
            .take(1)
            .singleOrError()
    }

    /**
     *	设置运动模式
     * @param modes 运动模式，第一个整型数据为当前选中的运动模式，即将此模式在第一项
     */
    fun setSportMode(modes: List<Int>): Single<Reply> =
        simpleSet(SetSportMode) { Single.just(it.setSportMode(modes)) }

    /*
     * 获取七天天气
     */
    fun getWeatherSeven(): Single<WeatherDayData> {
        // Returns the first WeatherDayData; setWeather and setWeatherSeven are acknowledged by
        // separate Reply types, SetWeather and SetWeatherSeven.
        return write { Single.just(it.getWeatherSeven()) }
            .filter { response ->
                response is WeatherDayData
            }
            .flatMapSingle { response -> Single.just(response as WeatherDayData) }
            .take(1)
            .singleOrError()
    }

    /**
     * 发送七天天气
     * @param cityName 城市名称string
     * @param weatherDays 先发送当天天气数据，再按顺序发送之后的天气数据
     */
    fun setWeatherSeven(cityName: String, weatherDays: List<WeatherDay>): Single<Reply> =
        simpleSet(SetWeatherSeven) { Single.just(it.setWeatherSeven(cityName, weatherDays)) }

    /*
     * 获取手机app图标
     */
    fun getApps(): Single<AppData> {
        // Returns the first AppData after the write.
        return write { Single.just(it.getApps()) }
            .filter { response ->
                response is AppData
            }
            .flatMapSingle { response -> Single.just(response as AppData) }
            .take(1)
            .singleOrError()
    }

    /**
     * 发送手机app图标
     * @param apps app图标id
     */
    fun setApps(apps: List<Int>): Single<Reply> =
        simpleSet(SetApps) { Single.just(it.setApps(apps)) }

    /*
     * 获取世界时钟列表
     */
    fun getWorldClocks(): Single<WorldClockData> {
        // Returns the first WorldClockData; summer-time clocks are a separate class,
        // SummerWorldClockData, answered by getSummerWorldClock.
        return write { Single.just(it.getWorldClocks()) }
            .filter { response ->
                response is WorldClockData
            }
            .flatMapSingle { response -> Single.just(response as WorldClockData) }
            .take(1)
            .singleOrError()
    }

    /**
     * 设置世界时钟列表
     * @param citys 城市编号列表
     */
    fun setWorldClocks(citys: List<Int>): Single<Reply> =
        simpleSet(SetWorldClocks) { Single.just(it.setWorldClocks(citys)) }

    /*
     * 获取手环锁屏密码
     */
    fun getPassword(): Single<PasswordData> {
        // Returns the first PasswordData; setPassword forwards the password string as given, so
        // its length is not checked here.
        return write { Single.just(it.getPassword()) }
            .filter { response ->
                response is PasswordData
            }
            .flatMapSingle { response -> Single.just(response as PasswordData) }
            .take(1)
            .singleOrError()
    }

    /**
     * 设置手环锁屏密码
     * @param password 6位数密码
     * @param isOpen 是否打开
     */
    fun setPassword(password: String, isOpen: Boolean): Single<Reply> =
        simpleSet(SetPassword) { Single.just(it.setPassword(password, isOpen)) }

    /*
     * 获取女性健康
     */
    fun getFemaleHealth(): Single<FemaleHealthData> {
        // Returns the first FemaleHealthData; setFemaleHealth's Calendar argument is converted by
        // StarmaxSend, not here.
        return write { Single.just(it.getFemaleHealth()) }
            .filter { response ->
                response is FemaleHealthData
            }
            .flatMapSingle { response -> Single.just(response as FemaleHealthData) }
            .take(1)
            .singleOrError()
    }

    /**
     * 设置女性健康
     * @param numberOfDays 经期天数
     * @param cycleDays 周期天数
     * @param lastDate 上次经期时间
     * @param reminderOnOff 是否提醒
     */
    fun setFemaleHealth(
        numberOfDays: Int,
        cycleDays: Int,
        lastDate: Calendar,
        reminderOnOff: Boolean
    ): Single<Reply> =
        simpleSet(NotifyType.SetFemaleHealth) { Single.just(it.setFemaleHealth(numberOfDays, cycleDays, lastDate, reminderOnOff)) }

    /*
     * 	发送测量指令
     * @param historyType 类型
     * @param isOpen 是否打开
     */
    fun sendHealthMeasure(historyType: HistoryType, isOpen: Boolean): Single<NullValue> =
        writeNoReply { Single.just(it.healthMeasurements(historyType, isOpen)) }
            .flatMapSingle { Single.just(NullValue.NULL_VALUE) }
            .take(1)
            .singleOrError()

    /*
     * 校准测量
     * @param type 类型
     * @param cmd 操作
     * @param calendar 时间
     * @param value 校准值列表
     */
    fun healthCalibration(
        type: Int,
        cmd: Int,
        calendar: Calendar,
        value: List<CalibrationValue>
    ): Single<HealthCalibration> {
        // Completes on the first HealthCalibration. HealthCalibrationStatus notifications are a
        // separate class, delivered only through healthCalibrationStatusStream, so subscribe there
        // before calling if those updates matter.
        return write { Single.just(it.healthCalibration(type, cmd, calendar, value)) }
            .filter { response ->
                response is HealthCalibration
            }
            .flatMapSingle { response -> Single.just(response as HealthCalibration) }
            .take(1)
            .singleOrError()
    }

    /**
     * 获取夏令时钟列表
     */
    fun getSummerWorldClock(): Single<SummerWorldClockData> {
        // Returns the first SummerWorldClockData after the write.
        return write { Single.just(it.getSummerWorldClock()) }
            .filter { response -> response is SummerWorldClockData }
            .flatMapSingle { response -> Single.just(response as SummerWorldClockData) }
            .take(1)
            .singleOrError()
    }

    /**
     * 设置夏令时钟列表
     * @param summerWorldClocks 城市夏令时钟列表
     */
    @JvmOverloads
    fun setSummerWorldClock(
        summerWorldClocks: List<SummerWorldClock>
    ): Single<Reply> =
        simpleSet(SetSummerWorldClock) {
            // The list goes to StarmaxSend unchanged and the call completes on a
            // SetSummerWorldClock Reply.
            Single.just(
                it.setSummerWorldClock(
                    summerWorldClocks
                )
            )
        }

    //获取运动历史数据
    fun getSportHistory(): Single<SportHistory> {
        // History can span several SportHistory packets; only one with hasNext false and notValid
        // false is emitted. Example: packets with hasNext true, true, false yield just the third,
        // while the earlier ones reach notifySubject but not this Single. If every packet is
        // notValid, the Single stays pending.
        return write { Single.just(it.getSportHistory()) }
            .filter { response ->
                response is SportHistory
                        && !response.hasNext
                        && !response.notValid
            }
            .flatMapSingle { response -> Single.just(response as SportHistory) }
            .take(1)
            .singleOrError()
    }

    //计步历史数据
    fun getStepHistory(calendar: Calendar): Single<StepHistory> {
        // Takes the first StepHistory with no hasNext check, unlike the sport, blood pressure,
        // temperature and origin sleep queries; if the answer spans several packets, only the
        // first is returned. The Calendar is turned into command bytes by StarmaxSend.
        return write { Single.just(it.getStepHistory(calendar)) }
            .filter { response -> response is StepHistory }
            .flatMapSingle { response -> Single.just(response as StepHistory) }
            .take(1)
            .singleOrError()
    }

    //心率历史数据
    fun getHeartRateHistory(calendar: Calendar): Single<HeartRateHistory> {
        // Same single-packet rule as step history: the first HeartRateHistory after the write is
        // the result.
        return write { Single.just(it.getHeartRateHistory(calendar)) }
            .filter { response -> response is HeartRateHistory }
            .flatMapSingle { response -> Single.just(response as HeartRateHistory) }
            .take(1)
            .singleOrError()
    }

    //血压历史数据
    fun getBloodPressureHistory(calendar: Calendar): Single<BloodPressureHistory> {
        // Skips BloodPressureHistory packets that have hasNext set and emits the first that does
        // not, so a three-packet answer resolves with its last packet only.
        return write { Single.just(it.getBloodPressureHistory(calendar)) }
            .filter { response -> response is BloodPressureHistory && !response.hasNext }
            .flatMapSingle { response -> Single.just(response as BloodPressureHistory) }
            .take(1)
            .singleOrError()
    }

    //血氧历史数据
    fun getBloodOxygenHistory(calendar: Calendar): Single<BloodOxygenHistory> {
        // The first BloodOxygenHistory wins; with no hasNext filter, any follow-up packets are
        // left to other subscribers of notifySubject.
        return write { Single.just(it.getBloodOxygenHistory(calendar)) }
            .filter { response -> response is BloodOxygenHistory }
            .flatMapSingle { response -> Single.just((response as BloodOxygenHistory)) }
            .take(1)
            .singleOrError()
    }

    //压力历史数据
    fun getPressureHistory(calendar: Calendar): Single<PressureHistory> {
        // Resolves with the first PressureHistory after the write; no continuation check.
        return write { Single.just(it.getPressureHistory(calendar)) }
            .filter { response -> response is PressureHistory }
            .flatMapSingle { response -> Single.just((response as PressureHistory)) }
            .take(1)
            .singleOrError()
    }

    //呼吸率历史数据
    fun getRespirationRateHistory(calendar: Calendar): Single<RespirationRateHistory> {
        // Resolves with the first RespirationRateHistory after the write; no continuation check.
        return write { Single.just(it.getRespirationRateHistory(calendar)) }
            .filter { response -> response is RespirationRateHistory }
            .flatMapSingle { response -> Single.just((response as RespirationRateHistory)) }
            .take(1)
            .singleOrError()
    }

    //MET历史数据
    fun getMetHistory(calendar: Calendar): Single<MetHistory> {
        // Resolves with the first MetHistory after the write; no continuation check.
        return write { Single.just(it.getMetHistory(calendar)) }
            .filter { response -> response is MetHistory }
            .flatMapSingle { response -> Single.just((response as MetHistory)) }
            .take(1)
            .singleOrError()
    }

    //温度历史数据
    fun getTempHistory(calendar: Calendar): Single<TempHistory> {
        // Waits past TempHistory packets flagged hasNext and emits the first final one; if the
        // device never sends one with hasNext false, the Single does not complete.
        return write { Single.just(it.getTempHistory(calendar)) }
            .filter { response -> response is TempHistory && !response.hasNext }
            .flatMapSingle { response -> Single.just((response as TempHistory)) }
            .take(1)
            .singleOrError()
    }

    //获取文件信息，收到文件信息或文件获取完成的回复
    fun getFileHeader(type: Int): Single<Any> {
        // The result type is Any because two outcomes end the wait: a GetFileV2 carrying file
        // information, or a Reply of type GetFileV2Complete. Callers must test the value's class
        // before using it.
        return write { Single.just(it.getFileHeader(type)) }
            .filter {
                // The Reply check compares its type string with the enum name; Replies of any
                // other type, such as failures, are skipped and keep the request waiting.
                it is GetFileV2
                        || (it is Reply && it.type == GetFileV2Complete.name)
            }
            .flatMapSingle {
                // Both branches wrap the item unchanged; no narrowing happens, so the Single's
                // static type stays Any.
                when (it) {
                    is GetFileV2 -> Single.just(it)
                    else -> Single.just(it)
                }
            }
            .take(1)
            .singleOrError()
    }

    //获取文件数据
    fun getFileContent(index: Int): Single<GetFileContentV2> {
        // Resolves with the first GetFileContentV2; the reply is not checked against index, so
        // overlapping requests for different indexes can receive each other's data.
        return write { Single.just(it.getFileContent(index)) }
            .filter { response -> response is GetFileContentV2 }
            .flatMapSingle { response -> Single.just((response as GetFileContentV2)) }
            .take(1)
            .singleOrError()
    }

    //原始睡眠历史数据
    fun getOriginSleepHistory(calendar: Calendar): Single<OriginSleepHistory> {
        // Skips OriginSleepHistory packets with hasNext set and returns the final one;
        // SleepHistory, from getSleepHistory, is a different class and never matches here.
        return write { Single.just(it.getOriginSleepHistory(calendar)) }
            .filter { response -> response is OriginSleepHistory && !response.hasNext }
            .flatMapSingle { response -> Single.just((response as OriginSleepHistory)) }
            .take(1)
            .singleOrError()
    }

    //血糖历史数据
    fun getBloodSugarHistory(calendar: Calendar): Single<BloodSugarHistory> {
        // Resolves with the first BloodSugarHistory after the write; no continuation check.
        return write { Single.just(it.getBloodSugarHistory(calendar)) }
            .filter { response -> response is BloodSugarHistory }
            .flatMapSingle { response -> Single.just((response as BloodSugarHistory)) }
            .take(1)
            .singleOrError()
    }

    // 活动能力历史数据
    fun getExerciseHistory(calendar: Calendar): Single<ExerciseHistory> {
        // Resolves with the first ExerciseHistory after the write.
        return write { Single.just(it.getExerciseHistory(calendar)) }
            .filter { response -> response is ExerciseHistory }
            .flatMapSingle { response -> Single.just((response as ExerciseHistory)) }
            .take(1)
            .singleOrError()
    }

    // 运动涵养历史数据
    fun getMaiHistory(calendar: Calendar): Single<MaiHistory> {
        // Built with StarmaxSend.getMai and resolved by the first MaiHistory notification.
        return write { Single.just(it.getMai(calendar)) }
            .filter { response -> response is MaiHistory }
            .flatMapSingle { response -> Single.just((response as MaiHistory)) }
            .take(1)
            .singleOrError()
    }

    // 换算好的睡眠历史数据
    fun getSleepHistory(calendar: Calendar): Single<SleepHistory> {
        // Resolves with the first SleepHistory; OriginSleepHistory packets are a separate class
        // and are skipped.
        return write { Single.just(it.getSleepHistory(calendar)) }
            .filter { response -> response is SleepHistory }
            .flatMapSingle { response -> Single.just((response as SleepHistory)) }
            .take(1)
            .singleOrError()
    }

    fun getShakeHeadHistory(calendar: Calendar): Single<ShakeHeadHistory> {
        // Resolves with the first ShakeHeadHistory after the write; the Calendar only shapes the
        // command.
        return write { Single.just(it.getShakeHeadHistory(calendar)) }
            .filter { response -> response is ShakeHeadHistory }
            .flatMapSingle { response -> Single.just((response as ShakeHeadHistory)) }
            .take(1)
            .singleOrError()
    }

    //获取有效历史数据日期信息，应用于获取上述历史数据之前。
    fun getValidHistoryDates(historyType: HistoryType): Single<ValidHistoryDate> {
        // Resolves with the first ValidHistoryDate; getCustomValidHistoryDates waits for the same
        // class, so one notification completes both when they overlap.
        return write { Single.just(it.getValidHistoryDates(historyType)) }
            .filter { response -> response is ValidHistoryDate }
            .flatMapSingle { response -> Single.just((response as ValidHistoryDate)) }
            .take(1)
            .singleOrError()
    }

    //获取自定义有效历史数据日期信息，应用于获取上述历史数据之前。
    fun getCustomValidHistoryDates(historyType: HistoryType): Single<ValidHistoryDate> {
        // Same result class as getValidHistoryDates; only the command built by StarmaxSend
        // differs.
        return write { Single.just(it.getCustomValidHistoryDates(historyType)) }
            .filter { response -> response is ValidHistoryDate }
            .flatMapSingle { response -> Single.just((response as ValidHistoryDate)) }
            .take(1)
            .singleOrError()
    }

    /**
     * 支持的表盘id
     * 获取用户自定义表盘id（一开始返回的就是用户当前应用的自定义表盘id +
     * 非连续自定义表盘id ，拼接成number数组返回）
     */
    fun getDialInfo(): Single<DialInfoData> {
        // Resolves with the first DialInfoData after the write.
        return write { Single.just(it.getDialInfo()) }
            .filter { response -> response is DialInfoData }
            .flatMapSingle { response -> Single.just((response as DialInfoData)) }
            .take(1)
            .singleOrError()
    }

    /**
     * 设置使用表盘
     * 设置用户当前应用的自定义表盘id
     * @param dialId 表盘id
     */
    fun switchDial(dialId: Int): Single<Reply> {
        // Ends on either a SwitchDial Reply or a Failure Reply, so a refused switch comes back as
        // a successful Single whose type equals Failure.name, and callers must check it. A Failure
        // produced by another command in the same window also ends this wait.
        return write { Single.just(it.switchDial(dialId)) }
            .filter { response ->
                response is Reply
                        && (response.type == SwitchDial.name || response.type == Failure.name)
            }
            .flatMapSingle { response -> Single.just((response as Reply)) }
            .take(1)
            .singleOrError()
    }

    //获取设备功能模式
    fun getCustomDeviceMode(): Single<CustomDeviceInfo> {
        // Mode and name queries both wait for CustomDeviceInfo, so when both are pending one
        // notification completes both, and the caller must read the field it needs.
        return write { Single.just(it.getCustomDeviceMode()) }
            .filter { response -> response is CustomDeviceInfo }
            .flatMapSingle { response -> Single.just((response as CustomDeviceInfo)) }
            .take(1)
            .singleOrError()
    }

    //设置设备功能模式
    fun setCustomDeviceMode(mode: Int): Single<Reply> {
        // Acknowledged by a Reply whose type is the CustomDeviceInfo name, which
        // setCustomDeviceName also uses, so overlapping mode and name changes can complete on each
        // other's acknowledgment.
        return write { Single.just(it.setCustomDeviceMode(mode)) }
            .filter { response ->
                response is Reply
                        && response.type == NotifyType.CustomDeviceInfo.name
            }
            .flatMapSingle { response -> Single.just((response as Reply)) }
            .take(1)
            .singleOrError()
    }

    //获取设备蓝牙名称
    fun getCustomDeviceName(): Single<CustomDeviceInfo> {
        // Resolves with the same class as getCustomDeviceMode, so the result is whichever
        // CustomDeviceInfo arrives first after the write.
        return write { Single.just(it.getCustomDeviceName()) }
            .filter { response -> response is CustomDeviceInfo }
            .flatMapSingle { response -> Single.just((response as CustomDeviceInfo)) }
            .take(1)
            .singleOrError()
    }

    //设置设备蓝牙名称
    fun setCustomDeviceName(name: String): Single<Reply> {
        // The name string is encoded by StarmaxSend with no length check here; acknowledgment uses
        // the same CustomDeviceInfo Reply type as setCustomDeviceMode.
        return write { Single.just(it.setCustomDeviceName(name)) }
            .filter { response ->
                response is Reply
                        && response.type == NotifyType.CustomDeviceInfo.name
            }
            .flatMapSingle { response -> Single.just((response as Reply)) }
            .take(1)
            .singleOrError()
    }

    //获取运动数据
    fun getCustomDeviceDailyData(): Single<CustomDeviceDailyData> {
        // Resolves with the first CustomDeviceDailyData after the write.
        return write { Single.just(it.getCustomDeviceDailyData()) }
            .filter { response -> response is CustomDeviceDailyData }
            .flatMapSingle { response ->
                Single.just(
                    (response as CustomDeviceDailyData)
                )
            }
            .take(1)
            .singleOrError()
    }

    //获取摇一摇拍照信息
    fun getCustomDeviceShake(): Single<CustomDeviceShakeOnOffData> {
        // getCustomDeviceShake, getCustomDeviceShakeOnOff and getCustomDeviceShakeTime all resolve
        // with CustomDeviceShakeOnOffData, so they differ only in the command sent and can
        // complete each other when overlapping.
        return write { Single.just(it.getCustomDeviceShake()) }
            .filter { response -> response is CustomDeviceShakeOnOffData }
            .flatMapSingle { response ->
                Single.just(
                    (response as CustomDeviceShakeOnOffData)
                )
            }
            .take(1)
            .singleOrError()
    }

    //用户读取摇一摇拍照开关状态
    fun getCustomDeviceShakeOnOff(): Single<CustomDeviceShakeOnOffData> {
        // Same result class as getCustomDeviceShake; only the command differs.
        return write { Single.just(it.getCustomDeviceShakeOnOff()) }
            .filter { response -> response is CustomDeviceShakeOnOffData }
            .flatMapSingle { response ->
                Single.just(
                    (response as CustomDeviceShakeOnOffData)
                )
            }
            .take(1)
            .singleOrError()
    }

    //用户读取摇一摇拍照时间间隔
    fun getCustomDeviceShakeTime(): Single<CustomDeviceShakeOnOffData> {
        // The returned object is the same class as the other two shake reads, so which read
        // produced it cannot be told from the type.
        return write { Single.just(it.getCustomDeviceShakeTime()) }
            .filter { response -> response is CustomDeviceShakeOnOffData }
            .flatMapSingle { response ->
                Single.just(
                    (response as CustomDeviceShakeOnOffData)
                )
            }
            .take(1)
            .singleOrError()
    }

    //设置摇一摇拍照时长
    fun setCustomDeviceShake(time: Int): Single<Reply> {
        // setCustomDeviceShake and setCustomDeviceShakeOnOff both wait for a Reply typed
        // CustomDeviceShakeOnOff, so one acknowledgment completes whichever of them is pending.
        return write { Single.just(it.setCustomDeviceShake(time)) }
            .filter { response -> response is Reply && response.type == CustomDeviceShakeOnOff.name }
            .flatMapSingle { response -> Single.just((response as Reply)) }
            .take(1)
            .singleOrError()
    }

    //设置摇一摇拍照开关和拍照按钮开关
    fun setCustomDeviceShakeOnOff(shake: Boolean, hand: Boolean): Single<Reply> {
        // Both switches travel in one command; the acknowledgment type is the same as for
        // setCustomDeviceShake.
        return write { Single.just(it.setCustomDeviceShakeOnOff(shake, hand)) }
            .filter { response -> response is Reply && response.type == CustomDeviceShakeOnOff.name }
            .flatMapSingle { response -> Single.just((response as Reply)) }
            .take(1)
            .singleOrError()
    }

    //获取实时数据开关
    fun getRealTimeOpen(): Single<RealTimeOpen> {
        // Resolves with the first RealTimeOpen after the write.
        return write { Single.just(it.getRealTimeOpen()) }
            .filter { response -> response is RealTimeOpen }
            .flatMapSingle { response -> Single.just((response as RealTimeOpen)) }
            .take(1)
            .singleOrError()
    }

    //设置实时数据开关
    fun setRealTimeOpen(
        gsensor: Boolean, steps: Boolean, heartRate: Boolean,
        bloodPressure: Boolean, bloodOxygen: Boolean, temp: Boolean,
        bloodSugar: Boolean, hasSugar: Boolean = true
    ): Single<Reply> {
        // Written out instead of through simpleSet, with the same effect: completion on a Reply
        // typed SetRealTimeOpen. hasSugar defaults to true, but with no @JvmOverloads Java callers
        // pass all eight flags.
        return write {
            // The flags are positional and must stay in StarmaxSend.setRealTimeOpen's order;
            // because they are all Booleans, a swap compiles silently.
            Single.just(
                it.setRealTimeOpen(
                    gsensor, steps, heartRate,
                    bloodPressure, bloodOxygen, temp, bloodSugar, hasSugar
                )
            )
        }
            .filter { response -> response is Reply && response.type == SetRealTimeOpen.name }
            .flatMapSingle { response -> Single.just((response as Reply)) }
            .take(1)
            .singleOrError()
    }

    //获取睡眠闹钟
    fun getSleepClock(): Single<SleepClock> {
        return write { Single.just(it.getSleepClock()) }
            .filter { response -> response is SleepClock }
            .flatMapSingle { response -> Single.just((response as SleepClock)) }
            .take(1)
            .singleOrError()
    }

    //设置睡眠闹钟
    fun setSleepClock(
        fallAsleepHour: Int, fallAsleepMinute: Int,
        fallAsleepOnOff: Boolean, getUpHour: Int,
        getUpMinute: Int, getUpOnOff: Boolean, onOff: Boolean,
        repeats: IntArray, reminderBeforeFallAsleep: Int
    ): Single<Reply> {
        // Matches a SetSleepClock Reply, just as simpleSet would.
        return write {
            // repeats is forwarded as given; the hours, minutes and reminder value are also passed
            // on without range checks.
            Single.just(
                it.setSleepClock(
                    fallAsleepHour, fallAsleepMinute,
                    fallAsleepOnOff, getUpHour, getUpMinute, getUpOnOff, onOff,
                    repeats, reminderBeforeFallAsleep
                )
            )
        }
            .filter { response -> response is Reply && response.type == SetSleepClock.name }
            .flatMapSingle { response -> Single.just((response as Reply)) }
            .take(1)
            .singleOrError()
    }

    //打开或关闭实时测量
    fun openRealTimeMeasure(dataType: Int, isOpen: Boolean): Single<NullValue> {
        // Completes as soon as the bytes are handed to onWrite. It waits for nothing from the
        // device; RealTimeMeasure notifications are exposed only through realTimeMeasureStream,
        // and that subject replays nothing.
        return writeNoReply { Single.just(it.openRealTimeMeasure(dataType, isOpen)) }
            .flatMapSingle { Single.just(NullValue.NULL_VALUE) }
            .take(1)
            .singleOrError()
    }

    //设备调试信息
    fun getDebugInfo(packageId: Int, fileType: Int): Single<DebugInfo> {
        // Resolves with the first DebugInfo; packageId is not compared with the reply, so
        // overlapping requests for different packages cannot be told apart.
        return write { Single.just(it.getDebugInfo(packageId, fileType)) }
            .filter { response -> response is DebugInfo }
            .flatMapSingle { response -> Single.just((response as DebugInfo)) }
            .take(1)
            .singleOrError()
    }

    //获取设备NFC卡片信息
    fun getNfcInfo(): Single<NfcCardInfo> {
        // The NFC query, white-card creation and card copy all resolve with NfcCardInfo, so the
        // result is whichever NfcCardInfo arrives first after the write.
        return write { Single.just(it.getNfcInfo()) }
            .filter { response -> response is NfcCardInfo }
            .flatMapSingle { response -> Single.just((response as NfcCardInfo)) }
            .take(1)
            .singleOrError()
    }

    //创建NFC白卡
    fun createNfcWhiteCard(cardType: Int, cardName: String): Single<NfcCardInfo> {
        // Card type and name go to StarmaxSend as given; completion is the next NfcCardInfo, as
        // with getNfcInfo.
        return write { Single.just(it.createNfcWhiteCard(cardType, cardName)) }
            .filter { response -> response is NfcCardInfo }
            .flatMapSingle { response -> Single.just((response as NfcCardInfo)) }
            .take(1)
            .singleOrError()
    }

    //复制NFC卡片
    fun copyNfcCard(cardType: Int, cardName: String): Single<NfcCardInfo> {
        // Same reply class as createNfcWhiteCard; NfcCardStatus and NfcM1Info go to their own
        // streams and do not end this wait.
        return write { Single.just(it.copyNfcCard(cardType, cardName)) }
            .filter { response -> response is NfcCardInfo }
            .flatMapSingle { response -> Single.just((response as NfcCardInfo)) }
            .take(1)
            .singleOrError()
    }

    //响应手机NFC卡片信息
    fun nfcM1Ack(): Single<NullValue> {
        // Fire-and-forget acknowledgment: the Single emits NullValue once the bytes reach onWrite.
        return writeNoReply { Single.just(it.nfcM1Ack()) }
            .flatMapSingle { Single.just(NullValue.NULL_VALUE) }
            .take(1)
            .singleOrError()
    }

    //NFC发送M1数据给手环
    fun nfcM1Result(isSuccess: Boolean, m1Result: ByteArray): Single<NullValue> {
        // m1Result is forwarded as given; no device reply is awaited.
        return writeNoReply { Single.just(it.nfcM1Result(isSuccess, m1Result)) }
            .flatMapSingle { Single.just(NullValue.NULL_VALUE) }
            .take(1)
            .singleOrError()
    }

    //删除LOGO
    fun clearLogo(): Single<Reply> =
        simpleSet(NotifyType.ClearLogo) { Single.just(it.clearLogo()) }

    //设置显示模式
    fun setDisplayMode(isDisplay: Boolean): Single<Reply> =
        simpleSet(NotifyType.DisplayMode) { Single.just(it.setDisplayMode(isDisplay)) }

    //运输模式
    fun setShipMode(isOpen: Boolean): Single<Reply> =
        simpleSet(NotifyType.ShipMode) { Single.just(it.setShipMode(isOpen)) }

    //运动模式开关
    fun setSportModeOnOff(isOpen: Boolean, sportType: Int): Single<Reply> =
        simpleSet(NotifyType.SportModeOnOff) { Single.just(it.setSportModeOnOff(isOpen, sportType)) }

    //app向外围设备同步运动数据
    fun sportSyncToDevice(
        sportType: Int,
        sportStatus: Int,
        sportDistance: Int,
        speed: Int,
        locationList: MutableList<LocationData>,
        goalDistance: Int,
        goalHeat: Int,
        goalMinute: Int
    ): Single<Reply> =
        simpleSet(NotifyType.SportSyncToDevice) {
            // Eight values forwarded positionally. The mutable location list is captured by
            // reference and handed to StarmaxSend at subscription, so changes made to it before
            // subscribing are included. Completion needs a SportSyncToDevice Reply.
            Single.just(
                it.sportSyncToDevice(
                    sportType,
                    sportStatus,
                    sportDistance,
                    speed,
                    locationList,
                    goalDistance,
                    goalHeat,
                    goalMinute
                )
            )
        }

    //获取支持语言列表
    fun getSupportLanguages(): Single<SupportLanguages> {
        // Resolves with the first SupportLanguages after the write.
        return write { Single.just(it.getSupportLanguages()) }
            .filter { it is SupportLanguages }
            .flatMapSingle { it -> Single.just(it as SupportLanguages) }
            .take(1)
            .singleOrError()
    }

    //进入省电模式
    fun setQuickBatteryMode(): Single<QuickBattery> =
        write { Single.just(it.setQuickBatteryMode()) }
            .filter { it is QuickBattery }
            .flatMapSingle { it -> Single.just(it as QuickBattery) }
            .take(1)
            .singleOrError()

    //强制亮灯,长亮
    fun setBatteryLight(light: Int): Single<QuickBattery> =
        write { Single.just(it.setBatteryLight(light)) }
            .filter { it is QuickBattery }
            .flatMapSingle { it -> Single.just(it as QuickBattery) }
            .take(1)
            .singleOrError()

    //获取电量百分比，电压
    fun getBatteryV(): Single<QuickBattery> =
        write { Single.just(it.getBatteryV()) }
            .filter { it is QuickBattery }
            .flatMapSingle { it -> Single.just(it as QuickBattery) }
            .take(1)
            .singleOrError()

    /**
     * The four battery calls all wait for QuickBattery, so overlapping ones are completed by the
     * same notification; the mode value only shapes the command.
     */
    fun offQuickBatteryMode(mode: Int): Single<QuickBattery> =
        write {
            Single.just(it.offQuickBatteryMode(mode))
        }
            .filter { it is QuickBattery }
            .flatMapSingle { it -> Single.just(it as QuickBattery) }
            .take(1)
            .singleOrError()

    /**
     * 解除配对
     */
    fun unpair(unpairType: Int): Single<Reply> =
        simpleSet(NotifyType.Unpair) { Single.just(it.unpair(unpairType)) }

    /**
     * Completes once the acknowledgment bytes reach onWrite; unpair notifications from the device
     * are delivered separately by unpairStream.
     */
    fun unpairAck(): Single<NullValue> =
        writeNoReply { Single.just(it.unpairAck()) }
            .flatMapSingle { Single.just(NullValue.NULL_VALUE) }
            .take(1)
            .singleOrError()

    //获取log
    fun getLog(): Single<NullValue> =
        writeNoReply { Single.just(it.getLog()) }
            .flatMapSingle { Single.just(NullValue.NULL_VALUE) }
            .take(1)
            .singleOrError()

    fun unpairStream(): Observable<Reply> {
        // Hot view of notifySubject limited to Replies typed UnpairNotify; it never completes on
        // its own and sees only notifications pushed after subscription.
        return notifySubject
            .doOnNext { }
            .flatMap { data ->
                Observable.just(data)
            }
            .filter { response -> response is Reply && response.type == NotifyType.UnpairNotify.name }
            .flatMap { response -> Observable.just(response as Reply) }
    }

    /**
     * 获取23项运动目标
     */
    fun getGoalsDayAndNight(): Single<GoalsDayAndNight> {
        // Resolves with the first GoalsDayAndNight; setGoalsDayAndNight takes the same class as
        // input and is acknowledged by a SetGoalsDayAndNight Reply.
        return write { Single.just(it.getGoalsDayAndNight()) }
            .filter { response -> response is GoalsDayAndNight }
            .flatMapSingle { response -> Single.just(response as GoalsDayAndNight) }
            .take(1)
            .singleOrError()
    }

    /**
     * 设置23项运动目标
     */
    fun setGoalsDayAndNight(goalsDayAndNight: GoalsDayAndNight): Single<Reply> =
        simpleSet(SetGoalsDayAndNight) { Single.just(it.setGoalsDayAndNight(goalsDayAndNight)) }

    /**
     * 获取不抬手亮屏运动目标
     */
    fun getGoalsNotUp(): Single<GoalsNotUp> {
        // Resolves with the first GoalsNotUp; the setter sends the same class back and waits for
        // SetGoalsNotUp.
        return write { Single.just(it.getGoalsNotUp()) }
            .filter { response -> response is GoalsNotUp }
            .flatMapSingle { response -> Single.just(response as GoalsNotUp) }
            .take(1)
            .singleOrError()
    }

    /**
     * 设置不抬手亮屏运动目标
     */
    fun setGoalsNotUp(goalsNotUp: GoalsNotUp): Single<Reply> =
        simpleSet(SetGoalsNotUp) { Single.just(it.setGoalsNotUp(goalsNotUp)) }

    /**
     * 获取自定义健康目标
     */
    fun getCustomHealthGoals(): Single<CustomHealthGoals> {
        // Resolves with the first CustomHealthGoals after the write.
        return write { Single.just(it.getCustomHealthGoals()) }
            .filter { response -> response is CustomHealthGoals }
            .flatMapSingle { response -> Single.just(response as CustomHealthGoals) }
            .take(1)
            .singleOrError()
    }

    /**
     * 设置自定义健康目标
     */
    fun setCustomHealthGoals(customHealthGoals: CustomHealthGoals): Single<Reply> =
        simpleSet(SetCustomHealthGoals) { Single.just(it.setCustomHealthGoals(customHealthGoals)) }

    /**
     * 获取自定义运动目标（项目）
     */
    fun getCustomHealthGoalTasks(index: Int): Single<CustomHealthGoalTasks> {
        // index only shapes the command; the first CustomHealthGoalTasks is returned whatever
        // index it carries.
        return write { Single.just(it.getCustomHealthGoalTasks(index)) }
            .filter { response -> response is CustomHealthGoalTasks }
            .flatMapSingle { response -> Single.just(response as CustomHealthGoalTasks) }
            .take(1)
            .singleOrError()
    }

    /**
     * 设置自定义运动目标（项目）
     */
    fun setCustomHealthGoalTasks(customHealthGoalTasks: CustomHealthGoalTasks): Single<Reply> =
        simpleSet(SetCustomHealthGoalTasks) { Single.just(it.setCustomHealthGoalTasks(customHealthGoalTasks)) }

    /**
     * 获取自定义项目运动目标历史记录
     */
    fun getCustomHealthGoalsHistory(calendar: Calendar): Single<CustomHealthGoalsHistory> {
        // Built by StarmaxSend.getCustomHealthGoalHistory and resolved by the first
        // CustomHealthGoalsHistory.
        return write { Single.just(it.getCustomHealthGoalHistory(calendar)) }
            .filter { response -> response is CustomHealthGoalsHistory }
            .flatMapSingle { response -> Single.just(response as CustomHealthGoalsHistory) }
            .take(1)
            .singleOrError()
    }

    /*
    * 获取23项运动目标历史记录
    */
    fun getGoalsDayAndNightHistory(calendar: Calendar): Single<GoalsDayAndNightHistory> {
        // Resolves with the first GoalsDayAndNightHistory; with no continuation check, a
        // multi-packet answer yields its first packet.
        return write { Single.just(it.getGoalsDayAndNightHistory(calendar)) }
            .filter { response -> response is GoalsDayAndNightHistory }
            .flatMapSingle { response -> Single.just(response as GoalsDayAndNightHistory) }
            .take(1)
            .singleOrError()
    }

    /**
     * General stream for listeners. It drops file-transfer items (File, FileInfo, SendFileV2),
     * CRC-failure Replies and WristDetachment, and wraps the rest with the parser's originData.
     * The wrapping runs synchronously inside notify, right after that packet was parsed, so
     * originData is read before the next packet is parsed as long as notify calls do not overlap.
     */
    fun notifyStream(): Observable<NotifyData> =
        notifySubject
            .doOnNext { }
            .flatMap { data ->
                Observable.just(data)
            }
            .filter { data ->
                data !is File
                        && data !is FileInfo
                        && data !is SendFileV2
                        && !(data is Reply && data.type == CrcFailure.name)
                        && data !is WristDetachment
            }
            .flatMap { data ->
                Observable.just(NotifyData(data, bleNotify.originData))
            }

    /**
     * Generic form of the query pattern: reified T lets the is check and cast happen at runtime,
     * and take(1) with singleOrError yields the first T that follows the write.
     */
    private inline fun <reified T> simpleGet(mapper: Function<StarmaxSend, SingleSource<ByteArray>>): Single<T> {
        return write(mapper)
            .filter { response -> response is T }
            .flatMapSingle { response -> Single.just((response as T)) }
            .take(1)
            .singleOrError()
    }

    /**
     * Setter pattern: completes on the first Reply whose type string equals notifyType.name. A
     * Reply of any other type, including Failure, is skipped, so it keeps the Single pending
     * rather than failing it.
     */
    private fun simpleSet(
        notifyType: NotifyType,
        mapper: Function<StarmaxSend, SingleSource<ByteArray>>
    ): Single<Reply> {
        // The comparison is by string name, so the enum constant passed in must be the one the
        // parser writes into Reply.type for this command.
        return write(mapper)
            .filter { response -> response is Reply && response.type == notifyType.name }
            .flatMapSingle { response -> Single.just(response as Reply) }
            .take(1)
            .singleOrError()
    }

    // Sends the command and then listens to every notification that follows
    private fun write(mapper: Function<StarmaxSend, SingleSource<ByteArray>>): Observable<Any> {
        // Order matters: the bytes go to onWrite first, and only then is notifySubject subscribed,
        // so the transport must deliver replies through notify after onWrite returns, and a reply
        // pushed synchronously from within onWrite is not seen. flatMap keeps the subscription
        // open until the downstream take(1) disposes it.
        return sender
            .flatMapSingle(mapper)
            .doOnNext(onWrite)
            .flatMap { notifySubject }
            .doOnNext { }
    }

    private fun writeNoReply(mapper: Function<StarmaxSend, SingleSource<ByteArray>>): Observable<ByteArray> {
        // Never subscribes to notifySubject: the single emission is the command bytes, after
        // onWrite has run, which callers map to NullValue.
        return sender
            .flatMapSingle(mapper)
            .doOnNext(onWrite)
    }

    private inline fun <reified T> stream(): Observable<T> {
        // Generic typed view of notifySubject using a reified class check; like the public
        // streams, it is hot and never completes.
        return notifySubject
            .doOnNext { }
            .filter { response -> response is T }
            .flatMap { response -> Observable.just(response as T) }
    }

    fun findPhoneStream(): Observable<Find> {
        // Hot view of Find notifications from the device; subscribe before they are expected,
        // since earlier items are not replayed.
        return notifySubject
            .doOnNext { }
            .filter { response -> response is Find }
            .flatMap { response -> Observable.just(response as Find) }
    }

    fun cameraControlStream(): Observable<CameraControl> {
        // CameraControl notifications, separate from the cameraControl command, which waits for no
        // reply.
        return notifySubject
            .doOnNext { }
            .filter { response -> response is CameraControl }
            .flatMap { response -> Observable.just(response as CameraControl) }
    }

    fun phoneControlStream(): Observable<PhoneControl> {
        // PhoneControl notifications; phoneControl sends but never reads this stream.
        return notifySubject
            .doOnNext { }
            .filter { response -> response is PhoneControl }
            .flatMap { response -> Observable.just(response as PhoneControl) }
    }

    /**
     * 蓝牙状态
     * btIsSuccess:0未连接， 1连接
     * deviceSendState 0无状态 2第一包设备发送给手机
     * state 0 表示开始传输，等待设备开始发送文件
     * bleOpen 1打开，0关闭
     * bleConnectState 0未连接、1连接
     */
    fun btStatusStream(): Observable<BtStatus> {
        // Every BtStatus, including the one that answers getBtStatus, also passes through here.
        return notifySubject
            .doOnNext { }
            .filter { response -> response is BtStatus }
            .flatMap { response -> Observable.just(response as BtStatus) }
    }

    fun messageExtendStatusStream(): Observable<ExtendMessage> {
        // ExtendMessage notifications; sendMessageExtend itself completes on writing and does not
        // wait for them.
        return notifySubject
            .doOnNext { }
            .filter { response -> response is ExtendMessage }
            .flatMap { response -> Observable.just(response as ExtendMessage) }
    }

    fun musicControlStream(): Observable<MusicControl> {
        // MusicControl notifications; the musicControl command is fire-and-forget and does not
        // consult this stream.
        return notifySubject
            .doOnNext { }
            .filter { response -> response is MusicControl }
            .flatMap { response -> Observable.just(response as MusicControl) }
    }

    /**
     * Hr 心率
     * More( status:Int, complete:Boolean,//Plot waveform use
     *         more:ByteArray,offset:Int, //Plot waveform use
     *         type:HealthType)
     * Mp 血压
     * More( status:Int, complete:Boolean,//Plot waveform use
     *         more:ByteArray,offset:Int, //Plot waveform use
     *         type:HealthType )
     * Oxygen 血氧
     * Oxygen ( oxygen:Int,type:HealthCalibrationType ) //Plot waveform use more:ByteArray,offset:Int,
     */
    fun healthMeasureStream(): Observable<HealthMeasureData> {
        // HealthMeasureData items; sendHealthMeasure does not wait for them, so subscribe here
        // before sending to catch the first.
        return notifySubject
            .doOnNext { }
            .filter { response -> response is HealthMeasureData }
            .flatMap { response -> Observable.just(response as HealthMeasureData) }
    }

    fun healthCalibrationStatusStream(): Observable<HealthCalibrationStatus> {
        // HealthCalibrationStatus items, which never complete healthCalibration because that
        // request waits for HealthCalibration.
        return notifySubject
            .doOnNext { }
            .filter { response -> response is HealthCalibrationStatus }
            .flatMap { response -> Observable.just(response as HealthCalibrationStatus) }
    }

    fun realTimeDataStream(): Observable<RealTimeData> {
        // RealTimeData items; setRealTimeOpen returns on its Reply and does not wait for these.
        return notifySubject
            .doOnNext { }
            .filter { response -> response is RealTimeData }
            .flatMap { response -> Observable.just(response as RealTimeData) }
    }

    fun realTimeMeasureStream(): Observable<RealTimeMeasure> {
        // RealTimeMeasure items; openRealTimeMeasure returns before any of them can arrive.
        return notifySubject
            .doOnNext { }
            .filter { response -> response is RealTimeMeasure }
            .flatMap { response -> Observable.just(response as RealTimeMeasure) }
    }

    fun nfcCardStatusStream(): Observable<NfcCardStatus> {
        // NfcCardStatus items; they never end an NFC request, which waits for NfcCardInfo.
        return notifySubject
            .doOnNext { }
            .filter { response -> response is NfcCardStatus }
            .flatMap { response -> Observable.just(response as NfcCardStatus) }
    }

    fun nfcM1Stream(): Observable<NfcM1Info> {
        // NfcM1Info items; nfcM1Ack and nfcM1Result send without waiting.
        return notifySubject
            .doOnNext { }
            .filter { response -> response is NfcM1Info }
            .flatMap { response -> Observable.just(response as NfcM1Info) }
    }

    fun sportSyncFromDeviceStream(): Observable<SportSyncData> {
        // SportSyncData items; sportSyncToDevice completes on its SportSyncToDevice Reply, not on
        // these.
        return notifySubject
            .doOnNext { }
            .filter { response -> response is SportSyncData }
            .flatMap { response -> Observable.just(response as SportSyncData) }
    }
}
