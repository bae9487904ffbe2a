/*
 * Renders the patient-number input for login: an outlined field whose text comes from the view
 * model's snsNumber LiveData and whose edits go back through updateSnsNumber. Typed input is
 * accepted only when every character is a digit, and a nine-digit or empty value resets the view
 * model's invalid flag. The isInvalidSNSNUmber parameter alone decides the warning look, which
 * covers the border colour, the trailing icon and the error text below. Focus changes are
 * forwarded to the caller. The field and the optional error text are emitted without a wrapping
 * layout, so the caller's container arranges them.
 */
package com.example.apputente.presentation.view.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.example.apputente.presentation.view.ui.robotoTypography
import com.example.apputente.presentation.view.ui.theme_light_background_primary
import com.example.apputente.presentation.view.ui.theme_light_background_tertiary
import com.example.apputente.presentation.view.ui.theme_light_text_placeholder
import com.example.apputente.presentation.view.ui.theme_light_text_secondary
import com.example.apputente.presentation.view.ui.theme_light_warning
import com.example.apputente.presentation.viewmodel.authentication.LoginViewModel

import pt.jalderel.spms.telemonitsns.R

@Composable
fun SnsNumberTextField(
    viewModel: LoginViewModel,
    isInvalidSNSNUmber: Boolean,
    onFocusChanged: (Boolean) -> Unit,
    modifier: Modifier,
) {
    val isLostFocus = remember { mutableStateOf(false) }
    // observeAsState starts from an empty string so the field has a value before the LiveData
    // emits, and each later emission recomposes with the new text.
    val snsNumberState by viewModel.snsNumber.observeAsState("")
    // The same string serves as the test tag, so UI tests can find the field through this
    // resource.
    val snsNumberTextFieldDescription = stringResource(R.string.snsNumberTextField)
    // Remembered so one transformation instance survives recompositions; it hides non-digits on
    // display, and the identity offset mapping assumes nothing was removed, which holds while the
    // state contains only digits, as the onValueChange guard keeps for typed input.
    val visualTransformation = remember {
        VisualTransformation { text ->
            val trimmedText = text.text.filter { it.isDigit() }
            TransformedText(
                text = AnnotatedString(trimmedText),
                offsetMapping = OffsetMapping.Identity,
            )
        }
    }

    val snsTextFieldShape = RoundedCornerShape(dimensionResource(R.dimen.radius_8))

    val textFieldModifier = modifier
        .fillMaxWidth()
        .background(color = theme_light_background_primary)
        .onFocusChanged { focusState ->
            run {
                isLostFocus.value = focusState.isFocused
                // Reports every focus gain and loss to the caller, with true meaning the field is
                // focused.
                onFocusChanged(focusState.isFocused)
            }
        }
        .testTag(snsNumberTextFieldDescription)

    // An invalid number gives a warning-coloured border whether focused or not; otherwise the
    // focused and unfocused borders use different theme colours.
    val textFieldColors = OutlinedTextFieldDefaults.colors(
        cursorColor = theme_light_text_secondary,
        focusedBorderColor = if (isInvalidSNSNUmber) theme_light_warning else theme_light_background_tertiary,
        unfocusedBorderColor = if (isInvalidSNSNUmber) theme_light_warning else theme_light_text_placeholder,
    )

    // The shown text is read back from the view model, so an edit appears only once
    // updateSnsNumber stores it; typing 'a' after '123' leaves '123' on screen, and the change
    // lambda is remembered per viewModel instance.
    OutlinedTextField(
        value = snsNumberState,
        onValueChange = remember(viewModel) {
            { value ->
                // Input containing any non-digit character is ignored
                if (value.all { char -> char.isDigit() }) {
                    viewModel.updateSnsNumber(value)
                    // Only a complete nine-digit entry or a cleared field resets the flag:
                    // '12345678' is stored but leaves a raised flag as it is, while '123456789'
                    // clears it; nothing here ever sets the flag to true.
                    if (value.length == 9 || value.isEmpty())
                        viewModel.isInvalidSNSNUmber.value = false
                }
            }
        },
        modifier = textFieldModifier,
        placeholder = {
            Text(text = stringResource(id = R.string.LoginTextFieldPatientNumber))
        },
        trailingIcon = {
            if (isInvalidSNSNUmber) {
                // The icon has no content description because the error text below carries the
                // message.
                Icon(
                    painter = painterResource(id = R.drawable.warning),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = theme_light_warning,
                )
            }
        },
        visualTransformation = visualTransformation,
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Number,
        ),
        singleLine = true,
        maxLines = 1,
        shape = snsTextFieldShape,
        colors = textFieldColors,
    )

    // The spacer and message follow the field in the caller's layout and appear only while the
    // parameter flag is true.
    if (isInvalidSNSNUmber) {
        Spacer(modifier = Modifier.height(height = dimensionResource(id = R.dimen.space_xs)))
        Text(
            text = stringResource(id = R.string.LoginTextFieldPatientNumberError),
            style = robotoTypography.bodyLarge.copy(
                color = theme_light_warning,
                fontSize = 14.sp,
            ),
            color = theme_light_warning,
        )
    }
}
