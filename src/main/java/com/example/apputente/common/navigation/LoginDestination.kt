/*
 * Navigation destination that renders the login view, giving it the NavHostController and the
 * login and terms-and-conditions view models that the class receives at construction.
 */
package com.example.apputente.common.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.apputente.presentation.view.authentication.LoginView
import com.example.apputente.presentation.viewmodel.authentication.LoginViewModel
import com.example.apputente.presentation.viewmodel.authentication.TermsAndConditionsViewModel

/////////////// view for login
internal class LoginDestination(private val navController: NavHostController,
                                private val loginViewModel: LoginViewModel,
                                private val termsViewModel: TermsAndConditionsViewModel) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // No back-stack arguments are read here, so the entry does not change what is shown, and
        // the same held view model instances reach the view on every recomposition.
        LoginView(navController, loginViewModel, termsViewModel)
    }
}
