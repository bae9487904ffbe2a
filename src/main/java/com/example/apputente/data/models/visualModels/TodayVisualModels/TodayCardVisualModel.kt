/*
 * Builds the display model for one card on the today screen from a group of prescriptions of the
 * same kind, their submitted info records and the day's data. from picks the card kind from the
 * first prescription and stores the wearable, measurement-group and questionnaire types in
 * companion fields, which the title, icon and type-name helpers then read. It merges today's
 * schedules of all the prescriptions into periodicities keyed by start time and sorts them by
 * start time. From that sorted list it derives the next-slot texts and the completed, active and
 * button flags. An instance exposes only the prescription ids of periodicities in the STARTED
 * state.
 */
package com.example.apputente.data.models.visualModels.TodayVisualModels

import android.content.Context
import com.example.apputente.business.measurement.MeasurementTypeEnum
import com.example.apputente.common.configuration.enums.MonitoringPeriodCodeEnum
import com.example.apputente.common.configuration.enums.PeriodicityStatusEnum
import com.example.apputente.common.configuration.enums.PrescriptionTypeEnum
import com.example.apputente.common.configuration.enums.QuestionnaireCodeEnum
import com.example.apputente.common.configuration.enums.TodayPrescriptionTypeEnum
import com.example.apputente.common.configuration.extensions.formatHour
import com.example.apputente.common.configuration.extensions.todayDayOfWeekInt
import com.example.apputente.common.devices.enums.WearableTypeEnum
import com.example.apputente.common.helpers.MeasurementsHelper
import com.example.apputente.data.models.auxiliary.DeviceIdentifyHelper
import com.example.apputente.data.models.dto.daily.DailyDTO
import com.example.apputente.data.models.local.business.Prescriptions.ExercisePlanPrescriptionModel
import com.example.apputente.data.models.local.business.Prescriptions.MeasurementGroupPrescriptionModel
import com.example.apputente.data.models.local.business.Prescriptions.PrescriptionModel
import com.example.apputente.data.models.local.business.Prescriptions.QuestionnairePrescriptionModel
import com.example.apputente.data.models.local.business.ScheduleModel
import com.example.apputente.data.models.local.infoRecord.InfoRecord
import pt.jalderel.spms.telemonitsns.R
import java.time.LocalDateTime
import java.util.Date
import java.util.Locale

/**
 * Holds ready-to-show card texts plus the merged periodicities; instances come from the
 * companion's from, which fills every field in one pass.
 */
data class TodayCardVisualModel(override var titleMeasureCard: String,
                                override var title: String,
                                override var cardType: TodayPrescriptionTypeEnum,
                                override var prescriptionType: String,
                                override var cardCompleted: Boolean,
                                var subPlanName: String?,
                                var nextMeasuringSubtitle: String,
                                var nextMeasurementTimeInterval: String,
                                var nextMeasurementStartTime: String,
                                var cardCompletedDescription: String?,
                                var cardCompletedPrefix: String,
                                var cardNotCompletedPrefix: String,
                                var image: Int,
                                var isActive: Boolean,
                                var showButton: Boolean,
                                var textButton: String,
                                var periodicies: List<TodayCardPeriodicity>) : TodayCardInterface {

    /**
     * Only periodicities in the STARTED state contribute, so a card whose slots are all NEW,
     * SKIPPED or FINISHED yields an empty list.
     */
    override val prescriptionIds: List<String>
        get() = periodicies.filter { it.state == PeriodicityStatusEnum.STARTED }.flatMap { it.listOfPrescriptionIdAndEventHub }.map { it.first }.toList()

    /**
     * Same STARTED filter as prescriptionIds but keeps each pair's second value, which from sets
     * to 0 when the prescription has no event hub id.
     */
    val prescriptionsIdAndEventHub: List<Pair<String, Long>>
        get() = periodicies.filter { it.state == PeriodicityStatusEnum.STARTED }.flatMap { it.listOfPrescriptionIdAndEventHub }.toList()

    /**
     * The three nullable type fields are shared by every from call and are written only in the
     * branch for their own kind, so a call reads whatever value the latest call of that kind
     * stored.
     */
    companion object {

        private var measurementGroupType: MeasurementTypeEnum? = null
        private var questionnaireType: QuestionnaireCodeEnum? = null
        private var wearableType: WearableTypeEnum? = null
        // Shared helper used to look up device logo and prescription name for non-manual
        // wearables.
        private val deviceIdentifyHelper = DeviceIdentifyHelper()

        // Returns null when the list is empty or its first element is none of the three handled
        // prescription kinds; the remaining prescriptions are assumed to be of the same kind
        // because only the first decides the card type.
        fun from(context: Context,
                 prescriptions: List<PrescriptionModel>,
                 infoRecordsOfPrescriptions: List<InfoRecord>,
                 todayData: DailyDTO?): TodayCardVisualModel? {
            val prescription = prescriptions.firstOrNull() ?: return null

            val measurementPrescription = prescriptions.firstOrNull()

            val cardType = when (measurementPrescription) {
                is MeasurementGroupPrescriptionModel -> {
                    wearableType = measurementPrescription.deviceType
                    // Converts by constant name, so every group type used here must exist under
                    // the same name in MeasurementTypeEnum or valueOf throws
                    // IllegalArgumentException.
                    measurementGroupType = MeasurementTypeEnum.valueOf(measurementPrescription.groupType.name)
                    PrescriptionTypeEnum.BIOMETRIC_PARAMETER
                }
                is QuestionnairePrescriptionModel -> {
                    questionnaireType = (measurementPrescription).type
                    PrescriptionTypeEnum.QUESTIONNAIRES
                }
                is ExercisePlanPrescriptionModel -> {
                    PrescriptionTypeEnum.PHYSICAL_REHABILITATION
                }
                else -> {
                    return null
                }
            }

            // Sorting by start time makes getNextPeriodicity's fallback, the list's first element,
            // the earliest slot of the day.
            val periodicities =
                getMergedPeriodicities(prescriptions, infoRecordsOfPrescriptions, todayData).sortedBy { it.startTime }

            val isExercise = cardType == PrescriptionTypeEnum.PHYSICAL_REHABILITATION

            // Computed once because both cardCompleted and the button text depend on it.
            val cardCompleted = isCardCompleted(periodicities, cardType)


            // cardType(...) is called twice with the same arguments to get the today-type both for
            // the type name and for the button text.
            return TodayCardVisualModel(titleMeasureCard = titleForMeasureCard(context, cardType),
                title = cardTitle(context, cardType, wearableType, measurementGroupType),
                cardType = cardType(cardType, wearableType),
                prescriptionType = prescriptionType(cardType(cardType, wearableType)) ?: "",
                subPlanName = subPlanName(cardType, prescription.name),
                nextMeasuringSubtitle = getNextPeriodCode(context, periodicities),
                nextMeasurementStartTime = getNextMeasurementStartTime(periodicities),
                nextMeasurementTimeInterval = getNextMeasurementTimeInterval(periodicities, cardType) ?: "",
                cardCompletedDescription = completedDescription(context, cardType, prescription.name),
                cardCompletedPrefix = completedPrefix(context, cardType),
                cardNotCompletedPrefix = notCompletedPrefix(context, cardType),
                image = getIcon(context, cardType, wearableType, measurementGroupType),
                isActive = isActive(periodicities, isExercise),
                showButton = showButton(periodicities, isExercise),
                textButton = textButton(context, cardType(cardType, wearableType), cardCompleted),
                cardCompleted = cardCompleted,
                periodicies = periodicities)
        }

        // Maps the today-type to the name of the matching companion field; EXERCISE gives an empty
        // string and CONTENTS or UNKNOWN give null, which from turns into an empty string.
        private fun prescriptionType(cardType: TodayPrescriptionTypeEnum): String? {
            return when (cardType) {
                TodayPrescriptionTypeEnum.MANUAL -> measurementGroupType?.name
                TodayPrescriptionTypeEnum.AUTOMATIC -> wearableType?.name
                TodayPrescriptionTypeEnum.EXERCISE -> ""
                TodayPrescriptionTypeEnum.QUEST -> questionnaireType?.name
                else -> null
            }
        }

        private fun cardType(prescriptionType: PrescriptionTypeEnum, wearableType: WearableTypeEnum?): TodayPrescriptionTypeEnum {
            return when (prescriptionType) {
                PrescriptionTypeEnum.BIOMETRIC_PARAMETER -> {
                    // A null wearable type is not in this set, so a biometric prescription without
                    // a device type is treated as AUTOMATIC.
                    if (setOf(WearableTypeEnum.UNKNOWN, WearableTypeEnum.MANUALBIO).contains(wearableType)) {
                        TodayPrescriptionTypeEnum.MANUAL
                    } else {
                        TodayPrescriptionTypeEnum.AUTOMATIC
                    }
                }
                PrescriptionTypeEnum.PHYSICAL_REHABILITATION -> TodayPrescriptionTypeEnum.EXERCISE
                PrescriptionTypeEnum.QUESTIONNAIRES -> TodayPrescriptionTypeEnum.QUEST
                else -> {
                    TodayPrescriptionTypeEnum.UNKNOWN
                }
            }
        }

        // Manual biometric cards use the logo for the measurement group code, wearable cards use
        // the device's logo, and other kinds use fixed drawables.
        private fun getIcon(context: Context,
                            prescriptionType: PrescriptionTypeEnum,
                            wearableType: WearableTypeEnum?,
                            measurementGroupType: MeasurementTypeEnum?): Int {
            return when (prescriptionType) {
                PrescriptionTypeEnum.BIOMETRIC_PARAMETER -> {
                    if (wearableType == WearableTypeEnum.MANUALBIO || wearableType == WearableTypeEnum.UNKNOWN) {
                        MeasurementsHelper.getListLogoFromCode(measurementGroupType?.name ?: "")
                    } else {
                        deviceIdentifyHelper.getDeviceInfo(context.applicationContext, WearableTypeEnum.valueOf(wearableType?.name ?: "")).deviceLogo
                    }
                }
                PrescriptionTypeEnum.QUESTIONNAIRES -> R.drawable.ic_questionnaire_manual
                PrescriptionTypeEnum.PHYSICAL_REHABILITATION -> R.drawable.ic_exercise32
                else -> R.drawable.ic_error
            }
        }

        private fun cardTitle(context: Context,
                              type: PrescriptionTypeEnum,
                              wearableType: WearableTypeEnum?,
                              measurementGroupType: MeasurementTypeEnum?): String {
            return when (type) {
                PrescriptionTypeEnum.BIOMETRIC_PARAMETER -> {
                    if (wearableType == WearableTypeEnum.MANUALBIO || wearableType == WearableTypeEnum.UNKNOWN) {
                        // With no measurement group stored the name is empty and the title is
                        // formatted with an empty argument; the name is lowercased with
                        // Locale.ROOT so the result does not depend on the device language.
                        val measurementName = measurementGroupType?.let { context.resources.getString(it.description) } ?: ""
                        context.resources.getString(R.string.todayView_cardTitle_measurement, measurementName.lowercase(Locale.ROOT))
                    } else {
                        deviceIdentifyHelper.getDeviceInfo(context.applicationContext, WearableTypeEnum.valueOf(wearableType?.name ?: "")).devicePrescriptionName
                    }

                }
                PrescriptionTypeEnum.QUESTIONNAIRES -> context.resources.getString(R.string.todayView_cardTitle_questionnaire)
                PrescriptionTypeEnum.PHYSICAL_REHABILITATION -> context.resources.getString(R.string.todayView_cardTitle_exercise)
                else -> ""
            }
        }

        // Only exercise and questionnaire cards show the prescription name as a sub-plan name;
        // biometric cards get null.
        private fun subPlanName(prescriptionType: PrescriptionTypeEnum, description: String?): String? {
            return when (prescriptionType) {
                PrescriptionTypeEnum.PHYSICAL_REHABILITATION -> description
                PrescriptionTypeEnum.QUESTIONNAIRES -> description
                else -> null
            }
        }

        private fun titleForMeasureCard(context: Context, type: PrescriptionTypeEnum): String {
            return when (type) {
                PrescriptionTypeEnum.PHYSICAL_REHABILITATION -> context.resources.getString(R.string.todayView_titleForMeasureCard_exercise)
                PrescriptionTypeEnum.QUESTIONNAIRES -> context.resources.getString(R.string.todayView_titleForMeasureCard_questionnaire)
                PrescriptionTypeEnum.BIOMETRIC_PARAMETER -> context.resources.getString(R.string.todayView_titleForMeasureCard_measurement)
                else -> ""
            }
        }

        // Resolves each period code of the next periodicity to its label by constant name and
        // joins them with a bare comma; returns an empty string when there are no periodicities.
        private fun getNextPeriodCode(context: Context, periodicities: List<TodayCardPeriodicity>): String {
            return getNextPeriodicity(periodicities)?.periodCodes?.map { context.resources.getString(MonitoringPeriodCodeEnum.valueOf(it.name).descriptionResId) }?.joinToString(",") ?: ""
        }

        // Start hour of the next periodicity, or whatever formatHour returns for a null time when
        // the list is empty.
        private fun getNextMeasurementStartTime(periodicities: List<TodayCardPeriodicity>) = formatHour(getNextPeriodicity(periodicities)?.startTime)

        // Returns null only for an empty list. NEW and STARTED slots show a start-to-end range, a
        // SKIPPED slot shows a range only for exercise cards, and any other state such as FINISHED
        // shows just the start hour.
        private fun getNextMeasurementTimeInterval(periodicities: List<TodayCardPeriodicity>, prescriptionType: PrescriptionTypeEnum): String? {
            val periodicity = getNextPeriodicity(periodicities) ?: return null
            return when (periodicity.state) {
                PeriodicityStatusEnum.SKIPPED -> {
                    if (prescriptionType == PrescriptionTypeEnum.PHYSICAL_REHABILITATION) {
                        getPeriodicityText(periodicity)
                    } else {
                        formatHour(periodicity.startTime)
                    }
                }
                PeriodicityStatusEnum.NEW,
                PeriodicityStatusEnum.STARTED -> getPeriodicityText(periodicity)
                else -> formatHour(periodicity.startTime)
            }
        }

        // Picks the earliest NEW or STARTED slot; for example with 08:00 FINISHED, 12:00 NEW and
        // 18:00 STARTED it returns 12:00. When no slot is pending it falls back to the first
        // element in the given order, so with 08:00 and 18:00 both FINISHED it returns 08:00.
        private fun getNextPeriodicity(periodicities: List<TodayCardPeriodicity>): TodayCardPeriodicity? {
            val nextStates = listOf(PeriodicityStatusEnum.NEW, PeriodicityStatusEnum.STARTED)
            return periodicities
                .sortedBy { it.startTime }
                .firstOrNull { nextStates.contains(it.state) }
                ?: periodicities.firstOrNull()
        }

        // Today's schedules that share a start time are merged into one periodicity
        private fun getMergedPeriodicities(prescriptions: List<PrescriptionModel>, infoRecordsOfPrescriptions: List<InfoRecord>, todayData: DailyDTO?): List<TodayCardPeriodicity> {
            // Keyed by start time so schedules of different prescriptions at the same time land in
            // one entry; the map keeps insertion order, and from sorts the values afterwards
            // anyway.
            val periodicitiesList = mutableMapOf<LocalDateTime, TodayCardPeriodicity>()
            prescriptions.forEach { prescription ->
                val prescriptionInfoRecords = infoRecordsOfPrescriptions.filter { it.prescriptionUUID == prescription.prescriptionId }
                // Only schedules whose day of week equals the current day are turned into
                // periodicities.
                val today = todayDayOfWeekInt(Date())
                val filteredSchedules = prescription.schedules.filter { it.dayOfWeek == today }
                filteredSchedules.forEach {
                    // The first info record in list order that falls inside the schedule's allowed
                    // window supplies the submission time; with none the periodicity gets a null
                    // submission time.
                    val infoRecord = isPrescriptionCompletedWithInPrescribedTime(it, prescriptionInfoRecords).firstOrNull()
                    val periodicity = TodayCardPeriodicity.from(periodicity = it,
                        submissionDateTime = infoRecord?.createdAt,
                        listOfPrescriptionIdAndEventHub = listOf(prescription.prescriptionId to (prescription.eventHubPrescriptionId ?: 0)),
                        todayData = todayData)
                    val periodicityKey = periodicity.startTime
                    val existingPeriodicity = periodicitiesList[periodicityKey]
                    // The existing entry always gains the new prescription's id pair, whichever
                    // periodicity ends up stored, so the merged slot lists every prescription
                    // scheduled at that time.
                    if (existingPeriodicity != null) {
                        existingPeriodicity.listOfPrescriptionIdAndEventHub.add(prescription.prescriptionId to (prescription.eventHubPrescriptionId ?: 0L))
                        // Replaces the stored periodicity when the new one is not SKIPPED and the
                        // stored one is SKIPPED, or the stored one is FINISHED and the new one is
                        // neither FINISHED nor SKIPPED. Example: A at 08:00 FINISHED then B at
                        // 08:00 NEW leaves B's periodicity stored with ids of A and B.
                        if(periodicity.state != PeriodicityStatusEnum.SKIPPED &&
                            (existingPeriodicity.state == PeriodicityStatusEnum.SKIPPED ||
                                (existingPeriodicity.state == PeriodicityStatusEnum.FINISHED && periodicity.state != PeriodicityStatusEnum.FINISHED))){
                            // The replacement's own list is swapped for the merged list, which
                            // already holds the new id from the add above, so the id is not added
                            // twice; this needs the list to be mutable.
                            periodicity.listOfPrescriptionIdAndEventHub.clear()
                            periodicity.listOfPrescriptionIdAndEventHub.addAll(existingPeriodicity.listOfPrescriptionIdAndEventHub)
                            periodicitiesList[periodicityKey] = periodicity
                        }
                    } else {
                        periodicitiesList[periodicityKey] = periodicity
                    }
                }
            }
            return periodicitiesList.values.toList()
        }

        // Prefixes and descriptions are chosen by prescription kind only; unhandled kinds get an
        // empty string or null.
        private fun notCompletedPrefix(context: Context, prescriptionType: PrescriptionTypeEnum): String {
            return when (prescriptionType) {
                PrescriptionTypeEnum.BIOMETRIC_PARAMETER -> context.resources.getString(R.string.todayView_notCompletedPrefix_measurement)
                PrescriptionTypeEnum.QUESTIONNAIRES -> context.resources.getString(R.string.todayView_notCompletedPrefix_questionnaire)
                PrescriptionTypeEnum.PHYSICAL_REHABILITATION -> context.resources.getString(R.string.todayView_notCompletedPrefix_exercise)
                else -> ""
            }
        }

        private fun completedPrefix(context: Context, prescriptionType: PrescriptionTypeEnum): String {
            return when (prescriptionType) {
                PrescriptionTypeEnum.BIOMETRIC_PARAMETER -> context.resources.getString(R.string.todayView_completedPrefix_measurement)
                PrescriptionTypeEnum.QUESTIONNAIRES -> context.resources.getString(R.string.todayView_completedPrefix_questionnaire)
                PrescriptionTypeEnum.PHYSICAL_REHABILITATION -> context.resources.getString(R.string.todayView_completedPrefix_exercise)
                else -> ""
            }
        }

        // For biometric cards the prescription name is looked up as a MeasurementTypeEnum constant
        // name, so a name that is not such a constant makes valueOf throw.
        private fun completedDescription(context: Context, prescriptionType: PrescriptionTypeEnum, description: String?): String? {
            return when (prescriptionType) {
                PrescriptionTypeEnum.BIOMETRIC_PARAMETER -> {
                    if (description != null) {
                        context.resources.getString(MeasurementTypeEnum.valueOf(description).description)
                    } else {
                        null
                    }
                }
                PrescriptionTypeEnum.QUESTIONNAIRES -> description
                PrescriptionTypeEnum.PHYSICAL_REHABILITATION -> context.resources.getString(R.string.todayView_completedDescription_questionnaire)
                else -> null
            }
        }

        // Exercise cards count as completed only when every slot is FINISHED, while other kinds
        // also accept SKIPPED; with no periodicities all returns true, so an empty card counts as
        // completed.
        private fun isCardCompleted(periodicities: List<TodayCardPeriodicity>, prescriptionType: PrescriptionTypeEnum): Boolean {
            return if (prescriptionType == PrescriptionTypeEnum.PHYSICAL_REHABILITATION) {
                periodicities.all { it.state == PeriodicityStatusEnum.FINISHED }
            } else {
                periodicities.all { it.state == PeriodicityStatusEnum.SKIPPED || it.state == PeriodicityStatusEnum.FINISHED }
            }
        }

        // Non-exercise cards show the button only if at least one slot is not SKIPPED, which is
        // false for an empty list; exercise cards always show it.
        private fun showButton(periodicities: List<TodayCardPeriodicity>, isExercise: Boolean): Boolean {
            return if (!isExercise) {
                periodicities.any { it.state != PeriodicityStatusEnum.SKIPPED }
            } else {
                true
            }
        }

        // Exercise cards are always active.
        private fun isActive(periodicities: List<TodayCardPeriodicity>, isExercise: Boolean): Boolean {
            if (isExercise) {
                return true
            }
            // Other cards are active when a slot is STARTED or when every slot is closed,
            // including the empty case; for example FINISHED plus NEW with nothing STARTED gives
            // false.
            return periodicities.any { it.state == PeriodicityStatusEnum.STARTED } || (periodicities.all { it.state == PeriodicityStatusEnum.SKIPPED || it.state == PeriodicityStatusEnum.FINISHED })
        }

        // A completed card shows the history label for every type.
        private fun textButton(context: Context, type: TodayPrescriptionTypeEnum, measureCompleted: Boolean): String {
            if (measureCompleted == true) {
                return context.resources.getString(R.string.todayView_textButton_history)
            }
            // This when has no else, so it must list every TodayPrescriptionTypeEnum constant;
            // adding a constant to that enum requires a branch here.
            return when (type) {

                TodayPrescriptionTypeEnum.MANUAL -> {
                    context.resources.getString(R.string.todayView_textButton_measurement)
                }
                TodayPrescriptionTypeEnum.AUTOMATIC -> {
                    context.resources.getString(R.string.todayView_textButton_wearable)
                }
                TodayPrescriptionTypeEnum.EXERCISE -> {
                    context.resources.getString(R.string.todayView_textButton_exercise)
                }
                TodayPrescriptionTypeEnum.QUEST -> {
                    context.resources.getString(R.string.todayView_textButton_questionnaire)
                }
                TodayPrescriptionTypeEnum.CONTENTS -> ""
                TodayPrescriptionTypeEnum.UNKNOWN -> ""

            }
        }

        // Formats start and end hours, drops null or empty results and joins the rest with " - ",
        // so a slot without an end time shows only its start hour.
        private fun getPeriodicityText(periodicity: TodayCardPeriodicity): String {
            return listOf(periodicity.startTime, periodicity.endTime)
                .mapNotNull { formatHour(it) }
                .filter { it.isNotEmpty() }
                .joinToString(separator = " - ")
        }

        // Keeps the records created strictly after the schedule's allowed start and strictly
        // before its allowed end; a record at exactly either bound is excluded.
        private fun isPrescriptionCompletedWithInPrescribedTime(schedule: ScheduleModel, infoRecords: List<InfoRecord>) = infoRecords.filter {
            val date = it.createdAt
            val startDateWindow: LocalDateTime? = schedule.startAllowedDate
            // A missing end bound is replaced by LocalDateTime.MAX so the window stays open-ended.
            val endDateWindow: LocalDateTime = schedule.endAllowedDate ?: LocalDateTime.MAX
            // A schedule without an allowed start date matches no record, so its periodicity gets
            // no submission time.
            startDateWindow != null && date > startDateWindow && date < endDateWindow
        }
    }
}
