/*
 * Builds a PIN entry screen whose four indicator dots, keypad and backspace all act on the view
 * model's chosenPin list. Each digit key appends to that list and then calls checkInsertedPin. The
 * model feeds back title, description, success and error flags as LiveData, and the
 * biometrics-dialog flag as a flow. When success is reported, checkPermissions decides between
 * raising the biometrics dialog (ShowBiometricPrompt) and calling navigateToOnboarding with false.
 * The dialog's deny and allow choices end in navigateToOnboarding with false or true. PinKeyItem
 * is the round clickable key used for every digit.
 */
package com.example.apputente.presentation.view.authentication

import android.app.Activity
import androidx.biometric.BiometricManager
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
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.view.WindowCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.example.apputente.common.configuration.enums.BiometricsEnum
import com.example.apputente.common.configuration.enums.DialogState
import com.example.apputente.common.dialogs.DialogHandler
import com.example.apputente.common.dialogs.DialogManager
import com.example.apputente.common.helpers.BiometricPromptUtils
import com.example.apputente.presentation.view.components.BottomPopup
import com.example.apputente.presentation.view.ui.robotoTypography
import com.example.apputente.presentation.view.ui.theme_light_background_gradient
import com.example.apputente.presentation.view.ui.theme_light_text_darkgreen
import com.example.apputente.presentation.view.ui.theme_primary_60
import com.example.apputente.presentation.viewmodel.authentication.PinRegisterViewModel
import pt.jalderel.spms.telemonitsns.R

/**
 * Pin digits
 */
const val pinSize: Int = 4

/**
 * View responsible for assembling the pin screen
 *
 * @param navController - Navigation controller object
 * */
@Composable
fun PinRegisterView(
    navController: NavController
) {
    /** Initialize the view model */
    val model: PinRegisterViewModel = hiltViewModel()

    /** Manages and keeps track of the dialog state*/
    val chosenDialog = remember { mutableStateOf(DialogState.BIOMETRICS_PERMISSION) }

    /** Context*/
    val context = LocalContext.current

    /** Get state - values */
    val title = model.title.observeAsState()
    // Like title, this LiveData must already hold a string resource id, because the Text below
    // dereferences it with !! and would throw on null.
    val description = model.description.observeAsState()
    // remember keeps the same list reference across recompositions, so keypad additions and
    // backspace removals always mutate the model's own list rather than a copy held by the view.
    val chosenPin = remember { model.chosenPin }
    // Read with !! further down, so the model must give this flag an initial value before the
    // first composition.
    val showSuccess = model.showSuccess.observeAsState()
    // Also dereferenced with !!, so it needs a non-null initial value from the model.
    val showError = model.showError.observeAsState()
    // collectAsState is called with no initial value, which only compiles against a StateFlow, so
    // the current value is always available.
    val biometricsDialogVisible = model.biometricsDialogVisible.collectAsState()

    /** Initialize the dialog manager*/
    val dialogManager = DialogManager(context)

    /** Change status bar color*/
    val view = LocalView.current
    // Captured here, in composition, because the SideEffect block below runs outside composition
    // and cannot read MaterialTheme itself.
    val colorScheme = MaterialTheme.colorScheme
    // SideEffect runs after every successful composition, so the status bar settings are
    // re-applied on each recomposition.
    SideEffect {
        // Casts the view's context straight to Activity, so this screen must be hosted directly by
        // an Activity or the cast throws.
        val window = (view.context as Activity).window
        // A transparent status bar lets the background gradient show behind it;
        // windowInsetsPadding on the column keeps content out from under it.
        window.statusBarColor = Color.Transparent.toArgb()
        // Dark status bar icons are requested only for a light secondary color: a luminance of 1.0
        // (white) gives true, while 0.0 (black) gives false and light icons.
        WindowCompat.getInsetsController(window, view).isAppearanceLightStatusBars = colorScheme.secondary.luminance() > 0.5f
    }

    /** Handle the view model dialogs */
    DialogHandler(model, dialogManager)

    /** Display the pin screen */
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(brush = theme_light_background_gradient)
            .padding(
                start = dimensionResource(R.dimen.space_base),
                top = dimensionResource(id = if (model.isConfirming) R.dimen.space_null else R.dimen.space_xxxl),
                end = dimensionResource(R.dimen.space_base),
                bottom = dimensionResource(id = R.dimen.space_m),
            )
            .windowInsetsPadding(WindowInsets.systemBars)
            .testTag(stringResource(R.string.pinRegisterTag)),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        /** Back button */
        if (model.isConfirming) {
            // Shown only in confirmation mode, which is also why the column's top padding drops to
            // space_null in that mode: this row takes the place of the extra top spacing.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = dimensionResource(id = R.dimen.space_s)),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {


                // The offset moves the button by space_xs along the x axis only, since offset is
                // given a single value.
                IconButton(
                    onClick = { },
                    modifier = Modifier
                        .size(dimensionResource(id = R.dimen.click_zone))
                        .offset(dimensionResource(id = R.dimen.space_xs))
                ) {
                    // contentDescription is null, so accessibility services get no label for this
                    // icon.
                    Icon(
                        painter = painterResource(id = R.drawable.ic_back_arrow),
                        contentDescription = null,
                        tint = theme_primary_60,
                    )
                }
            }
        }


        /** Pin components */
        Box(
            modifier = Modifier
                .fillMaxSize()
        ) {

            /** Title and description */
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // stringResource needs an Int resource id, so the model's title LiveData carries
                // ids, not text.
                Text(
                    text = stringResource(title.value!!),
                    color = Color.White,
                    style = robotoTypography.headlineMedium
                )
                // Centered because the description may wrap onto several lines, unlike the
                // single-line title.
                Text(
                    text = stringResource(description.value!!),
                    modifier = Modifier.padding(
                        top = dimensionResource(id = R.dimen.space_s),
                        bottom = dimensionResource(id = R.dimen.space_base)
                    ),
                    color = Color.White,
                    fontWeight = FontWeight.W400,
                    textAlign = TextAlign.Center,
                    style = robotoTypography.bodyLarge
                )
            }

            // Aligned to the centre of the enclosing Box, so the indicators and keypad sit in the
            // middle of the screen while the title column stays at the top.
            Column(
                modifier = Modifier
                    .wrapContentSize()
                    .align(Alignment.Center)
                    .padding(bottom = 20.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {

                /** Pin Indicators */
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Draws pinSize (4) slots. Filled is worked out by position, not by value:
                    // with two digits entered, slots 0 and 1 count as filled and slots 2 and 3 as
                    // empty.
                    for (i in 0 until pinSize) {
                        // The comparison chosenPin.size > i is the same test used for the tint
                        // below.
                        val painter = if(chosenPin.size > i)
                            painterResource(
                                id = R.drawable.ic_outline_circle
                            )
                        else
                            painterResource(id = R.drawable.ic_outline_circle)
                        // The tint marks progress: filled slots are white and empty slots are
                        // theme_light_text_darkgreen. The slot index doubles as the content
                        // description.
                        Image(
                            painter = painter,
                            contentDescription = i.toString(),
                            modifier = Modifier
                                .padding(dimensionResource(id = R.dimen.space_s))
                                .size(dimensionResource(id = R.dimen.space_base)),
                            colorFilter = ColorFilter.tint(if(chosenPin.size > i) Color.White else theme_light_text_darkgreen),
                        )
                    }
                }

                // Separates the indicator row from the keypad.
                Spacer(Modifier.height(dimensionResource(id = R.dimen.space_xxl)))

                /** Numeric Keyboard */
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.Top,
                ) {
                    (1..3).forEach { number ->
                        PinKeyItem(
                            onClick = {
                                chosenPin.add(number)
                                model.checkInsertedPin()
                            },
                            modifier = Modifier.testTag("button$number")
                        ) {
                            // Each key appends its digit before calling checkInsertedPin, so the
                            // check always sees the list with the new digit included. The testTag
                            // modifier passed in replaces PinKeyItem's default 8.dp padding.
                            Text(
                                text = number.toString(),
                                style = MaterialTheme.typography.headlineMedium
                            )
                        }
                    }
                }
                // Same pattern as the first row, for digits 4 to 6.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.Top,
                ) {
                    (4..6).forEach { number ->
                        PinKeyItem(
                            onClick = {
                                chosenPin.add(number)
                                model.checkInsertedPin()
                            },
                            modifier = Modifier.testTag("button$number")
                        ) {
                            // The label is the digit itself, and the tag is "button" plus the
                            // digit, for example "button5".
                            Text(
                                text = number.toString(),
                                style = MaterialTheme.typography.headlineMedium
                            )
                        }
                    }
                }
                // Same pattern again, for digits 7 to 9.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.Top,
                ) {
                    (7..9).forEach { number ->
                        PinKeyItem(
                            onClick = {
                                chosenPin.add(number)
                                model.checkInsertedPin()
                            },
                            modifier = Modifier.testTag("button$number")
                        ) {
                            // Same label and testTag scheme as the rows above.
                            Text(
                                text = number.toString(),
                                style = MaterialTheme.typography.headlineMedium
                            )
                        }
                    }
                }


                // The last row has three cells, so the zero key lines up under the middle column
                // of the rows above it.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.CenterVertically,

                ) {
                    // An empty, non-clickable box of the same size as the backspace box, so
                    // SpaceEvenly places the zero key in the centre.
                    Box(
                        modifier = Modifier
                            .size(dimensionResource(id = R.dimen.space_xxxl))
                            .padding(0.dp),
                    )
                    // Because a custom modifier replaces PinKeyItem's default padding, this key
                    // adds its own vertical and horizontal padding. It follows the same
                    // append-then-check order as the other digits.
                    PinKeyItem(
                        onClick = {
                            chosenPin.add(0)
                            model.checkInsertedPin()
                        },
                        modifier = Modifier
                            .testTag(stringResource(R.string.pinRegisterButton0Tag))
                            .padding(
                                vertical = dimensionResource(id = R.dimen.space_s),
                                horizontal = dimensionResource(id = R.dimen.space_base)


                            )
                    ) {
                        // Its test tag comes from a string resource, unlike the other digits,
                        // whose tags are built inline.
                        Text("0", style = MaterialTheme.typography.headlineMedium)
                    }

                    // Acts as backspace. It only edits the list and does not call
                    // checkInsertedPin, so deleting a digit never triggers a PIN check.
                    Box(
                        modifier = Modifier
                            .size(dimensionResource(id = R.dimen.space_xxxl))
                            .clickable {
                                // Without this guard, pressing backspace on an empty list would
                                // call removeAt(-1) and throw IndexOutOfBoundsException.
                                if (chosenPin.isNotEmpty()) {
                                    // Removes only the most recently entered digit, so digits are
                                    // deleted in reverse order of entry.
                                    chosenPin.removeAt(chosenPin.size - 1);
                                }
                            },
                    ) {
                        // The 12.dp padding shrinks the icon inside the larger clickable box, so
                        // the touch area stays bigger than the visible glyph.
                        Image(
                            painter = painterResource(id = R.drawable.ic_backspace),
                            contentDescription = "Clear",
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(12.dp),
                            colorFilter = ColorFilter.tint(Color.White),
                        )
                    }
                }


            }

            /** If the pin was introduced successfully, checks if biometrics are either enabled or available and navigates to onboarding screen.
             *  It handles the biometrics availability enable them based on their availability on the device. */
            if (showSuccess.value!! && !model.navigationHandled.collectAsState().value) {
                // checkPermissions is a composable, so it runs during composition. This whole
                // branch is re-evaluated on each recomposition while success is set and
                // navigationHandled is still false.
                if (checkPermissions()) {
                    // Setting this flag makes biometricsDialogVisible true, which makes the block
                    // at the bottom of this Box show ShowBiometricPrompt.
                    model.updateIsDialogVisible(true)
                } else {
                    // With no usable biometrics, navigation goes straight to onboarding with
                    // biometrics passed as false, and no dialog is shown.
                    model.navigateToOnboarding(navController, false)
                }
            }

            /** Shows pin error popup */
            if (showError.value!!) {
                // The arguments are positional: title, description, accent color, a flag, a
                // dismissal callback that hands control back to the model through
                // disableShowError, and the warning icon.
                BottomPopup(
                    stringResource(R.string.ErrorPinRegister),
                    stringResource(R.string.ErrorPinRegisterDescription),
                    Color.Red,
                    true,
                    { model.disableShowError() },
                    R.drawable.ic_warning
                )
            }

            /** Handles pin biometrics availability dialog display */
            if (biometricsDialogVisible.value && chosenDialog.value==DialogState.BIOMETRICS_PERMISSION) {
                // In this file chosenDialog only ever holds its initial BIOMETRICS_PERMISSION
                // value, so the model's visibility flag alone decides whether the prompt shows.
                ShowBiometricPrompt(model, navController)
            }
        }
    }
}

/**
 * Pin keyboard item layout
 *
 * @param onClick - On click of keypad button effect
 * @param modifier - Modifier object
 * @param shape - Shape object
 * @param color - Color of keypad
 * @param contentColor - Content color of keypad
 * @param content - Content composable
 * */
@Composable
fun PinKeyItem(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
        .padding(8.dp),
    shape: Shape = MaterialTheme.shapes.small.copy(CornerSize(50)),
    color: Color = Color.Transparent,
    contentColor: Color = Color.White,
    content: @Composable () -> Unit
) {
    // The click handler is added after the caller's modifier, so any padding the caller supplies
    // enlarges the clickable area too. CornerSize(50) means 50 percent, which rounds the key into
    // a circle or pill shape.
    Surface(
        modifier = modifier
            .clickable {
                // Forwards the click with no arguments; callers capture the digit in their own
                // lambda.
                onClick()
            },
        shape = shape,
        color = color,
        contentColor = contentColor
    ) {
        // Forces full alpha on the inherited content color, so labels inside the key are drawn
        // fully opaque.
        CompositionLocalProvider(
            LocalContentColor provides LocalContentColor.current
                .copy(alpha = 1f)
        ) {
            // The content slot draws the key's label inside the Surface.
            content()
        }
    }
}

/**
 * Displays different dialogs based on biometric availability
 *
 * @param model - PinRegisterViewModel object
 * @param controller - NavController object
 * */
@Composable
private fun ShowBiometricPrompt(
    model: PinRegisterViewModel,
    controller: NavController
) {

    /** Context */
    val context = LocalContext.current

    /** Dialog manager */
    val dialogManager = DialogManager(context)

    /** Select pin dialog based on biometric availability */
    when (BiometricPromptUtils.getAvailableBiometrics(context)) {
        // All three branches share the same deny and allow callbacks, which pass false or true to
        // navigateToOnboarding. Only the title and description strings change with the biometric
        // type.
        BiometricsEnum.FINGER -> dialogManager.ShowBiometricsDialog(
            onDeny = { model.navigateToOnboarding(
                controller, false
            ) },
            onAllow = { model.navigateToOnboarding(
                controller, true
            ) },
            R.drawable.ic_error,
            stringResource(R.string.AllowFingerprintIDTitle),
            stringResource(R.string.AllowFingerprintIDDescription)
        )

        // Face recognition gets its own wording; any other value from getAvailableBiometrics falls
        // through to the generic biometrics strings below.
        BiometricsEnum.FACE -> dialogManager.ShowBiometricsDialog(
            onDeny = { model.navigateToOnboarding(
                controller, false
            ) },
            onAllow = { model.navigateToOnboarding(
                controller, true
            ) },
            R.drawable.ic_error,
            stringResource(R.string.AllowFaceIDTitle),
            stringResource(R.string.AllowFaceIDDescription)
        )

        else -> dialogManager.ShowBiometricsDialog(
            onDeny = { model.navigateToOnboarding(
                controller, false
            ) },
            onAllow = { model.navigateToOnboarding(
                controller, true
            ) },
            R.drawable.ic_error,
            stringResource(R.string.AllowBiometricsTitle),
            stringResource(R.string.AllowBiometricsDescription)

        )
    }
}

/**
 * Auxiliary function to check if biometrics are available or enabled on the device
 * */
@Composable
fun checkPermissions(
): Boolean {

    // Reads the context from composition, which is why this check has to be a @Composable.
    val context = LocalContext.current
    // BiometricManager.from wraps the device's biometric service for the given context.
    val biometricManager = BiometricManager.from(context)

    // A single-condition when, so the result depends on nothing but this one canAuthenticate call.
    when {
        // BIOMETRIC_WEAK accepts both weak and strong authenticators, so any enrolled biometric
        // that can be used returns true.
        biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK) == BiometricManager.BIOMETRIC_SUCCESS -> return true

        else -> {
            // Every other result, such as no hardware or nothing enrolled, counts as unavailable.
            return false
        }
    }
}
