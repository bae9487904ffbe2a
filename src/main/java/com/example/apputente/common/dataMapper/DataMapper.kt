/*
 * Turns network DTOs and business models into local models, one function per target type, and also
 * converts one prescription response DTO into another. Nothing here reads or writes storage, and
 * the only side effect is a log line per mapped question. A child model takes its parent's row id
 * as a parameter (prescription, educational plan, questionnaire, question, measurement group), so
 * the parent must be stored and its id known before its children are mapped. Missing text mostly
 * becomes an empty string, while enums and flags are stored as their name or code text.
 */
package com.example.apputente.common.dataMapper

import android.util.Log

import com.example.apputente.common.configuration.enums.Status
import com.example.apputente.common.configuration.extensions.formatStringToDate
import com.example.apputente.common.configuration.extensions.formatStringToDateTime
import com.example.apputente.common.devices.enums.WearableTypeEnum
import com.example.apputente.data.models.dto.authentication.SMSCodeResponseDTO
import com.example.apputente.data.models.dto.programsInformation.PrescriptionResponseDTO
import com.example.apputente.data.models.dto.programsInformation.ProgramResponseDTO
import com.example.apputente.data.models.dto.programsInformation.RehabilitationPrescriptionResponseDTO
import com.example.apputente.data.models.local.business.AnswerPrescriptionModel
import com.example.apputente.data.models.local.business.MeasurementPrescriptionModel
import com.example.apputente.data.models.local.business.Prescriptions.EducationalContentDataModel
import com.example.apputente.data.models.local.business.Prescriptions.EducationalContentModel
import com.example.apputente.data.models.local.business.Prescriptions.EducationalPlanPrescriptionModel
import com.example.apputente.data.models.local.business.Prescriptions.ExercisePrescriptionModel
import com.example.apputente.data.models.local.business.Prescriptions.PrescriptionModel
import com.example.apputente.data.models.local.business.Prescriptions.QuestionnairePrescriptionModel
import com.example.apputente.data.models.local.business.QuestionPrescriptionModel
import com.example.apputente.data.models.local.business.ScheduleModel
import com.example.apputente.data.models.local.devicesDb.Devices
import com.example.apputente.data.models.local.educationalPlanDb.educationalContentDataDb.EducationalContentData
import com.example.apputente.data.models.local.educationalPlanDb.educationalContentDb.EducationalContent
import com.example.apputente.data.models.local.educationalPlanDb.educationalPlanPrescription.EducationalPlanPrescription
import com.example.apputente.data.models.local.exercisesDb.exerciseGroup.ExerciseGroupPrescription
import com.example.apputente.data.models.local.exercisesDb.exercisePrescripitons.ExercisePrescriptions
import com.example.apputente.data.models.local.measurementDb.measurementGroupPrescription.MeasurementGroupPrescriptions
import com.example.apputente.data.models.local.measurementDb.measurementsPrescription.MeasurementPrescription
import com.example.apputente.data.models.local.patientDb.Patient
import com.example.apputente.data.models.local.prescriptionDb.Prescription
import com.example.apputente.data.models.local.programDb.Program
import com.example.apputente.data.models.local.questionaireDb.questionAnswers.QuestionAnswerPrescription
import com.example.apputente.data.models.local.questionaireDb.questionPrescription.QuestionPrescription
import com.example.apputente.data.models.local.questionaireDb.questionShowCondition.QuestionShowCondition
import com.example.apputente.data.models.local.questionaireDb.questionnairePrescripitons.QuestionnairePrescriptions
import com.example.apputente.data.models.local.schedules.Schedules
import com.example.apputente.data.models.visualModels.ShowCondition

object DataMapper {

    /**
     * An empty patientId becomes null through takeIf. A null birthDate is parsed as "", and if
     * parsing yields null the birthday is stored as "". Address, email, nationality and phone
     * start blank, and rnu is copied from sns.
     */
    fun mapPatient(dto: SMSCodeResponseDTO): Patient {

        return Patient(
            patientId = dto.patientId?.takeIf { it.isNotEmpty() },
            address = "",
            birthday = formatStringToDate(dto.birthDate ?: "")?.toString() ?: "",
            email = "",
            name = dto.fullName ?: "",
            nationality = "",
            phoneNumber = "",
            rnu = dto.sns ?: ""
        )
    }

    /**
     * The active flag becomes the text "ACTIVE" or "INACTIVE", and the program code is stored as
     * type. The start and end dates are parsed as dates and lastUpdate as a date-time. healthUnit
     * starts empty, and a null professional name becomes "".
     */
    fun mapProgramDTO(programResponseDTO: ProgramResponseDTO, patientId:Int): Program {
        return Program(
            programId = programResponseDTO.programId,
            patientId = patientId,
            name = programResponseDTO.name,
            status = if(programResponseDTO.isPatientProgramActive) {"ACTIVE"} else {"INACTIVE"},
            type = programResponseDTO.code,
            healthCareProfessional = programResponseDTO.professionalName ?:"",
            healthUnit = "",
            startDate = formatStringToDate(programResponseDTO.startDate),
            endDate = formatStringToDate(programResponseDTO.endDate),
            programUpdatedAt =formatStringToDateTime(programResponseDTO.lastUpdate),
        )
    }

    /**
     * The status enum is stored by its name, so the default gives "ACTIVE". order is always set to
     * 0 here. programId and exerciseGroupId pass through unchanged and may be null.
     */
    fun mapToPrescription(prescriptionModel: PrescriptionModel, programId:Int?, prescriptionType: String, exerciseGroupId:Int?, status: Status = Status.ACTIVE
    ): Prescription {

        // prescriptionId takes the model's own (API) id, eventHubPrescriptionId the event hub id.
        return Prescription(
            prescriptionId = prescriptionModel.prescriptionId,
            eventHubPrescriptionId = prescriptionModel.eventHubPrescriptionId,
            programId = programId,
            status = status.name,
            type = prescriptionType,
            name = prescriptionModel.name,
            exerciseGroupId = exerciseGroupId,
            order = 0,
        )
    }

    /**
     * Every field except periodsToMonitor is written through a string template, so a null value is
     * stored as the text "null" rather than as null. The period codes are joined with commas, for
     * example ["A","B"] becomes "A,B". A null list stays null.
     */
    fun mapToSchedule(schedule: ScheduleModel, prescriptionId: Int): Schedules {
        return Schedules(
            prescriptionId = prescriptionId,
            dayOfWeek = "${schedule.dayOfWeek}",
            status ="${schedule.status}",
            startAllowedDate = "${schedule.startAllowedDate}",
            endAllowedDate = "${schedule.endAllowedDate}",
            startDate = "${schedule.startDate}",
            endDate =  "${schedule.endDate}",
            periodsToMonitor = schedule.periodCode?.joinToString(",")
        )
    }

    /**
     * useOrder and dailyMaxViews are copied as they are, so any view limits are applied wherever
     * these fields are read later.
     */
    fun mapToEducationalPlanPrescription(educationalPlanPrescriptionModel: EducationalPlanPrescriptionModel, prescriptionId: Int) : EducationalPlanPrescription {
        // educationalPlanDtoId takes the model's id; prescriptionId is the parent row passed in.
        return EducationalPlanPrescription(
                educationalPlanDtoId  = educationalPlanPrescriptionModel.prescriptionId,
                prescriptionId = prescriptionId,
                name = educationalPlanPrescriptionModel.name,
                useOrder = educationalPlanPrescriptionModel.useOrder,
                dailyMaxViews = educationalPlanPrescriptionModel.dailyMaxViews
            )

    }

    /**
     * educationalPlanBDId is the stored plan row this content belongs to, and order and
     * startDateTime come unchanged from the model.
     */
    fun mapToEducationalContent(educationalContentModel: EducationalContentModel, educationalPlanBDId: Int): EducationalContent {
        // uniqueWebId and webId are distinct ids. Keep these two apart when looking content up.
        return EducationalContent(
            educationalPlanPrescriptionId = educationalPlanBDId,
            uniqueWebId = educationalContentModel.uniqueWebId,
            webId = educationalContentModel.webId,
            order = educationalContentModel.order,
            startDateTime = educationalContentModel.startDateTime
        )
    }
    /**
     * Takes no parent id, so this data is linked to content only through webId. Every mapped row
     * starts with active set to true.
     */
    fun mapToEducationalContentData(educationalContentDataModel: EducationalContentDataModel): EducationalContentData {
        return EducationalContentData(
            webId = educationalContentDataModel.webId,
            active = true,
            title = educationalContentDataModel.title,
            description = educationalContentDataModel.description,
            goalText = educationalContentDataModel.goalText,
            assetUrl = educationalContentDataModel.assetUrl,
            theme = educationalContentDataModel.theme,
            themeAssetUrl = educationalContentDataModel.themeAssetUrl,
        )
    }

    /**
     * The questionnaire type is stored as its code text, and the model's own id goes to
     * questionnaireDtoId, kept apart from the parent prescriptionId.
     */
    fun mapToQuestionnaire(
        questionnairePrescription: QuestionnairePrescriptionModel,
        prescriptionId: Int
    ): QuestionnairePrescriptions {
        return QuestionnairePrescriptions(
            questionnaireDtoId = questionnairePrescription.prescriptionId,
            prescriptionId = prescriptionId,
            type = questionnairePrescription.type.code
        )
    }

    /**
     * A null parentQuestionBdId marks a top-level question, and a nested question passes its
     * parent question's row id. The type is uppercased, so "scale" is stored as "SCALE". minValue
     * and maxValue are copied without any check.
     */
    fun mapToQuestion(
        questionModel: QuestionPrescriptionModel,
        questionnairePrescriptionId: Int,
        parentQuestionBdId: Int? = null
    ): QuestionPrescription {

        // Logs the parent questionnaire id at info level, once for each mapped question.
        Log.i("QuestionPrescription","questionnairePrescriptionId:" + questionnairePrescriptionId)
        return QuestionPrescription(
            questionnairePrescriptionsId = questionnairePrescriptionId,
            parentQuestionPrescriptionId = parentQuestionBdId,
            questionCode = questionModel.code,
            questionId = questionModel.questionId,
            order = questionModel.order,
            questionNumber = questionModel.questionNumber,
            type = questionModel.type.uppercase(),
            minValue = questionModel.minValue,
            maxValue = questionModel.maxValue,
        )
    }

    /**
     * questionPrescriptionId is the stored question row that owns this answer, and order keeps the
     * answers in the model's sequence.
     */
    fun mapToAnswer(questionPrescriptionId: Int, answerModel: AnswerPrescriptionModel): QuestionAnswerPrescription {
        return QuestionAnswerPrescription(
            questionPrescriptionId = questionPrescriptionId,
            answerId = answerModel.id,
            answerCode = answerModel.code,
            value = answerModel.value,
            order = answerModel.order
        )
    }

    /**
     * The value passes through a string template, so a number 3 is stored as "3" and a null as
     * "null". The operator and logic operator are copied as given.
     */
    fun mapToQuestionShowConditions(
        questionPrescriptionId: Int,
        showCondition: ShowCondition
    ): QuestionShowCondition {
        return QuestionShowCondition(
            questionPrescriptionId = questionPrescriptionId,
            operation = showCondition.op,
            value = "${showCondition.value}" ,
            logicOperator = showCondition.logicOperator
        )
    }

    /**
     * The measurement type is stored by its enum name. The four bounds are converted to Double, so
     * an integer min of 5 is stored as 5.0, and unit and decimalPlaces are copied unchanged.
     */
    fun mapToMeasurement(
        measurementPrescriptionModel: MeasurementPrescriptionModel,
        measurementGroupPrescriptionId: Int
    ): MeasurementPrescription {
        return MeasurementPrescription(
            measurementGroupPrescriptionsId = measurementGroupPrescriptionId,
            type = measurementPrescriptionModel.type.name,
            min = measurementPrescriptionModel.min.toDouble(),
            max = measurementPrescriptionModel.max.toDouble(),
            minPrescribed =measurementPrescriptionModel.minPrescribed.toDouble(),
            maxPrescribed = measurementPrescriptionModel.maxPrescribed.toDouble(),
            unit = measurementPrescriptionModel.unit,
            decimalPlaces = measurementPrescriptionModel.decimalPlaces
        )
    }

    fun mapToDevices(
        type: WearableTypeEnum
    ): Devices {
        // Name and type are both the wearable enum name. The address starts empty, and the status
        // text starts as NotScannedNotConnected.
        return Devices(
            name = type.name,
            type = type.name,
            address ="",
            status = "NotScannedNotConnected",
        )
    }

    /**
     * Spreads the exercise's parameter list over separate columns by exact code match. A code
     * missing from the list leaves its column null, any code not listed here is ignored, and when
     * a code repeats the last value wins.
     */
    fun mapToExercisePrescription(exercisePrescriptionModel: ExercisePrescriptionModel, prescriptionId: Int
    ): ExercisePrescriptions {
        var minutes: String? = null
        var iteration: String? = null
        var series: String? = null
        var rest: String? = null
        var weight: String? = null
        var equipment: String? = null

        // Example: parameters SERIES=3, BREAK=60 and MINUTES=10 give series "3", cooldownTime
        // "60", duration "10" and null repetitions, weight and equipment.
        exercisePrescriptionModel.parameters.forEach { param ->
            when (param.code) {
                "SERIES" -> series = param.value
                "WEIGHT" -> weight = param.value
                "EQUIPMENT" -> equipment = param.value
                "BREAK" -> rest = param.value
                "ITERATION" -> iteration = param.value
                "MINUTES" -> minutes = param.value
            }
        }
        // The exercise name goes to type, and the goal and instructions are copied into objective
        // and instructions.
        return ExercisePrescriptions(
            prescriptionId = prescriptionId,
            type = exercisePrescriptionModel.name,
            imagePath = exercisePrescriptionModel.imageUrl,
            iconPath = exercisePrescriptionModel.iconUrl,
            duration = minutes,
            repetitions = iteration,
            series = series,
            cooldownTime = rest,
            weight = weight,
            equipment = equipment,
            objective = exercisePrescriptionModel.goal,
            instructions = exercisePrescriptionModel.instructions

        )
    }

    /**
     * The prescription id passed in is stored as exercisePlanPrescriptionId, paired with a single
     * period code.
     */
    fun mapToExerciseGroupPrescription(prescriptionId: Int,periodCode: String):ExerciseGroupPrescription {
        return ExerciseGroupPrescription(
            exercisePlanPrescriptionId = prescriptionId,
            periodCode = periodCode,
           )
    }

    /**
     * prescriptionCode is stored as measurementGroupType. exerciseGroupId arrives as a Long and is
     * narrowed with toInt, which keeps only the low 32 bits, so ids are expected to fit in Int.
     * deviceId and exerciseGroupId stay null when not given.
     */
    fun mapToMeasurementGroupPrescriptions(prescriptionCode: String, prescriptionId: Int, deviceId: Int? = null, exerciseGroupId: Long? = null): MeasurementGroupPrescriptions {
        return MeasurementGroupPrescriptions(
            prescriptionId = prescriptionId,
            measurementGroupType = prescriptionCode,
            deviceId = deviceId,
            exerciseGroupId = exerciseGroupId?.toInt()
        )

    }

    /**
     * Fields the rehabilitation response lacks are filled with fixed values: an empty programs
     * list, contentCount 0, and null for eventHubPrescriptionId, physicalRehabilitationPlans and
     * recurrences.
     */
    fun mapToPrescriptionResponseDTO(dto: RehabilitationPrescriptionResponseDTO): PrescriptionResponseDTO {
        // Fields the two types share are copied as they are, and a null description becomes "".
        return PrescriptionResponseDTO(
            id = dto.id,
            eventHubPrescriptionId = null,
            description = dto.description ?: "",
            measurementSource = dto.measurementSource,
            programs = emptyList(),
            physicalRehabilitationPlans = null,
            questions = dto.questions,
            recurrences = null,
            groupMeasurement = dto.groupMeasurement,
            contentCount = 0,
            code = dto.code,
            prescriptionTypeCode = dto.prescriptionTypeCode
        )
    }
}
