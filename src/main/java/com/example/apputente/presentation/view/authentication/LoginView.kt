/*
 * Builds the login screen, which collects an SNS number, a birth date and a phone number, takes
 * terms acceptance and lets the user start login. Field values and their validity flags come from
 * LoginViewModel as LiveData, observed as Compose state, and the fields write back through the
 * view model they are given. Terms acceptance lives in TermsAndConditionsViewModel: the checkbox
 * writes to it, and a remembered copy feeds the login button. Links move to the terms screen and a
 * number-info screen through the NavController. The screen also takes over system back for a
 * press-twice-to-exit flow and styles the status bar.
 */
package com.example.apputente.presentation.view.authentication

import android.app.Activity
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.core.view.WindowCompat
import androidx.navigation.NavController
import com.example.apputente.common.dialogs.DialogHandler
import com.example.apputente.common.dialogs.DialogManager
import com.example.apputente.common.helpers.DoubleBackPressHandler
import com.example.apputente.common.utils.LocalThemeViewModel
import com.example.apputente.presentation.view.components.ButtonDisabledDefault
import com.example.apputente.presentation.view.components.CustomCheckBox
import com.example.apputente.presentation.view.components.DateOfBirthTextField
import com.example.apputente.presentation.view.components.PhoneNumberTextField
import com.example.apputente.presentation.view.components.SnsNumberTextField
import com.example.apputente.presentation.view.ui.AppUtenteTheme
import com.example.apputente.presentation.view.ui.robotoTypography
import com.example.apputente.presentation.view.ui.theme_light_background_grey
import com.example.apputente.presentation.view.ui.theme_light_text_dark
import com.example.apputente.presentation.view.ui.theme_light_text_link
import com.example.apputente.presentation.view.ui.theme_light_text_primary
import com.example.apputente.presentation.viewmodel.authentication.LoginViewModel
import com.example.apputente.presentation.viewmodel.authentication.TermsAndConditionsViewModel
import pt.jalderel.spms.telemonitsns.R

/**
 * Stateless apart from a few remembered values: everything shown is read from the two view models
 * on each recomposition, and every user action either writes into them or navigates through
 * navController.
 */
@Composable
fun LoginView(
    navController: NavController,
    viewModel: LoginViewModel,
    termsViewModel: TermsAndConditionsViewModel
){
    val context = LocalContext.current
    // Not wrapped in remember, so a fresh DialogManager is built on every recomposition and
    // handed, together with viewModel, to DialogHandler on the next line.
    val dialogManager = DialogManager(context)
    val focusManager = LocalFocusManager.current

    // Handle dialogs
    DialogHandler(viewModel, dialogManager)

    // Back press control
    val backPressHandler = remember { DoubleBackPressHandler() }

    // Takes over system back for as long as this screen is composed. backPressHandler is
    // remembered, so whatever it tracks between presses survives recomposition; shouldExitApp
    // decides whether this press closes the app or only shows the hint toast.
    BackHandler {
        // finishAffinity closes this activity and those below it in the task that share its
        // affinity. If the context is not an Activity, the safe cast gives null and the press does
        // nothing.
        if (backPressHandler.shouldExitApp()) {
            (context as? Activity)?.finishAffinity()
        } else {
            Toast.makeText(context, context.getString(R.string.press_back_again_to_exit), Toast.LENGTH_SHORT).show()
        }
    }

    val view = LocalView.current
    val colorScheme = MaterialTheme.colorScheme

    // SideEffect runs after each successful composition, so the status bar is set again on every
    // recomposition. Icons turn dark when onPrimary is light: white onPrimary has luminance 1.0,
    // above 0.5, so isAppearanceLightStatusBars becomes true. The Box below uses onPrimary as its
    // background, so the icons contrast with the screen colour.
    SideEffect {
        val window = (view.context as Activity).window
        window.statusBarColor = Color.Transparent.toArgb()
        WindowCompat.getInsetsController(window, view).isAppearanceLightStatusBars = (colorScheme.onPrimary.luminance() > 0.5f)
    }

    // Theme state comes from a CompositionLocal and is handed to AppUtenteTheme, so everything
    // inside that call reads MaterialTheme from it.
    val themeViewModel = LocalThemeViewModel.current

    AppUtenteTheme(themeViewModel){

        // State management
        val snsNumber by viewModel.snsNumber.observeAsState("")
        // Every LiveData is observed with a starting value, so the strings start empty and the
        // flags start false until the view model first emits; this keeps the button check at the
        // bottom free of null strings.
        val dateOfBirth by viewModel.dateOfBirth.observeAsState("")
        val phoneNumber by viewModel.phoneNumber.observeAsState("")
        val isInvalidSNSNUmber by viewModel.isInvalidSNSNUmber.observeAsState(false)
        val isInvalidDateOfBirth by viewModel.isInvalidDateOfBirth.observeAsState(false)
        val isInvalidPhoneNumber by viewModel.isInvalidPhoneNumber.observeAsState(false)
        // Local copy of terms acceptance, seeded once by remember and used only as the isAccepted
        // input of the login button.
        val isAcceptedState = remember { mutableStateOf(termsViewModel.hasAcceptedTerms) }

        // Keyboard control
        val keyboardController = LocalSoftwareKeyboardController.current

        // Link
        val accessData = stringResource(R.string.LoginTextAccessDataLink)

        // Update accepted state when needed
        LaunchedEffect(termsViewModel.hasAcceptedTerms) {
            // The effect is keyed on the value read in this composition, so it restarts only when
            // a recomposition sees a different hasAcceptedTerms than the last key; it then copies
            // that value into isAcceptedState.
            isAcceptedState.value = termsViewModel.hasAcceptedTerms
        }

        // A tap anywhere not consumed by a child clears focus, which takes focus off the text
        // fields. The system-bar inset padding keeps content out from under the transparent status
        // bar, and the test tag uses a string resource so UI tests can find the screen.
        Box(
            contentAlignment = Alignment.TopStart,
            modifier = Modifier
                .fillMaxSize()
                .background(color = MaterialTheme.colorScheme.onPrimary)
                .pointerInput(Unit) {
                    detectTapGestures(onTap = {
                        focusManager.clearFocus()
                    })
                }
                .windowInsetsPadding(WindowInsets.systemBars)
                .testTag(stringResource(R.string.login))
        ) {
            // The outer column scrolls, so on short screens or with the keyboard open both the
            // form and the action section stay reachable.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(top = dimensionResource(R.dimen.space_xxxl))
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // imePadding adds bottom padding equal to the keyboard height while it is shown,
                // so the form column can scroll its lower fields above the keyboard.
                Column(
                    modifier = Modifier
                        .padding(horizontal = dimensionResource(R.dimen.space_base))
                        .imePadding(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Title
                    Text(
                        text = stringResource(R.string.LoginTitle1),
                        style = robotoTypography.headlineMedium.copy(
                            color = theme_light_text_dark,
                            fontWeight = FontWeight.W700
                        )
                    )

                    Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_s)))

                    // Information text
                    Text(
                        text = stringResource(R.string.LoginTitleInfomation),
                        modifier = Modifier.fillMaxWidth(),
                        style = robotoTypography.headlineSmall.copy(
                            color = theme_light_text_primary
                        )
                    )

                    Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_xl)))

                    // SNS NUMBER
                    Text(
                        text = stringResource(R.string.LoginTitlePatientNumber),
                        style = robotoTypography.bodyLarge.copy(
                            color = theme_light_text_primary
                        )
                    )
                    Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_xs)))
                    // The field gets the whole view model rather than a value and setter. Its
                    // invalid flag comes from the state observed above, and the focus callback
                    // does nothing here.
                    SnsNumberTextField(
                        viewModel = viewModel,
                        isInvalidSNSNUmber = isInvalidSNSNUmber,
                        onFocusChanged = {  },
                        modifier = Modifier.testTag(stringResource(R.string.snsNumberTextField))
                    )

                    Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_m)))

                    // Birthdate Text
                    Text(
                        text = stringResource(R.string.LoginTitleBithdate),
                        style = robotoTypography.bodyLarge.copy(
                            color = theme_light_text_primary
                        )
                    )
                    Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_xs)))
                    // Same pattern as the SNS field: input goes through the view model, the
                    // invalid flag is passed in and the action callback does nothing.
                    DateOfBirthTextField(
                        viewModel = viewModel,
                        isInvalidInput = isInvalidDateOfBirth,
                        onAction = {  },
                        modifier = Modifier.testTag(stringResource(R.string.birthdateTextField))
                    )

                    Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_m)))

                    Text(
                        text = stringResource(R.string.LoginTitlePhoneNumber),
                        style = robotoTypography.bodyLarge.copy(
                            color = theme_light_text_primary
                        )
                    )
                    Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_xs)))
                    // This component takes the view model under the parameter name model, unlike
                    // the other two fields.
                    PhoneNumberTextField(
                        model = viewModel,
                        isInvalidPhoneNumber = isInvalidPhoneNumber,
                        onFocusChanged = {  },
                        modifier = Modifier.testTag(stringResource(R.string.phoneNumberTextField))
                    )

                    Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_m)))


                    // The checkbox writes straight into termsViewModel.hasAcceptedTerms. Its
                    // separate click callback opens the terms screen with the current value
                    // appended to the route: false gives "termsAndConditionsView/false". Unlike
                    // the text link below, this navigation has no popUpTo.
                    Row(verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Start) {
                        // Custom Checkbox
                        CustomCheckBox(
                            checked = termsViewModel.hasAcceptedTerms,
                            onCheckedChange = { termsViewModel.hasAcceptedTerms = it },
                            onCheckboxClick = {navController.navigate("termsAndConditionsView/" + termsViewModel.hasAcceptedTerms)},
                            modifier = Modifier.testTag(stringResource(R.string.myCheckboxTag))
                        )
                        Spacer(modifier = Modifier.width(dimensionResource(R.dimen.space_s)))

                        // Text for Terms and Conditions
                        val termsAndConditionsText = stringResource(id = R.string.LoginTextTermsAndConditions)
                        val termsAndConditionsClickableText = stringResource(id = R.string.LoginTextTermsAndConditionsClickable)
                        // Text before the first occurrence of the clickable phrase is drawn dark,
                        // then a space, then the phrase underlined and bold in the link colour,
                        // then an asterisk. For "Accept the Terms" with phrase "Terms", the result
                        // is "Accept the " plus " " plus "Terms" plus "*". Text after the phrase
                        // is not appended. If the phrase is absent, substringBefore returns the
                        // whole string, so the full text shows and the phrase follows it.
                        val annotatedTermsAndConditionsText = buildAnnotatedString {
                            withStyle(SpanStyle(color = theme_light_text_dark)) {
                                append(termsAndConditionsText.substringBefore(termsAndConditionsClickableText))
                                append(" ")
                            }
                            withStyle(SpanStyle(color = theme_light_text_link, fontWeight = FontWeight.W700, textDecoration = TextDecoration.Underline)) {
                                append(termsAndConditionsClickableText)
                            }
                            withStyle(SpanStyle(color = theme_light_text_link)) {
                                append("*")
                            }
                        }

                        // The click offset is ignored, so a tap anywhere on the sentence
                        // navigates, not only on the underlined part.
                        ClickableText(
                            text = annotatedTermsAndConditionsText,
                            style = robotoTypography.bodyLarge.copy(color = theme_light_text_dark),
                            modifier = Modifier
                                .align(Alignment.CenterVertically)
                                .testTag(stringResource(R.string.termsConditionsTag)),
                            onClick = {
                                navController.navigate("termsAndConditionsView/" + termsViewModel.hasAcceptedTerms) {
                                    // popUpTo the same route with inclusive pops an existing terms
                                    // entry for that exact route, including the entry itself,
                                    // before pushing the new one. Repeated taps therefore do not
                                    // stack copies. saveState false discards the popped entry's
                                    // state instead of keeping it for restore.
                                    popUpTo("termsAndConditionsView/" + termsViewModel.hasAcceptedTerms) { inclusive = true;saveState = false }
                                }
                            }
                        )
                    }
                }

                Spacer(modifier = Modifier.weight(1f))

                // Action Buttons

                Column(
                    modifier = Modifier.padding(bottom = dimensionResource(R.dimen.space_base)),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // A thin grey rule separates the form from the action section at the bottom of
                    // the scrolling content.
                    HorizontalDivider(
                        thickness = dimensionResource(R.dimen.stroke_s),
                        color = theme_light_background_grey
                    )
                    Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_s)))
                    Box ( modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = dimensionResource(R.dimen.space_base)),
                        contentAlignment = Alignment.Center
                    ) {
                        // Opens the number-info screen. It uses the same popUpTo-inclusive pattern
                        // on its own route, so reopening it replaces an existing entry in the back
                        // stack.
                        ClickableText(
                            text = AnnotatedString(accessData),
                            onClick = {
                                navController.navigate("utenteNumberInfoView") {
                                    popUpTo("utenteNumberInfoView") { inclusive = true;saveState = false }
                                }
                            },
                            style = robotoTypography.bodyLarge.copy(color = theme_light_text_link, fontWeight = FontWeight.W700, textAlign = TextAlign.Center),
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(vertical = dimensionResource(R.dimen.space_s))
                        )
                    }
                    Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_s)))
                    // Whether the button is enabled depends on both isEnableButton and isAccepted,
                    // which ButtonDisabledDefault receives as separate inputs. On click,
                    // loginAndCallAPIs gets the navController, so any navigation after login is
                    // started from the view model rather than from this screen.
                    Box(
                        modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.space_base)),
                        contentAlignment = Alignment.TopStart
                    ){
                        // Enabled only when the trimmed SNS number is exactly 9 characters, phone
                        // and birth date are non-empty, and none of the three is flagged invalid. For
                        // example, " 123456789 " trims to 9 characters and passes. Comparing with
                        // equals(true) treats a null flag as valid. Terms acceptance is passed
                        // separately through isAccepted.
                        ButtonDisabledDefault(
                            onClick = {
                                viewModel.loginAndCallAPIs(navController)
                            },
                            text = stringResource(R.string.LoginButtonText),
                            isEnableButton = snsNumber.trim().length == 9 && !isInvalidSNSNUmber.equals(true) && phoneNumber.isNotEmpty() && !isInvalidPhoneNumber.equals(true) && dateOfBirth.isNotEmpty() && !isInvalidDateOfBirth.equals(true),
                            isAccepted = isAcceptedState.value,
                            modifier = Modifier.testTag(stringResource(R.string.ButtonDefaultTag))
                        )
                    }
                }
            }
        }
    }
}
