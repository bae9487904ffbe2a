/*
 * Builds three fixed sample patient programmes as top-level values, each a PatientProgramDTO
 * holding a list of PatientPrescriptionDTO entries whose MeasurementValue lists carry time slots
 * and statuses. The JvmName annotation fixes the Java class that holds these properties as
 * PatientProgramDTOKt. Kotlin initialises top-level vals once, when that class is first loaded, so
 * every reader gets the same instances and any LocalDate.now() call is taken at that moment, not
 * on each access. Each prescriptionImg holds an Android resource id turned into its decimal string
 * by toString(), so a reader must parse it back to an Int before using it as a resource.
 */
@file:JvmName("PatientProgramDTOKt")

package com.example.apputente.data.models.dto.patient

import com.example.apputente.common.configuration.enums.PrescriptionTypeEnum
import com.example.apputente.common.devices.enums.WearableTypeEnum
import java.time.LocalDate
import pt.jalderel.spms.telemonitsns.R

/**
 * An ICC programme whose dates are relative to the load date: the start is 20 days after it and
 * the end 30 days after it, a ten-day window that always lies in the future when the values are
 * first read. All five prescriptions are AUTOMATIC and name a WearableTypeEnum. Each has a single
 * "Em jejum" slot at 08:00 with status NEXT_HOUR. Ids run from 1 to 5. Entries 1 and 5 carry the
 * same parameter, schedule, image and wearable, so code that keys on these fields rather than the
 * id sees two matching prescriptions.
 */
val program1 = PatientProgramDTO(
    programDTOId = 1,
    name = "Insuficiência Cardíaca Crónica (ICC)",
    shortName = "ICC",
    startDate = LocalDate.now().plusDays(20),
    endDate = LocalDate.now().plusDays(30),
    responsibleProfessional = "Dr. Silva",
    prescriptions = listOf(
        PatientPrescriptionDTO(
            prescriptionDTO = 1,
            type = PrescriptionType.AUTOMATIC,
            parameter = "Usar Balança",
            schedule = "Todos os dias, 09:00, 12:00, 20:00",
            prescriptionImg = R.mipmap.ihealth_scale_hs2s.toString(),
            measurementValue = listOf(
                MeasurementValue(
                    description = "Em jejum",
                    startTime = "08:00",
                    status = MeasurementStatus.NEXT_HOUR
                )
            ),
            wearableTypeEnum = WearableTypeEnum.IHEALTHSCALE
        ),
        PatientPrescriptionDTO(
            prescriptionDTO = 2,
            type = PrescriptionType.AUTOMATIC,
            parameter = "Usar glucómetro",
            schedule = "Seg, Ter, Qua, Qui, Sex, Sáb e Dom, horas diversas",
            prescriptionImg = R.mipmap.roche_glucometer_instant.toString(),
            measurementValue = listOf(
                MeasurementValue(
                    description = "Em jejum",
                    startTime = "08:00",
                    status = MeasurementStatus.NEXT_HOUR
                )
            ),
            wearableTypeEnum = WearableTypeEnum.ROCHEGLUCOMETER
        ),
        PatientPrescriptionDTO(
            prescriptionDTO = 3,
            type = PrescriptionType.AUTOMATIC,
            parameter = "Usar oxímetro",
            schedule = "Seg, Ter, Qua, Sáb e Dom, 09:00, 16:00 e 19:00",
            prescriptionImg = R.mipmap.ihealth_oximeter_po3.toString(),
            measurementValue = listOf(
                MeasurementValue(
                    description = "Em jejum",
                    startTime = "08:00",
                    status = MeasurementStatus.NEXT_HOUR
                )
            ),
            wearableTypeEnum = WearableTypeEnum.IHEALTHOXIMETER
        ),
        PatientPrescriptionDTO(
            prescriptionDTO = 4,
            type = PrescriptionType.AUTOMATIC,
            parameter = "Usar tensiómetro",
            schedule = "Seg, Ter, Qua, Qui, Sex, Sáb e Dom, horas diversas",
            prescriptionImg = R.mipmap.ihealth_tensiometer_kn550.toString(),
            measurementValue = listOf(
                MeasurementValue(
                    description = "Em jejum",
                    startTime = "08:00",
                    status = MeasurementStatus.NEXT_HOUR
                )
            ),
            wearableTypeEnum = WearableTypeEnum.IHEALTHTENSIOMETER
        ),
        PatientPrescriptionDTO(
            prescriptionDTO = 5,
            type = PrescriptionType.AUTOMATIC,
            parameter = "Usar Balança",
            schedule = "Todos os dias, 09:00, 12:00, 20:00",
            prescriptionImg = R.mipmap.ihealth_scale_hs2s.toString(),
            measurementValue = listOf(
                MeasurementValue(
                    description = "Em jejum",
                    startTime = "08:00",
                    status = MeasurementStatus.NEXT_HOUR
                )
            ),
            wearableTypeEnum = WearableTypeEnum.IHEALTHSCALE
        )
    )
)

/**
 * A Diabetes programme whose start and end come from LocalDate.parse on ISO strings, so its dates
 * do not move with the clock and lie five days apart. Its ids, 7 and 8, reuse numbers that
 * program3 also uses, so prescription ids are only distinct within one programme. Id 7 is MANUAL
 * and passes no wearableTypeEnum. It uses a drawable rather than a mipmap for its image. Id 8 is
 * AUTOMATIC and uses the oximeter wearable.
 */
val program2 = PatientProgramDTO(
    programDTOId = 2,
    name = "Diabetes",
    shortName = "Diabetes",
    startDate = LocalDate.parse("2024-10-10"),
    endDate = LocalDate.parse("2024-10-15"),
    responsibleProfessional = "Dr. Silva",
    prescriptions = listOf(
        PatientPrescriptionDTO(
            prescriptionDTO = 7,
            type = PrescriptionType.MANUAL,
            parameter = "Registar glicémia capilar",
            schedule = "Seg, Ter, Qua, Qui, Sex, Sáb e Dom, 09:00, 16:00 e 19:00",
            prescriptionImg = R.drawable.ic_finger_glicemia.toString(),
            measurementValue = listOf(
                MeasurementValue(
                    description = "Em jejum",
                    startTime = "08:00",
                    status = MeasurementStatus.NEXT_HOUR
                )
            )
        ),
        PatientPrescriptionDTO(
            prescriptionDTO = 8,
            type = PrescriptionType.AUTOMATIC,
            parameter = "Usar oxímetro",
            schedule = "Seg, Ter, Qua, Qui, Sex, Sáb e Dom, 09:00, 16:00 e 19:00",
            prescriptionImg = R.mipmap.ihealth_oximeter_po3.toString(),
            measurementValue = listOf(
                MeasurementValue(
                    description = "Em jejum",
                    startTime = "08:00",
                    status = MeasurementStatus.NEXT_HOUR
                )
            ),
            wearableTypeEnum = WearableTypeEnum.IHEALTHOXIMETER
        )
    )
)

/**
 * The richest sample. It starts on the load date, ends on a parsed fixed date and covers every
 * PrescriptionType used in this file: MANUAL, AUTOMATIC, QUEST, CONTINUOUS and EXERCISE. Each
 * prescription sets daysOfWeek to DayOfWeek.entries, every constant in declaration order.
 * Separately, each MeasurementValue may carry its own free-text daysOfWeek such as "Ter" or "Seg a
 * Sex". Id 3 lists four slots whose statuses are DONE, FAIL, NEXT_HOUR and FUTURE_HOUR, one of
 * each. The CONTINUOUS id 7 slot starts at 21:00 and ends at 08:00, earlier on the clock than its
 * start. Id 8 passes a bare string after a named argument; Kotlin binds it to the constructor's
 * third parameter. Its exerciseContent holds five groups, ids 1 to 5, whose image is a raw
 * drawable Int rather than a string.
 */
val program3 = PatientProgramDTO(
    programDTOId = 3,
    name = "Insuficiência Cardíaca Crónica (ICC)",
    shortName = "ICC",
    startDate = LocalDate.now(),
    endDate = LocalDate.parse("2025-08-20"),
    responsibleProfessional = "Dr. Silva",
    prescriptions = listOf(
        PatientPrescriptionDTO(
            prescriptionDTO = 1,
            type = PrescriptionType.MANUAL,
            parameter = "Registar temperatura",
            description = "Temperatura corporal",
            schedule = "Todos os dias, 09:00, 12:00, 20:00",
            prescriptionImg = R.drawable.ic_temperature.toString(),
            measurementValue = listOf(
                MeasurementValue(
                    description = "Em jejum",
                    startTime = "08:00",
                    status = MeasurementStatus.NEXT_HOUR
                )
            ),
            daysOfWeek = DayOfWeek.entries
        ),
        PatientPrescriptionDTO(
            prescriptionDTO = 2,
            type = PrescriptionType.AUTOMATIC,
            parameter = "Usar glucómetro",
            schedule = "Seg, Ter, Qua, Qui, Sex, Sáb e Dom, horas diversas",
            prescriptionImg = R.mipmap.roche_glucometer_instant.toString(),
            measurementValue = listOf(
                MeasurementValue(
                    description = "Em jejum",
                    startTime = "10:00",
                    status = MeasurementStatus.NEXT_HOUR
                )
            ),
            wearableTypeEnum = WearableTypeEnum.ROCHEGLUCOMETER,
            daysOfWeek = DayOfWeek.entries
        ),
        PatientPrescriptionDTO(
            prescriptionDTO = 3,
            type = PrescriptionType.AUTOMATIC,
            parameter = "Usar Tensiómetro",
            description = "Pressão arterial e frequência cardíaca",
            schedule = "Seg, Ter, Qua, Sáb e Dom, 09:00, 16:00 e 19:00",
            prescriptionImg = R.mipmap.fora_tensiometer_p30_plus.toString(),
            measurementValue = listOf(
                MeasurementValue(
                    description = "Em jejum",
                    startTime = "08:00",
                    status = MeasurementStatus.DONE
                ),
                MeasurementValue(
                    description = "Antes do almoço",
                    startTime = "12:00",
                    status = MeasurementStatus.FAIL
                ),
                MeasurementValue(
                    description = "Antes do lanche",
                    startTime = "16:00",
                    status = MeasurementStatus.NEXT_HOUR
                ),
                MeasurementValue(
                    description = "Antes do jantar",
                    startTime = "18:00",
                    status = MeasurementStatus.FUTURE_HOUR,
                    daysOfWeek = "Sab a Dom"
                )
            ),
            wearableTypeEnum = WearableTypeEnum.FORATENSIOMETER,
            daysOfWeek = DayOfWeek.entries
        ),
        PatientPrescriptionDTO(
            prescriptionDTO = 4,
            type = PrescriptionType.AUTOMATIC,
            parameter = "Usar tensiómetro",
            description = "Pressão arterial e frequência cardíaca",
            schedule = "Seg, Ter, Qua, Qui, Sex, Sáb e Dom, horas diversas",
            prescriptionImg = R.mipmap.ihealth_tensiometer_kn550.toString(),
            measurementValue = listOf(
                MeasurementValue(
                    description = "Em jejum",
                    startTime = "08:00",
                    status = MeasurementStatus.DONE,
                    daysOfWeek = "Ter"
                ),
                MeasurementValue(
                    description = "Em jejum",
                    startTime = "10:00",
                    status = MeasurementStatus.FAIL,
                    daysOfWeek = "Quar"
                ),
                MeasurementValue(
                    description = "Em jejum",
                    startTime = "12:00",
                    status = MeasurementStatus.FAIL,
                    daysOfWeek = "Sex"
                )
            ),
            wearableTypeEnum = WearableTypeEnum.IHEALTHTENSIOMETER,
            daysOfWeek = DayOfWeek.entries
        ),
        PatientPrescriptionDTO(
            prescriptionDTO = 5,
            type = PrescriptionType.AUTOMATIC,
            parameter = "Usar Balança",
            schedule = "Todos os dias, 09:00, 12:00, 20:00",
            prescriptionImg = R.mipmap.ihealth_scale_hs2s.toString(),
            measurementValue = listOf(
                MeasurementValue(
                    description = "Em jejum",
                    startTime = "12:00",
                    status = MeasurementStatus.DONE,
                    daysOfWeek = "Seg a Sex"
                )
            ),
            wearableTypeEnum = WearableTypeEnum.IHEALTHSCALE,
            daysOfWeek = DayOfWeek.entries
        ),
        PatientPrescriptionDTO(
            prescriptionDTO = 6,
            type = PrescriptionType.QUEST,
            parameter = "Questionário DPOC",
            description = "Conte-nos como se tem sentido",
            schedule = "Todos os dias, 09:00, 12:00, 20:00",
            prescriptionImg = R.drawable.ic_questionnaire.toString(),
            measurementValue = listOf(
                MeasurementValue(
                    description = "Antes do lanche",
                    startTime = "18:00",
                    status = MeasurementStatus.NEXT_HOUR,
                    daysOfWeek = "Seg"
                )
            ),
            daysOfWeek = DayOfWeek.entries
        ),
        PatientPrescriptionDTO(
            prescriptionDTO = 7,
            type = PrescriptionType.CONTINUOUS,
            parameter = "Usar oxímetro",
            schedule = "Todos os dias, 09:00, 12:00, 20:00",
            prescriptionImg = R.mipmap.ihealth_oximeter_po3.toString(),
            measurementValue = listOf(
                MeasurementValue(
                    description = "Antes do lanche",
                    startTime = "21:00",
                    status = MeasurementStatus.NEXT_HOUR,
                    daysOfWeek = "Seg a Sab",
                    endTime = "08:00"
                )
            ),
            wearableTypeEnum = WearableTypeEnum.IHEALTHOXIMETER,
            daysOfWeek = DayOfWeek.entries
        ),
        PatientPrescriptionDTO(
            prescriptionDTO = 8,
            type = PrescriptionType.EXERCISE,
            "Reabilitação cardiovascular",
            parameter = "Realizar exercícios",
            description = "Reabilitação cardiovascular",
            schedule = "Ter, Qui e Sex, 08:00, 16:00",
            prescriptionImg = R.drawable.ic_exercise.toString(),
            measurementValue = listOf(
                MeasurementValue(
                    description = "30min depois de comer",
                    startTime = "08:00",
                    status = MeasurementStatus.NEXT_HOUR,
                    daysOfWeek = "Seg a Sex",
                    endTime = "21:00"
                )
            ),
            wearableTypeEnum = null,
            daysOfWeek = DayOfWeek.entries,
            exerciseContent = listOf(
                ExerciseContent(
                    id = 1,
                    title = "Questionários",
                    prescriptionTypeEnum = PrescriptionTypeEnum.QUESTIONNAIRES,
                    image = R.drawable.ic_questionnaire,
                    items = listOf(
                        Item(
                            title = "Questionário DPOC",
                            description = "30 questões"
                        )
                    )
                ),
                ExerciseContent(
                    id = 2,
                    title = "Medições",
                    prescriptionTypeEnum = PrescriptionTypeEnum.BIOMETRIC_PARAMETER,
                    image = R.drawable.ic_measurement,
                    items = listOf(
                        Item(
                            title = "Usar tensiómeetro",
                            description = "Pressão arterial",
                        ),
                        Item(
                            title = "Usar balança",
                            description = "Peso corporal",
                        ),
                        Item(
                            title = "Registar temperatura",
                            description = "Temperatura corporal",
                        )
                    )
                ),
                ExerciseContent(
                    id = 3,
                    title = "Exercícios",
                    prescriptionTypeEnum = PrescriptionTypeEnum.PHYSICAL_REHABILITATION,
                    image = R.drawable.ic_exercise,
                    items = listOf(
                        Item(
                            title = "Bicicleta",
                            description = "Duração: 30 minutos",
                        ),
                        Item(
                            title = "Corrida",
                            description = "Duração: 30 minutos",
                        ),
                        Item(
                            title = "Caminhada",
                            description = "Duração: 23 minutos",
                        ),
                        Item(
                            title = "Flexão do ombro com peso",
                            description = "3 x 15 repetições",
                        )
                    )
                ),
                ExerciseContent(
                    id = 4,
                    title = "Questionário DPOC",
                    prescriptionTypeEnum = PrescriptionTypeEnum.QUESTIONNAIRES,
                    image = R.drawable.ic_questionnaire,
                    items = listOf(
                        Item(
                            title = "Questionário DPOC",
                            description = "23 questões",
                        ),
                        Item(
                            title = "Questionário Dor",
                            description = "15 questões",
                        )
                    )
                ),
                ExerciseContent(
                    id = 5,
                    title = "Medições",
                    prescriptionTypeEnum = PrescriptionTypeEnum.BIOMETRIC_PARAMETER,
                    image = R.drawable.ic_measurement,
                    items = listOf(
                        Item(
                            title = "Usar tensiómetro",
                            description = "Pressão arterial e frequência cardíaca",
                        ),
                        Item(
                            title = "Usar balança",
                            description = "Peso corporal",
                        ),
                        Item(
                            title = "Registar temperatura",
                            description = "Temperatura corporal",
                        )
                    )
                )
            )
        )
    )
)
