/*
 * Maps hyphenated questionnaire code text to enum entries, most carrying a description string
 * resource. fromCode never returns null: any unmatched code falls back to PERSONALIZED.
 */
package com.example.apputente.common.configuration.enums

import androidx.annotation.StringRes
import pt.jalderel.spms.telemonitsns.R

/**
 * code differs from the name where hyphens appear, e.g. ONCOLOGICAL_PNEUMOLOGY uses
 * "ONCOLOGICAL-PNEUMOLOGY"; rest is null for MMRC, GINA and CAT, so callers must handle a missing
 * resource.
 */
enum class QuestionnaireCodeEnum(val code: String, @StringRes val rest: Int? = null) {
    DPOC("DPOC", R.string.dpoc_desc),
    COVID_19("COVID-19",R.string.covid_19),
    ICC("ICC", R.string.icc_description),
    DIABETES("DIABETES", R.string.diabetes),
    ONCOLOGICAL_PNEUMOLOGY("ONCOLOGICAL-PNEUMOLOGY", R.string.oncological_pneumology),
    SEVERE_ASTHMA("SEVERE-ASTHMA", R.string.severe_asthma),
    EQ_5D("EQ-5D",R.string.eq_5d),
    DIGITAL_LITERACY("DIGITAL-LITERACY",R.string.digital_literacy),
    REABILITACAO_CARDIACA("REHAB-CARDIACA", R.string.rehab_cardiaca),
    IPAQ("IPAQ" , R.string.ipaq_desc),
    KANSAS("KANSAS", R.string.kansas_desc),
    MMRC("MMRC"),
    GINA("GINA"),
    CAT("CAT"),
    CARAT("CARAT", R.string.carat_desc),//Asma controlada
    ONCOLOGICAL_PATIENT("ONCOLOGICAL-PATIENT", R.string.oncological_patient),
    ONCOLOGICAL_PATIENT_DAILY("ONCOLOGICAL-PATIENT-DAILY", R.string.oncological_patient_daily),

    ORGAN_FAILURE("ORGAN-FAILURE", R.string.organ_failure),
    ORGAN_FAILURE_DAILY("ORGAN-FAILURE-DAILY", R.string.organ_failure_daily),

    HOME_HOSPITALIZATION("HOME-HOSPITALIZATION", R.string.home_hospitalization),

    ARTERIAL_HYPERTENSION("ARTERIAL-HYPERTENSION", R.string.arterial_hypertension),
    DMT2 ("DMT2", R.string.dmt2),
    DMT2_PSYCHO ("DMT2-PSYCHO",R.string.dmt2_psycho),
    DMT2_REG ("DMT2-REG", R.string.dmt2_reg),
    DMT2_SIGHT ("DMT2-SIGHT", R.string.dmt2_sight),
    DMT2_HABITS ("DMT2-HAB", R.string.dmt2_habits),

    PERSONALIZED("PERSONALIZED", R.string.personalized_program),
    ;

    companion object{
        fun fromCode(code:String): QuestionnaireCodeEnum{
            for(q in entries){
                // The comparison is exact and case-sensitive, unlike a name match: "eq-5d" or
                // "EQ_5D" will not match "EQ-5D".
                if(q.code == code)
                    return q
            }
            // Unknown codes fall back to PERSONALIZED instead of failing, so a mistyped code is
            // silently treated as a personalized program.
            return PERSONALIZED
        }
    }
}
