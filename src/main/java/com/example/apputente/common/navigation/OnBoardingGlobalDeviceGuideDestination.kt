/*
 * Builds the generic device onboarding guide from two route arguments: the wearable type, parsed
 * into WearableTypeEnum, and the screen the user came from, both forwarded with navController.
 */
package com.example.apputente.common.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.apputente.common.devices.enums.WearableTypeEnum
import com.example.apputente.presentation.view.onboardingDeviceGuide.OnBoardingGlobalDeviceGuideView

/** Navigation destination for the [OnBoardingGlobalDeviceGuideView]. */
class OnBoardingGlobalDeviceGuideDestination(private val navController: NavHostController) {
    @Composable
    fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {
        // valueOf needs an exact, case-sensitive constant name, so an absent argument or an
        // unknown name makes it throw IllegalArgumentException during composition.
        val wearableType = WearableTypeEnum.valueOf(backStackEntry.arguments?.getString("wearableDeviceType") ?: "")
        // Unlike the Roche and iHealth guide pages, the fallback here is "homeView" rather than
        // "onboardingPlanView".
        val previousScreen: String =
            backStackEntry.arguments?.getString("previousScreen") ?: "homeView"
        OnBoardingGlobalDeviceGuideView(wearableType, navController, previousScreen)
    }
}
