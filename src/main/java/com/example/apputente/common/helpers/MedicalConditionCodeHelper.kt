/*
 * Builds a fixed list of MedicalConditionCode entries, each pairing a QuestionnaireCodeEnum code
 * with a label read from string resources through the injected Context. Nothing is cached. Every
 * call resolves the strings again, so the labels follow the locale the Context reports at that
 * moment, and every caller gets a new list.
 */
package com.example.apputente.common.helpers

import android.content.Context

import com.example.apputente.common.configuration.enums.QuestionnaireCodeEnum

import pt.jalderel.spms.telemonitsns.R

/**
 * Keeps the Context only to resolve string resources. If it is given an Activity context, that
 * Activity stays referenced for as long as the helper lives.
 */
class MedicalConditionCodeHelper(private val context: Context) {
    /**
     * Returns the entries in the order written below, and that is the order callers receive.
     * Adding or moving an entry changes what they see. Every entry passes the same localized
     * string as both its second and third argument, so changing a label means editing both
     * arguments.
     */
    fun getMedicalConditionCodeConditions(): List<MedicalConditionCode> {
        // Each first argument is the enum's code value, not the enum constant itself. Any lookup
        // against this list therefore compares those codes. listOf returns a list that callers
        // cannot add to or remove from through the List interface.
        return listOf(
            MedicalConditionCode(
                QuestionnaireCodeEnum.DIABETES.code,
                context.getString(R.string.diabetes),
                context.getString(R.string.diabetes),
            ),
            MedicalConditionCode(
                QuestionnaireCodeEnum.ONCOLOGICAL_PNEUMOLOGY.code,
                context.getString(R.string.oncological_pneumology),
                context.getString(R.string.oncological_pneumology),
            ),
            MedicalConditionCode(
                QuestionnaireCodeEnum.HOME_HOSPITALIZATION.code,
                context.getString(R.string.home_hospitalization),
                context.getString(R.string.home_hospitalization),
            ),
            MedicalConditionCode(
                QuestionnaireCodeEnum.DPOC.code,
                context.getString(R.string.dpoc),
                context.getString(R.string.dpoc),
            ),
            MedicalConditionCode(
                QuestionnaireCodeEnum.COVID_19.code,
                context.getString(R.string.covid19),
                context.getString(R.string.covid19),
            ),
            MedicalConditionCode(
                QuestionnaireCodeEnum.PERSONALIZED.code,
                context.getString(R.string.personalized_program),
                context.getString(R.string.personalized_program),
            ),
            MedicalConditionCode(
                QuestionnaireCodeEnum.SEVERE_ASTHMA.code,
                context.getString(R.string.severe_asthma),
                context.getString(R.string.severe_asthma),
            ),
            MedicalConditionCode(
                QuestionnaireCodeEnum.ARTERIAL_HYPERTENSION.code,
                context.getString(R.string.arterial_hypertension),
                context.getString(R.string.arterial_hypertension),
            ),
            MedicalConditionCode(
                QuestionnaireCodeEnum.ICC.code,
                context.getString(R.string.icc),
                context.getString(R.string.icc),
            ),
            MedicalConditionCode(
                QuestionnaireCodeEnum.DIGITAL_LITERACY.code,
                context.getString(R.string.digital_literacy),
                context.getString(R.string.digital_literacy),
            ),
            MedicalConditionCode(
                QuestionnaireCodeEnum.COVID_19.code,
                context.getString(R.string.covid19),
                context.getString(R.string.covid19),
            ),
            MedicalConditionCode(
                QuestionnaireCodeEnum.ORGAN_FAILURE.code,
                context.getString(R.string.organ_failure),
                context.getString(R.string.organ_failure),
            ),
            MedicalConditionCode(
                QuestionnaireCodeEnum.ORGAN_FAILURE_DAILY.code,
                context.getString(R.string.organ_failure_daily),
                context.getString(R.string.organ_failure_daily),
            ),
        )
    }
}
