/*
 * Renders a phone-number input tied to a LoginViewModel: the model's phoneNumber is observed as
 * the field text, and each edit is normalised around a "+351" prefix, sent back through
 * updatePhoneNumber, and checked to set model.isInvalidPhoneNumber. The remembered prefixMissing
 * flag stops the prefix being re-inserted once the user has typed text without it. The border
 * colours, trailing icon and error text follow the isInvalidPhoneNumber parameter, not the flag
 * written to the model here. Focus changes are passed to the caller through onFocusChanged.
 */
package com.example.apputente.presentation.view.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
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
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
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
fun PhoneNumberTextField(
    model: LoginViewModel,
    isInvalidPhoneNumber: Boolean,
    onFocusChanged: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    var isFocused by remember { mutableStateOf(false) }
    // Until the LiveData emits, the field shows "", which sends a first edit into the prefix
    // branches below.
    val phoneNumber by model.phoneNumber.observeAsState("")
    // This is only ever set to true here, so after the first prefix-less edit the prefix is no
    // longer added automatically for as long as this composable stays in the composition.
    var prefixMissing by remember { mutableStateOf(false) }
    val prefix = "+351"

    val outlinedTextFieldShape = RoundedCornerShape(dimensionResource(R.dimen.radius_8))

    // The value is rebuilt on every recomposition with the cursor at the end, so any cursor or
    // selection the user places is discarded.
    val textFieldValue = TextFieldValue(phoneNumber, TextRange(phoneNumber.length))

    OutlinedTextField(
        value = textFieldValue,
        onValueChange = { newValue ->

            val cleanedText = newValue.text.replace(" ", "")

            // The country prefix is added automatically until the user removes it
            if (newValue.text.isEmpty() && !prefixMissing) {
                // Clearing the field while the prefix is still wanted puts back "+351" instead of
                // leaving it empty.
                model.updatePhoneNumber(prefix)
            } else if (newValue.text.isEmpty() && prefixMissing) {
                model.updatePhoneNumber("")

            } else if (newValue.text.isNotEmpty() && phoneNumber.isEmpty() && !prefixMissing) {
                // The stored value starts empty and the user types "9": the model gets "+3519".
                // The check below still sees "9" without the prefix and sets prefixMissing.
                model.updatePhoneNumber(prefix + cleanedText)
            } else {
                // The raw text is stored, spaces included; only the validation uses the space-free
                // form.
                model.updatePhoneNumber(newValue.text)
            }

            if (!newValue.text.startsWith(prefix) && newValue.text.isNotEmpty()) {
                prefixMissing = true
            }

            val startsWithPrefix = newValue.text.startsWith(prefix)
            val userInput = if (startsWithPrefix) cleanedText.removePrefix(prefix) else cleanedText

            // Nine digits are expected after the prefix
            model.isInvalidPhoneNumber.value = if (newValue.text.isEmpty()) {
                false
            } else if (startsWithPrefix) {
                // For "+351 912345678", cleanedText is "+351912345678", userInput is "912345678",
                // and its length of 9 makes the number valid.
                userInput.length != 9
            } else {
                // Without the prefix, only too-short input is flagged, so "912345678" or anything
                // longer counts as valid.
                cleanedText.length < 9
            }

            if (newValue.text == prefix) {
                // A field holding just the prefix is always marked invalid.
                model.isInvalidPhoneNumber.value = true
            }

        },
        modifier = modifier
            .fillMaxWidth()
            .background(color = theme_light_background_primary)
            .onFocusChanged { focusState ->
                isFocused = focusState.isFocused
                // The local isFocused is updated as well, but only the callback passes focus out.
                onFocusChanged(focusState.isFocused)
            }
            .testTag("phoneNumberTextField"),
        placeholder = {
            Text(text = stringResource(id = R.string.LoginTextFieldPhoneNumber))
        },
        colors = OutlinedTextFieldDefaults.colors(
            cursorColor = theme_light_text_secondary,
            focusedBorderColor = if (isInvalidPhoneNumber) theme_light_warning else theme_light_background_tertiary,
            unfocusedBorderColor = if (isInvalidPhoneNumber) theme_light_warning else theme_light_text_placeholder,
        ),
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
        shape = outlinedTextFieldShape,
        singleLine = true,
        maxLines = 1,
        trailingIcon = {
            if (isInvalidPhoneNumber) {
                // The icon has no content description, so screen readers do not announce it.
                Icon(
                    painter = painterResource(id = R.drawable.warning),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = theme_light_warning
                )
            }
        }
    )
    if (isInvalidPhoneNumber) {
        // The gap and the error text are shown only while the caller reports an invalid number.
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_xs)))
        Text(
            text = stringResource(id = R.string.LoginTextFieldPhoneNumberError),
            color = theme_light_warning,
            style = robotoTypography.bodyLarge.copy(
                color = theme_light_warning,
                fontSize = 14.sp
            )
        )
    }
}
