/*
 * Room DAO for QuestionnaireRecords, offering only the queries it inherits from GenericDaoDB.
 */
package com.example.apputente.data.models.local.questionaireDb.questionnaireRecord

import androidx.room.Dao
import com.example.apputente.data.generic.GenericDaoDB

@Dao
interface QuestionnaireRecordDao : GenericDaoDB<QuestionnaireRecords>
