package com.calrano.bluetoothsdk.data

/**
 * One city's summer time rule, as StarmaxBleClient.setSummerWorldClock sends it: the city id, the
 * month and week the shift starts and ends, and the offset applied.
 */
class SummerWorldClock(
    var cityId: Int,
    var startMonth: Int,
    var startWeek: Int,
    var endMonth: Int,
    var endWeek: Int,
    var timeOffset: Int
)
