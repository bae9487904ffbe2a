package com.example.apputente.data.models.local.questionaireDb.answerRecord

import androidx.room.Dao
import com.example.apputente.data.generic.GenericDaoDB

/**
 * Data Access Object (DAO) for the AnswerRecord entity.
 *
 * This interface extends the GenericDaoDB interface, providing CRUD operations for AnswerRecord entities.
 */
@Dao
interface AnswerRecordDao: GenericDaoDB<AnswerRecord>
