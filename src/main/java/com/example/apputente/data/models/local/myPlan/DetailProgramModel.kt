package com.example.apputente.data.models.local.myPlan

import android.app.Application
import com.example.apputente.common.configuration.extensions.formatDays
import com.example.apputente.common.configuration.extensions.resolverHour
import com.example.apputente.common.configuration.extensions.textSchedule
import com.example.apputente.common.databaseManager.DatabaseManager
import com.example.apputente.common.devices.enums.WearableTypeEnum
import com.example.apputente.common.devices.manager.DevicesManager
import com.example.apputente.common.helpers.MeasurementsHelper
import com.example.apputente.data.models.local.exercisesDb.exercisePrescripitons.ExercisePrescriptions
import com.example.apputente.data.models.local.measurementDb.measurementGroupPrescription.MeasurementGroupPrescriptions
import com.example.apputente.data.models.local.prescriptionDb.Prescription
import com.example.apputente.data.models.local.questionaireDb.questionnairePrescripitons.QuestionnairePrescriptions
import javax.inject.Inject
import pt.jalderel.spms.telemonitsns.R

/**
 * Model class responsible for handling the logic of the detail program model in the application.
 */
class DetailProgramModel @Inject constructor(
    private val application: Application,
) {
    /**
     * Both managers are process-wide instances taken when this model is constructed.
     */
    private val databaseManager: DatabaseManager = DatabaseManager.getInstance()
    private val deviceManager: DevicesManager = DevicesManager.getInstance(application)

    /**
     * Maps measurement prescriptions to program detail card models.
     * @param measurementPrescription The list of measurement prescriptions.
     * @return The list of program detail card models.
     */
    suspend fun mapMeasurementPrescription(measurementPrescription:  List<Prescription>?): List<ProgramDetailCardModel> {
        // Null or empty input returns an empty list without touching the database.
        if(measurementPrescription.isNullOrEmpty()) return emptyList()
        val list = mutableListOf<ProgramDetailCardModel>()
        val context = application.applicationContext
        // Schedules for all prescriptions are loaded in one query and split per prescription in
        // memory. A prescription with no schedules gets an empty day list and no hours.
        val schedules = databaseManager.scheduleRepository.getSchedulesForPrescriptionsWithIn(measurementPrescription.map { it.prescriptionIdBd })
        measurementPrescription.forEach { prescription ->
            val prescriptionSchedules = schedules.filter { it.prescriptionId ==  prescription.prescriptionIdBd }.sortedBy { it.startDate }
            val measurementGroup = databaseManager.measurementGroupPrescriptionRepository.getMeasurementGroupPrescriptions(prescription.prescriptionIdBd)
            // Days keep their order of first appearance in the startDate-sorted schedules, and
            // duplicates are dropped.
            val daysOfWeek = prescriptionSchedules.map { it.dayOfWeek }.distinct()
            // Hours are collapsed across all days, and each card holds one PrescriptionDetailModel
            // that pairs every day with every hour. For example, schedules Mon 08:00, Wed 08:00
            // and Mon 20:00 give days [Mon, Wed] and hours [08:00, 20:00].
            val startDates = prescriptionSchedules.map { it.startDate }.sorted().distinct()
            // The device lookup runs only when the measurement group has a device id.
            val device = measurementGroup?.deviceId?.let { databaseManager.devicesRepository.getDeviceById(it) }
            // With no device id the "MANUALBIO" filter is used. With a device id whose device is
            // not found, the filter is null.
            val typeFilter = if(measurementGroup?.deviceId == null) "MANUALBIO" else device?.type
            val title = MeasurementsHelper.getNameFromCode("BIOMETRIC_PARAMETER",prescription.name,typeFilter,true, context)
            val programDetailModel = listOf(
                PrescriptionDetailModel(
                    day = formatDays(daysOfWeek,context),
                    programDetailDescription = startDates.map { PrescriptionDetailDescriptionModel(resolverHour(it), null) }
                )
            )
            val type = if(measurementGroup?.deviceId == null) "MANUALBIO" else device?.type
            val image = MeasurementsHelper.getImgFromCode("BIOMETRIC_PARAMETER",
                type,  measurementGroup?.measurementGroupType?: "",application)
            // A device id whose device is missing, a stored type that matches no WearableTypeEnum
            // constant, or a type the device manager does not return, gives an empty subtitle.
            // Without a device id, the prescription name is used.
            val deviceSubTitle =  if(measurementGroup?.deviceId == null) prescription.name else device?.let { d -> WearableTypeEnum.entries.find { it.name == d.type }?.let { deviceManager.getDeviceByType(it)?.subtitle } } ?: ""
            list.add(ProgramDetailCardModel(titleProgramCard = title, programDetailModel = programDetailModel, image = image, subTitle = deviceSubTitle))
        }
        return list
    }

    /**
     * Maps questionnaire prescriptions to program detail card models.
     * @param questionnairePrescription The list of questionnaire prescriptions.
     * @return The list of program detail card models.
     */
    suspend fun mapQuestionnairePrescription(questionnairePrescription: List<Prescription>?): List<ProgramDetailCardModel> {
        // Null or empty input returns an empty list without touching the database.
        if(questionnairePrescription.isNullOrEmpty()) return emptyList()
        val list = mutableListOf<ProgramDetailCardModel>()
        val context = application.applicationContext
        val schedules = databaseManager.scheduleRepository.getSchedulesForPrescriptionsWithIn(questionnairePrescription.map { it.prescriptionIdBd })

        questionnairePrescription.forEach { prescription ->
            val prescriptionSchedules = schedules.filter { it.prescriptionId ==  prescription.prescriptionIdBd }.sortedBy { it.startDate }
            val daysOfWeek = prescriptionSchedules.map { it.dayOfWeek }.distinct()
            val startDates = prescriptionSchedules.map { it.startDate }.sorted().distinct()
            // The prescription name is placed into the localized questionnaire title, and it is
            // also used as the subtitle.
            val title = context.getString(R.string.questionnaire_answer, prescription.name)
            val programDetailModel = listOf(
                PrescriptionDetailModel(
                    day = formatDays(daysOfWeek,context),
                    programDetailDescription = startDates.map { PrescriptionDetailDescriptionModel(resolverHour(it), null) }
                )
            )
            val image = R.drawable.ic_questionnaire_manual
            list.add(ProgramDetailCardModel(titleProgramCard = title, programDetailModel = programDetailModel, image = image, subTitle = prescription.name))
        }
        return list
    }

    /**
     * Maps exercise prescriptions to exercise detail card models.
     * @param exercisePrescription The list of exercise prescriptions.
     * @return The list of exercise detail card models.
     */
    suspend fun mapExercisePrescription(exercisePrescription: List<Prescription>?): List<ExerciseDetailCardModel> {
        // Null or empty input returns an empty list without touching the database.
        if(exercisePrescription.isNullOrEmpty()) return emptyList()
        val list = mutableListOf<ExerciseDetailCardModel>()
        val context = application.applicationContext
        // Schedules are fetched once for the whole list. Exercise groups, their measurements,
        // questionnaires and exercises are queried per prescription below.
        val allSchedules = databaseManager.scheduleRepository.getSchedulesForPrescriptionsWithIn(exercisePrescription.map { it.prescriptionIdBd })

        exercisePrescription.forEach { prescription ->
            val prescriptionSchedules = allSchedules.filter { it.prescriptionId == prescription.prescriptionIdBd }.sortedBy { it.startDate }
            val exerciseGroup = databaseManager.exerciseGroupRepository.getExerciseGroupPrescriptionByPrescriptionId(prescription.prescriptionIdBd)
            // Only the first exercise group per period code is kept. The exercises are stored
            // under their own prescriptions, linked to the plan's "DURING" group.
            val groupMap = exerciseGroup?.groupBy { it.periodCode }?.mapValues { it.value.firstOrNull() }
            val beforeGroup = groupMap?.get("BEFORE")
            val afterGroup = groupMap?.get("AFTER")

            val beforeGroupMeasurements = beforeGroup?.exerciseGroupId?.let { databaseManager.measurementGroupPrescriptionRepository.getMeasurementGroupPrescriptionsByExerciseGroupId(it) }
            val beforeGroupQuestions = beforeGroup?.exerciseGroupId?.let { databaseManager.questionnairePrescriptionRepository.getQuestionnairePrescriptionsByExerciseGroupId(it) }

            val afterGroupMeasurements = afterGroup?.exerciseGroupId?.let { databaseManager.measurementGroupPrescriptionRepository.getMeasurementGroupPrescriptionsByExerciseGroupId(it) }
            val afterGroupQuestions = afterGroup?.exerciseGroupId?.let { databaseManager.questionnairePrescriptionRepository.getQuestionnairePrescriptionsByExerciseGroupId(it) }

            val exercises = groupMap?.get("DURING")?.exerciseGroupId?.let { databaseManager.exercisePrescriptionRepository.getExercisePrescriptionsByExerciseGroupId(it) }

            // All three sections are always built, in the order before, during and after, even
            // when their exercise lists are null.
            val beforeEvaluation = ExercisePrescriptionGroup(
                description = context.getString(R.string.initial_assessment),
                image = R.drawable.ic_measurement,
                exercises = buildBeforeAndAfterEvaluationExercises(
                    measurementGroupPrescription = beforeGroupMeasurements,
                    questionGroupPrescriptionList = beforeGroupQuestions
                )
            )
            val duringEvaluation = ExercisePrescriptionGroup(
                description = context.getString(R.string.exercises),
                image = R.drawable.ic_exercise,
                exercises = buildDuringEvaluationExercises(exercisesPrescription = exercises)
            )
            val afterEvaluation = ExercisePrescriptionGroup(
                description = context.getString(R.string.final_assessment),
                image = R.drawable.ic_measurement,
                exercises = buildBeforeAndAfterEvaluationExercises(
                    measurementGroupPrescription = afterGroupMeasurements,
                    questionGroupPrescriptionList = afterGroupQuestions
                )
            )
            list.add(ExerciseDetailCardModel(
                description = context.getString(R.string.perform_exercises),
                subDescription = prescription.name,
                scheduleDescription = textSchedule(prescriptionSchedules, context),
                image = R.drawable.ic_exercise32,
                exercisesGroup = listOf(beforeEvaluation,duringEvaluation,afterEvaluation)
            ))
        }
        return list
    }

    /**
     * Maps an educational plan prescription to a program detail card model.
     * @param prescriptionName The prescription name.
     * @param daysOfWeek The list of days of the week.
     * @param totalEducationalContent The total number of educational content.
     * @param dailyMaxViews The maximum number of views per day.
     * @return The program detail card model.
     */
    fun mapEducationalPlanPrescription(
        prescriptionName: String,
        daysOfWeek: List<String>,
        totalEducationalContent: String,
        dailyMaxViews: String
    ): ProgramDetailCardModel {
        val context = application.applicationContext
        // Unlike the measurement title, this passes no type filter and false as the fourth
        // argument.
        val title = MeasurementsHelper.getNameFromCode("EDUCATIONAL_PLAN", prescriptionName,null,false, context)
        val programDetailModel = listOf(
            PrescriptionDetailModel(
                day = formatDays(daysOfWeek,context),
                programDetailDescription = listOf(
                    PrescriptionDetailDescriptionModel(
                        context.getString(
                        R.string.program_educational_content_hour_text, totalEducationalContent,
                        dailyMaxViews
                    ),
                        null
                ))
            )
        )
        // The image is chosen by the "EDUCATIONAL_PLAN" code alone, with no type or group.
        val image = MeasurementsHelper.getImgFromCode("EDUCATIONAL_PLAN",null,null, application)
        return ProgramDetailCardModel(titleProgramCard = title, programDetailModel = programDetailModel, image = image, subTitle = prescriptionName)
    }

    /**
     * Builds the assessment entries shown before or after the exercises. It returns null when both
     * inputs are null or empty.
     */
    private suspend fun buildBeforeAndAfterEvaluationExercises(
        measurementGroupPrescription: List<MeasurementGroupPrescriptions>?,
        questionGroupPrescriptionList: List<QuestionnairePrescriptions>?
        ): List<ExercisePrescription>?{
        val context = application.applicationContext
        val list = mutableListOf<ExercisePrescription>()
        // Measurement entries are listed before questionnaire entries.
        measurementGroupPrescription?.forEach { measurementGroup ->
            val measurementGroupName = MeasurementsHelper.getMeasurementPrescriptionName(measurementGroup.measurementGroupType, context)
            // The title is null when the device id does not resolve to a device or the device has
            // no type, and it becomes "" below.
            val title =  if(measurementGroup.deviceId == null) measurementGroupName.info else {
                val device = databaseManager.devicesRepository.getDeviceById(measurementGroup.deviceId)
                device?.type?.let { MeasurementsHelper.getDevicePrescriptionName(it, context) }
            }
            // id and infoRecord both hold the same prescription id as a string.
            list.add(
                ExercisePrescription(
                    id = measurementGroup.measurementGroupPrescriptionsId.toString(),
                    infoRecord = measurementGroup.measurementGroupPrescriptionsId.toString(),
                    title = title?: "",
                    type = measurementGroupName.description
                )
            )
        }
        questionGroupPrescriptionList?.forEach { questionPrescription ->
            val questionPrescriptions = databaseManager.questionPrescriptionRepository.getQuestionsByQuestionnairePrescriptionsId(questionPrescription.questionnairePrescriptionsId)
            list.add(
                ExercisePrescription(
                    id = questionPrescription.questionnairePrescriptionsId.toString(),
                    infoRecord = questionPrescription.questionnairePrescriptionsId.toString(),
                    title = context.getString(R.string.onBoardingViewTitleCardQuestionnaire),
                    subTitle = "${questionPrescriptions.size} ${context.getString(R.string.textQuestions)}",
                    type = questionPrescription.type
                )
            )
        }
        // An empty result becomes null, so a section with no measurements and no questionnaires
        // has null exercises rather than an empty list.
        return list.ifEmpty { null }
    }

    /**
     * Maps each exercise prescription to an entry whose details list only the fields that are set.
     */
    private fun buildDuringEvaluationExercises(
        exercisesPrescription: List<ExercisePrescriptions>?
        ): List<ExercisePrescription>? {
        // A null or empty input gives null, matching the before and after sections.
        if(exercisesPrescription.isNullOrEmpty()) return null
        val context = application.applicationContext
        return exercisesPrescription.map { exercisePrescription ->
            val detailExercises = mutableListOf<ExercisePrescriptionDetail>()
            // Details are added in a fixed order: duration, repetitions, series, cooldown, weight,
            // equipment. Null fields are skipped, only duration carries a title, and equipment has
            // no unit.
            exercisePrescription.duration?.let {
                detailExercises.add(ExercisePrescriptionDetail(
                    title = context.getString(R.string.Duration),
                    value = it,
                    unit = context.getString(R.string.unit_description_minutes),
                ))
            }
            exercisePrescription.repetitions?.let {
                detailExercises.add(ExercisePrescriptionDetail(
                    title = null,
                    value = it,
                    unit = context.getString(R.string.unit_description_repetions),
                ))
            }
            exercisePrescription.series?.let {
                detailExercises.add(ExercisePrescriptionDetail(
                    title = null,
                    value = it,
                    unit = context.getString(R.string.unit_description_series),
                ))
            }
            exercisePrescription.cooldownTime?.let {
                detailExercises.add(ExercisePrescriptionDetail(
                    title = null,
                    value = it,
                    unit = context.getString(R.string.unit_description_cooldownTime),
                ))
            }

            exercisePrescription.weight?.let {
                detailExercises.add(ExercisePrescriptionDetail(
                    title = null,
                    value = it,
                    unit = context.getString(R.string.unit_description_weight),
                ))
            }
            exercisePrescription.equipment?.let {
                detailExercises.add(ExercisePrescriptionDetail(
                    title = null,
                    value = it,
                    unit = null,
                ))
            }
            ExercisePrescription(
                id = exercisePrescription.exercisePrescriptionsId.toString(),
                infoRecord = exercisePrescription.exercisePrescriptionsId.toString(),
                title = exercisePrescription.type,
                type = null,
                detailExercise = detailExercises
            )
        }
    }

    /**
     * Data class representing the program detail card model.
     * @property titleProgramCard The title of the program card.
     * @property programDetailModel The detail model of the program prescription.
     * @property image The image resource ID.
     * @property subTitle The subtitle of the program card.
     */
    data class ProgramDetailCardModel(
        val titleProgramCard: String,
        val programDetailModel: List<PrescriptionDetailModel>,
        val image: Int,
        val subTitle: String
    )

    /**
     * Data class representing the prescription detail model.
     * @property day The day of the prescription.
     * @property programDetailDescription The detail description of the prescription.
     */
    data class PrescriptionDetailModel(
        val day: String,
        val programDetailDescription: List<PrescriptionDetailDescriptionModel>
    )

    /**
     * Data class representing the prescription detail description model.
     * @property hour The hour of the prescription.
     * @property periodsToMonitored The periods to be monitored.
     */
    data class PrescriptionDetailDescriptionModel(
        val hour: String,
        val periodsToMonitored: String?
    )

    /**
     * Data class representing the exercise detail card model.
     * @property description The description of the exercise.
     * @property subDescription The sub-description of the exercise.
     * @property scheduleDescription The schedule description of the exercise.
     * @property image The image resource ID.
     * @property exercisesGroup The group of exercise prescriptions.
     */
    data class ExerciseDetailCardModel(
        val description: String,
        val subDescription: String,
        val scheduleDescription: String,
        val image: Int,
        val exercisesGroup: List<ExercisePrescriptionGroup>
    )

    /**
     * Data class representing the exercise prescription group.
     * @property description The description of the exercise prescription group.
     * @property image The image resource ID.
     * @property exercises The list of exercise prescriptions.
     */
    data class ExercisePrescriptionGroup(
        val description: String,
        val image: Int,
        val exercises: List<ExercisePrescription>?
    )

    /**
     * Data class representing the exercise prescription.
     * @property id The ID of the exercise prescription.
     * @property infoRecord The information record of the exercise prescription.
     * @property title The title of the exercise prescription.
     * @property subTitle The subtitle of the exercise prescription.
     * @property type The type of the exercise prescription.
     * @property detailExercise The detail of the exercise prescription.
     */
    data class ExercisePrescription(
        val id: String,
        val infoRecord: String,
        val title: String,
        val subTitle: String? = null,
        val type: String? = null,
        val detailExercise: List<ExercisePrescriptionDetail>? = null
    )

    /**
     * Data class representing the exercise prescription detail.
     * @property title The title of the exercise prescription detail.
     * @property value The value of the exercise prescription detail.
     * @property unit The unit of the exercise prescription detail.
     */
    data class ExercisePrescriptionDetail(
        val title: String?,
        val value: String?,
        val unit: String?
    )

}
