package com.example.apputente.presentation.viewmodel.onboardingPlan

import com.example.apputente.data.models.local.onboardingPlan.OnBoardingPlan

class OnboardingPlanPriorityComparator : Comparator<OnBoardingPlan.OnboardingPlanModel> {

    /**
     * Função auxiliar para calcular o peso (valor) de um plano.
     */
    private fun getPlanValue(plan: OnBoardingPlan.OnboardingPlanModel): Int {
        // A plan weighs as its lowest-weight prescription. For example, weights 3 and 5 give 3,
        // and no prescriptions gives 6.
        return plan.prescription.minOfOrNull { prescription ->
            when (prescription.prescriptionType) {
                "BIOMETRIC_PARAMETER" -> {
                    // A null device or code counts as manual, weight 1, ahead of device-linked
                    // biometrics at 2.
                    if (prescription.device?.deviceCode ?: "MANUALBIO" == "MANUALBIO") 1 else 2
                }
                "QUESTIONNAIRES" -> 3
                "PHYSICAL_REHABILITATION" -> 4
                "EDUCATIONAL_PLAN" -> 5
                else -> 6 // Peso padrão para tipos desconhecidos
            }
        } ?: 6 // Para listas vazias
    }

    /**
     * Função de comparação principal.
     */
    override fun compare(p1: OnBoardingPlan.OnboardingPlanModel, p2: OnBoardingPlan.OnboardingPlanModel): Int {
        val value1 = getPlanValue(p1)
        val value2 = getPlanValue(p2)
        // Ascending, so lower weights sort first.
        return value1.compareTo(value2)
    }
}
