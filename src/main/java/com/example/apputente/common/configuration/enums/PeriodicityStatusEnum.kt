package com.example.apputente.common.configuration.enums

import pt.jalderel.spms.telemonitsns.R

/**
 * icon is a drawable resource and desc a string resource, shown for each status.
 */
enum class PeriodicityStatusEnum(val icon: Int, val desc: Int) {
    NEW(R.drawable.ic_upnext_disable, R.string.future_measurement),//new and waiting for a measurement
    STARTED(R.drawable.ic_upnext, R.string.next_measurement),//started and ready for a measurement
    SKIPPED(R.drawable.ic_fill_close, R.string.measurement_failed),//something happened, we skip the measurement
    FINISHED(R.drawable.ic_fill_check, R.string.measurement_done)//finished and measurement was taken
}
