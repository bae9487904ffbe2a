/*
 * Maps questionnaire code strings and enum constants to their enum value, their localized title
 * and description text and their icon, and assembles questionnaire prescription models from the
 * local database. The string lookups and the resource lookup depend only on their arguments and on
 * string resources read through the passed Context, so they can be called in any order.
 * buildQuestionnaireModels reads from repositories reached through DatabaseManager.getInstance().
 * It fetches questions before answers and show conditions because those two queries are keyed by
 * question ids, then hands the grouped data to PrescriptionModel.from once per questionnaire.
 */
package com.example.apputente.common.helpers

import android.content.Context

import com.example.apputente.common.configuration.enums.PeriodTypeEnum
import com.example.apputente.common.configuration.enums.QuestionnaireCodeEnum
import com.example.apputente.common.databaseManager.DatabaseManager
import com.example.apputente.common.dialogs.TitleDescriptionModel
import com.example.apputente.data.models.local.business.Prescriptions.PrescriptionModel
import com.example.apputente.data.models.local.business.Prescriptions.QuestionnairePrescriptionModel
import com.example.apputente.data.models.local.questionaireDb.questionnairePrescripitons.QuestionnairePrescriptions

import pt.jalderel.spms.telemonitsns.R

/**
 * Stateless singleton with no fields, so each result depends only on the arguments, the Context
 * passed in and, for the suspend method, the database contents at call time.
 */
object QuestionnaireHelper {

    /**
     * Resolves a raw questionnaire code to its enum constant by comparing it with each constant's
     * code property. Comparison is exact String equality, so a code in another letter case does
     * not match. A string equal to none of the listed codes falls through to PERSONALIZED, so the
     * result is never null.
     */
    fun getQuestionnaireTypeFromString(type: String?): QuestionnaireCodeEnum {
        // Branches are tried top to bottom and the first equal code wins, so if two constants
        // shared a code string only the earlier one could be returned.
        return when (type) {
            QuestionnaireCodeEnum.DPOC.code -> QuestionnaireCodeEnum.DPOC
            QuestionnaireCodeEnum.COVID_19.code -> QuestionnaireCodeEnum.COVID_19
            QuestionnaireCodeEnum.ICC.code -> QuestionnaireCodeEnum.ICC
            QuestionnaireCodeEnum.DIABETES.code -> QuestionnaireCodeEnum.DIABETES
            QuestionnaireCodeEnum.ONCOLOGICAL_PNEUMOLOGY.code -> QuestionnaireCodeEnum.ONCOLOGICAL_PNEUMOLOGY
            QuestionnaireCodeEnum.SEVERE_ASTHMA.code -> QuestionnaireCodeEnum.SEVERE_ASTHMA
            QuestionnaireCodeEnum.EQ_5D.code -> QuestionnaireCodeEnum.EQ_5D
            QuestionnaireCodeEnum.DIGITAL_LITERACY.code -> QuestionnaireCodeEnum.DIGITAL_LITERACY
            QuestionnaireCodeEnum.REABILITACAO_CARDIACA.code -> QuestionnaireCodeEnum.REABILITACAO_CARDIACA
            QuestionnaireCodeEnum.IPAQ.code -> QuestionnaireCodeEnum.IPAQ
            QuestionnaireCodeEnum.KANSAS.code -> QuestionnaireCodeEnum.KANSAS
            QuestionnaireCodeEnum.MMRC.code -> QuestionnaireCodeEnum.MMRC
            QuestionnaireCodeEnum.GINA.code -> QuestionnaireCodeEnum.GINA
            QuestionnaireCodeEnum.CAT.code -> QuestionnaireCodeEnum.CAT
            QuestionnaireCodeEnum.CARAT.code -> QuestionnaireCodeEnum.CARAT
            QuestionnaireCodeEnum.ONCOLOGICAL_PATIENT.code -> QuestionnaireCodeEnum.ONCOLOGICAL_PATIENT
            QuestionnaireCodeEnum.ONCOLOGICAL_PATIENT_DAILY.code -> QuestionnaireCodeEnum.ONCOLOGICAL_PATIENT_DAILY
            QuestionnaireCodeEnum.ORGAN_FAILURE.code -> QuestionnaireCodeEnum.ORGAN_FAILURE
            QuestionnaireCodeEnum.ORGAN_FAILURE_DAILY.code -> QuestionnaireCodeEnum.ORGAN_FAILURE_DAILY
            QuestionnaireCodeEnum.DMT2.code -> QuestionnaireCodeEnum.DMT2
            QuestionnaireCodeEnum.DMT2_PSYCHO.code -> QuestionnaireCodeEnum.DMT2_PSYCHO
            QuestionnaireCodeEnum.DMT2_REG.code -> QuestionnaireCodeEnum.DMT2_REG
            QuestionnaireCodeEnum.DMT2_SIGHT.code -> QuestionnaireCodeEnum.DMT2_SIGHT
            // A constant with no branch in this list resolves to PERSONALIZED, unless its code
            // equals one of the listed codes.
            QuestionnaireCodeEnum.DMT2_HABITS.code -> QuestionnaireCodeEnum.DMT2_HABITS
            else -> { QuestionnaireCodeEnum.PERSONALIZED }
        }
    }

    /**
     * Returns the localized title and description for a questionnaire identifier as a list of
     * exactly one TitleDescriptionModel, or an empty list (never null) when nothing matches. The
     * type may be a code string or, for several questionnaires, the localized title text itself.
     */
    fun getQuestionnaireInfo(type: String, context: Context): List<TitleDescriptionModel> {
        return when(type) {
            QuestionnaireCodeEnum.DPOC.code -> { listOf(TitleDescriptionModel(title = context.getString(R.string.questionnaire_dpoc_title), description = context.getString(R.string.questionnaire_dpoc_description))) }
            // COVID_19 can be reached both by its code and by its localized title, and both
            // branches build the same entry.
            QuestionnaireCodeEnum.COVID_19.code -> { listOf(
                TitleDescriptionModel(title = context.getString(R.string.questionnaire_covid_title), description = context.getString(R.string.questionnaire_covid_description))) }
            // A branch whose condition is context.getString(...) compares type to the title in the
            // device's current language. It matches only when the caller passes that exact
            // localized text, so the same title in another locale falls through to the empty-list
            // branch.
            context.getString(R.string.questionnaire_covid_title) -> { listOf(
                TitleDescriptionModel(title = context.getString(R.string.questionnaire_covid_title), description = context.getString(R.string.questionnaire_covid_description))) }
            QuestionnaireCodeEnum.ICC.code -> { listOf(
                TitleDescriptionModel(title = context.getString(R.string.questionnaire_icc_title), description = context.getString(R.string.questionnaire_icc_description))) }
            QuestionnaireCodeEnum.DIABETES.code -> { listOf(
                TitleDescriptionModel(title = context.getString(R.string.questionnaire_diabetes_title), description = context.getString(R.string.questionnaire_diabetes_description)))}
            QuestionnaireCodeEnum.ONCOLOGICAL_PNEUMOLOGY.code -> { listOf(TitleDescriptionModel(title = context.getString(R.string.questionnaire_pneumologia_title), description = context.getString(R.string.questionnaire_pneumologia_description))) }
            QuestionnaireCodeEnum.SEVERE_ASTHMA.code -> { listOf(TitleDescriptionModel(title = context.getString(R.string.questionnaire_asma_title), description = context.getString(R.string.questionnaire_asma_description)))}
            // REABILITACAO_CARDIACA, IPAQ, GINA, KANSAS, MMRC, CAT and CARAT are matched here only
            // by their localized title, not by their enum code. The ONCOLOGICAL_PATIENT and
            // ORGAN_FAILURE codes and their daily variants have no branch and get an empty list.
            context.getString(R.string.questionnaire_reabilitacaoCardiaca_title) -> { listOf(TitleDescriptionModel(title = context.getString(R.string.questionnaire_reabilitacaoCardiaca_title), description = context.getString(R.string.questionnaire_reabilitacaoCardiaca_description)))}
            QuestionnaireCodeEnum.DIGITAL_LITERACY.code -> { listOf(TitleDescriptionModel(title = context.getString(R.string.questionnaire_literaciaDigital_title), description = context.getString(R.string.questionnaire_literaciaDigital_description)))}
            context.getString(R.string.questionnaire_ipaq_title) -> { listOf(TitleDescriptionModel(title = context.getString(R.string.questionnaire_ipaq_title), description = context.getString(R.string.questionnaire_ipaq_description)))}
            QuestionnaireCodeEnum.EQ_5D.code -> { listOf(TitleDescriptionModel(title = context.getString(R.string.questionnaire_eq5d_title), description = context.getString(R.string.questionnaire_eq5d_description)))}
            context.getString(R.string.questionnaire_gina_title) -> { listOf(TitleDescriptionModel(title = context.getString(R.string.questionnaire_gina_title), description = context.getString(R.string.questionnaire_gina_description)))}
            context.getString(R.string.questionnaire_kansas_title) -> { listOf(TitleDescriptionModel(title = context.getString(R.string.questionnaire_kansas_title), description = context.getString(R.string.questionnaire_kansas_description)))}
            context.getString(R.string.questionnaire_mmrc_title) -> { listOf(TitleDescriptionModel(title = context.getString(R.string.questionnaire_mmrc_title), description = context.getString(R.string.questionnaire_mmrc_description)))}
            context.getString(R.string.questionnaire_cat_title) -> { listOf(TitleDescriptionModel(title = context.getString(R.string.questionnaire_cat_title), description = context.getString(R.string.questionnaire_cat_description)))}
            context.getString(R.string.questionnaire_carat_title) -> { listOf(TitleDescriptionModel(title = context.getString(R.string.questionnaire_carat_title), description = context.getString(R.string.questionnaire_carat_description)))}
            // The five DMT2 variants are matched by code, each with its own title and description
            // resources.
            QuestionnaireCodeEnum.DMT2.code -> { listOf(TitleDescriptionModel(title = context.getString(R.string.questionnaire_dmt2_title), description = context.getString(R.string.questionnaire_dmt2_description)))}
            QuestionnaireCodeEnum.DMT2_PSYCHO.code -> { listOf(TitleDescriptionModel(title = context.getString(R.string.questionnaire_dmt2_psycho_title), description = context.getString(R.string.questionnaire_dmt2_psycho_description)))}
            QuestionnaireCodeEnum.DMT2_REG.code -> { listOf(TitleDescriptionModel(title = context.getString(R.string.questionnaire_dmt2_reg_title), description = context.getString(R.string.questionnaire_dmt2_reg_description)))}
            QuestionnaireCodeEnum.DMT2_SIGHT.code -> { listOf(TitleDescriptionModel(title = context.getString(R.string.questionnaire_dmt2_sight_title), description = context.getString(R.string.questionnaire_dmt2_sight_description)))}
            QuestionnaireCodeEnum.DMT2_HABITS.code -> { listOf(TitleDescriptionModel(title = context.getString(R.string.questionnaire_dmt2_habits_title), description = context.getString(R.string.questionnaire_dmt2_habits_description)))}
            else -> { listOf() }
        }
    }

    /**
     * Builds the display bundle (type label, title, description, icon resource id) for an enum
     * constant. The type is the constant's toString(), not its code property. Several constants
     * share an icon: ICC, KANSAS and ORGAN_FAILURE, for example, all use ic_insulcardiology.
     */
    fun getQuestionnaireResources(code: QuestionnaireCodeEnum, context: Context): QuestionnaireResources {
        // The else branch covers every constant without its own case, PERSONALIZED included. It
        // yields a null title, an empty description and the ic_insulcardiology icon, so the title
        // in the result can be null.
        return when (code) {
             QuestionnaireCodeEnum.DPOC -> QuestionnaireResources(type = QuestionnaireCodeEnum.DPOC.toString(), title = context.getString(R.string.questionnaire_dpoc_title), description = context.getString(R.string.questionnaire_dpoc_description), iconDrawable = R.drawable.ic_doenca_respiratoria)
             QuestionnaireCodeEnum.COVID_19 -> QuestionnaireResources(type = QuestionnaireCodeEnum.COVID_19.toString(), title = context.getString(R.string.questionnaire_covid_title), description = context.getString(R.string.questionnaire_covid_description), iconDrawable = R.drawable.ic_insufcard)
             QuestionnaireCodeEnum.ICC -> QuestionnaireResources(type = QuestionnaireCodeEnum.ICC.toString(), title = context.getString(R.string.questionnaire_icc_title), description = context.getString(R.string.questionnaire_icc_description), iconDrawable = R.drawable.ic_insulcardiology)
             QuestionnaireCodeEnum.DIABETES -> QuestionnaireResources(type = QuestionnaireCodeEnum.DIABETES.toString(), title = context.getString(R.string.questionnaire_diabetes_title), description = context.getString(R.string.questionnaire_diabetes_description), iconDrawable = R.drawable.ic_insufcard)
             QuestionnaireCodeEnum.ONCOLOGICAL_PNEUMOLOGY -> QuestionnaireResources(type = QuestionnaireCodeEnum.ONCOLOGICAL_PNEUMOLOGY.toString(), title = context.getString(R.string.questionnaire_pneumologia_title), description = context.getString(R.string.questionnaire_pneumologia_description), iconDrawable = R.drawable.ic_doenca_respiratoria)
             QuestionnaireCodeEnum.SEVERE_ASTHMA -> QuestionnaireResources(type = QuestionnaireCodeEnum.SEVERE_ASTHMA.toString(), title = context.getString(R.string.questionnaire_asma_title), description = context.getString(R.string.questionnaire_asma_description), iconDrawable = R.drawable.ic_doenca_respiratoria)
             QuestionnaireCodeEnum.EQ_5D -> QuestionnaireResources(type = QuestionnaireCodeEnum.EQ_5D.toString(), title = context.getString(R.string.questionnaire_eq5d_title), description = context.getString(R.string.questionnaire_eq5d_description), iconDrawable = R.drawable.ic_insufcard)
             QuestionnaireCodeEnum.DIGITAL_LITERACY -> QuestionnaireResources(type = QuestionnaireCodeEnum.DIGITAL_LITERACY.toString(), title = context.getString(R.string.questionnaire_literaciaDigital_title), description = context.getString(R.string.questionnaire_literaciaDigital_description), iconDrawable = R.drawable.ic_literacia_digital)
             QuestionnaireCodeEnum.REABILITACAO_CARDIACA -> QuestionnaireResources(type = QuestionnaireCodeEnum.REABILITACAO_CARDIACA.toString(), title = context.getString(R.string.questionnaire_reabilitacaoCardiaca_title), description = context.getString(R.string.questionnaire_reabilitacaoCardiaca_description), iconDrawable = R.drawable.ic_insulcardiology)
             QuestionnaireCodeEnum.IPAQ -> QuestionnaireResources(type = QuestionnaireCodeEnum.IPAQ.toString(), title = context.getString(R.string.questionnaire_ipaq_title), description = context.getString(R.string.questionnaire_ipaq_description), iconDrawable = R.drawable.ic_insufcard)
             // KANSAS takes its title from the constant's rest resource id, and when rest is null
             // the R.string.no string is shown instead.
             QuestionnaireCodeEnum.KANSAS -> QuestionnaireResources(type = QuestionnaireCodeEnum.KANSAS.toString(), title = context.getString(QuestionnaireCodeEnum.KANSAS.rest ?: R.string.no), description = context.getString(R.string.questionnaire_kansas_description), iconDrawable = R.drawable.ic_insulcardiology)
             // MMRC, GINA and CAT use the raw code string as their title rather than a string
             // resource, so these titles read the same in every language.
             QuestionnaireCodeEnum.MMRC -> QuestionnaireResources(type = QuestionnaireCodeEnum.MMRC.toString(), title = QuestionnaireCodeEnum.MMRC.code, description = context.getString(R.string.questionnaire_mmrc_description), iconDrawable = R.drawable.ic_insulcardiology)
             QuestionnaireCodeEnum.GINA -> QuestionnaireResources(type = QuestionnaireCodeEnum.GINA.toString(), title = QuestionnaireCodeEnum.GINA.code, description = context.getString(R.string.questionnaire_gina_description), iconDrawable = R.drawable.ic_insulcardiology)
             QuestionnaireCodeEnum.CAT -> QuestionnaireResources(type = QuestionnaireCodeEnum.CAT.toString(), title = QuestionnaireCodeEnum.CAT.code, description = context.getString(R.string.questionnaire_cat_description), iconDrawable = R.drawable.ic_insulcardiology)
             // CARAT's title here comes from carat_desc, while getQuestionnaireInfo uses
             // questionnaire_carat_title, so the two methods can show different title text for it.
             QuestionnaireCodeEnum.CARAT -> QuestionnaireResources(type = QuestionnaireCodeEnum.CARAT.toString(), title = context.getString(R.string.carat_desc), description = context.getString(R.string.questionnaire_carat_description), iconDrawable = R.drawable.ic_insulcardiology)
             QuestionnaireCodeEnum.ONCOLOGICAL_PATIENT -> QuestionnaireResources(type = QuestionnaireCodeEnum.ONCOLOGICAL_PATIENT.toString(), title = context.getString(R.string.oncological_patient_title), description = context.getString(R.string.oncological_patient_description), iconDrawable = R.drawable.ic_patient_care)
             QuestionnaireCodeEnum.ONCOLOGICAL_PATIENT_DAILY -> QuestionnaireResources(type = QuestionnaireCodeEnum.ONCOLOGICAL_PATIENT_DAILY.toString(), title = context.getString(R.string.oncological_patient_daily_title), description = context.getString(R.string.oncological_patient_daily_description), iconDrawable = R.drawable.ic_patient_care)
             QuestionnaireCodeEnum.ORGAN_FAILURE -> QuestionnaireResources(type = QuestionnaireCodeEnum.ORGAN_FAILURE.toString(), title = context.getString(R.string.questionnaire_organ_failure_title), description = context.getString(R.string.questionnaire_organ_failure_description), iconDrawable = R.drawable.ic_insulcardiology)
             QuestionnaireCodeEnum.ORGAN_FAILURE_DAILY -> QuestionnaireResources(type = QuestionnaireCodeEnum.ORGAN_FAILURE_DAILY.toString(), title = context.getString(R.string.questionnaire_organ_failure_daily_title), description = context.getString(R.string.questionnaire_organ_failure_daily_description), iconDrawable = R.drawable.ic_insulcardiology)
             QuestionnaireCodeEnum.DMT2 -> QuestionnaireResources(type = QuestionnaireCodeEnum.DMT2.toString(), title = context.getString(R.string.questionnaire_dmt2_title), description = context.getString(R.string.questionnaire_dmt2_description), iconDrawable = R.drawable.ic_dmt2)
             QuestionnaireCodeEnum.DMT2_PSYCHO -> QuestionnaireResources(type = QuestionnaireCodeEnum.DMT2_PSYCHO.toString(), title = context.getString(R.string.questionnaire_dmt2_psycho_title), description = context.getString(R.string.questionnaire_dmt2_psycho_description), iconDrawable = R.drawable.ic_dmt2_psycho)
             QuestionnaireCodeEnum.DMT2_REG -> QuestionnaireResources(type = QuestionnaireCodeEnum.DMT2_REG.toString(), title = context.getString(R.string.questionnaire_dmt2_reg_title), description = context.getString(R.string.questionnaire_dmt2_reg_description), iconDrawable = R.drawable.ic_dmt2_reg)
             QuestionnaireCodeEnum.DMT2_SIGHT -> QuestionnaireResources(type = QuestionnaireCodeEnum.DMT2_SIGHT.toString(), title = context.getString(R.string.questionnaire_dmt2_sight_title), description = context.getString(R.string.questionnaire_dmt2_sight_description), iconDrawable = R.drawable.ic_dmt2_sight)
             QuestionnaireCodeEnum.DMT2_HABITS -> QuestionnaireResources(type = QuestionnaireCodeEnum.DMT2_HABITS.toString(), title = context.getString(R.string.questionnaire_dmt2_habits_title), description = context.getString(R.string.questionnaire_dmt2_habits_description), iconDrawable = R.drawable.ic_dmt2_habits)


            else -> QuestionnaireResources(type = code.toString(), title = null, description = "", iconDrawable = R.drawable.ic_insulcardiology)
       }
    }

    /**
     * Turns questionnaire prescription rows into QuestionnairePrescriptionModel instances. It
     * loads prescriptions, questions, answers and show conditions in four list-based repository
     * calls instead of one set of queries per questionnaire. It must be called from a coroutine or
     * another suspend function. periodCode is only forwarded to PrescriptionModel.from and
     * defaults to null. The result keeps input order and can be shorter than the input, and an
     * empty input yields an empty list.
     */
    suspend fun buildQuestionnaireModels(
        questionnaires: List<QuestionnairePrescriptions>,
        periodCode: PeriodTypeEnum? = null,
    ): List<QuestionnairePrescriptionModel> {
        // prescriptionId links a row to its prescription and questionnairePrescriptionsId links it
        // to its questions. Duplicate ids are passed to the queries as they are.
        val prescriptionIds = questionnaires.map { it.prescriptionId }
        val questionnairePrescriptionsIds = questionnaires.map { it.questionnairePrescriptionsId }

        // The prescriptions returned here are the only ones a questionnaire can be matched to
        // below, so a row whose prescriptionId is absent from this result produces no model.
        val activePrescriptions = DatabaseManager.getInstance().prescriptionRepository.getActivePrescriptionsByIds(prescriptionIds)
        // Questions must be loaded first because their questionPrescriptionId values are the keys
        // for the answer and show-condition queries that follow.
        val questions = DatabaseManager.getInstance().questionPrescriptionRepository
            .getQuestionsByPrescriptionIds(questionnairePrescriptionsIds)
        // The answer list is not grouped here. It goes whole, as allAnswers, to
        // PrescriptionModel.from for every questionnaire.
        val answers = DatabaseManager.getInstance().questionAnswerPrescriptionRepository
            .getAnswersByQuestionIds(questions.map { it.questionPrescriptionId })
        // Uses the same question ids as the answers query, rebuilt by a second map over questions.
        val showConditions = DatabaseManager.getInstance().questionShowConditionRepository
            .getShowConditionsByQuestionIds(questions.map { it.questionPrescriptionId })

        // Grouping by questionnairePrescriptionsId lets each questionnaire find its own questions
        // by key. A questionnaire with no questions has no entry in the map.
        val questionsByQuestionnaire = questions.groupBy { it.questionnairePrescriptionsId }
        // Show conditions are keyed by the question they belong to, and questions without
        // conditions are absent from the map.
        val conditionsByQuestion = showConditions.groupBy { it.questionPrescriptionId }

        // Questionnaires without an active prescription are left out
        return questionnaires.mapNotNull { presc ->
            val prescription = activePrescriptions.firstOrNull { it.prescriptionIdBd == presc.prescriptionId }
            // firstOrNull scans the whole prescription list for each questionnaire, so the cost
            // grows with questionnaires times prescriptions, and if two prescriptions share an id
            // the first one returned by the repository is used. When nothing matches, let does not
            // run, the lambda yields null and mapNotNull drops the row.
            prescription?.let {
                // Each call gets its own prescription and questionnaire row plus the shared answer
                // list and grouped maps, so the maps are built once and reused across iterations.
                PrescriptionModel.from(
                    prescription = it,
                    allAnswers = answers,
                    questionsByPrescriptionId = questionsByQuestionnaire,
                    showConditionsByQuestionId = conditionsByQuestion,
                    questionnaire = presc,
                    periodCode = periodCode
                )
            }
        }
    }
}
