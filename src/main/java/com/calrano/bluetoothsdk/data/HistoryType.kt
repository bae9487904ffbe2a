/*
 * Lists history record kinds; entries carry no codes, so only their name or ordinal identifies
 * them.
 */
package com.calrano.bluetoothsdk.data

enum class HistoryType {
    Sport,
    Step,
    HeartRate,
    BloodPressure,
    BloodOxygen,
    Pressure,
    Met,
    Temp,
    Mai,
    BloodSugar,
    Sleep,
    RespirationRate,
    Exercise,
    ShakeHead,
    CustomHealthGoals,
    GoalsDayAndNight,
}
