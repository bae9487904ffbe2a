/*
 * Shows the SMS code verification screen, keeping SMSCodeViewModel as the owner of all state while
 * this composable renders it and feeds events back. The view model's flows and LiveData are read
 * as Compose state, and changes to them trigger effects here that drive the countdown, open the
 * limit dialog, enable the validate and resend actions, and navigate. Incoming SMS broadcasts,
 * text field edits, back presses and permission results are all passed back to the view model,
 * which decides what changes. Validation passes the notification permission launcher to
 * smsAndCallAPIs, and its result returns through handlePermissionResult. The notification and
 * app-settings dialogs are shown only while the matching view model flags are true.
 */
package com.example.apputente.presentation.view.authentication

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.BackHandler
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.navigation.NavController
import com.example.apputente.business.system.SMSBroadcastReceiver
import com.example.apputente.common.configuration.enums.DialogState
import com.example.apputente.common.dialogs.DialogHandler
import com.example.apputente.common.dialogs.DialogManager
import com.example.apputente.common.navigation.NavigationEvent
import com.example.apputente.data.models.local.authentication.PatientCredentials
import com.example.apputente.presentation.view.components.ScreenTemplate
import com.example.apputente.presentation.view.components.TextBody
import com.example.apputente.presentation.view.components.TextTitlePrincipal
import com.example.apputente.presentation.view.ui.theme_light_background_disable
import com.example.apputente.presentation.view.ui.theme_light_background_placeholder
import com.example.apputente.presentation.view.ui.theme_light_background_secondary
import com.example.apputente.presentation.view.ui.theme_light_background_tertiary
import com.example.apputente.presentation.view.ui.theme_light_error
import com.example.apputente.presentation.view.ui.theme_light_text_link
import com.example.apputente.presentation.view.ui.theme_light_text_placeholder
import com.example.apputente.presentation.view.ui.theme_light_warning
import com.example.apputente.presentation.viewmodel.authentication.SMSCodeViewModel
import kotlinx.coroutines.delay
import pt.jalderel.spms.telemonitsns.R

/**
 * Composable function to display the SMS code verification screen.
 *
 * @param navController NavController used for navigation actions.
 * @param credentials Credentials of the user.
 */
@Composable
fun SMSCodeView(navController: NavController, credentials: PatientCredentials?) {

    // ViewModel provided by Hilt
    val smsCodeViewModel: SMSCodeViewModel = hiltViewModel()

    // Context and LifecycleOwner to interact with the system lifecycle
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current

    // Credentials from the previous screen
    if (credentials != null) {
        // Runs on every recomposition in which credentials is non-null, so the view model is
        // handed the same credentials again each time the screen recomposes.
        smsCodeViewModel.setPatientCredentials(credentials)
    }

    // ActivityResultLauncher for permission requests
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU), so on older
            // versions this callback does nothing with the result.
            val permission = Manifest.permission.POST_NOTIFICATIONS
            // The cast requires the composable to be hosted in an Activity. On Android this flag
            // is false both before any request and after the user has permanently denied the
            // permission, so it is passed along with the grant result.
            val shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(context as Activity, permission)
            // The view model decides from the grant and rationale flags which dialog flag, if any,
            // to raise.
            smsCodeViewModel.handlePermissionResult(permission, isGranted, shouldShowRationale)
        }
    }

    // Dialog handler
    val dialogHandler = DialogManager(context)
    // Hooks the view model's dialog state to DialogManager and the NavController so dialogs it
    // requests are shown here.
    DialogHandler(smsCodeViewModel, dialogHandler, navController)
    // SMS BroadcastReceiver
    val smsBroadcastReceiver = SMSBroadcastReceiver()
    // Use of livedata for observe navigation events
    val navigationEvent by smsCodeViewModel.navigationEvent.observeAsState()
    // Use of Collect state for collect all values from the viewModel
    val smsCode by smsCodeViewModel.smsCode.collectAsState()
    // An empty message means no error; the text field colours, isError and the attempts text below
    // all branch on it.
    val errorMessage by smsCodeViewModel.errorMessage.collectAsState()
    // Counters for validation attempts and resend attempts; reaching zero on either opens the
    // SMS_LIMITED dialog through the effects below.
    val attemptsLeft by smsCodeViewModel.attemptsLeft.collectAsState()
    val newAttemptsLeft by smsCodeViewModel.resendAttemptsLeft.collectAsState()
    val isButtonEnabled by smsCodeViewModel.isButtonEnabled.collectAsState()
    val isResendEnabled by smsCodeViewModel.isResendEnabled.collectAsState()
    // Seconds left before the code expires; the text field is disabled and the expired text shown
    // once this reaches 0.
    val timeLeft by smsCodeViewModel.timeLeft.collectAsState()
    val showNotificationDialog by smsCodeViewModel.showNotificationDialog.observeAsState(false)
    val showPermissionsDialog by smsCodeViewModel.showPermissionsDialog.observeAsState(false)
    // A null or empty pinKey changes back handling: back pops directly and the template shows its
    // back button.
    val pinKey by smsCodeViewModel.pinKey.collectAsState()

    // Null when no credentials were passed, which leaves the description text empty.
    val phoneNumber = credentials?.let {
        val credentialsPhoneNumber = smsCodeViewModel.formatPhoneNumber(it.phoneNumber)
        // The literal sample number in the description resource is replaced with the formatted
        // number. Any "**" markers in the result are later used to bold the parts between them.
        stringResource(R.string.SMSCodeViewDescription).replace("+351 912 345 678", credentialsPhoneNumber)
    }

    // Data Transformation
    val visualTransformation = remember {
        // Displays only the digits of the field's text. OffsetMapping.Identity stays consistent
        // only while the filtered text has the same length as the original, which holds because
        // onValueChange accepts digit-only input.
        VisualTransformation { text ->
            val formattedText = AnnotatedString(text.text.filter { it.isDigit() })
            TransformedText(
                text = formattedText,
                offsetMapping = OffsetMapping.Identity
            )
        }
    }

    // Initialization of the Keyboard Controller
    val keyboardController = LocalSoftwareKeyboardController.current

    // Function to handle the timer
    LaunchedEffect(timeLeft) {
        // Each change of timeLeft restarts this effect, so the countdown is a chain of one-second
        // steps. For example, 120 waits 1000 ms and writes 119, which relaunches the effect. A
        // value written elsewhere cancels the pending delay and the count continues from that
        // value.
        val currentTimeLeft = timeLeft
        if (currentTimeLeft > 0) {
            delay(1000)
            smsCodeViewModel.updateTimeLeft(currentTimeLeft - 1)
        } else {
            // Reached when the effect sees 0, including on first composition if timeLeft starts at
            // 0.
            smsCodeViewModel.emptyText()
        }
    }

    // Function to handle the timer when the screen is loaded
    LaunchedEffect(true) {
        // Keyed on a constant, so it runs once when the screen enters composition and not on
        // recomposition.
        smsCodeViewModel.startTimer()
    }

    // Handle onChange for attempts left
    LaunchedEffect(attemptsLeft) {
        // Also runs on first composition, so a starting value of 0 opens the limit dialog at once.
        if (attemptsLeft <= 0) {
            smsCodeViewModel.updateDialogProperties(true, DialogState.SMS_LIMITED)
        }
    }

    // Handle onChange for new attempts left
    LaunchedEffect(newAttemptsLeft) {
        if (newAttemptsLeft <= 0) {
            smsCodeViewModel.updateDialogProperties(true, DialogState.SMS_LIMITED)
        }
    }

    // Handle text to check if the button should be enabled or not
    LaunchedEffect(smsCode) {
        // Reacts to any change of smsCode, including ones made outside the text field, and only
        // switches the button on. Switching it off is left to onValueChange.
        if (smsCode.length == 6 && !isButtonEnabled) {
            smsCodeViewModel.updateIsButtonEnabled(true)
        }
    }

    // Handle LaunchedEffect to sms code resend
    LaunchedEffect(isButtonEnabled) {
        // Each time the validate button becomes disabled, resend is enabled 20000 ms later. If the
        // button becomes enabled within that window, the effect is cancelled and the resend flag
        // is not touched.
        if (!isButtonEnabled) {
            delay(20000)
            smsCodeViewModel.updateIsResendEnabled(true)
        }
    }

    // Handle Navigation Event
    LaunchedEffect(navigationEvent) {
        when (navigationEvent) {
            is NavigationEvent.NavigateTo -> {
                // The smart cast does not apply to a delegated property, hence the explicit cast.
                val eventRoute = (navigationEvent as NavigationEvent.NavigateTo).route
                navController.navigate(eventRoute) {
                    // Removes everything up to and including the start destination, so back from
                    // the new route cannot return to this screen or earlier ones.
                    popUpTo(navController.graph.startDestinationId) { inclusive = true }
                }
            }
            is NavigationEvent.PopBackStack -> {
                navController.popBackStack()
            }
            // A null event, such as before the view model has posted one, leaves navigation
            // unchanged.
            null -> Unit
        }
    }

    // Handle to register new SMS that as arrived while the screen it's open
    DisposableEffect(Unit) {
        // Each received SMS is stored with its timestamp first, and PIN extraction is triggered
        // last.
        smsBroadcastReceiver.setListener { message, timestamp ->
            smsCodeViewModel.updateMessage(message)
            smsCodeViewModel.updateTimestamp(timestamp)
            smsCodeViewModel.extractSMSPinCode()
        }
        // Broadcast action for incoming SMS; the system delivers it only to apps holding the
        // RECEIVE_SMS permission.
        val intentFilter = IntentFilter("android.provider.Telephony.SMS_RECEIVED")
        // Because the effect is keyed on Unit, it registers the receiver instance from the first
        // composition. Receivers created on later recompositions are never registered.
        context.registerReceiver(smsBroadcastReceiver, intentFilter)
        onDispose {
            // Unregisters that same captured instance when the screen leaves composition,
            // balancing the single registration.
            context.unregisterReceiver(smsBroadcastReceiver)
        }
    }

    // Handle Lifecycle Event to track permissions
    val enableObserverEvent by smsCodeViewModel.enableObserverEvent.observeAsState()
    // The lifecycle observer is installed only after the view model has posted a non-null value,
    // and it stays installed while that value is non-null.
    enableObserverEvent?.let {
        DisposableEffect(lifecycleOwner) {
            // On every resume on API 33+, for example when returning from the system settings
            // screen, a granted notification permission is reported to the view model.
            val observer = LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_RESUME && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // OnResume verify permissions granted
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                        smsCodeViewModel.onPermissionGranted()
                    }
                }
            }
            // Adding and removing the observer in one DisposableEffect keyed on lifecycleOwner
            // keeps exactly one observer per owner.
            lifecycleOwner.lifecycle.addObserver(observer)
            onDispose {
                lifecycleOwner.lifecycle.removeObserver(observer)
            }
        }
    }

    // Handle onBack - Close the application
    BackHandler(enabled = true) {
        // With no PIN key, back leaves the screen. Otherwise the view model's doubleBackPress
        // decides, and the toast is shown only when it returns false.
        if (pinKey.isNullOrEmpty()) {
            navController.popBackStack()
        } else {
            // The toast is built on every back press but only shown on the first press of a pair.
            val toast = Toast.makeText(context, R.string.press_back_again_to_exit, Toast.LENGTH_SHORT)
            if (!smsCodeViewModel.doubleBackPress(navController)) toast.show()
        }
    }

    // Function with PIN logic
    ScreenTemplate(
        modifier = Modifier.testTag("SMSCodeView"),
        showBackButton = pinKey.isNullOrEmpty(),
        onBack = { if (pinKey.isNullOrEmpty()) navController.popBackStack() },
        content = { modifier ->
            Column {
                TextTitlePrincipal(text = stringResource(R.string.SMSCodeViewTitle))
                Spacer(modifier = modifier.height(dimensionResource(R.dimen.space_s)))

                // Description Interaction
                Box(
                    modifier = modifier
                        .clickable(
                            onClick = { keyboardController?.hide() }
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    // The description is split on "**" and every odd-indexed part is bolded. For
                    // example, "A **B** C" splits into ["A ", "B", " C"], and only "B" is bold.
                    val annotatedString = buildAnnotatedString {
                        phoneNumber?.split("**")?.forEachIndexed { index, part ->
                            if (index % 2 == 0) {
                                append(part)
                            } else {
                                withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
                                    append(part)
                                }
                            }
                        }
                    }

                    TextBody(annotatedString)
                }

                Spacer(modifier = modifier.height(dimensionResource(R.dimen.space_large)))

                // Text field appearance and keyboard setup
                val shape = RoundedCornerShape(dimensionResource(R.dimen.radius_8))
                // Fixed 140 by 56 dp field, centred in the column.
                val textFieldModifier = modifier
                    .testTag(stringResource(R.string.smsCodeTextField))
                    .width(140.dp)
                    .height(56.dp)
                    .align(Alignment.CenterHorizontally)
                // Numeric keyboard with a Done action, matching the digit-only filter in
                // onValueChange.
                val keyboardOptions = KeyboardOptions.Default.copy(
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Done
                )

                val isError = errorMessage.isNotEmpty()
                // Editing stops once the countdown reaches 0.
                val Enabled = timeLeft > 0
                // Define border colors
                val borderColor = if (errorMessage.isEmpty()) theme_light_background_tertiary else theme_light_error
                val textColor = if (errorMessage.isEmpty()) theme_light_text_placeholder else theme_light_error
                // Define the colors for the text field
                val textFieldColors = OutlinedTextFieldDefaults.colors(
                    // Border properties
                    errorBorderColor = theme_light_error,
                    focusedBorderColor = borderColor,
                    unfocusedBorderColor = textColor,
                    disabledBorderColor = theme_light_background_placeholder,

                    // Container properties
                    disabledContainerColor = theme_light_background_secondary,

                    // Text properties
                    disabledTextColor = theme_light_background_disable
                )
                // Text style
                val textStyle = LocalTextStyle.current.copy(
                    textAlign = TextAlign.Center // Centraliza o texto dentro do campo
                )

                // SMS code input field
                OutlinedTextField(
                    value = smsCode,
                    onValueChange = { newText ->
                        if (newText.all { it.isDigit() } && newText.length <= 6) {
                            // Only edits made entirely of digits and at most six characters long
                            // reach the view model. Any other edit is dropped, so the field keeps
                            // showing the previous smsCode.
                            smsCodeViewModel.onSMSCodeChanged(newText)
                            // Any accepted edit clears the previous error, which also hides the
                            // error text and attempts text below.
                            smsCodeViewModel.clearErrorMessage()
                            // Validation is enabled exactly when six digits are present, and
                            // disabled again if a digit is deleted.
                            smsCodeViewModel.updateIsButtonEnabled(newText.length == 6)
                            if (newText.length == 6) {
                                // Hides the keyboard once the code is complete so the validate
                                // button is not covered.
                                keyboardController?.hide()
                            }
                        }
                    },
                    textStyle = textStyle,
                    enabled = Enabled,
                    modifier = textFieldModifier,
                    isError = isError,
                    visualTransformation = visualTransformation,
                    keyboardOptions = keyboardOptions,
                    shape = shape,
                    colors = textFieldColors,
                    placeholder = {
                        Column(
                            modifier = Modifier.fillMaxWidth(),
                            verticalArrangement = Arrangement.Center
                        ) {
                            // Both placeholder lines are shown only while the field is empty.
                            Text(
                                stringResource(R.string.tittle_sms_information3),
                                modifier = modifier
                                    .align(Alignment.CenterHorizontally)
                                    .testTag(stringResource(R.string.informatioSMSCode)),
                                fontSize = 14.sp
                            )
                            Text(
                                stringResource(R.string.tittle_sms_information4),
                                modifier = modifier.align(Alignment.CenterHorizontally)
                                    .testTag(stringResource(R.string.informatioSMSCodeWait)),
                                fontSize = 14.sp
                            )
                        }
                    }
                )
                // Error message logic
                if (errorMessage.isNotEmpty()) {
                    // Shown only when there is an error: the message, then the remaining attempts.
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.Center
                    ) {
                        Text(
                            text = errorMessage,
                            color = theme_light_warning,
                            modifier = modifier
                                .align(Alignment.CenterHorizontally)
                                .testTag(stringResource(R.string.error)),
                            fontSize = 14.sp
                        )
                        // Every lowercase "x" in the resource text is replaced, not just the
                        // first. For example, with attemptsLeft = 2 each "x" becomes "2".
                        val sMSOptionsDescription = stringResource(R.string.tittle_sms_information5).replace("x", attemptsLeft.toString())
                        Text(
                            text = sMSOptionsDescription,
                            color = theme_light_warning,
                            modifier = modifier.align(Alignment.CenterHorizontally),
                            fontSize = 14.sp
                        )
                    }
                }

                Spacer(modifier = modifier.height(dimensionResource(R.dimen.space_s)))

                // Text to show the timer
                val sMSCodeDateTimeFormat = if (timeLeft > 0) {
                    // Converts seconds to mm:ss. For example, 125 gives 2 minutes and 5 seconds,
                    // shown as "02:05".
                    val minutes = timeLeft / 60
                    val seconds = timeLeft % 60
                    // String.format uses the default locale for the digits.
                    AnnotatedString(String.format("%02d:%02d", minutes, seconds))
                } else {
                    // At 0 the timer is replaced by the expired text instead of "00:00".
                    AnnotatedString(stringResource(R.string.SMSCodeViewExpired))
                }

                Text(
                    text = sMSCodeDateTimeFormat,
                    modifier = modifier.align(Alignment.CenterHorizontally),
                    style = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.W700)
                )

                Spacer(modifier = modifier.height(dimensionResource(R.dimen.space_base)))

                // Logic to enable or disabled the resend button
                val buttonText = buildAnnotatedString {
                    // The resend label is always bold and underlined; only its colour and
                    // clickability follow isResendEnabled.
                    withStyle(style = SpanStyle(fontWeight = FontWeight.Bold, textDecoration = TextDecoration.Underline)) {
                        append(stringResource(R.string.SMSCodeViewResend))
                    }
                }

                // Resend text color depends on whether resending is enabled
                val buttonColor = if (isResendEnabled) theme_light_text_link else theme_light_text_placeholder
                // While isResendEnabled is false the text ignores taps. When enabled, a tap calls
                // onResendClicked before startResendTimer.
                Text(
                    text = buttonText,
                    modifier = Modifier
                        .padding(top = 8.dp)
                        .clickable(
                            enabled = isResendEnabled,
                            onClick = {
                                smsCodeViewModel.onResendClicked()
                                smsCodeViewModel.startResendTimer()
                            }
                        )
                        .align(Alignment.CenterHorizontally),
                    color = buttonColor,
                    fontSize = 16.sp
                )
            }
        },
        buttonText = stringResource(R.string.validate),
        onEnable = isButtonEnabled,
        buttonOnClick = { smsCodeViewModel.smsAndCallAPIs(launcher) }
    )

    // Condition to check if the permissions are granted or denied
    if (showNotificationDialog) {
        // Each choice reports the outcome to the view model and then clears the flag that keeps
        // the dialog on screen.
        dialogHandler.ShowPushNotificationsDialog(
            onAllow = {
                smsCodeViewModel.onPermissionGranted()
                smsCodeViewModel.dismissNotificationDialog()
            },
            onDeny = {
                smsCodeViewModel.onPermissionDenied()
                smsCodeViewModel.dismissNotificationDialog()
            }
        )
    }

    // Handle App Settings Dialog
    if (showPermissionsDialog) {
        // Shown while showPermissionsDialog is true. Deny reports the denial and clears the flag,
        // but the settings action leaves the flag unchanged.
        dialogHandler.ShowAppSettingsDialog(
            title = stringResource(R.string.permissions),
            description = stringResource(R.string.permissions_appsettings_description),
            onAction = {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    // A "package" URI with this app's package name makes the system open this
                    // app's own details page in settings.
                    data = Uri.fromParts("package", context.packageName, null)
                }
                context.startActivity(intent)
            },
            onDeny = {
                smsCodeViewModel.onPermissionDenied()
                smsCodeViewModel.dismissPermissionDialog()
            }
        )
    }
}
