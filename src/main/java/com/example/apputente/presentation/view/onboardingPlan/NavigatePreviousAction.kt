package com.example.apputente.presentation.view.onboardingPlan

import androidx.compose.foundation.pager.PagerState

import com.example.apputente.presentation.viewmodel.onboardingPlan.OnboardingPlanEvent
import com.example.apputente.presentation.viewmodel.onboardingPlan.OnboardingPlanViewModel

/**
 * Unlike ExitToastAction and NavigateNextAction, this action passes only the pager state with the
 * event. No NavController is given here.
 */
internal class NavigatePreviousAction(
    private val onboardingPlanViewModel: OnboardingPlanViewModel,
    private val pagerState: PagerState,
) {
    suspend operator fun invoke() {
        onboardingPlanViewModel.onEvent(
            OnboardingPlanEvent.NavigatePrevious,
            pagerState,
        )
    }
}
