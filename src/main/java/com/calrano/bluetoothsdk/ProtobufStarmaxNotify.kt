/*
 * Turns the raw byte payload of each notification kind into a protobuf lite message, fulfilling
 * the AbstractStarmaxNotify contract with GeneratedMessageLite as the result type. Each payload
 * method passes its ByteArray unchanged to a factory it creates on that call and returns what that
 * factory builds, so no parsing happens here and no factory outlives a call. When a factory hands
 * back a builder, the method finishes it with build(); otherwise the factory's result is returned
 * as is. Four history factories also receive this notifier in their constructor, and the two
 * failure methods take no payload and build a Notify.Reply directly.
 */
package com.calrano.bluetoothsdk

import com.google.protobuf.GeneratedMessageLite
import com.calrano.bluetoothsdk.data.NotifyType
import com.calrano.bluetoothsdk.factory.AppFactory
import com.calrano.bluetoothsdk.factory.BloodOxygenHistoryFactory
import com.calrano.bluetoothsdk.factory.BloodPressureHistoryFactory
import com.calrano.bluetoothsdk.factory.BloodSugarHistoryFactory
import com.calrano.bluetoothsdk.factory.BtStatusFactory
import com.calrano.bluetoothsdk.factory.CameraControlFactory
import com.calrano.bluetoothsdk.factory.ClearLogoFactory
import com.calrano.bluetoothsdk.factory.ClockFactory
import com.calrano.bluetoothsdk.factory.CloseDeviceFactory
import com.calrano.bluetoothsdk.factory.ContactFactory
import com.calrano.bluetoothsdk.factory.CustomBroadcastFactory
import com.calrano.bluetoothsdk.factory.CustomDeviceDailyDataFactory
import com.calrano.bluetoothsdk.factory.CustomDeviceInfoFactory
import com.calrano.bluetoothsdk.factory.CustomDeviceShakeOnOffFactory
import com.calrano.bluetoothsdk.factory.CustomHealthGoalTasksFactory
import com.calrano.bluetoothsdk.factory.CustomHealthGoalsFactory
import com.calrano.bluetoothsdk.factory.CustomHealthGoalsHistoryFactory
import com.calrano.bluetoothsdk.factory.CustomOnOffFactory
import com.calrano.bluetoothsdk.factory.DateFormatFactory
import com.calrano.bluetoothsdk.factory.DebugInfoFactory
import com.calrano.bluetoothsdk.factory.DialInfoFactory
import com.calrano.bluetoothsdk.factory.DiffFactory
import com.calrano.bluetoothsdk.factory.DisplayModeFactory
import com.calrano.bluetoothsdk.factory.DrinkWaterFactory
import com.calrano.bluetoothsdk.factory.EventReminderFactory
import com.calrano.bluetoothsdk.factory.ExerciseHistoryFactory
import com.calrano.bluetoothsdk.factory.FemaleHealthFactory
import com.calrano.bluetoothsdk.factory.FileFactory
import com.calrano.bluetoothsdk.factory.FileInfoFactory
import com.calrano.bluetoothsdk.factory.FindFactory
import com.calrano.bluetoothsdk.factory.GoalsDayAndNightFactory
import com.calrano.bluetoothsdk.factory.GoalsDayAndNightHistoryFactory
import com.calrano.bluetoothsdk.factory.GoalsFactory
import com.calrano.bluetoothsdk.factory.GoalsNotUpFactory
import com.calrano.bluetoothsdk.factory.Gts10MutualAuthFactory
import com.calrano.bluetoothsdk.factory.HealthCalibrationFactory
import com.calrano.bluetoothsdk.factory.HealthFactory
import com.calrano.bluetoothsdk.factory.HealthMeasurementFactory
import com.calrano.bluetoothsdk.factory.HealthOpenFactory
import com.calrano.bluetoothsdk.factory.HeartRateFactory
import com.calrano.bluetoothsdk.factory.HeartRateHistoryFactory
import com.calrano.bluetoothsdk.factory.LogFactory
import com.calrano.bluetoothsdk.factory.LongSitFactory
import com.calrano.bluetoothsdk.factory.MaiHistoryFactory
import com.calrano.bluetoothsdk.factory.MessageFactory
import com.calrano.bluetoothsdk.factory.MetHistoryFactory
import com.calrano.bluetoothsdk.factory.MusicControlFactory
import com.calrano.bluetoothsdk.factory.NfcCardFactory
import com.calrano.bluetoothsdk.factory.NfcCardStatusFactory
import com.calrano.bluetoothsdk.factory.NfcM1Factory
import com.calrano.bluetoothsdk.factory.NotDisturbFactory
import com.calrano.bluetoothsdk.factory.OriginSleepHistoryFactory
import com.calrano.bluetoothsdk.factory.PairFactory
import com.calrano.bluetoothsdk.factory.PasswordFactory
import com.calrano.bluetoothsdk.factory.PhoneControlFactory
import com.calrano.bluetoothsdk.factory.PowerFactory
import com.calrano.bluetoothsdk.factory.PressureHistoryFactory
import com.calrano.bluetoothsdk.factory.ProtobufExtendFactory
import com.calrano.bluetoothsdk.factory.QuickBatteryModeFactory
import com.calrano.bluetoothsdk.factory.RealTimeDataFactory
import com.calrano.bluetoothsdk.factory.RealTimeMeasureFactory
import com.calrano.bluetoothsdk.factory.RealTimeOpenFactory
import com.calrano.bluetoothsdk.factory.RespirationRateHistoryFactory
import com.calrano.bluetoothsdk.factory.SetStateFactory
import com.calrano.bluetoothsdk.factory.SetTimeFactory
import com.calrano.bluetoothsdk.factory.ShakeHeadHistoryFactory
import com.calrano.bluetoothsdk.factory.ShipModeFactory
import com.calrano.bluetoothsdk.factory.ShippingModeFactory
import com.calrano.bluetoothsdk.factory.SleepClockFactory
import com.calrano.bluetoothsdk.factory.SleepHistoryFactory
import com.calrano.bluetoothsdk.factory.SosFactory
import com.calrano.bluetoothsdk.factory.SportHistoryFactory
import com.calrano.bluetoothsdk.factory.SportModeFactory
import com.calrano.bluetoothsdk.factory.SportModeOnOffFactory
import com.calrano.bluetoothsdk.factory.SportSyncFromDeviceFactory
import com.calrano.bluetoothsdk.factory.SportSyncToDeviceFactory
import com.calrano.bluetoothsdk.factory.StepHistoryFactory
import com.calrano.bluetoothsdk.factory.SummerWorldClockFactory
import com.calrano.bluetoothsdk.factory.SupportLanguagesFactory
import com.calrano.bluetoothsdk.factory.SwitchDialFactory
import com.calrano.bluetoothsdk.factory.TempHistoryFactory
import com.calrano.bluetoothsdk.factory.TimeOffsetFactory
import com.calrano.bluetoothsdk.factory.UnpairFactory
import com.calrano.bluetoothsdk.factory.UnpairNotifyFactory
import com.calrano.bluetoothsdk.factory.UserInfoFactory
import com.calrano.bluetoothsdk.factory.ValidHistoryDateFactory
import com.calrano.bluetoothsdk.factory.VersionFactory
import com.calrano.bluetoothsdk.factory.WeatherFactory
import com.calrano.bluetoothsdk.factory.WeatherSevenFactory
import com.calrano.bluetoothsdk.factory.WorldClockFactory
import com.calrano.bluetoothsdk.factory.WristDetachmentFactory

/**
 * The type argument GeneratedMessageLite<*, *> sets the result type of every notify method at the
 * base level, and each override may narrow it to a concrete lite message, because Kotlin allows
 * covariant return types on overrides.
 */
class ProtobufStarmaxNotify : AbstractStarmaxNotify<GeneratedMessageLite<*, *>>() {
    /**
     * No build() here, so PairFactory.buildProtobuf must already return a finished message; a
     * protobuf-lite builder is not a GeneratedMessageLite, so mixing up the two forms fails to
     * compile rather than at runtime.
     */
    override fun notifyPair(data: ByteArray) = PairFactory().buildProtobuf(data)
    override fun notifySetState(data: ByteArray) = SetStateFactory().buildProtobuf(data)
    /**
     * One FindFactory class serves two notify methods: buildPhoneProtobuf here and
     * buildDeviceProtobuf on the next line, each returning a builder that build() completes. Both
     * receive the same kind of ByteArray, so the method called, not the payload, decides which
     * message comes out.
     */
    override fun notifyFindPhone(data: ByteArray) = FindFactory().buildPhoneProtobuf(data).build()
    override fun notifyFindDevice(data: ByteArray) = FindFactory().buildDeviceProtobuf(data).build()
    /**
     * From here through notifySetTime, each factory returns a builder and build() follows at once
     * with no setters in between, so the message holds exactly the fields the factory filled in.
     */
    override fun notifyCameraControl(data: ByteArray) = CameraControlFactory().buildProtobuf(data).build()
    override fun notifyPhoneControl(data: ByteArray) = PhoneControlFactory().buildProtobuf(data).build()
    override fun notifyPower(data: ByteArray) = PowerFactory().buildProtobuf(data).build()
    override fun notifyVersion(data: ByteArray) = VersionFactory().buildProtobuf(data).build()
    override fun notifySetTime(data: ByteArray) = SetTimeFactory().buildProtobuf(data).build()
    /**
     * Back to factories that return finished messages.
     */
    override fun notifySetUserInfo(data: ByteArray) = UserInfoFactory().buildProtobuf(data)
    override fun notifyGoals(data: ByteArray) = GoalsFactory().buildProtobuf(data)
    override fun notifyHealth(data: ByteArray) = HealthFactory().buildProtobuf(data)
    override fun notifyHealthOpen(data: ByteArray) = HealthOpenFactory().buildProtobuf(data)
    /**
     * CloseDevice and ShippingMode factories return builders, unlike their neighbours, so these
     * two need the chained build().
     */
    override fun notifyCloseDevice(data: ByteArray) = CloseDeviceFactory().buildProtobuf(data).build()
    override fun notifyShippingMode(data: ByteArray) = ShippingModeFactory().buildProtobuf(data).build()
    override fun notifyTimeOffset(data: ByteArray) = TimeOffsetFactory().buildProtobuf(data)
    override fun notifyBtStatus(data: ByteArray) = BtStatusFactory().buildProtobuf(data)
    override fun notifyCustomOnOff(data: ByteArray) = CustomOnOffFactory().buildProtobuf(data)
    override fun notifyCustomBroadcast(data: ByteArray) = CustomBroadcastFactory().buildProtobuf(data)
    override fun notifyDateFormat(data: ByteArray) = DateFormatFactory().buildProtobuf(data)
    override fun notifyUnpairNotify(data: ByteArray) = UnpairNotifyFactory().buildProtobuf(data)
    override fun notifyUnpair(data: ByteArray) = UnpairFactory().buildProtobuf(data)
    override fun notifyHeartRate(data: ByteArray) = HeartRateFactory().buildProtobuf(data)
    override fun notifyContact(data: ByteArray) = ContactFactory().buildProtobuf(data)
    override fun notifySos(data: ByteArray) = SosFactory().buildProtobuf(data)
    override fun notifyNotDisturb(data: ByteArray) = NotDisturbFactory().buildProtobuf(data)
    override fun notifySetClock(data: ByteArray) = ClockFactory().buildProtobuf(data)
    override fun notifySetLongSit(data: ByteArray) = LongSitFactory().buildProtobuf(data)
    override fun notifySetDrinkWater(data: ByteArray) = DrinkWaterFactory().buildProtobuf(data)
    override fun notifySendMessage(data: ByteArray) = MessageFactory().buildProtobuf(data).build()
    /**
     * The explicit return type widens this override to GeneratedMessageLite<*, *>; without it
     * Kotlin would infer the concrete message type from build(), and code holding a
     * ProtobufStarmaxNotify reference would see that narrower type.
     */
    override fun notifySetWeather(data: ByteArray): GeneratedMessageLite<*, *> = WeatherFactory().buildProtobuf(data).build()
    override fun notifyMusicControl(data: ByteArray) = MusicControlFactory().buildProtobuf(data).build()
    override fun notifyEventReminder(data: ByteArray) = EventReminderFactory().buildProtobuf(data)
    override fun notifySportMode(data: ByteArray) = SportModeFactory().buildProtobuf(data)
    /**
     * WeatherSevenFactory returns a finished message while WeatherFactory above returns a builder,
     * so the two weather methods differ in whether build() is appended.
     */
    override fun notifySetWeatherSeven(data: ByteArray) = WeatherSevenFactory().buildProtobuf(data)
    override fun notifyApps(data: ByteArray) = AppFactory().buildProtobuf(data)
    override fun notifyWorldClocks(data: ByteArray) = WorldClockFactory().buildProtobuf(data)
    override fun notifyPassword(data: ByteArray) = PasswordFactory().buildProtobuf(data)
    override fun notifyFemaleHealth(data: ByteArray) = FemaleHealthFactory().buildProtobuf(data)
    override fun notifyHealthMeasure(data: ByteArray) = HealthMeasurementFactory().buildProtobuf(data)
    override fun notifyHealthCalibration(data: ByteArray) = HealthCalibrationFactory().buildProtobuf(data)
    override fun notifySummerWorldClock(data: ByteArray) = SummerWorldClockFactory().buildProtobuf(data)
    /**
     * Reuses HealthCalibrationFactory from notifyHealthCalibration but calls buildProtobufStatus,
     * so the notify method chosen decides which message the bytes become; each call makes its own
     * factory instance, so the two methods share no factory state.
     */
    override fun notifyHealthCalibrationStatus(data: ByteArray) = HealthCalibrationFactory().buildProtobufStatus(data)
    /**
     * SportHistoryFactory is one of the four factories constructed with this notifier
     * (OriginSleepHistory, BloodPressureHistory and TempHistory are the others); every other
     * factory here takes no constructor arguments.
     */
    override fun notifySportHistory(data: ByteArray) = SportHistoryFactory(this).buildProtobuf(data)
    override fun notifyStepHistory(data: ByteArray) = StepHistoryFactory().buildProtobuf(data)
    override fun notifyShakeHeadHistory(data: ByteArray) = ShakeHeadHistoryFactory().buildProtobuf(data)
    /**
     * Gets this notifier like SportHistoryFactory; SleepHistoryFactory further down is built
     * without it.
     */
    override fun notifyOriginSleepHistory(data: ByteArray) = OriginSleepHistoryFactory(this).buildProtobuf(data)
    override fun notifyHeartRateHistory(data: ByteArray) = HeartRateHistoryFactory().buildProtobuf(data)
    /**
     * Gets this notifier in its constructor, unlike the blood oxygen and blood sugar history
     * factories beside it.
     */
    override fun notifyBloodPressureHistory(data: ByteArray) = BloodPressureHistoryFactory(this).buildProtobuf(data)
    override fun notifyBloodOxygenHistory(data: ByteArray) = BloodOxygenHistoryFactory().buildProtobuf(data)
    override fun notifyPressureHistory(data: ByteArray) = PressureHistoryFactory().buildProtobuf(data)
    override fun notifyMetHistory(data: ByteArray) = MetHistoryFactory().buildProtobuf(data)
    /**
     * The last factory in this class that receives this notifier.
     */
    override fun notifyTempHistory(data: ByteArray) = TempHistoryFactory(this).buildProtobuf(data)
    override fun notifyBloodSugarHistory(data: ByteArray) = BloodSugarHistoryFactory().buildProtobuf(data)
    /**
     * A separate factory from OriginSleepHistoryFactory above, constructed without arguments,
     * though both methods take a ByteArray.
     */
    override fun notifySleepHistory(data: ByteArray) = SleepHistoryFactory().buildProtobuf(data)
    override fun notifyValidHistoryDates(data: ByteArray) = ValidHistoryDateFactory().buildProtobuf(data)
    override fun notifyFileInfo(data: ByteArray) = FileInfoFactory().buildProtobuf(data)
    override fun notifyFile(data: ByteArray) = FileFactory().buildProtobuf(data)
    override fun notifyDialInfo(data: ByteArray) = DialInfoFactory().buildProtobuf(data)
    override fun notifySwitchDial(data: ByteArray) = SwitchDialFactory().buildProtobuf(data)
    override fun notifyMai(data: ByteArray) = MaiHistoryFactory().buildProtobuf(data)
    /**
     * RealTimeData, RealTimeMeasure and RealTimeOpen factories each return a finished message, so
     * none of them needs build(); the wrist detachment method between them does.
     */
    override fun notifyRealTime(data: ByteArray) = RealTimeDataFactory().buildProtobuf(data)
    override fun notifyRealTimeMeasure(data: ByteArray) = RealTimeMeasureFactory().buildProtobuf(data)
    override fun notifyWristDetachment(data: ByteArray) = WristDetachmentFactory().buildProtobuf(data).build()
    override fun notifyRealTimeOpen(data: ByteArray) = RealTimeOpenFactory().buildProtobuf(data)
    /**
     * LogFactory returns a builder, completed here with build().
     */
    override fun notifyLog(data: ByteArray) = LogFactory().buildProtobuf(data).build()
    override fun notifyDebugInfo(data: ByteArray) = DebugInfoFactory().buildProtobuf(data)
    override fun notifyNfcCardInfo(data: ByteArray) = NfcCardFactory().buildProtobuf(data)
    override fun notifyNfcM1Info(data: ByteArray) = NfcM1Factory().buildProtobuf(data)
    override fun notifyNfcCardStatusInfo(data: ByteArray) = NfcCardStatusFactory().buildProtobuf(data)
    /**
     * ClearLogoFactory returns a builder; the chained build() turns it into the message the base
     * type requires.
     */
    override fun notifyClearLogo(data: ByteArray) = ClearLogoFactory().buildProtobuf(data).build()
    override fun notifyDiff(data: ByteArray) = DiffFactory().buildProtobuf(data)
    /**
     * Takes no payload: builds a Notify.Reply with status 0 and its type field set from
     * NotifyType.Failure.name, so the reply carries that constant's name as text and renaming the
     * constant changes what receivers read.
     */
    override fun notifyFailure(): GeneratedMessageLite<*, *> = Notify.Reply.newBuilder().setStatus(0).setType(NotifyType.Failure.name).build()
    /**
     * Same shape as notifyFailure but with the CrcFailure name. Both replies carry status 0, so
     * only the type string tells them apart. No return type is declared, so the override's type is
     * inferred from build().
     */
    override fun notifyCrcFailure() = Notify.Reply.newBuilder().setStatus(0).setType(NotifyType.CrcFailure.name).build()!!
    /**
     * The custom device info, daily data and shake on/off factories all return finished messages.
     */
    override fun notifyCustomDeviceInfo(data: ByteArray) = CustomDeviceInfoFactory().buildProtobuf(data)
    override fun notifyCustomDeviceDailyData(data: ByteArray) = CustomDeviceDailyDataFactory().buildProtobuf(data)
    override fun notifyCustomDeviceShakeOnOff(data: ByteArray) = CustomDeviceShakeOnOffFactory().buildProtobuf(data)
    override fun notifyRespirationRateHistory(data: ByteArray) = RespirationRateHistoryFactory().buildProtobuf(data)
    override fun notifyExerciseHistory(data: ByteArray) = ExerciseHistoryFactory().buildProtobuf(data)
    /**
     * DisplayModeFactory returns a builder and needs build().
     */
    override fun notifyDisplayMode(data: ByteArray) = DisplayModeFactory().buildProtobuf(data).build()
    /**
     * ShipModeFactory is a different class from the ShippingModeFactory used by
     * notifyShippingMode, and each method calls only its own factory.
     */
    override fun notifyShipMode(data: ByteArray) = ShipModeFactory().buildProtobuf(data).build()
    /**
     * Declared with the base return type like notifySetWeather; the next line does the same, while
     * the other build() callers let Kotlin infer the concrete type.
     */
    override fun notifySportModeOnOff(data: ByteArray): GeneratedMessageLite<*, *> = SportModeOnOffFactory().buildProtobuf(data).build()
    override fun notifySportSyncToDevice(data: ByteArray): GeneratedMessageLite<*, *> = SportSyncToDeviceFactory().buildProtobuf(data).build()
    /**
     * From here down, every method except notifyExtend calls buildProtobuf and returns its result
     * with no build(), so all of those factories must return finished messages.
     */
    override fun notifySleepClock(data: ByteArray) = SleepClockFactory().buildProtobuf(data)
    override fun notifySportSyncFromDevice(data: ByteArray) = SportSyncFromDeviceFactory().buildProtobuf(data)
    override fun notifySupportLanguages(data: ByteArray) = SupportLanguagesFactory().buildProtobuf(data)
    override fun notifyGoalsDayAndNight(data: ByteArray) = GoalsDayAndNightFactory().buildProtobuf(data)
    override fun notifyCustomHealthGoals(data: ByteArray) = CustomHealthGoalsFactory().buildProtobuf(data)
    override fun notifyCustomHealthGoalTasks(data: ByteArray) = CustomHealthGoalTasksFactory().buildProtobuf(data)
    override fun notifyGoalsNotUp(data: ByteArray) = GoalsNotUpFactory().buildProtobuf(data)
    override fun notifyCustomHealthGoalsHistory(data: ByteArray) = CustomHealthGoalsHistoryFactory().buildProtobuf(data)
    override fun notifyGoalsDayAndNightHistory(data: ByteArray) = GoalsDayAndNightHistoryFactory().buildProtobuf(data)
    /**
     * Calls notifyData on ProtobufExtendFactory instead of a buildProtobuf method; its result must
     * still be a GeneratedMessageLite subtype to satisfy the override.
     */
    override fun notifyExtend(data: ByteArray) = ProtobufExtendFactory().notifyData(data)
    override fun notifyGts10MutualAuth(data: ByteArray) = Gts10MutualAuthFactory().buildProtobuf(data)
    /**
     * A new override here follows the same pattern: create the factory, pass the raw bytes, and
     * add build() only when the factory returns a builder. The GeneratedMessageLite return type
     * makes the compiler catch a missing or extra build().
     */
    override fun notifyQuickBatteryMode(data: ByteArray) = QuickBatteryModeFactory().buildProtobuf(data)
}
