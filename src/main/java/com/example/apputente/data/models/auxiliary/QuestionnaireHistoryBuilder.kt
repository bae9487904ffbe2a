/*
 * Expands an info record's questionnaires of one type into History entries, one per question, each
 * carrying that question's answers. It fetches the questionnaires, then the questions of each,
 * then the answers of each question, so the number of repository calls grows with the question
 * count. Every entry takes its questionnaire's creation date.
 */
package com.example.apputente.data.models.auxiliary

import com.example.apputente.data.models.local.history.History
import com.example.apputente.data.models.local.infoRecord.InfoRecord
import com.example.apputente.data.models.local.infoRecord.InfoRecordRepositoryImpl

class QuestionnaireHistoryBuilder(
    private val infoRecordRepositoryImpl: InfoRecordRepositoryImpl
) : HistoryBuilder {

    override suspend fun buildHistory(infoRecord: InfoRecord, type: String?): List<History> {
        val histories = mutableListOf<History>()
        // A null type is passed to the repository as an empty string.
        val questionnaireRecords = infoRecordRepositoryImpl.getQuestionnaireRecordsByType(infoRecord.infoRecordId, type.orEmpty())
        for (questionnaire in questionnaireRecords) {

            val questions = infoRecordRepositoryImpl.getQuestions(questionnaire.questionnaireId)
            // A questionnaire with no questions adds no entries at all.
            for (question in questions) {
                // Answers are fetched separately for each question and attached exactly as the
                // repository returns them.
                val answers = infoRecordRepositoryImpl.getAnswers(question.questionId)
                histories.add(
                    History(
                        infoRecord = infoRecord,
                        questionnaireRecords = questionnaire,
                        questionRecord = question,
                        answerRecord = answers,
                        historyDate = questionnaire.createdAt
                    )
                )
            }
        }

        return histories
    }
}
