@file:JvmName("PatientProgramDTOKt")

package com.example.apputente.data.models.dto.patient

import com.example.apputente.common.configuration.enums.PrescriptionTypeEnum
import com.example.apputente.common.devices.enums.WearableTypeEnum
import java.time.LocalDate
import pt.jalderel.spms.telemonitsns.R

/**
 * Both dates come from LocalDate.now() once, when this file's top-level properties are
 * initialised, and never move afterwards. If initialisation happens on day D, the program runs
 * from D+20 to D+30. That is a ten-day span, always in the future relative to D, even if the app
 * stays alive past midnight. Prescriptions 1 and 5 have identical content (same name, schedule,
 * image and IHEALTHSCALE wearable). Anything that deduplicates or looks up by name or wearableType
 * will see two matches, and only id tells them apart. Prescription ids restart in each program:
 * program3 reuses 1 to 5, and program2's 7 and 8 also appear in program3. So an id identifies a
 * prescription only together with its program. Each image holds an Android resource id turned into
 * a decimal string. Consumers must parse it back to Int before loading it. The number is generated
 * per build, so it is not fit for storage beyond the running app.
 */
val program1 = PatientProgramDTO(
    id = 1,
    name = "Insuficiência Cardíaca Crónica (ICC)",
    type = "ICC",
    startDate = LocalDate.now().plusDays(20),
    endDate = LocalDate.now().plusDays(30),
    clinician = "Dr. Silva",
    prescriptions = listOf(
        PatientPrescriptionDTO(
            id = 1,
            prescriptType = PrescriptionType.AUTOMATIC,
            name = "Usar Balança",
            workDays = "Todos os dias, 09:00, 12:00, 20:00",
            image = R.mipmap.ihealth_scale_hs2s.toString(),
            biometricParameterValue = listOf(
                MeasurementValue(
                    name = "Em jejum",
                    startingTime = "08:00",
                    dayScheduled = MeasurementStatus.NEXT_HOUR
                )
            ),
            wearableType = WearableTypeEnum.IHEALTHSCALE
        ),
        PatientPrescriptionDTO(
            id = 2,
            prescriptType = PrescriptionType.AUTOMATIC,
            name = "Usar glucómetro",
            workDays = "Seg, Ter, Qua, Qui, Sex, Sáb e Dom, horas diversas",
            image = R.mipmap.roche_glucometer_instant.toString(),
            biometricParameterValue = listOf(
                MeasurementValue(
                    name = "Em jejum",
                    startingTime = "08:00",
                    dayScheduled = MeasurementStatus.NEXT_HOUR
                )
            ),
            wearableType = WearableTypeEnum.ROCHEGLUCOMETER
        ),
        PatientPrescriptionDTO(
            id = 3,
            prescriptType = PrescriptionType.AUTOMATIC,
            name = "Usar oxímetro",
            workDays = "Seg, Ter, Qua, Sáb e Dom, 09:00, 16:00 e 19:00",
            image = R.mipmap.ihealth_oximeter_po3.toString(),
            biometricParameterValue = listOf(
                MeasurementValue(
                    name = "Em jejum",
                    startingTime = "08:00",
                    dayScheduled = MeasurementStatus.NEXT_HOUR
                )
            ),
            wearableType = WearableTypeEnum.IHEALTHOXIMETER
        ),
        PatientPrescriptionDTO(
            id = 4,
            prescriptType = PrescriptionType.AUTOMATIC,
            name = "Usar tensiómetro",
            workDays = "Seg, Ter, Qua, Qui, Sex, Sáb e Dom, horas diversas",
            image = R.mipmap.ihealth_tensiometer_kn550.toString(),
            biometricParameterValue = listOf(
                MeasurementValue(
                    name = "Em jejum",
                    startingTime = "08:00",
                    dayScheduled = MeasurementStatus.NEXT_HOUR
                )
            ),
            wearableType = WearableTypeEnum.IHEALTHTENSIOMETER
        ),
        PatientPrescriptionDTO(
            id = 5,
            prescriptType = PrescriptionType.AUTOMATIC,
            name = "Usar Balança",
            workDays = "Todos os dias, 09:00, 12:00, 20:00",
            image = R.mipmap.ihealth_scale_hs2s.toString(),
            biometricParameterValue = listOf(
                MeasurementValue(
                    name = "Em jejum",
                    startingTime = "08:00",
                    dayScheduled = MeasurementStatus.NEXT_HOUR
                )
            ),
            wearableType = WearableTypeEnum.IHEALTHSCALE
        )
    )
)

/**
 * Unlike program1 and program3, both dates here are fixed ISO-8601 values. Whether this program
 * reads as past, current or upcoming therefore depends only on the device clock. The span is 5
 * days from start to end, or 6 if both ends count. Prescription 7 is MANUAL and omits
 * wearableType, leaving it to the constructor default. Prescription 8 names IHEALTHOXIMETER
 * explicitly.
 */
val program2 = PatientProgramDTO(
    id = 2,
    name = "Diabetes",
    type = "Diabetes",
    startDate = LocalDate.parse("2024-10-10"),
    endDate = LocalDate.parse("2024-10-15"),
    clinician = "Dr. Silva",
    prescriptions = listOf(
        PatientPrescriptionDTO(
            id = 7,
            prescriptType = PrescriptionType.MANUAL,
            name = "Registar glicémia capilar",
            workDays = "Seg, Ter, Qua, Qui, Sex, Sáb e Dom, 09:00, 16:00 e 19:00",
            image = R.drawable.ic_finger_glicemia.toString(),
            biometricParameterValue = listOf(
                MeasurementValue(
                    name = "Em jejum",
                    startingTime = "08:00",
                    dayScheduled = MeasurementStatus.NEXT_HOUR
                )
            )
        ),
        PatientPrescriptionDTO(
            id = 8,
            prescriptType = PrescriptionType.AUTOMATIC,
            name = "Usar oxímetro",
            workDays = "Seg, Ter, Qua, Qui, Sex, Sáb e Dom, 09:00, 16:00 e 19:00",
            image = R.mipmap.ihealth_oximeter_po3.toString(),
            biometricParameterValue = listOf(
                MeasurementValue(
                    name = "Em jejum",
                    startingTime = "08:00",
                    dayScheduled = MeasurementStatus.NEXT_HOUR
                )
            ),
            wearableType = WearableTypeEnum.IHEALTHOXIMETER
        )
    )
)

val program3 = PatientProgramDTO(
    id = 3,
    name = "Insuficiência Cardíaca Crónica (ICC)",
    type = "ICC",
    startDate = LocalDate.now(),
    endDate = LocalDate.parse("2025-08-20"),
    clinician = "Dr. Silva",
    prescriptions = listOf(
        PatientPrescriptionDTO(
            id = 1,
            prescriptType = PrescriptionType.MANUAL,
            name = "Registar temperatura",
            description = "Temperatura corporal",
            workDays = "Todos os dias, 09:00, 12:00, 20:00",
            image = R.drawable.ic_temperature.toString(),
            biometricParameterValue = listOf(
                MeasurementValue(
                    name = "Em jejum",
                    startingTime = "08:00",
                    dayScheduled = MeasurementStatus.NEXT_HOUR
                )
            ),
            days = DayOfWeek.entries
        ),
        PatientPrescriptionDTO(
            id = 2,
            prescriptType = PrescriptionType.AUTOMATIC,
            name = "Usar glucómetro",
            workDays = "Seg, Ter, Qua, Qui, Sex, Sáb e Dom, horas diversas",
            image = R.mipmap.roche_glucometer_instant.toString(),
            biometricParameterValue = listOf(
                MeasurementValue(
                    name = "Em jejum",
                    startingTime = "10:00",
                    dayScheduled = MeasurementStatus.NEXT_HOUR
                )
            ),
            wearableType = WearableTypeEnum.ROCHEGLUCOMETER,
            days = DayOfWeek.entries
        ),
        PatientPrescriptionDTO(
            id = 3,
            prescriptType = PrescriptionType.AUTOMATIC,
            name = "Usar Tensiómetro",
            description = "Pressão arterial e frequência cardíaca",
            workDays = "Seg, Ter, Qua, Sáb e Dom, 09:00, 16:00 e 19:00",
            image = R.mipmap.fora_tensiometer_p30_plus.toString(),
            biometricParameterValue = listOf(
                MeasurementValue(
                    name = "Em jejum",
                    startingTime = "08:00",
                    dayScheduled = MeasurementStatus.DONE
                ),
                MeasurementValue(
                    name = "Antes do almoço",
                    startingTime = "12:00",
                    dayScheduled = MeasurementStatus.FAIL
                ),
                MeasurementValue(
                    name = "Antes do lanche",
                    startingTime = "16:00",
                    dayScheduled = MeasurementStatus.NEXT_HOUR
                ),
                MeasurementValue(
                    name = "Antes do jantar",
                    startingTime = "18:00",
                    dayScheduled = MeasurementStatus.FUTURE_HOUR,
                    daysList = "Sab a Dom"
                )
            ),
            wearableType = WearableTypeEnum.FORATENSIOMETER,
            days = DayOfWeek.entries
        ),
        PatientPrescriptionDTO(
            id = 4,
            prescriptType = PrescriptionType.AUTOMATIC,
            name = "Usar tensiómetro",
            description = "Pressão arterial e frequência cardíaca",
            workDays = "Seg, Ter, Qua, Qui, Sex, Sáb e Dom, horas diversas",
            image = R.mipmap.ihealth_tensiometer_kn550.toString(),
            biometricParameterValue = listOf(
                MeasurementValue(
                    name = "Em jejum",
                    startingTime = "08:00",
                    dayScheduled = MeasurementStatus.DONE,
                    daysList = "Ter"
                ),
                MeasurementValue(
                    name = "Em jejum",
                    startingTime = "10:00",
                    dayScheduled = MeasurementStatus.FAIL,
                    daysList = "Quar"
                ),
                MeasurementValue(
                    name = "Em jejum",
                    startingTime = "12:00",
                    dayScheduled = MeasurementStatus.FAIL,
                    daysList = "Sex"
                )
            ),
            wearableType = WearableTypeEnum.IHEALTHTENSIOMETER,
            days = DayOfWeek.entries
        ),
        PatientPrescriptionDTO(
            id = 5,
            prescriptType = PrescriptionType.AUTOMATIC,
            name = "Usar Balança",
            workDays = "Todos os dias, 09:00, 12:00, 20:00",
            image = R.mipmap.ihealth_scale_hs2s.toString(),
            biometricParameterValue = listOf(
                MeasurementValue(
                    name = "Em jejum",
                    startingTime = "12:00",
                    dayScheduled = MeasurementStatus.DONE,
                    daysList = "Seg a Sex"
                )
            ),
            wearableType = WearableTypeEnum.IHEALTHSCALE,
            days = DayOfWeek.entries
        ),
        PatientPrescriptionDTO(
            id = 6,
            prescriptType = PrescriptionType.QUEST,
            name = "Questionário DPOC",
            description = "Conte-nos como se tem sentido",
            workDays = "Todos os dias, 09:00, 12:00, 20:00",
            image = R.drawable.ic_questionnaire.toString(),
            biometricParameterValue = listOf(
                MeasurementValue(
                    name = "Antes do lanche",
                    startingTime = "18:00",
                    dayScheduled = MeasurementStatus.NEXT_HOUR,
                    daysList = "Seg"
                )
            ),
            days = DayOfWeek.entries
        ),
        PatientPrescriptionDTO(
            id = 7,
            prescriptType = PrescriptionType.CONTINUOUS,
            name = "Usar oxímetro",
            workDays = "Todos os dias, 09:00, 12:00, 20:00",
            image = R.mipmap.ihealth_oximeter_po3.toString(),
            biometricParameterValue = listOf(
                MeasurementValue(
                    name = "Antes do lanche",
                    startingTime = "21:00",
                    dayScheduled = MeasurementStatus.NEXT_HOUR,
                    daysList = "Seg a Sab",
                    endingTime = "08:00"
                )
            ),
            wearableType = WearableTypeEnum.IHEALTHOXIMETER,
            days = DayOfWeek.entries
        ),
        PatientPrescriptionDTO(
            id = 8,
            prescriptType = PrescriptionType.EXERCISE,
            "Reabilitação cardiovascular",
            name = "Realizar exercícios",
            description = "Reabilitação cardiovascular",
            workDays = "Ter, Qui e Sex, 08:00, 16:00",
            image = R.drawable.ic_exercise.toString(),
            biometricParameterValue = listOf(
                MeasurementValue(
                    name = "30min depois de comer",
                    startingTime = "08:00",
                    dayScheduled = MeasurementStatus.NEXT_HOUR,
                    daysList = "Seg a Sex",
                    endingTime = "21:00"
                )
            ),
            wearableType = null,
            days = DayOfWeek.entries,
            exerciseContent = listOf(
                ExerciseContent(
                    id = 1,
                    name = "Questionários",
                    nameEnum = PrescriptionTypeEnum.QUESTIONNAIRES,
                    icon = R.drawable.ic_questionnaire,
                    sharedWith = listOf(
                        Item(
                            title = "Questionário DPOC",
                            description = "30 questões"
                        )
                    )
                ),
                ExerciseContent(
                    id = 2,
                    name = "Medições",
                    nameEnum = PrescriptionTypeEnum.BIOMETRIC_PARAMETER,
                    icon = R.drawable.ic_measurement,
                    sharedWith = listOf(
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
                    name = "Exercícios",
                    nameEnum = PrescriptionTypeEnum.PHYSICAL_REHABILITATION,
                    icon = R.drawable.ic_exercise,
                    sharedWith = listOf(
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
                    name = "Questionário DPOC",
                    nameEnum = PrescriptionTypeEnum.QUESTIONNAIRES,
                    icon = R.drawable.ic_questionnaire,
                    sharedWith = listOf(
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
                    name = "Medições",
                    nameEnum = PrescriptionTypeEnum.BIOMETRIC_PARAMETER,
                    icon = R.drawable.ic_measurement,
                    sharedWith = listOf(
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
