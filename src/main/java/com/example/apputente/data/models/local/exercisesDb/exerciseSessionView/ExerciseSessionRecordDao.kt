/*
 * Declares the two suspend read queries over ExerciseSessionView: one returns every row, the other
 * only rows whose prescriptionName equals the given name.
 */
package com.example.apputente.data.models.local.exercisesDb.exerciseSessionView

import androidx.room.Dao
import androidx.room.Query

@Dao
interface ExerciseSessionRecordDao {
    @Query("SELECT * FROM ExerciseSessionView")
    suspend fun getAllExerciseSessions(): List<ExerciseSessionView>

    @Query("Select * FROM ExerciseSessionView WHERE prescriptionName = :name")
    suspend fun getSessionsByPrescription(name: String): List<ExerciseSessionView>
}
