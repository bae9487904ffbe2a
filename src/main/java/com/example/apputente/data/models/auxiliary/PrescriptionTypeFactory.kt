/*
 * Picks the history handler for a prescription type string, matching exact constants only.
 */
package com.example.apputente.data.models.auxiliary

object PrescriptionTypeFactory {
    /**
     * Any other string, including an empty one or a different case, throws
     * IllegalArgumentException.
     */
    fun getHandler(prescriptionType: String): HistoryTypeHandler {
        return when (prescriptionType) {
            "PHYSICAL_REHABILITATION" -> ExerciseHandler()
            "EDUCATIONAL_PLAN" -> EducationalPlanHandler()
            "QUESTIONNAIRES" -> QuestHandler()
            "BIOMETRIC_PARAMETER" -> ParambioHandler()
            else -> throw IllegalArgumentException("Unknown prescription type")
        }
    }
}
