/*
 * Builds the card shown for one schedule entry on the day view, working out its status, its start
 * and submission times and its period-code text. The first factory takes the status only from the
 * local submission time and from where the current moment falls in the allowed window. The second
 * factory also looks up the matching periodicity in the daily data, and lets a FINISHED or SKIPPED
 * code found there replace the computed status. Both factories copy the prescription-id and event
 * pairs into a new mutable list owned by the card.
 */
package com.example.apputente.data.models.visualModels.TodayVisualModels

import com.example.apputente.common.configuration.enums.MonitoringPeriodCodeEnum
import com.example.apputente.common.configuration.enums.PeriodicityStatusEnum
import com.example.apputente.common.configuration.extensions.formatStringToDateTime
import com.example.apputente.data.models.dto.daily.DailyDTO
import com.example.apputente.data.models.local.business.ScheduleModel
import java.time.LocalDateTime

/***
 * Modelo visual de uma periodicidade do dia, mapeado a partir de [ScheduleModel]
 *
 ***/
data class TodayCardPeriodicity(
    val startTime: LocalDateTime,
    val endTime: LocalDateTime?,
    val submissionDateTime: LocalDateTime?,
    val description: String,
    var state: PeriodicityStatusEnum,
    var periodCodes: List<MonitoringPeriodCodeEnum>,
    val listOfPrescriptionIdAndEventHub: MutableList<Pair<String, Long>>,
) {
    companion object {
        fun from(
            periodicity: ScheduleModel,
            submissionDateTime: LocalDateTime?,
            listOfPrescriptionIdAndEventHub: List<Pair<String, Long>>,
        ): TodayCardPeriodicity {
            val startTime: LocalDateTime
            val endTime = periodicity.endDate
            val submissionTime: LocalDateTime?
            val description: String
            val state: PeriodicityStatusEnum
            var basePeriodCodes: List<MonitoringPeriodCodeEnum>
            val currentDate = LocalDateTime.now()

            // Checks run in order: any submission gives FINISHED, then past the allowed end gives
            // SKIPPED, then inside the window gives STARTED, and anything else gives NEW. A null
            // end bound becomes MAX, so the entry is never SKIPPED, and a null start bound becomes
            // MIN. Example: with a window of 08:00–10:00 and no submission, 09:00 gives STARTED,
            // 07:00 gives NEW and 11:00 gives SKIPPED. Exactly 10:00 is neither after nor before
            // the end, so it gives NEW.
            state = if(submissionDateTime != null) {
                PeriodicityStatusEnum.FINISHED
            } else {
                if(currentDate.isAfter(periodicity.endAllowedDate ?: LocalDateTime.MAX)){
                    PeriodicityStatusEnum.SKIPPED
                } else {
                    if(currentDate.isAfter(periodicity.startAllowedDate ?: LocalDateTime.MIN) &&
                        currentDate.isBefore(periodicity.endAllowedDate ?: LocalDateTime.MAX)) {
                        PeriodicityStatusEnum.STARTED
                    } else {
                        PeriodicityStatusEnum.NEW
                    }
                }
            }

            // A finished card starts at its submission time, so here submissionTime always equals
            // startTime. If the chosen time is null, startTime falls back to LocalDateTime.MIN.
            val startTimeTemp = if(state == PeriodicityStatusEnum.FINISHED) submissionDateTime else periodicity.startDate
            if(startTimeTemp != null) {
                startTime = startTimeTemp
                submissionTime = if(state == PeriodicityStatusEnum.FINISHED) startTime else null
            } else {
                startTime = LocalDateTime.MIN
                submissionTime = null
            }

            // Each code's descriptionResId is turned into its number as text, not into the
            // resource's text, and every entry ends with a newline. A null code list gives an
            // empty string.
            description = periodicity.periodCode?.joinToString(separator = "\n", postfix = "\n") { period ->
                MonitoringPeriodCodeEnum.valueOf(period.name).descriptionResId.toString()
            } ?: ""
            basePeriodCodes = periodicity.periodCode ?: emptyList()


            val items = TodayCardPeriodicity(
                startTime,
                endTime,
                submissionTime,
                description,
                state,
                basePeriodCodes,
                listOfPrescriptionIdAndEventHub.toMutableList()
            )
            return items
        }

        fun from(
            periodicity: ScheduleModel,
            submissionDateTime: LocalDateTime?,
            listOfPrescriptionIdAndEventHub: List<Pair<String, Long>>,
            todayData: DailyDTO?
        ): TodayCardPeriodicity {
            val description: String
            val state: PeriodicityStatusEnum
            var basePeriodCodes: List<MonitoringPeriodCodeEnum>
            val currentDate = LocalDateTime.now()

            // Uses only the first date entry of the daily data, and takes the first prescription
            // whose id equals the first element of any given pair. Any missing step yields null.
            val prescriptionWithEventHub = todayData
                ?.prescriptionsByDate?.firstOrNull()
                ?.prescriptions
                ?.firstOrNull { prescription ->
                    listOfPrescriptionIdAndEventHub.any { prescription.id == it.first }
                }

            // The daily periodicity matches when its start-time string, once parsed, equals the
            // schedule's startDate.
            val periodicityFound = prescriptionWithEventHub?.periodicity
                ?.firstOrNull {
                    periodicity.startDate == formatStringToDateTime(it.startTime)
                }

            // Only a finished or skipped status from the daily data overrides the computed one
            val periodicityFinished = periodicityFound
                ?.let {
                    if (it.statusCode == "FINISHED" || it.statusCode == "SKIPPED") {
                        it.statusCode
                    } else {
                        null
                    }
                }

            val stateFromDb = periodicityFinished

            // Same ordered rule as the first factory, based on the local submission time and the
            // allowed window.
            val stateFromDate = if(submissionDateTime != null) {
                PeriodicityStatusEnum.FINISHED
            } else {
                if(currentDate.isAfter(periodicity.endAllowedDate ?: LocalDateTime.MAX)){
                    PeriodicityStatusEnum.SKIPPED
                } else {
                    if(currentDate.isAfter(periodicity.startAllowedDate ?: LocalDateTime.MIN) &&
                            currentDate.isBefore(periodicity.endAllowedDate ?: LocalDateTime.MAX)) {
                        PeriodicityStatusEnum.STARTED
                    } else {
                        PeriodicityStatusEnum.NEW
                    }
                }
            }

            // A local submission beats a daily SKIPPED code, so the card is FINISHED. Otherwise a
            // daily FINISHED or SKIPPED code is mapped by name, and without one the computed
            // status is used.
            state = if(stateFromDb == "SKIPPED" &&
                stateFromDate == PeriodicityStatusEnum.FINISHED){
                    stateFromDate
                } else {
                    stateFromDb?.let {
                        PeriodicityStatusEnum.valueOf(stateFromDb)
                    } ?: stateFromDate
                }

            // Unlike the first factory, a finished card keeps startTime at MIN here. A card that
            // is not finished takes the schedule's startDate, which must be non-null for the
            // non-null assertion below.
            var startTime: LocalDateTime? = LocalDateTime.MIN
            val submissionTime: LocalDateTime?

            if(state == PeriodicityStatusEnum.FINISHED) {
                // When the status came from a daily FINISHED code, the submission time is parsed
                // from the daily periodicity's string, and it is null if that field is absent.
                submissionTime =
                    if (stateFromDate == PeriodicityStatusEnum.FINISHED)
                        submissionDateTime
                    else
                        periodicityFound?.submissionDateTime?.let { formatStringToDateTime(it) }
            }
            else {
                startTime = periodicity.startDate
                submissionTime = null
            }

            description = periodicity.periodCode?.joinToString(separator = "\n", postfix = "\n") { period ->
                MonitoringPeriodCodeEnum.valueOf(period.name).descriptionResId.toString()
            } ?: ""
            basePeriodCodes = periodicity.periodCode ?: emptyList()


            return TodayCardPeriodicity(
                startTime!!,
                periodicity.endDate,
                submissionTime,
                description,
                state,
                basePeriodCodes,
                listOfPrescriptionIdAndEventHub.toMutableList()
            )
        }
    }
}
