package com.ellelor.communication.model

import java.io.File

/**
 * A stand-in for the iHealth SDK core's record of one ECG recording to splice: its data file (A),
 * its mark file (B), its start and end times ("yyyyMMddHHmmss") and the 7 time bytes of each.
 */
class ECGFileSplicingModel {
    var fileA: File? = null
    var fileB: File? = null
    var startTime: String? = null
    var endTime: String? = null
    var startYear0: Byte = 0
    var startYear1: Byte = 0
    var startMonth: Byte = 0
    var startDay: Byte = 0
    var startHour: Byte = 0
    var startMinutes: Byte = 0
    var startSecond: Byte = 0
    var endYear0: Byte = 0
    var endYear1: Byte = 0
    var endMonth: Byte = 0
    var endDay: Byte = 0
    var endHour: Byte = 0
    var endMinute: Byte = 0
    var endSecond: Byte = 0
}
