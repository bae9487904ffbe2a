/*
 * Renders one pager page by mapping the page number onto the onboarding plan list and showing that
 * entry in a DevicesCard.
 */
package com.example.apputente.presentation.view.onboardingPlan

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable

import com.example.apputente.data.models.local.onboardingPlan.OnBoardingPlan
import com.example.apputente.presentation.viewmodel.onboardingPlan.OnboardingPlanViewModel

internal class OnboardingPlanPageContent(
    private val onboardingPlan: List<OnBoardingPlan.OnboardingPlanModel>,
    private val onboardingPlanViewModel: OnboardingPlanViewModel,
) {
    @Composable
    operator fun invoke(@Suppress("UNUSED_PARAMETER") scope: PagerScope, page: Int) {
        // This guard skips the modulo below when the list is empty, because an Int modulo by zero
        // would throw.
        if (onboardingPlan.isNotEmpty()) {
            // The modulo wraps page numbers past the end, so with 3 items page 4 shows index 1. A
            // negative page gives a negative index, so getOrNull returns null and nothing is
            // drawn.
            onboardingPlan.getOrNull(page % onboardingPlan.size)?.let { item ->
                DevicesCard(item = item, onboardingPlanViewModel = onboardingPlanViewModel)
            }
        }
    }
}
