/*
 * Turns one info record into flat history rows. Each question of each questionnaire record becomes
 * one History, holding that question's answers and dated by the questionnaire's creation time.
 * Lookups run nested through the repository: one for the questionnaire records, one per
 * questionnaire for its questions, and one per question for its answers.
 */
package com.example.apputente.data.models.auxiliary

import com.example.apputente.data.models.local.history.History
import com.example.apputente.data.models.local.infoRecord.InfoRecord
import com.example.apputente.data.models.local.infoRecord.InfoRecordRepositoryImpl

class QuestionnaireHistoryViewBuilder(
    private val infoRecordRepositoryImpl: InfoRecordRepositoryImpl
) : HistoryBuilder {

    /**
     * The type argument is not read here. No questionnaires, or questionnaires without questions,
     * give an empty list.
     */
    override suspend fun buildHistory(infoRecord: InfoRecord, type: String?): List<History> {
        return infoRecordRepositoryImpl
            .getQuestionnaireRecords(infoRecord.infoRecordId)
            .flatMap { questionnaireRecord ->
                infoRecordRepositoryImpl.getQuestions(questionnaireRecord.questionnaireId)
                    .map { questionRecord ->
                        History(
                            infoRecord = infoRecord,
                            questionnaireRecords = questionnaireRecord,
                            questionRecord = questionRecord,
                            answerRecord = infoRecordRepositoryImpl
                                .getAnswers(questionRecord.questionId),
                            historyDate = questionnaireRecord.createdAt
                        )
                    }
            }
    }
}
