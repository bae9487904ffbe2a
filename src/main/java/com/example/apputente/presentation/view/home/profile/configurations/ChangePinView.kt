/*
 * Draws the PIN-change screens as a three-step flow driven by PinChangeViewModel. PinChangeFlow
 * reads the view model's current step and renders one ChangePinView for it. It hands that screen
 * the step's own digit list, completion callback and back action, then overlays at most one
 * warning popup chosen from the view model's error flags. ChangePinView is a keypad screen with no
 * logic of its own: its keys add to or remove from the SnapshotStateList it is given, its dot row
 * mirrors that list's size, and it calls onPinComplete on each composition so the view model can
 * check the digits. Every step change here goes through the view model, either from its own checks
 * or from the back and biometric callbacks built in this file.
 */
package com.example.apputente.presentation.view.home.profile.configurations

import androidx.activity.compose.BackHandler
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import com.example.apputente.common.helpers.BiometricPromptUtils
import com.example.apputente.presentation.view.authentication.PinKeyItem
import com.example.apputente.presentation.view.authentication.checkPermissions
import com.example.apputente.presentation.view.authentication.getActivity
import com.example.apputente.presentation.view.components.BottomPopup
import com.example.apputente.presentation.view.ui.robotoTypography
import com.example.apputente.presentation.view.ui.theme_light_background_gradient
import com.example.apputente.presentation.view.ui.theme_light_text_darkgreen
import com.example.apputente.presentation.view.ui.theme_light_warning
import com.example.apputente.presentation.viewmodel.home.profile.configurations.PinChangeStep
import com.example.apputente.presentation.viewmodel.home.profile.configurations.PinChangeViewModel
import com.example.apputente.presentation.view.ui.theme_light_background_primary
import pt.jalderel.spms.telemonitsns.R

/**
 * Turns the view model's step into one keypad screen. Each step gets its own list (currentPin,
 * newPin or confirmPin), so the digits typed for one step never mix into another.
 */
@Composable
fun PinChangeFlow(navController: NavController, pinChangeViewModel: PinChangeViewModel) {
    // Collected as Compose state, so a step change in the view model recomposes this function and
    // the when below swaps to the matching screen.
    val currentStep by pinChangeViewModel.currentStep.collectAsState()
    val pinSize = pinChangeViewModel.pinSize
    val context = LocalContext.current
    // The activity is resolved from the context here, and ChangePinView accepts it as nullable; in
    // this file it is used only to build the biometric prompt.
    val activity = context.getActivity()

    when (currentStep) {
        // First step: digits go into currentPin and checkOldPin runs on each composition. It is
        // the only step given a biometric icon and callback, and a biometric success jumps
        // straight to EnterNewPin after rechecking permissions. Backing out clears currentPin
        // before popBackStack leaves the flow.
        PinChangeStep.EnterCurrentPin -> ChangePinView(
            title = stringResource(R.string.change_pin_title),
            description = stringResource(R.string.enter_current_pin),
            onPinComplete = { pinChangeViewModel.checkOldPin() },
            pinState = pinChangeViewModel.currentPin,
            pinSize = pinSize,
            testTag = "EnterCurrentPin",
            activity = activity,
            biometricIcon = pinChangeViewModel.checkBiometricsIcon(context),
            showBiometrics = pinChangeViewModel.checkBiometricPermissions(),
            onBiometricSuccess = {
                if (pinChangeViewModel.checkBiometricPermissions()) pinChangeViewModel.changeCurrentStep(
                    PinChangeStep.EnterNewPin
                )
            },
            onNavBack = {
                pinChangeViewModel.currentPin.clear()
                navController.popBackStack()
            },
        )

        // Second step. Going back clears currentPin, not newPin, and returns to EnterCurrentPin,
        // so the old PIN must be typed again from scratch while newPin is left untouched.
        PinChangeStep.EnterNewPin -> ChangePinView(
            title = stringResource(R.string.enter_new_pin),
            description = stringResource(R.string.enter_new_pin_description),
            onPinComplete = { pinChangeViewModel.setNewPin() },
            pinState = pinChangeViewModel.newPin,
            pinSize = pinSize,
            testTag = "EnterNewPin",
            activity = activity,
            onNavBack = {
                pinChangeViewModel.currentPin.clear()
                pinChangeViewModel.changeCurrentStep(PinChangeStep.EnterCurrentPin)
            },
        )

        // Third step. setConfirmPin receives the NavController, so leaving the flow after a
        // successful change is up to the view model. Going back clears newPin and returns to
        // EnterNewPin, so the user picks the new PIN again.
        PinChangeStep.ConfirmNewPin -> ChangePinView(
            title = stringResource(R.string.repeat_new_pin),
            description = stringResource(R.string.confirm_new_pin),
            onPinComplete = { pinChangeViewModel.setConfirmPin(navController) },
            pinState = pinChangeViewModel.confirmPin,
            pinSize = pinSize,
            testTag = "ConfirmNewPin",
            activity = activity,
            onNavBack = {
                pinChangeViewModel.newPin.clear()
                pinChangeViewModel.changeCurrentStep(PinChangeStep.EnterNewPin)
            },
        )

    }

    // The branches are ordered, so at most one popup shows at a time. A confirm mismatch wins over
    // a wrong current PIN, which wins over a change failure, and each popup's dismiss resets only
    // its own flag.
    if (pinChangeViewModel.confirmPinErrorPopUp.value) {
        // While the mismatch flag stays true, these two calls run on every recomposition. They
        // discard the new PIN and hold the flow on EnterNewPin behind the popup, and they stop
        // once the popup is dismissed.
        pinChangeViewModel.newPin.clear()
        pinChangeViewModel.changeCurrentStep(PinChangeStep.EnterNewPin)
        BottomPopup(
            title = stringResource(R.string.pin_mismatch_error_title),
            description = stringResource(R.string.pin_mismatch_error_description),
            backgroundColor = theme_light_warning,
            showPopup = pinChangeViewModel.confirmPinErrorPopUp.value,
            onDismiss = { pinChangeViewModel.confirmPinErrorPopUp.value = false },
            icon = R.drawable.ic_warning
        )
    } else if (pinChangeViewModel.currentPinErrorPopUp.value) {
        // Shown for a wrong current PIN; unlike the mismatch branch, this one does not clear any
        // list or change the step itself.
        BottomPopup(
            title = stringResource(R.string.current_pin_mismatch_error_title),
            description = stringResource(R.string.current_pin_mismatch_error_description),
            backgroundColor = theme_light_warning,
            showPopup = pinChangeViewModel.currentPinErrorPopUp.value,
            onDismiss = { pinChangeViewModel.currentPinErrorPopUp.value = false },
            icon = R.drawable.ic_warning
        )
    } else if (pinChangeViewModel.changePinErrorPopUp.value) {
        BottomPopup(
            title = stringResource(R.string.pin_change_error_title),
            description = stringResource(R.string.pin_change_error_description),
            backgroundColor = theme_light_warning,
            showPopup = pinChangeViewModel.changePinErrorPopUp.value,
            onDismiss = { pinChangeViewModel.changePinErrorPopUp.value = false },
            icon = R.drawable.ic_warning
        )
    }
}


/**
 * Keypad screen whose only state is the list it remembers from its caller, so which digits count,
 * when a PIN is complete and where back leads are all decided by the callbacks. biometricIcon,
 * showBiometrics and onBiometricSuccess default to off, which is how the second and third steps
 * get an empty slot at the bottom left.
 */
@Composable
fun ChangePinView(
    title: String,
    description: String,
    onPinComplete: () -> Unit,
    pinState: SnapshotStateList<Int>,
    pinSize: Int,
    testTag: String,
    activity: AppCompatActivity?,
    biometricIcon: Painter? = null,
    showBiometrics: Boolean = false,
    onBiometricSuccess: () -> Unit = {},
    onNavBack: () -> Unit,
) {
    // Keeps the list first passed in across recompositions
    val pin = remember { pinState }
    // Invoked on every composition so the caller can react to the entered digits
    onPinComplete()
    // With enabled = false this handler is registered but does not catch the system back gesture;
    // in this view only the on-screen arrow calls onNavBack.
    BackHandler(enabled = false) { onNavBack() }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(theme_light_background_gradient)
            .testTag(testTag)
            .windowInsetsPadding(WindowInsets.systemBars),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Back button
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = dimensionResource(R.dimen.space_s)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconButton(
                onClick = { onNavBack() },
                modifier = Modifier
                    .size(dimensionResource(R.dimen.click_zone))
                    .offset(dimensionResource(R.dimen.space_xs))
            ) {
                Icon(
                    imageVector = Icons.AutoMirrored.Default.ArrowBack,
                    tint = Color.White,
                    contentDescription = "Back",
                )
            }
        }
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .padding(horizontal = dimensionResource(R.dimen.space_base))
                .fillMaxWidth()
        ) {
            // Title and description come from the caller, so each step reuses this same layout
            // with different text.
            Text(
                text = title, fontWeight = FontWeight.W500, color = Color.White,
                style = robotoTypography.headlineMedium,
                textAlign = TextAlign.Center
            )
            Text(
                text = description,
                style = robotoTypography.bodyLarge,
                fontWeight = FontWeight.W400, color = Color.White,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .padding(
                        start = dimensionResource(R.dimen.space_null),
                        top = dimensionResource(R.dimen.space_s),
                        end = dimensionResource(R.dimen.space_null),
                        bottom = dimensionResource(R.dimen.space_base)
                    )
            )
            Spacer(Modifier.height(dimensionResource(R.dimen.space_large)))
            Column(
                Modifier
                    .wrapContentSize()
                    .padding(bottom = dimensionResource(R.dimen.size_mm)),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Row(
                    verticalAlignment = Alignment.Top,
                    modifier = Modifier
                ) {
                    // One dot per expected digit, tinted by position. With pinSize 4 and two
                    // digits entered, i = 0 and 1 satisfy pin.size > i and draw white, while i = 2
                    // and 3 draw dark green. Both branches load the same outline drawable, so only
                    // the tint marks a filled slot.
                    for (i in 0 until pinSize) {
                        Image(
                            painter = if (pin.size > i) painterResource(R.drawable.ic_outline_circle)
                            else painterResource(R.drawable.ic_outline_circle),
                            contentDescription = (i).toString(),
                            modifier = Modifier
                                .padding(dimensionResource(R.dimen.space_s))
                                .size(dimensionResource(R.dimen.space_base)),
                            colorFilter = ColorFilter.tint(
                                if (pin.size > i) Color.White
                                else theme_light_text_darkgreen
                            )
                        )
                    }
                }
                Spacer(Modifier.height(dimensionResource(R.dimen.space_xxl)))
                //First row of pin numbers
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.SpaceEvenly
                ) {
                    // Each key adds its digit to the shared list. Because pin is a
                    // SnapshotStateList, the add triggers recomposition, which redraws the dots
                    // and runs onPinComplete again with the longer list.
                    for (num in 1..3) {
                        PinKeyItem(
                            modifier = Modifier.testTag("button${num}"),
                            onClick = { pin.add(num) }) {
                            Text(text = num.toString(), style = MaterialTheme.typography.headlineMedium)
                        }
                    }
                }
                //Second row of pin numbers
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.SpaceEvenly
                ) {
                    for (num in 4..6) {
                        PinKeyItem(
                            modifier = Modifier.testTag("button${num}"),
                            onClick = { pin.add(num) }) {
                            Text(text = num.toString(), style = MaterialTheme.typography.headlineMedium)
                        }
                    }
                }
                //Third row of pin numbers
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.SpaceEvenly
                ) {
                    for (num in 7..9) {
                        PinKeyItem(
                            modifier = Modifier.testTag("button${num}"),
                            onClick = { pin.add(num) }) {
                            Text(text = num.toString(), style = MaterialTheme.typography.headlineMedium)
                        }
                    }
                }
                //4th row of pin numbers, contains the biometrics button on the left and the clear button on the right
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceEvenly
                ) {
                    // The bottom-left slot takes space_xxxl either way, as the biometric button or
                    // as an empty Box. This keeps three items in the row, so the 0 key keeps its
                    // middle position under SpaceEvenly.
                    if (biometricIcon != null) {
                        // A tap builds a prompt on the activity with onBiometricSuccess as its
                        // success callback, then starts authentication with the helper's default
                        // prompt settings.
                        Box(modifier = Modifier
                            .size(dimensionResource(R.dimen.space_xxxl))
                            .clickable(onClick = {
                                BiometricPromptUtils
                                    .createBiometricPrompt(activity as AppCompatActivity) { onBiometricSuccess() }
                                    .authenticate(BiometricPromptUtils.createDefaultPrompt(activity))
                            })
                        ) {
                            // The Box is sized and clickable whenever biometricIcon is non-null;
                            // the image inside it appears only when checkPermissions() and
                            // showBiometrics are both true.
                            if (checkPermissions() && showBiometrics) {
                                Image(
                                    painter = biometricIcon,
                                    contentDescription = "biometrics",
                                    modifier = Modifier.fillMaxSize(),
                                    colorFilter = ColorFilter.tint(color = Color.White)
                                )
                            }
                        }
                    } else {
                        Box(
                            modifier = Modifier
                                .size(dimensionResource(R.dimen.space_xxxl))
                                .padding(dimensionResource(R.dimen.space_null))
                        )
                    }
                    // The 0 key takes its test tag from a string resource rather than the
                    // button${num} pattern used for 1 to 9. It also gets its own padding and uses
                    // the default text style instead of headlineMedium.
                    PinKeyItem(
                        modifier = Modifier.testTag(stringResource(R.string.pinRegisterButton0Tag))
                            .padding(
                                horizontal = dimensionResource(R.dimen.space_base),
                                vertical = dimensionResource(R.dimen.space_s)
                            ),
                        onClick = { pin.add(0) }
                    ) { Text(text = "0") }
                    // Clear Button
                    Box(
                        Modifier
                            .size(dimensionResource(R.dimen.space_xxxl))
                            .offset(-dimensionResource(R.dimen.space_s))
                            .clickable(
                                onClick = { if (pin.isNotEmpty()) pin.removeAt(pin.size - 1) },
                                enabled = true
                            )
                    ) {
                        // The surrounding Box handles taps by removing the last digit. The
                        // isNotEmpty guard makes a tap on an empty entry do nothing instead of
                        // calling removeAt(-1), which would throw.
                        Image(
                            painter = painterResource(R.drawable.ic_backspace),
                            contentDescription = "Clear",
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(dimensionResource(R.dimen.size_ss)),
                            colorFilter = ColorFilter.tint(color = Color.White)
                        )
                    }
                }
            }
        }
    }
}

/**
 * Renders the whole flow in the preview with a fresh NavController and a view model taken from the
 * composition's ViewModelStoreOwner, so it starts on whatever step that view model begins with.
 */
@Preview(showBackground = true)
@Composable
fun ChangePinViewPreview() {
    val viewModel = androidx.lifecycle.viewmodel.compose.viewModel<PinChangeViewModel>()
    PinChangeFlow(rememberNavController(), viewModel)
}

private val zeroTextLambda : @Composable () -> Unit = {
    Text(
        text = "0",
        modifier = Modifier.padding(
            dimensionResource(id = R.dimen.space_xs)
        ),
        style = MaterialTheme.typography.titleLarge
    )
}

/**
 * Same pattern for a back arrow drawn from a drawable resource, sized size_xl and tinted with the
 * primary background colour. Its null contentDescription makes accessibility services skip it.
 */
private val backIconLambda : @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_arrow_back),
        contentDescription = null,
        modifier = Modifier
            .size(dimensionResource(id = R.dimen.size_xl)),
        tint = theme_light_background_primary
    )
}
