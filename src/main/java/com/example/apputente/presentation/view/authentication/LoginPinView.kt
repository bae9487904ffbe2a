/*
 * Draws a PIN login screen with a title, a row of PIN indicators, a numeric keypad with biometric
 * and backspace keys, a "forgot PIN" link, and an error popup. Each digit tap is added to the view
 * model's insertedPin list. A LaunchedEffect keyed on the list size asks the view model to check
 * the PIN once it reaches pinSize. Popup and dialog visibility comes from the view model's
 * LiveData and flows, and the dialog callbacks write back to the view model or navigate. The
 * Context extension at the end walks the wrapper chain to find the AppCompatActivity that the
 * biometric prompt needs.
 */
package com.example.apputente.presentation.view.authentication

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.view.WindowCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.example.apputente.common.configuration.enums.DialogState
import com.example.apputente.common.dialogs.DialogHandler
import com.example.apputente.common.dialogs.DialogManager
import com.example.apputente.common.helpers.BiometricPromptUtils
import com.example.apputente.common.helpers.DoubleBackPressHandler
import com.example.apputente.presentation.view.components.BottomPopup
import com.example.apputente.presentation.view.ui.robotoTypography
import com.example.apputente.presentation.view.ui.theme_light_background_gradient
import com.example.apputente.presentation.view.ui.theme_light_text_darkgreen
import com.example.apputente.presentation.viewmodel.authentication.LoginPinViewModel
import pt.jalderel.spms.telemonitsns.R

@Composable
fun LoginPinView(navController: NavController) {
    // hiltViewModel returns the same instance across recompositions, so insertedPin and the dialog
    // flows keep their values while the screen redraws.
    val loginPinViewModel: LoginPinViewModel = hiltViewModel()
    val context = LocalContext.current
    // Can be null when no AppCompatActivity is found in the wrapper chain; the biometric click
    // handler below casts it directly.
    val activity = context.getActivity()
    // Starts at FORGOT_PIN and is not reassigned in this composable; it gates the forgot-PIN
    // dialog and is passed back to the view model when the expired-session dialog is dismissed.
    val dialogStateMutableState =
        remember { mutableStateOf(DialogState.FORGOT_PIN)}
    // Not wrapped in remember, so a new DialogManager is built on every recomposition.
    val dialogManager = DialogManager(context)
    // observeAsState without an initial value yields null until the LiveData emits, and the title
    // Text below dereferences it with !!.
    val titleId by loginPinViewModel.title.observeAsState()

    // This is the view model's own list, not a copy held by the composable, so each digit added or
    // removed here is visible to the view model; remember only pins the reference.
    var insertedPin = remember { loginPinViewModel.insertedPin }

    // Same null-until-first-emission behaviour as titleId; the popup check below uses !! on it.
    val showErrorObserver by loginPinViewModel.showError.observeAsState()

    // collectAsState reads the flows' current values, so the dialogs appear or hide as soon as the
    // view model updates them.
    val isDialogVisibleCollectAsState = loginPinViewModel.dialogShowForgotPIN.collectAsState()
    val isDialogShowExpiredSessionVisibleCollectAsState = loginPinViewModel.dialogShowExpiredSession.collectAsState()

    // Keyed on the size, the effect restarts on every add or remove but only calls
    // checkInsertedPin at exactly pinSize. For example, with pinSize 4, the fourth tap triggers
    // the check, and a later backspace to 3 does nothing.
    LaunchedEffect(insertedPin.size) {
        if (insertedPin.size == pinSize) {
            loginPinViewModel.checkInsertedPin(navController)
        }
    }

    // remember keeps a single handler across recompositions, so two successive back presses reach
    // the same object.
    val doubleBackPressHandler =
        remember { DoubleBackPressHandler() }

    // Handle the back press in the login view
    BackHandler {
        // While the handler says not to exit yet, only a toast is shown. Once it says to exit,
        // finishAffinity closes this activity and the ones below it in the same task affinity.
        if (doubleBackPressHandler.shouldExitApp()) {
            // User has pressed back twice, exit the app
            (context as? Activity)?.finishAffinity()
        } else {
            Toast.makeText(context, context.getString(R.string.press_back_again_to_exit), Toast.LENGTH_SHORT)
                .show()
        }
    }

    // Manage dialogs
    DialogHandler(loginPinViewModel, dialogManager)

    // Set the status bar color and style
    val view = LocalView.current
    // Read here because MaterialTheme is only accessible during composition, not inside the
    // SideEffect lambda.
    val background = MaterialTheme.colorScheme.secondary

    // Runs after every successful recomposition, so the status bar settings are reapplied each
    // time. A secondary colour with luminance 0.7 gives dark status bar icons, and one with 0.3
    // gives light icons.
    SideEffect {
        val window = (view.context as Activity).window

        window.statusBarColor = Color.Transparent.toArgb()

        // Set whether the status bar content should be light or dark based on the background color
        WindowCompat.getInsetsController(window, view).isAppearanceLightStatusBars = background.luminance() > 0.5f
    }

    // The dimension paddings are applied before windowInsetsPadding, so the system bar insets are
    // added on top of them; with the transparent status bar, the gradient runs under it while
    // content stays clear.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .testTag(stringResource(R.string.loginPinTag))
            .background(theme_light_background_gradient)
            .padding(
                start = dimensionResource(id = R.dimen.space_base),
                top = dimensionResource(id = R.dimen.space_xxxl),
                end = dimensionResource(id = R.dimen.space_base),
                bottom = dimensionResource(id = R.dimen.space_m)
            )
            .windowInsetsPadding(WindowInsets.systemBars),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The Box stacks its children: the title at the top start, the keypad centred, the
        // forgot-PIN link at the bottom, and the popup and dialogs drawn over them.
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            Column(
                modifier = Modifier
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // stringResource needs a non-null resource id, which is why titleId is
                // force-unwrapped.
                Text(
                    text = stringResource(id = titleId!!),
                    color = Color.White,
                    fontWeight = FontWeight.Medium,
                    style = robotoTypography.headlineMedium
                )
                Text(
                    text = stringResource(id = R.string.InsertYourPinTitleDescription),
                    modifier = Modifier
                        .padding(
                            start = 0.dp,
                            top = dimensionResource(id = R.dimen.space_s),
                            end = 0.dp,
                            bottom = dimensionResource(id = R.dimen.space_base)
                        ),
                    color = Color.White,
                    textAlign = TextAlign.Center,
                    fontWeight = FontWeight.Normal,
                    style = robotoTypography.bodyLarge
                )
            }
            Column(
                modifier = Modifier
                    .wrapContentSize()
                    .align(Alignment.Center)
                    .padding(bottom = 20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Indicator i is tinted white once more than i digits have been entered, and
                    // dark green otherwise. With 2 digits entered, indicators 0 and 1 are white
                    // and the rest stay green.
                    for (i in 0 until pinSize) {
                        Image(
                            painter = if (insertedPin.size > i) {
                                painterResource(id = R.drawable.ic_outline_circle)
                            } else {
                                painterResource(id = R.drawable.ic_outline_circle)
                            },
                            contentDescription = i.toString(),
                            modifier = Modifier
                                .padding(dimensionResource(id = R.dimen.space_s))
                                .size(dimensionResource(id = R.dimen.space_base)),
                            colorFilter = ColorFilter.tint(
                                if (insertedPin.size > i) {
                                    Color.White
                                } else {
                                    theme_light_text_darkgreen
                                }
                            )
                        )
                    }
                }
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_xxl)))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.Top
                ) {
                    // Each onClick captures its own i and appends that digit. The test tags
                    // "button1" to "button9" let UI tests find the keys.
                    for (i in 1..3) {
                        PinKeyItem(
                            onClick = { insertedPin.add(i) },
                            modifier = Modifier
                                .testTag("button$i")
                        ) {
                            Text(
                                text = i.toString(),
                                style = MaterialTheme.typography.headlineMedium
                            )
                        }
                    }
                }
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.Top
                ) {
                    // Same pattern as the first row, for digits 4 to 6.
                    for (i in 4..6) {
                        PinKeyItem(
                            onClick = { insertedPin.add(i) },
                            modifier = Modifier
                                .testTag("button$i")
                        ) {
                            Text(
                                text = i.toString(),
                                style = MaterialTheme.typography.headlineMedium
                            )
                        }
                    }
                }
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.Top
                ) {
                    // Same pattern for digits 7 to 9, completing the three-by-three grid above the
                    // bottom row.
                    for (i in 7..9) {
                        PinKeyItem(
                            onClick = { insertedPin.add(i) },
                            modifier = Modifier
                                .testTag("button$i")
                        ) {
                            Text(
                                text = i.toString(),
                                style = MaterialTheme.typography.headlineMedium
                            )
                        }
                    }
                }
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The click handler is attached whether or not the biometric icon below is
                    // drawn. A successful prompt calls checkInsertedBiometric with the same
                    // navController used for the PIN check.
                    Box(modifier = Modifier
                        .size(dimensionResource(id = R.dimen.space_xxxl))
                        .clickable {
                            // createBiometricPrompt needs an AppCompatActivity, which is why
                            // getActivity looks for that type rather than any Activity.
                            BiometricPromptUtils.createBiometricPrompt(
                                activity as AppCompatActivity
                            ) {
                                loginPinViewModel.checkInsertedBiometric(navController)
                            }.authenticate(BiometricPromptUtils.createDefaultPrompt(activity))
                        }, contentAlignment = Alignment.TopStart) {
                            // The icon appears only when both checks return true; otherwise the
                            // box is an empty space that keeps the bottom row's three slots
                            // balanced.
                            if (checkPermissions() && loginPinViewModel.checkBiometricPermissions()) {
                                Image(
                                    painter = loginPinViewModel.checkBiometricsIcon(context),
                                    contentDescription = "biometrics",
                                    modifier = Modifier.fillMaxSize(),
                                    colorFilter = ColorFilter.tint(Color.White)
                                )
                            }
                    }
                    // Unlike keys 1 to 9, the zero key has no test tag, but it adds its digit to
                    // the same list.
                    PinKeyItem(
                        onClick = { insertedPin.add(0) },
                        modifier = Modifier.padding(vertical = dimensionResource(id = R.dimen.space_s))
                    ) {
                        Text(text = "0", style = MaterialTheme.typography.headlineMedium)
                    }
                    Box(modifier = Modifier
                        .size(dimensionResource(id = R.dimen.space_xxxl))
                        .clickable {
                            // The guard avoids removeAt(-1) on an empty list. Removing a digit
                            // changes the size, which restarts the LaunchedEffect, but the size is
                            // then below pinSize, so no check runs.
                            if (insertedPin.isNotEmpty()) {
                                insertedPin.removeAt(insertedPin.size - 1)
                            }
                        }, contentAlignment = Alignment.TopStart) {
                            Image(
                                painter = painterResource(R.drawable.ic_backspace),
                                contentDescription = "Clear",
                                modifier = Modifier
                                    .fillMaxSize()
                                    .padding(12.dp),
                                colorFilter = ColorFilter.tint(Color.White)
                            )
                    }
                }
            }
            // Fills the whole Box and aligns to the bottom centre, placing the forgot-PIN link
            // beneath the keypad regardless of screen height.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(dimensionResource(id = R.dimen.space_m)),
                contentAlignment = Alignment.BottomCenter
            ) {

                // ClickableText takes an AnnotatedString. Its onClick receives the tapped
                // character offset, which is ignored here, so a tap anywhere on the text opens the
                // forgot-PIN dialog.
                val text = AnnotatedString(stringResource(R.string.dialog_ForgetPIN_Title))
                with(text) {
                    ClickableText(
                        text = this,
                        style = TextStyle(
                            color = Color.White,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = robotoTypography.bodyLarge.fontFamily
                        ),
                        onClick = {
                            loginPinViewModel.updateIsDialogVisible(true)
                        })
                }
            }
            // The popup stays while showError is true; dismissing it calls disableShowError, which
            // lets the view model clear the flag and remove the popup on the next recomposition.
            if (showErrorObserver!!) {
                BottomPopup(
                    title = stringResource(R.string.ErrorPinInserted),
                    description = stringResource(R.string.TryAgain),
                    backgroundColor = Color.Red,
                    showPopup = true,
                    onDismiss = { loginPinViewModel.disableShowError() },
                    icon = R.drawable.ic_warning
                )
            }
            // The first callback only hides the dialog. The second hides it and then calls
            // endSession with the context and navController.
            if (isDialogVisibleCollectAsState.value && dialogStateMutableState.value == DialogState.FORGOT_PIN)
                dialogManager.ShowForgotPIN({
                    loginPinViewModel.updateIsDialogVisible(false)
                }, {
                    loginPinViewModel.updateIsDialogVisible(false)
                    loginPinViewModel.endSession(context, navController)
                })

            // Dismissing the dialog passes false and the current dialog state to
            // updateDialogProperties. Confirming it hides the dialog and navigates according to
            // the stored patient credentials.
            if (isDialogShowExpiredSessionVisibleCollectAsState.value)
                dialogManager.ShowExpiredSession({
                    loginPinViewModel.updateDialogProperties(false, dialogStateMutableState.value)
                }, {
                    loginPinViewModel.updateIsDialogShowExpiredSessionVisible(false)
                    val patientNumber = loginPinViewModel.getPatientCredentials()

                    // With no stored patient number, the user returns to "loginView". Otherwise
                    // the number is embedded in the route, so patient 123 goes to
                    // "smsCodeView/123".
                    if (patientNumber == null)
                        navController.navigate("loginView")
                    else
                        navController.navigate("smsCodeView/${patientNumber}")
                })
        }
    }
}

/**
 * An AppCompatActivity returns itself, and any other ContextWrapper recurses into its baseContext.
 * A plain Activity is also a ContextWrapper, so it unwraps to its base context, which matches
 * neither case and yields null.
 */
fun Context.getActivity(): AppCompatActivity? = when (this) {
    is AppCompatActivity -> this
    is ContextWrapper -> baseContext.getActivity()
    else -> null
}
