/*
 * Room DAO for QuestionRecord that adds nothing beyond the operations inherited from GenericDaoDB.
 */
package com.example.apputente.data.models.local.questionaireDb.questionRecord

import androidx.room.Dao
import com.example.apputente.data.generic.GenericDaoDB

@Dao
interface QuestionRecordDao: GenericDaoDB<QuestionRecord>
