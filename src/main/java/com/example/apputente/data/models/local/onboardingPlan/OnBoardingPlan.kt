/*
 * Builds onboarding plan view models from locally stored programs by querying repositories through
 * the shared DatabaseManager. mapProgramToOnboardingModel is the entry point: for each program it
 * loads the linked prescriptions and filters them. mapPrescriptionsToModel then enriches each
 * prescription with measurement group, educational plan, content count, device and schedule data
 * through the private helpers. Every lookup is a suspend repository call made one after another
 * per item, so the work grows with the number of programs and prescriptions.
 */
package com.example.apputente.data.models.local.onboardingPlan

import com.example.apputente.common.databaseManager.DatabaseManager
import com.example.apputente.data.models.local.prescriptionDb.Prescription
import com.example.apputente.data.models.local.programDb.Program
import java.time.LocalDate

class OnBoardingPlan {

    /**
     * Singleton handle that every mapping method reads repositories from.
     */
    val databaseManager = DatabaseManager.getInstance()

    // Data classes para o modelo do onboarding

    data class OnboardingPlanModel(
        val programId: String,
        val isProgramActive: Boolean,
        val programName: String,
        val programCode: String,
        val professionalName: String,
        val programStartDate: LocalDate?,
        val programEndDate: LocalDate?,
        val prescription: List<PrescriptionInformationOnboardingPlanModel>,
    )

    /**
     * One entry per kept prescription; totalContents and dailyMaxViews stay null when the
     * prescription has no educational plan.
     */
    data class PrescriptionInformationOnboardingPlanModel(
        val prescriptionId: String,
        val prescriptionType: String,
        val prescriptionCode: String,
        val prescriptionName: String,
        val totalContents: Int?,
        val dailyMaxViews: Int?,
        val device: DevicePrescriptionInformationOnboardingPlanModel?,
        val prescriptionRecurrences: List<RecurrencesPrescriptionInformationOnboardingPlanModel>,
    )

    data class DevicePrescriptionInformationOnboardingPlanModel(
        val deviceId: String,
        val deviceCode: String,
        val deviceDescription: String,
    )

    data class RecurrencesPrescriptionInformationOnboardingPlanModel(
        val weekDay: String,
        val weekDayCode: String,
        val timeSlots: List<String>,
    )

    /**
     * Converts a list of Program to a list of OnboardingPlanModel
     */
    suspend fun mapProgramToOnboardingModel(programListBD: List<Program>?): List<OnboardingPlanModel> {
        // A null input list gives an empty result, and a program with no stored prescription link
        // gets an empty prescription list. Only prescriptions whose status is "ACTIVE", whose type
        // is not "EXERCISES" and whose exerciseGroupId is null are kept.
        return programListBD?.map { program ->
            val preps = databaseManager.programPrescriptionRepository.getProgramWithPrescriptions(program.programIdBd)
                ?.prescriptions?.filter { it.type != "EXERCISES" && it.exerciseGroupId == null && it.status == "ACTIVE" } ?: emptyList()

            // isProgramActive is true only for the exact status "ACTIVE"; a missing professional
            // becomes an empty string.
            OnboardingPlanModel(
                programId = program.programId,
                isProgramActive = program.status == "ACTIVE",
                programName = program.name,
                programCode = program.type,
                professionalName = program.healthCareProfessional ?: "",
                programStartDate = program.startDate,
                programEndDate = program.endDate,
                prescription = mapPrescriptionsToModel(preps)
            )
        } ?: emptyList()
    }

    private suspend fun mapPrescriptionsToModel(prescriptions: List<Prescription>): List<PrescriptionInformationOnboardingPlanModel> {
        return prescriptions.map { prescription ->

            val measurementGroupPrescriptions =
                databaseManager.measurementGroupPrescriptionRepository.getMeasurementGroupPrescriptions(prescription.prescriptionIdBd)

            // Looked up by prescriptionId, while the measurement group and schedule lookups use
            // prescriptionIdBd.
            val educationalPlanPrescription =
                databaseManager.educationalPlanPrescriptionRepository.getEducationalPlanPrescriptionByPrescriptionId(prescription.prescriptionId)

            // Stays null when no educational plan exists, so no count query is made.
            val totalContentsForPrescription =
                educationalPlanPrescription?.let {
                    databaseManager.educationalContentRepository.getEducationalContentCountByPlanDtoId(
                        it.educationalPlanDtoId
                    )
                }

            val device = getDeviceModelForPrescription(prescription)
            val recurrences = getRecurrencesForPrescription(prescription)

            // prescriptionCode falls back to an empty string when the prescription has no
            // measurement group.
            PrescriptionInformationOnboardingPlanModel(
                prescriptionId = prescription.prescriptionId,
                prescriptionType = prescription.type,
                prescriptionCode = measurementGroupPrescriptions?.measurementGroupType ?: "",
                prescriptionName = prescription.name,
                totalContents = totalContentsForPrescription,
                dailyMaxViews = educationalPlanPrescription?.dailyMaxViews,
                device = device,
                prescriptionRecurrences = recurrences
            )
        }
    }

    private suspend fun getDeviceModelForPrescription(prescription: Prescription): DevicePrescriptionInformationOnboardingPlanModel? {
        
        // Without a measurement group the prescription gets no device model at all.
        val measurementGroupPrescriptions =
            databaseManager.measurementGroupPrescriptionRepository.getMeasurementGroupPrescriptions(prescription.prescriptionIdBd)
                ?: return null

        val device = measurementGroupPrescriptions.deviceId?.let { deviceId ->
            databaseManager.devicesRepository.getDeviceById(deviceId)
        }
        // When the measurement group has no deviceId or the device is not found, deviceId becomes
        // the text "null" from toString on a null value. The code and description both become
        // "MANUALBIO".
        return DevicePrescriptionInformationOnboardingPlanModel(
            deviceId = device?.id.toString(),
            deviceCode = device?.type ?: "MANUALBIO",
            deviceDescription = device?.name ?: "MANUALBIO"
        )

    }

    private suspend fun getRecurrencesForPrescription(prescription: Prescription): List<RecurrencesPrescriptionInformationOnboardingPlanModel> {
        val schedules =
            databaseManager.scheduleRepository.getSchedulesForPrescription(prescription.prescriptionIdBd)

        // Each schedule becomes one recurrence keyed by its schedulesId. startDate is split on
        // commas without trimming: "08:00,20:00" gives ["08:00","20:00"], "08:00, 20:00" keeps a
        // leading space on the second slot, and an empty string gives one empty slot.
        return schedules.map { schedule ->
            RecurrencesPrescriptionInformationOnboardingPlanModel(
                weekDay = schedule.dayOfWeek,
                weekDayCode =  schedule.schedulesId.toString(),
                timeSlots = schedule.startDate.split(",")
            )
        }
    }
}
