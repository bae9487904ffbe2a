/*
 * Shows an information screen through ScreenTemplate, with the body from
 * UtenteNumberInfoViewContent and a close button labelled from string resources; both the back
 * action and that button pop this entry off the navigation stack.
 */
package com.example.apputente.presentation.view.authentication

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController

import com.example.apputente.presentation.view.components.ScreenTemplate

import pt.jalderel.spms.telemonitsns.R

@Suppress("FunctionName")
@Composable
fun UtenteNumberInfo(navController: NavController) {
    // The back button is hidden, but onBack still pops the stack, so both exit paths return to the
    // previous destination.
    ScreenTemplate(
        showBackButton = false,
        onBack = { navController.popBackStack() },
        content = { modifier -> UtenteNumberInfoViewContent(modifier) },
        buttonText = stringResource(id = R.string.close),
        buttonOnClick = { navController.popBackStack() },
        onEnable = true,
        modifier = Modifier,
    )
}
