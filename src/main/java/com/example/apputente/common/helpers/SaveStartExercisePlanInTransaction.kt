/*
 * Starts a new exercise plan: it clears unsent plans, caches the active prescription's ids in
 * ExerciseHelper, inserts a STARTED plan and links an info record to it.
 */
package com.example.apputente.common.helpers

import com.example.apputente.data.models.local.exercisesDb.exercisePlanRecord.ExercisePlanRecord

internal suspend fun saveStartExercisePlanInTransaction(prescriptionId: String?) {
    val exercisePlanRepository = ExerciseHelper.databaseManager.exercisePlanRecordRepository

    // Limpiar planes previos no enviados antes de crear uno nuevo
    exercisePlanRepository.deleteExercisePlanByDifferentStatus("SENT")

    // Obtener la prescripción activa
    val prescription =
        prescriptionId?.let {
            ExerciseHelper.databaseManager.prescriptionRepository.getActivePrescriptionByApiId(it)
        }
    // When the id is null or no active prescription is found, these three fields become null.
    ExerciseHelper.prescriptionIdDB = prescription?.prescriptionIdBd
    ExerciseHelper.prescriptionUUID = prescription?.prescriptionId
    ExerciseHelper.eventHubPrescriptionId = prescription?.eventHubPrescriptionId

    // Crear y guardar el nuevo plan
    val exercisePlan = ExercisePlanRecord(status = "STARTED")
    // The plan id must be set before createInfoRecord, which receives it; the insert result is
    // narrowed to Int.
    ExerciseHelper.exercisePlanId = exercisePlanRepository.insert(exercisePlan).toInt()
    // Holds the given API id even if no prescription was found.
    ExerciseHelper.exercisePlanPrescriptionId = prescriptionId

    val newInfoId =
        ExerciseHelper.historyRecordManager.createInfoRecord(
            null,
            ExerciseHelper.prescriptionIdDB,
            ExerciseHelper.prescriptionUUID,
            ExerciseHelper.eventHubPrescriptionId,
            "PHYSICAL_REHABILITATION",
            ExerciseHelper.periodTypeEnum.name,
            ExerciseHelper.exercisePlanId
        )
    ExerciseHelper.infoRecordId = newInfoId?.toInt()
}
