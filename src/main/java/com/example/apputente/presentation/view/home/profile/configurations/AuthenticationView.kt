/*
 * Builds the authentication settings screen, with a biometric unlock switch, a row that opens the
 * PIN change screen, and two overlays shown only while their flags are set. The switch never
 * toggles anything by itself: its handler asks AuthenticationViewModel for the
 * BIOMETRICS_PERMISSION dialog state. The screen shows a warning dialog while isBiometricEnabled
 * emits true, and only that dialog's first callback calls handleBiometrics. The caller supplies
 * the PinChangeViewModel; the screen resets its step on entry and shows a success popup while its
 * successPinPopUp flag is true.
 */
package com.example.apputente.presentation.view.home.profile.configurations

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import com.example.apputente.common.configuration.enums.DialogState
import com.example.apputente.common.configuration.extensions.previousNavigation
import com.example.apputente.common.dialogs.DialogManager
import com.example.apputente.presentation.view.components.BottomPopup
import com.example.apputente.presentation.view.components.CardTemplateProfile
import com.example.apputente.presentation.view.components.CustomScreenTemplate
import com.example.apputente.presentation.view.components.TextPrimary
import com.example.apputente.presentation.view.components.ToggleList
import com.example.apputente.presentation.view.components.VerticalSpacer
import com.example.apputente.presentation.view.ui.theme_light_background_grey
import com.example.apputente.presentation.view.ui.theme_light_background_primary
import com.example.apputente.presentation.view.ui.theme_light_primary
import com.example.apputente.presentation.view.ui.theme_light_secondary
import com.example.apputente.presentation.viewmodel.home.profile.configurations.AuthenticationViewModel
import com.example.apputente.presentation.viewmodel.home.profile.configurations.PinChangeStep
import com.example.apputente.presentation.viewmodel.home.profile.configurations.PinChangeViewModel
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.ui.res.painterResource
import com.example.apputente.presentation.view.components.SecondTitleText
import com.example.apputente.presentation.view.ui.theme_light_background_tertiary
import pt.jalderel.spms.telemonitsns.R

@Composable
fun AuthenticationView(
    navController: NavController,
    pinChangeViewModel: PinChangeViewModel
) {
    // Obtained from the nearest ViewModelStoreOwner, so it persists across recompositions.
    // PinChangeViewModel, by contrast, comes from the caller, so successPinPopUp reflects the
    // caller's instance.
    val authenticationViewModel: AuthenticationViewModel = viewModel()
    val context = LocalContext.current
    // Built anew from the current context on every recomposition of this function.
    val manager = DialogManager(context)
    // The two flows play separate roles: isBiometricEnabled decides whether the warning dialog is
    // shown, and isSwitchEnabled only sets the switch position.
    val isBiometricEnabled by authenticationViewModel.isBiometricEnabled.collectAsState()
    val isSwitchEnabled by authenticationViewModel.isSwitchEnabled.collectAsState()

    // The Unit key makes this run once per entry into composition, not on every recomposition.
    // Returning to this screen from the back stack therefore resets the PIN flow to
    // EnterCurrentPin again.
    LaunchedEffect(Unit) {
        pinChangeViewModel.changeCurrentStep(PinChangeStep.EnterCurrentPin)
    }

    CustomScreenTemplate(
        modifier = Modifier
            .fillMaxSize()
            .background(theme_light_background_primary)
            .testTag(stringResource(R.string.authenticationViewTag)),
        title = {
            TextPrimary(
                text = stringResource(R.string.authentication_title),
                size = 20
            )
        },
        navigationIcon = backIconLambda,
        onBackClick = { previousNavigation(navController, "configurationsView") },
        content = {
            Box(
                modifier = Modifier.padding(
                    horizontal = dimensionResource(R.dimen.space_base)
                )
            ) {
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Spacer(Modifier.height(dimensionResource(R.dimen.space_base)))
                    // The new checked value passed to onCheckedChange is ignored. The switch keeps
                    // showing isSwitchEnabled until the view model changes that flow, so tapping
                    // it only requests the dialog.
                    ToggleList(
                        title = stringResource(R.string.biometric_unlock),
                        checked = isSwitchEnabled,
                        icon = R.drawable.ic_biometrics,
                        onCheckedChange = { authenticationViewModel.showDialogState(DialogState.BIOMETRICS_PERMISSION, true) }
                    )
                    // The routes are plain strings. Renaming a destination means updating
                    // "changePinView" here and "configurationsView" in onBackClick.
                    CardTemplateProfile(
                        testTag = stringResource(R.string.cardProfileViewTag),
                        mainIcon = R.drawable.ic_lock,
                        text = stringResource(R.string.change_pin_action),
                        secondaryIcon = R.drawable.ic_arrow_forward,
                        onClick = { navController.navigate("changePinView") }
                    )
                    HorizontalDivider(
                        thickness = dimensionResource(R.dimen.stroke_s),
                        color = theme_light_background_grey
                    )
                }
            }
        },
        bottomBar = { VerticalSpacer() }
    )
    /*** DIALOGS */
    if (isBiometricEnabled) {
        // The arguments are positional: three callbacks, then the icon, the title, two button
        // labels, a note, a boolean and the icon tint.
        manager.ShowWarningDialog(
            {
                // The dialog state is cleared before handleBiometrics(true) runs, so the dialog
                // request ends whatever the biometric handling does.
                authenticationViewModel.showDialogState(
                    DialogState.BIOMETRICS_PERMISSION,
                    false
                )
                authenticationViewModel.handleBiometrics(true)
            },
            {
                // Like the third callback, this one only hides the dialog and leaves biometric
                // settings untouched.
                authenticationViewModel.showDialogState(
                    DialogState.BIOMETRICS_PERMISSION,
                    false
                )
            },
            {
                authenticationViewModel.showDialogState(
                    DialogState.BIOMETRICS_PERMISSION,
                    false
                )
            },
            R.drawable.ic_error,
            stringResource(R.string.disable_biometric_confirmation),
            stringResource(R.string.disable),
            stringResource(R.string.cancel),
            stringResource(R.string.disable_biometric_note),
            false,
            ColorFilter.tint(theme_light_primary)
        )
    }

    // Reading .value during composition subscribes this screen to the flag, so clearing it in the
    // dismiss callback recomposes the screen and removes the popup.
    if (pinChangeViewModel.successPinPopUp.value) {
        BottomPopup(
            stringResource(R.string.pin_changed_success_title),
            stringResource(R.string.pin_changed_success_description),
            theme_light_secondary,
            pinChangeViewModel.successPinPopUp.value,
            { pinChangeViewModel.successPinPopUp.value = false }
        )
    }
}

/**
 * Composes the full screen with a default-scoped PinChangeViewModel and a fresh NavController,
 * which has no graph, so the navigation calls have no destination to reach.
 */
@Composable
fun AuthenticationPreview() {
    AuthenticationView(
        pinChangeViewModel = viewModel(),
        navController = rememberNavController(),
    )
}

/**
 * Passed to CustomScreenTemplate as the navigation icon; the back action itself lives in
 * onBackClick. The test tag is read through LocalContext, so this lambda can only run inside
 * composition.
 */
private val backIconLambda : @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_arrow_back),
        contentDescription = null,
        modifier = Modifier
            .size(dimensionResource(id = R.dimen.size_xl))
            .testTag(LocalContext.current.getString(R.string.navigatonIcon)),
        tint = theme_light_background_tertiary
    )
}

private val titleLambda : @Composable () -> Unit = { SecondTitleText(stringResource(R.string.authentication))}
