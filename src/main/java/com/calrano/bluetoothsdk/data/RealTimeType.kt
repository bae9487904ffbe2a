/*
 * Maps integer codes 1 to 7 to kinds of real-time measurement; fromEnumType returns the matching
 * constant, and any other code, including 0, yields Gsensor.
 */
package com.calrano.bluetoothsdk.data

enum class RealTimeType(val enumType: Int) {
    Gsensor(1),
    Steps(2),
    HeartRate(3),
    BloodPressure(4),
    BloodOxygen(5),
    Temp(6),
    BloodSugar(7);

    companion object {
        fun fromEnumType(enumType: Int): RealTimeType {
            RealTimeType.values().forEach {
                if (it.enumType == enumType) {
                    return it
                }
            }
            return RealTimeType.Gsensor
        }
    }
}
