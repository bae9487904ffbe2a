/*
 * Loads one active questionnaire prescription from the shared database manager, turns it into a
 * business model through QuestionnaireHelper, and merges it with question and answer details read
 * from bundled JSON assets into a QuestionnaireVisualModel. The reverse direction flattens a
 * filled-in visual model's selected answers into a submission request. Both public methods are
 * suspending, run on the IO dispatcher, log their progress and return null instead of throwing
 * when data is missing or any step fails.
 */
package com.example.apputente.business.questionnaire

import android.content.Context
import android.util.Log
import com.example.apputente.common.databaseManager.DatabaseManager
import com.example.apputente.common.helpers.QuestionnaireHelper
import com.example.apputente.data.models.local.questionnaireData.QuestionnaireAnswerContentDTO
import com.example.apputente.data.models.local.questionnaireData.QuestionnaireSubmissionRequestDTO
import com.example.apputente.data.models.visualModels.AnswerDetails
import com.example.apputente.data.models.visualModels.QuestionDetails
import com.example.apputente.data.models.visualModels.QuestionnaireVisualModel
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import dagger.hilt.android.qualifiers.ApplicationContext
import java.time.Instant
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Repository responsible for fetching questionnaire data and converting it into a
 * `QuestionnaireVisualModel` for use in the presentation layer.
 */
class QuestionnaireRepository @Inject constructor(@ApplicationContext private val context: Context) {

    /**
     * Obtained once at construction from the singleton accessor and shared by all calls on this
     * repository.
     */
    private val databaseManager = DatabaseManager.getInstance()

    /**
     * Fetches and builds a `QuestionnaireVisualModel` by its ID.
     *
     * @param questionnaireDtoId The DTO ID of the questionnaire.
     * @return The visual model, or `null` if not found or on error.
     */
    suspend fun getQuestionnaireByID(questionnaireDtoId: String?): QuestionnaireVisualModel? {
        // Database queries and asset reads run off the main thread; each return@withContext below
        // becomes the function's result.
        return withContext(Dispatchers.IO) {
            try {
                Log.d("QuestionnaireRepo", "Fetching questionnaire with id: $questionnaireDtoId")

                // A null id is turned into text so the query still receives a String; only the
                // first matching row is used.
                val dto = databaseManager.questionnairePrescriptionRepository
                    .getActiveById(questionnaireDtoId.orEmpty())
                    .firstOrNull()

                if (dto == null) {
                    Log.w("QuestionnaireRepo", "No questionnaire found with id: $questionnaireDtoId")
                    return@withContext null
                }

                // The helper works on lists, so the single row is wrapped and the first built
                // model taken back out.
                val business = QuestionnaireHelper.buildQuestionnaireModels(listOf(dto)).firstOrNull()
                if (business == null) {
                    Log.w("QuestionnaireRepo", "Failed to build business model from questionnaire")
                    return@withContext null
                }

                // Both asset files are read again on every call; a missing file or malformed JSON
                // throws and ends in the catch below.
                QuestionnaireVisualModel.from(
                    questionsDetails = readQuestionDetailFile(),
                    answersDetails = readOptionFile(),
                    questionnaire = business,
                    context = context
                )

            } catch (e: Exception) {
                Log.e("QuestionnaireRepo", "Error loading questionnaire: $questionnaireDtoId", e)
                null
            }
        }
    }


    /**
     * For example, a model whose answered questions hold two selections on one question and one on
     * another yields three answer entries; a null model or model id gives null.
     */
    suspend fun mapToQuestionnaireSubmissionRequestDTO(patientId: String?, questionnairePrescription: QuestionnaireVisualModel?, prescriptionID :String? = null): QuestionnaireSubmissionRequestDTO? {
        return withContext(Dispatchers.IO) {
            try {
                val answerDTOList = questionnairePrescription?.answeredQuestions?.flatMap { value ->
                    value.selectedAnswers.map { answer ->
                        Log.d("QuestionnaireRepo", "→ QID=${value.id} → valor='${answer.value}' ${answer.id}")
                        // One entry per selected answer, so multiple selections share the same
                        // question id.
                        QuestionnaireAnswerContentDTO(
                            questionnaireQuestionId = value.id,
                            value = answer.value.toInt().toString()
                        )
                    }
                }


                // Garante que os dados obrigatórios não sejam nulos
                questionnairePrescription?.id ?: return@withContext null

                // An explicit prescriptionID takes precedence over the model's id. answerDate is
                // the current UTC instant in ISO-8601 text.
                QuestionnaireSubmissionRequestDTO(
                    questionnaireId = prescriptionID ?: questionnairePrescription.id,
                    patientId = patientId.orEmpty(),
                    answerDate = Instant.now().toString(),
                    questionnaireAnswerContent = answerDTOList
                ).also {
                    // Logs "null" for the count when the model has no answered-question list.
                    Log.d("QuestionnaireRepo", "DTO criado com ${answerDTOList?.size} respostas")
                }
            } catch (e: Exception) {
                Log.e("QuestionnaireRepo", "Erro ao mapear DTO", e)
                null
            }
        }
    }


    // ---------------------- JSON Loaders ---------------------- //

    private fun readOptionFile(): List<AnswerDetails> {
        val jsonString = loadJsonFile("questionnaire/answerData.json")
        // The TypeToken keeps the generic element type so Gson builds AnswerDetails objects rather
        // than untyped maps.
        val type = object : TypeToken<List<AnswerDetails?>?>() {}.type
        return Gson().fromJson(jsonString, type)
    }

    private fun readQuestionDetailFile(): List<QuestionDetails> {
        val jsonString = loadJsonFile("questionnaire/questionData.json")
        val json = JsonParser.parseString(jsonString).asJsonObject
        // The file must be a JSON object with a "questions" array; any other shape throws here.
        val questionArray = json["questions"].asJsonArray

        return questionArray.map { element ->
            Gson().fromJson(element, QuestionDetails::class.java)
        }
    }

    private fun loadJsonFile(filePath: String): String {
        // use closes the reader even if reading fails, and the whole file is returned as one
        // string.
        return context.assets.open(filePath).bufferedReader().use { it.readText() }
    }
}
