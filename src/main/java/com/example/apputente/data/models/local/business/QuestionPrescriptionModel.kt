package com.example.apputente.data.models.local.business

import com.example.apputente.data.models.dto.daily.DailyFormTemplateContentDTO
import com.example.apputente.data.models.dto.programsInformation.QuestionResponseDTO
import com.example.apputente.data.models.local.questionaireDb.questionAnswers.QuestionAnswerPrescription
import com.example.apputente.data.models.local.questionaireDb.questionPrescription.QuestionPrescription
import com.example.apputente.data.models.local.questionaireDb.questionShowCondition.QuestionShowCondition
import com.example.apputente.data.models.visualModels.ShowCondition

/**
 * Tree node of a form question: nested questions sit in subQuestions, so one root carries its
 * whole subtree.
 */
class QuestionPrescriptionModel(
    var questionId: String,
    var code: String,
    var order: Int,
    var questionNumber: String?,
    var type: String,
    val minValue: Int? = null,
    val maxValue: Int? = null,
    var answers: List<AnswerPrescriptionModel>,
    var subQuestions: List<QuestionPrescriptionModel>,
    var showConditions: List<ShowCondition>
) {
    companion object {
        /**
         * Crea un [QuestionPrescriptionModel] a partir de un [QuestionResponseDTO],
         * resolviendo recursivamente las sub-preguntas cuyo
         * [QuestionResponseDTO.parentQuestionId] coincide con su `id`.
         *
         * El tipo se toma de `responseKeyType` y, si falta, de `type`; si ambos
         * faltan devuelve `null`.
         */
        fun from(
            questionDTO: QuestionResponseDTO,
            allQuestions: List<QuestionResponseDTO>
        ): QuestionPrescriptionModel? {
            // responseKeyType takes precedence over type. A question lacking both yields null, and
            // the mapNotNull in its parent drops it together with all of its descendants.
            val type = questionDTO.responseKeyType ?: questionDTO.type ?: return null

            // Children are found by scanning the full list at every level. The parentQuestionId
            // links must not form a cycle, because the recursion keeps no visited set.
            val subQuestions = allQuestions
                .filter { it.parentQuestionId == questionDTO.id }

            // A missing order becomes 0 and missing answers become an empty list. Sub-questions
            // that convert to null are omitted rather than failing the parent.
            return QuestionPrescriptionModel(
                questionId = questionDTO.id,
                code = questionDTO.code,
                order = questionDTO.order ?: 0,
                questionNumber = questionDTO.questionNumber,
                type = type,
                answers = questionDTO.answers?.mapNotNull { AnswerPrescriptionModel.from(it) } ?: emptyList(),
                minValue = questionDTO.minValue,
                maxValue = questionDTO.maxValue,
                subQuestions = subQuestions.mapNotNull { from(it, allQuestions) },
                showConditions = questionDTO.parentQuestionConditions?.map {
                    ShowCondition.from(it)
                } ?: emptyList()
            )
        }

        /**
         * Crea un [QuestionPrescriptionModel] a partir de un [DailyFormTemplateContentDTO],
         * resolviendo recursivamente todas las sub-preguntas que dependen de su mismo
         * [DailyFormTemplateContentDTO.id].
         *
         * Esta función **no accede a la base de datos**: toda la información
         * proviene del parámetro [allQuestions], que representa la lista completa
         * de preguntas del formulario obtenidas previamente.
         *
         * Comportamiento:
         * - Si [questionDTO] no tiene un identificador válido, devuelve `null`.
         * - Construye recursivamente las sub-preguntas cuyo
         *   [DailyFormTemplateContentDTO.parentQuestionId] coincide con el `id` actual.
         * - Convierte todas las respuestas y condiciones de visibilidad
         *   a sus modelos locales.
         *
         * @param questionDTO Pregunta DTO que se desea convertir.
         * @param allQuestions Lista completa de preguntas del formulario actual,
         * usada para resolver relaciones ancestro-descendiente.
         * @return Una instancia de [QuestionPrescriptionModel] completamente resuelta
         * o `null` si la pregunta no tiene un identificador válido.
         */
        fun from(
            questionDTO: DailyFormTemplateContentDTO,
            allQuestions: List<DailyFormTemplateContentDTO>

        ):  QuestionPrescriptionModel? {
            // Children are matched on id when present, otherwise on templateContentId. A blank key
            // returns null, so this question and its subtree vanish from the parent's list.
            val id = questionDTO.id ?: questionDTO.templateContentId
            if (id.isBlank()) return null

            val subQuestions = allQuestions
                .filter { it.parentQuestionId == id }
                .mapNotNull { from(it, allQuestions) }

            // questionId is always templateContentId, even when id was the key used to match
            // children. code comes from dropdownDomain, and minValue and maxValue stay null for
            // this source.
            return QuestionPrescriptionModel(
                questionId = questionDTO.templateContentId,
                code = questionDTO.dropdownDomain,
                order = questionDTO.order.toInt(),
                questionNumber = questionDTO.questionNumber,
                type = questionDTO.responseKeyType,
                answers = questionDTO.answers.mapNotNull { AnswerPrescriptionModel.from(it) },
                subQuestions = subQuestions,
                showConditions = questionDTO.parentQuestionConditions.orEmpty().map {
                    ShowCondition.from(it)
                }
            )
        }

        /**
         * Construye un [QuestionPrescriptionModel] desde una fuente local de preguntas
         * y sus relaciones internas (sub-preguntas, respuestas y condiciones de mostrado).
         *
         * Esta función reconstruye de forma recursiva la estructura jerárquica completa
         * de una pregunta a partir de las colecciones locales de datos.
         *
         * @param question La entidad principal de la pregunta desde la base de datos local.
         * @param allQuestions La lista completa de preguntas
         * (usada para encontrar sub-preguntas).
         * @param answers La lista completa de todas las respuestas relevantes desde la base de datos local.
         * @param showConditionsByQuestionId Un mapa para búsquedas eficientes de condiciones de
         * mostrado, agrupadas por ID de pregunta.
         * @return Una instancia de QuestionPrescriptionModel completamente poblada o null
         * si la pregunta no tiene código.
         */
        fun from(
            question: QuestionPrescription,
            allQuestions: List<QuestionPrescription>,
            answers: List<QuestionAnswerPrescription>,
            showConditionsByQuestionId: Map<Int, List<QuestionShowCondition>>
        ): QuestionPrescriptionModel? {
            // Local rows are linked by questionPrescriptionId, not questionId, so the condition
            // lookup, the child filter and the answer filter all use that key.
            val conditions = showConditionsByQuestionId[question.questionPrescriptionId].orEmpty()
                .map { ShowCondition.from(it) }

            // Children are recursed before this question's own code is checked. A child without a
            // code is dropped together with its subtree.
            val subs = allQuestions
                .filter { it.parentQuestionPrescriptionId == question.questionPrescriptionId }
                .mapNotNull {
                    from(
                        question = it,
                        allQuestions = allQuestions,
                        answers = answers,
                        showConditionsByQuestionId = showConditionsByQuestionId
                    )
                }

            val answerModels = answers
                .filter { it.questionPrescriptionId == question.questionPrescriptionId }
                .mapNotNull { AnswerPrescriptionModel.from(it) }

            val questionId = question.questionId
            // A null questionCode discards this node even though its subtree and answers were
            // already built.
            val questionCode = question.questionCode ?: return null

            return QuestionPrescriptionModel(
                questionId = questionId,
                code = questionCode,
                order = question.order,
                questionNumber = question.questionNumber,
                type = question.type,
                answers = answerModels,
                subQuestions = subs,
                showConditions = conditions,
                minValue = question.minValue,
                maxValue = question.maxValue
            )
        }
    }

}
