/*
 * Expands one InfoRecord into one History per exercise session the repository returns for its id,
 * each dated by that session's exercise plan creation time.
 */
package com.example.apputente.data.models.auxiliary

import com.example.apputente.data.models.local.history.History
import com.example.apputente.data.models.local.infoRecord.InfoRecord
import com.example.apputente.data.models.local.infoRecord.InfoRecordRepositoryImpl

class ExerciseSessionViewHistoryBuilder(
    private val infoRecordRepositoryImpl: InfoRecordRepositoryImpl
) : HistoryBuilder {

    override suspend fun buildHistory(infoRecord: InfoRecord, type: String?) =
        infoRecordRepositoryImpl.getExercisesSession(infoRecord.infoRecordId).map { exerciseSessionView ->
            History(
                infoRecord = infoRecord,
                exerciseSessionView = exerciseSessionView,
                historyDate = exerciseSessionView.exercisePlanCreatedAt!!
            )
        }
}
