/*
 * Forwards both session queries unchanged to the wrapped ExerciseSessionRecordDao, so callers can
 * use this class while the results come from whatever DAO it was built with.
 */
package com.example.apputente.data.models.local.exercisesDb.exerciseSessionView

class ExerciseSessionImpl(
    private val dao: ExerciseSessionRecordDao
) : ExerciseSessionRecordDao {
    override suspend fun getAllExerciseSessions(): List<ExerciseSessionView> {
        return dao.getAllExerciseSessions()
    }
    override suspend fun getSessionsByPrescription(name: String): List<ExerciseSessionView> {
        return dao.getSessionsByPrescription(name)
    }
}
