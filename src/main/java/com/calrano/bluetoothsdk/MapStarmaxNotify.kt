/*
 * Turns each raw notification payload from the device into a StarmaxMapResponse. It does this by
 * handing the byte array to a factory for that message kind and returning whatever the factory
 * builds. It fills in the notify hooks of AbstractStarmaxNotify with the map-shaped response type,
 * so the base class decides which hook runs for a payload and this class decides only which
 * factory, and which of its build methods, parses it. No fields are kept here: every call
 * constructs a fresh factory, and only four history factories are given this notifier as a
 * constructor argument. The two failure hooks take no payload and return an empty map tagged with
 * a NotifyType.
 */
package com.calrano.bluetoothsdk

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
import com.calrano.bluetoothsdk.factory.MapExtendFactory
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
 * The type argument StarmaxMapResponse? fixes the result of every hook to a nullable map response,
 * so callers of these hooks must handle a null result. The class has no state of its own, so what
 * a hook returns depends on the factory it picks and the bytes passed in, not on earlier calls
 * made to this object.
 */
class MapStarmaxNotify : AbstractStarmaxNotify<StarmaxMapResponse?>() {
    /**
     * Each hook follows the same pattern: create the factory, call its build method on the payload
     * as received, and return the result unchanged. No length, checksum or type check happens at
     * this level, so all parsing and any validation of the bytes rest with the factory.
     */
    override fun notifyPair(data: ByteArray): StarmaxMapResponse? = PairFactory().buildMap(data)
    override fun notifySetState(data: ByteArray): StarmaxMapResponse? =
        SetStateFactory().buildMap(data)

    /**
     * Finding the phone and finding the device share FindFactory but call different build methods.
     * Which parse runs is chosen by the hook the base class invokes, not by anything inspected in
     * the payload here.
     */
    override fun notifyFindPhone(data: ByteArray): StarmaxMapResponse? =
        FindFactory().buildPhoneMap(data)

    /**
     * Same factory type as the phone hook, but buildDeviceMap is called. Swapping the two method
     * calls would silently parse each message with the other's layout.
     */
    override fun notifyFindDevice(data: ByteArray): StarmaxMapResponse? =
        FindFactory().buildDeviceMap(data)

    override fun notifyCameraControl(data: ByteArray): StarmaxMapResponse? =
        CameraControlFactory().buildMap(data)

    override fun notifyPhoneControl(data: ByteArray): StarmaxMapResponse? =
        PhoneControlFactory().buildMap(data)

    /**
     * Power, version and set-time replies each go to their own factory with no preprocessing. Each
     * is a one-line delegation, so changing a reply's parsing means changing its factory, not this
     * class.
     */
    override fun notifyPower(data: ByteArray): StarmaxMapResponse? = PowerFactory().buildMap(data)
    override fun notifyVersion(data: ByteArray): StarmaxMapResponse? = VersionFactory().buildMap(data)
    override fun notifySetTime(data: ByteArray): StarmaxMapResponse? = SetTimeFactory().buildMap(data)
    override fun notifySetUserInfo(data: ByteArray): StarmaxMapResponse? =
        UserInfoFactory().buildMap(data)

    override fun notifyGoals(data: ByteArray): StarmaxMapResponse? = GoalsFactory().buildMap(data)
    override fun notifyHealth(data: ByteArray): StarmaxMapResponse? = HealthFactory().buildMap(data)
    override fun notifyHealthOpen(data: ByteArray): StarmaxMapResponse? =
        HealthOpenFactory().buildMap(data)

    override fun notifyCloseDevice(data: ByteArray): StarmaxMapResponse? =
        CloseDeviceFactory().buildMap(data)

    /**
     * Shipping mode and the ship mode hook further down use two distinct factories,
     * ShippingModeFactory here and ShipModeFactory later. Editing one leaves the other's parsing
     * untouched.
     */
    override fun notifyShippingMode(data: ByteArray): StarmaxMapResponse? =
        ShippingModeFactory().buildMap(data)

    override fun notifyTimeOffset(data: ByteArray): StarmaxMapResponse? =
        TimeOffsetFactory().buildMap(data)

    override fun notifyBtStatus(data: ByteArray): StarmaxMapResponse? =
        BtStatusFactory().buildMap(data)

    override fun notifyCustomOnOff(data: ByteArray): StarmaxMapResponse? =
        CustomOnOffFactory().buildMap(data)

    override fun notifyCustomBroadcast(data: ByteArray): StarmaxMapResponse? =
        CustomBroadcastFactory().buildMap(data)

    override fun notifyDateFormat(data: ByteArray): StarmaxMapResponse? =
        DateFormatFactory().buildMap(data)

    override fun notifyUnpairNotify(data: ByteArray): StarmaxMapResponse? =
        UnpairNotifyFactory().buildMap(data)

    /**
     * Unpair and unpair-notify are separate hooks with separate factories, so the two messages are
     * parsed independently of each other.
     */
    override fun notifyUnpair(data: ByteArray): StarmaxMapResponse? = UnpairFactory().buildMap(data)
    override fun notifyQuickBatteryMode(data: ByteArray): StarmaxMapResponse? =
        QuickBatteryModeFactory().buildMap(data)

    override fun notifyHeartRate(data: ByteArray): StarmaxMapResponse? =
        HeartRateFactory().buildMap(data)

    override fun notifyContact(data: ByteArray): StarmaxMapResponse? = ContactFactory().buildMap(data)
    override fun notifySos(data: ByteArray): StarmaxMapResponse? = SosFactory().buildMap(data)
    override fun notifyNotDisturb(data: ByteArray): StarmaxMapResponse? =
        NotDisturbFactory().buildMap(data)

    override fun notifySetClock(data: ByteArray): StarmaxMapResponse? = ClockFactory().buildMap(data)
    override fun notifySetLongSit(data: ByteArray): StarmaxMapResponse? =
        LongSitFactory().buildMap(data)

    override fun notifySetDrinkWater(data: ByteArray): StarmaxMapResponse? =
        DrinkWaterFactory().buildMap(data)

    override fun notifySendMessage(data: ByteArray): StarmaxMapResponse? =
        MessageFactory().buildMap(data)

    /**
     * Weather and the WeatherSeven hook further down also use separate factories. A change to one
     * payload layout needs a change only in its own factory.
     */
    override fun notifySetWeather(data: ByteArray): StarmaxMapResponse? =
        WeatherFactory().buildMap(data)

    override fun notifyMusicControl(data: ByteArray): StarmaxMapResponse? =
        MusicControlFactory().buildMap(data)

    override fun notifyEventReminder(data: ByteArray): StarmaxMapResponse? =
        EventReminderFactory().buildMap(data)

    override fun notifySportMode(data: ByteArray): StarmaxMapResponse? =
        SportModeFactory().buildMap(data)

    override fun notifySetWeatherSeven(data: ByteArray): StarmaxMapResponse? =
        WeatherSevenFactory().buildMap(data)

    override fun notifyApps(data: ByteArray): StarmaxMapResponse? = AppFactory().buildMap(data)
    override fun notifyWorldClocks(data: ByteArray): StarmaxMapResponse? =
        WorldClockFactory().buildMap(data)

    override fun notifyPassword(data: ByteArray): StarmaxMapResponse? =
        PasswordFactory().buildMap(data)

    override fun notifyFemaleHealth(data: ByteArray): StarmaxMapResponse? =
        FemaleHealthFactory().buildMap(data)

    override fun notifyHealthMeasure(data: ByteArray): StarmaxMapResponse? =
        HealthMeasurementFactory().buildMap(data)

    override fun notifyHealthCalibration(data: ByteArray): StarmaxMapResponse? =
        HealthCalibrationFactory().buildMap(data)

    override fun notifySummerWorldClock(data: ByteArray): StarmaxMapResponse? =
        SummerWorldClockFactory().buildMap(data)

    /**
     * The calibration status hook reuses HealthCalibrationFactory but calls buildMapStatus instead
     * of buildMap. One factory type therefore serves two hooks, and the base class's choice of
     * hook decides which parse runs.
     */
    override fun notifyHealthCalibrationStatus(data: ByteArray): StarmaxMapResponse? =
        HealthCalibrationFactory().buildMapStatus(data)

    /**
     * SportHistoryFactory receives this notifier in its constructor, unlike most factories. It is
     * one of four history hooks built this way: sport, origin sleep, blood pressure and
     * temperature. The factory gets the live notifier instance itself, and a new factory is
     * wrapped around it on every call.
     */
    override fun notifySportHistory(data: ByteArray): StarmaxMapResponse? =
        SportHistoryFactory(this).buildMap(data)

    /**
     * Step history builds without a reference to the notifier, as most of the other history
     * factories here do.
     */
    override fun notifyStepHistory(data: ByteArray): StarmaxMapResponse? =
        StepHistoryFactory().buildMap(data)

    override fun notifyShakeHeadHistory(data: ByteArray): StarmaxMapResponse? =
        ShakeHeadHistoryFactory().buildMap(data)

    /**
     * Origin sleep history passes this notifier to its factory, while the notifySleepHistory hook
     * further down creates SleepHistoryFactory with no argument. The two sleep paths are therefore
     * constructed differently.
     */
    override fun notifyOriginSleepHistory(data: ByteArray): StarmaxMapResponse? =
        OriginSleepHistoryFactory(this).buildMap(data)

    override fun notifyHeartRateHistory(data: ByteArray): StarmaxMapResponse? =
        HeartRateHistoryFactory().buildMap(data)

    /**
     * Blood pressure history also hands this notifier to its factory. The neighbouring
     * BloodOxygen, Pressure and Met history factories are created with no argument.
     */
    override fun notifyBloodPressureHistory(data: ByteArray): StarmaxMapResponse? =
        BloodPressureHistoryFactory(this).buildMap(data)

    override fun notifyBloodOxygenHistory(data: ByteArray): StarmaxMapResponse? =
        BloodOxygenHistoryFactory().buildMap(data)

    override fun notifyPressureHistory(data: ByteArray): StarmaxMapResponse? =
        PressureHistoryFactory().buildMap(data)

    override fun notifyMetHistory(data: ByteArray): StarmaxMapResponse? =
        MetHistoryFactory().buildMap(data)

    /**
     * Temperature history is the last of the four hooks that construct their factory with this
     * notifier.
     */
    override fun notifyTempHistory(data: ByteArray): StarmaxMapResponse? =
        TempHistoryFactory(this).buildMap(data)

    override fun notifyBloodSugarHistory(data: ByteArray): StarmaxMapResponse? =
        BloodSugarHistoryFactory().buildMap(data)

    /**
     * Valid history dates have their own factory, separate from every per-metric history factory
     * above.
     */
    override fun notifyValidHistoryDates(data: ByteArray): StarmaxMapResponse? =
        ValidHistoryDateFactory().buildMap(data)

    /**
     * File info and file payloads go to different factories, so the two message kinds never share
     * a parser.
     */
    override fun notifyFileInfo(data: ByteArray): StarmaxMapResponse? = FileInfoFactory().buildMap(data)
    override fun notifyFile(data: ByteArray): StarmaxMapResponse? = FileFactory().buildMap(data)
    override fun notifyDialInfo(data: ByteArray): StarmaxMapResponse? =
        DialInfoFactory().buildMap(data)

    override fun notifySwitchDial(data: ByteArray): StarmaxMapResponse? =
        SwitchDialFactory().buildMap(data)

    /**
     * notifyMai is served by MaiHistoryFactory even though the hook name carries no History
     * suffix. Search by factory name, not hook name, when tracing this path.
     */
    override fun notifyMai(data: ByteArray): StarmaxMapResponse? = MaiHistoryFactory().buildMap(data)
    /**
     * Real-time data, real-time measure and real-time open each map to their own factory. They
     * share nothing here beyond the nullable result type.
     */
    override fun notifyRealTime(data: ByteArray): StarmaxMapResponse? =
        RealTimeDataFactory().buildMap(data)

    override fun notifyRealTimeMeasure(data: ByteArray): StarmaxMapResponse? =
        RealTimeMeasureFactory().buildMap(data)

    override fun notifyWristDetachment(data: ByteArray): StarmaxMapResponse? =
        WristDetachmentFactory().buildMap(data)

    override fun notifyRealTimeOpen(data: ByteArray): StarmaxMapResponse? =
        RealTimeOpenFactory().buildMap(data)

    /**
     * Log and debug info payloads are parsed by separate factories with no shared handling in this
     * class.
     */
    override fun notifyLog(data: ByteArray): StarmaxMapResponse? = LogFactory().buildMap(data)
    override fun notifyDebugInfo(data: ByteArray): StarmaxMapResponse? =
        DebugInfoFactory().buildMap(data)

    /**
     * The three NFC hooks (card info, M1 info and card status) each use a distinct factory.
     */
    override fun notifyNfcCardInfo(data: ByteArray): StarmaxMapResponse? =
        NfcCardFactory().buildMap(data)

    override fun notifyNfcM1Info(data: ByteArray): StarmaxMapResponse? = NfcM1Factory().buildMap(data)
    override fun notifyNfcCardStatusInfo(data: ByteArray): StarmaxMapResponse? =
        NfcCardStatusFactory().buildMap(data)

    override fun notifyClearLogo(data: ByteArray): StarmaxMapResponse? =
        ClearLogoFactory().buildMap(data)

    /**
     * notifyDiff passes its bytes straight to DiffFactory, like the other single-factory hooks.
     */
    override fun notifyDiff(data: ByteArray): StarmaxMapResponse? = DiffFactory().buildMap(data)
    override fun notifySleepHistory(data: ByteArray): StarmaxMapResponse? =
        SleepHistoryFactory().buildMap(data)

    /**
     * The three CustomDevice hooks use separate factories even though their names share a prefix.
     */
    override fun notifyCustomDeviceInfo(data: ByteArray): StarmaxMapResponse? =
        CustomDeviceInfoFactory().buildMap(data)

    override fun notifyCustomDeviceDailyData(data: ByteArray): StarmaxMapResponse? =
        CustomDeviceDailyDataFactory().buildMap(data)

    override fun notifyCustomDeviceShakeOnOff(data: ByteArray): StarmaxMapResponse? =
        CustomDeviceShakeOnOffFactory().buildMap(data)

    override fun notifyRespirationRateHistory(data: ByteArray): StarmaxMapResponse? =
        RespirationRateHistoryFactory().buildMap(data)

    override fun notifyExerciseHistory(data: ByteArray): StarmaxMapResponse? =
        ExerciseHistoryFactory().buildMap(data)

    override fun notifyDisplayMode(data: ByteArray): StarmaxMapResponse? =
        DisplayModeFactory().buildMap(data)

    override fun notifyShipMode(data: ByteArray): StarmaxMapResponse? =
        ShipModeFactory().buildMap(data)

    override fun notifySportModeOnOff(data: ByteArray): StarmaxMapResponse? =
        SportModeOnOffFactory().buildMap(data)

    override fun notifySportSyncToDevice(data: ByteArray): StarmaxMapResponse? =
        SportSyncToDeviceFactory().buildMap(data)

    override fun notifySportSyncFromDevice(data: ByteArray): StarmaxMapResponse? =
        SportSyncFromDeviceFactory().buildMap(data)

    override fun notifySleepClock(data: ByteArray): StarmaxMapResponse? =
        SleepClockFactory().buildMap(data)

    override fun notifySupportLanguages(data: ByteArray): StarmaxMapResponse? =
        SupportLanguagesFactory().buildMap(data)

    /**
     * The GoalsDayAndNight hook and the GoalsDayAndNightHistory hook below are built by different
     * factories. The same holds for CustomHealthGoals and CustomHealthGoalsHistory.
     */
    override fun notifyGoalsDayAndNight(data: ByteArray): StarmaxMapResponse? =
        GoalsDayAndNightFactory().buildMap(data)

    override fun notifyCustomHealthGoals(data: ByteArray): StarmaxMapResponse? =
        CustomHealthGoalsFactory().buildMap(data)

    override fun notifyCustomHealthGoalTasks(data: ByteArray): StarmaxMapResponse? =
        CustomHealthGoalTasksFactory().buildMap(data)

    override fun notifyGoalsNotUp(data: ByteArray): StarmaxMapResponse? =
        GoalsNotUpFactory().buildMap(data)

    override fun notifyCustomHealthGoalsHistory(data: ByteArray): StarmaxMapResponse? =
        CustomHealthGoalsHistoryFactory().buildMap(data)

    override fun notifyGoalsDayAndNightHistory(data: ByteArray): StarmaxMapResponse? =
        GoalsDayAndNightHistoryFactory().buildMap(data)

    /**
     * notifyExtend is the only hook that calls notifyData on its factory rather than a build
     * method, and it uses the map-specific MapExtendFactory. Extended payloads therefore enter
     * parsing through a different method name from every other hook.
     */
    override fun notifyExtend(data: ByteArray): StarmaxMapResponse? =
        MapExtendFactory().notifyData(data)

    /**
     * Gts10MutualAuthFactory returns to the usual buildMap pattern.
     */
    override fun notifyGts10MutualAuth(data: ByteArray): StarmaxMapResponse? =
        Gts10MutualAuthFactory().buildMap(data)

    /**
     * notifyFailure takes no payload and declares a non-null return, so a failure always yields a
     * response: an empty map tagged NotifyType.Failure. Callers can tell this outcome apart from a
     * parsed message by the type tag alone, without a null check.
     */
    override fun notifyFailure(): StarmaxMapResponse = StarmaxMapResponse(emptyMap(), NotifyType.Failure)
    /**
     * Although declared with the nullable type, this body always returns a response, here with an
     * empty map and NotifyType.CrcFailure. Callers can separate a checksum failure from a general
     * failure by that tag.
     */
    override fun notifyCrcFailure(): StarmaxMapResponse? {
        return StarmaxMapResponse(emptyMap(), NotifyType.CrcFailure)
    }
}
