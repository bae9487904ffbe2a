/*
 * Turns a "next" action into a NavigateNext event sent to the view model. The pager state and the
 * NavController go with the event, so onEvent has what it needs to move the pager or navigate.
 */
package com.example.apputente.presentation.view.onboardingPlan

import androidx.compose.foundation.pager.PagerState
import androidx.navigation.NavController

import com.example.apputente.presentation.viewmodel.onboardingPlan.OnboardingPlanEvent
import com.example.apputente.presentation.viewmodel.onboardingPlan.OnboardingPlanViewModel

internal class NavigateNextAction(
    private val onboardingPlanViewModel: OnboardingPlanViewModel,
    private val pagerState: PagerState,
    private val navController: NavController,
) {
    suspend operator fun invoke() {
        onboardingPlanViewModel.onEvent(
            OnboardingPlanEvent.NavigateNext,
            pagerState,
            navController,
        )
    }
}
