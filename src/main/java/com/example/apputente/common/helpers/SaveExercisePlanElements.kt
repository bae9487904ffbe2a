/*
 * Saves the shared prescription exercises for one period, processing them in blocks of three one
 * after another and stopping at the first block that fails.
 */
package com.example.apputente.common.helpers

import com.example.apputente.common.configuration.enums.PeriodTypeEnum
import com.example.apputente.common.configuration.extensions.logError
import com.example.apputente.common.configuration.extensions.logInfo

internal suspend fun saveExercisePlanElements(periodCode: PeriodTypeEnum) {
    val periodHealthPrescription =
        ExerciseHelper.healthPrescriptionExercisePlan.filter {
            // Only exercises whose prescription period matches are kept; with none, nothing is
            // processed.
            it.prescriptionType.periodCode == periodCode
        }

    logInfo(
        "saveExercisePlanElements - Saving ${periodHealthPrescription.size} exercises " +
                "for period $periodCode"
    )

    // Procesar los ejercicios en bloques
    val chunkSize = 3 // Ejercicios por bloque
    // Seven matches give blocks of 3, 3 and 1, and the total (7 + 2) / 3 = 3 is a ceiling
    // division.
    periodHealthPrescription.chunked(chunkSize).forEachIndexed { chunkIndex, chunk ->
        try {
            ExerciseHelper.processExercisePlanChunk(chunk)
            logInfo(
                "saveExercisePlanElements - Successfully processed chunk " +
                        "${chunkIndex + 1}/${(periodHealthPrescription.size + chunkSize - 1) / chunkSize}"
            )
        } catch (e: Exception) {
            logError("saveExercisePlanElements - Error processing chunk $chunkIndex: ${e.message}")
            // Rethrowing stops later blocks while earlier ones stay processed; the error index is
            // zero-based, unlike the progress count.
            throw e
        }
    }
}
