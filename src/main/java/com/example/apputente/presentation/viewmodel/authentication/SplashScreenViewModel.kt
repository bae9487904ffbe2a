/*
 * Picks the first screen after the splash by reading the shared application login state and
 * navigating to one of three routes: onboarding for a first run, the PIN login for either
 * authenticated state, and the standard login for NotAuthenticated.
 */
package com.example.apputente.presentation.viewmodel.authentication

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.navigation.NavController
import com.example.apputente.business.application.ApplicationManager
import com.example.apputente.data.application.ApplicationLoginStateEnum

class SplashScreenViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Navigates to the appropriate screen based on the application's login state.
     *
     * @param navController NavController instance for navigation.
     */
    fun navigateBasedOnState(navController: NavController) {
        val applicationManager = ApplicationManager.getInstance()
        when (applicationManager.getApplicationState()) {
            ApplicationLoginStateEnum.FirstTime -> {
                // popUpTo on the destination's own route with inclusive set removes any copy of
                // that route already on the back stack before pushing, so repeated launches do not
                // stack duplicates; saveState false discards that copy's state. If the route is
                // not on the stack, popUpTo has no effect.
                navController.navigate("onBoardingView") {
                    popUpTo("onBoardingView") {
                        inclusive = true
                        saveState = false
                    }
                }
            }
            ApplicationLoginStateEnum.AuthenticatedWithBiometrics,
            ApplicationLoginStateEnum.AuthenticatedWithPIN -> {
                navController.navigate("loginPinView") {
                    popUpTo("loginPinView") {
                        inclusive = true
                        saveState = false
                    }
                }
            }
            ApplicationLoginStateEnum.NotAuthenticated -> {
                navController.navigate("loginView") {
                    popUpTo("loginView") {
                        inclusive = true
                        saveState = false
                    }
                }
            }
        }
    }
}
