/*
 * Shows the exercise register screen when the entry carries both a page argument, which names a
 * PeriodTypeEnum constant, and a prescriptionId string. invoke converts the page name to the enum
 * and calls ExerciseRegisterView only when both values are present; otherwise this destination
 * composes nothing.
 */
package com.example.apputente.common.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.apputente.common.configuration.enums.PeriodTypeEnum
import com.example.apputente.presentation.view.exercise.ExerciseRegisterView

/**
 * Destination for ExerciseRegister View of the NavigationManager
 * @param navController
 * @property navBackStackEntry::arguments page: PeriodTypeEnum name
 * @property navBackStackEntry::arguments prescriptionId: String
 */
internal class ExerciseRegisterDestination(
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        navBackStackEntry: NavBackStackEntry,
    ) {
        val periodTypeName: String? = navBackStackEntry.arguments?.getString("page")
        val prescriptionId: String? = navBackStackEntry.arguments?.getString(
            "prescriptionId"
        )
        // valueOf needs an exact constant name and throws IllegalArgumentException for any other
        // non-null string, so a page value that matches no constant fails here instead of leading
        // to the empty screen.
        val periodType: PeriodTypeEnum? = periodTypeName?.let { pt ->
            PeriodTypeEnum.valueOf(pt)
        }

        // Nothing is shown unless both arguments are present
        if (periodType != null && prescriptionId != null) {
            ExerciseRegisterView(
                navController = navController,
                prescriptionId = prescriptionId,
                page = periodType
            )
        }
    }
}
