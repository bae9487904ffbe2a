/*
 * Navigation events for the onboarding plan flow: forward and back.
 */
package com.example.apputente.presentation.viewmodel.onboardingPlan

sealed class OnboardingPlanEvent {
    object NavigateNext: OnboardingPlanEvent()
    object NavigatePrevious: OnboardingPlanEvent()
}
