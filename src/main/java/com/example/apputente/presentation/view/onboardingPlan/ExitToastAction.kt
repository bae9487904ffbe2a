/*
 * Handles a back press on the onboarding plan. It first sends NavigatePrevious to the view model,
 * then asks the view model's doubleBackPressHandler whether the app should exit, and shows a
 * "press back again" toast when it should not.
 */
package com.example.apputente.presentation.view.onboardingPlan

import android.content.Context
import android.widget.Toast

import androidx.compose.foundation.pager.PagerState
import androidx.navigation.NavController

import com.example.apputente.presentation.viewmodel.onboardingPlan.OnboardingPlanEvent
import com.example.apputente.presentation.viewmodel.onboardingPlan.OnboardingPlanViewModel

import pt.jalderel.spms.telemonitsns.R

internal class ExitToastAction(
    private val context: Context,
    private val onboardingPlanViewModel: OnboardingPlanViewModel,
    private val pagerState: PagerState,
    private val navController: NavController,
) {
    suspend operator fun invoke() {
        // The toast is built before the check, even when it is never shown, because shouldExitApp
        // takes it as an argument.
        val toast = Toast.makeText(
            context,
            R.string.press_back_again_to_exit,
            Toast.LENGTH_SHORT,
        )
        onboardingPlanViewModel.onEvent(
            OnboardingPlanEvent.NavigatePrevious,
            pagerState,
            navController,
        )
        // The toast is shown only when the handler answers false.
        if (!onboardingPlanViewModel.doubleBackPressHandler.shouldExitApp(toast)) {
            toast.show()
        }
    }
}
