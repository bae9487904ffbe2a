/*
 * Room DAO for ExerciseRecord that takes every operation from GenericDaoDB.
 */
package com.example.apputente.data.models.local.exercisesDb.exerciseRecord

import androidx.room.Dao
import com.example.apputente.data.generic.GenericDaoDB

@Dao
interface ExerciseRecordDao : GenericDaoDB<ExerciseRecord>
