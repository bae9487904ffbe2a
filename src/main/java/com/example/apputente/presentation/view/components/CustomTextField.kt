package com.example.apputente.presentation.view.components

import android.util.Log
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.apputente.data.models.local.measurementModel.HealthMeasurement
import com.example.apputente.presentation.view.ui.robotoTypography
import com.example.apputente.presentation.view.ui.theme_light_background_tertiary
import com.example.apputente.presentation.view.ui.theme_light_error
import com.example.apputente.presentation.view.ui.theme_light_text_placeholder
import com.example.apputente.presentation.view.ui.theme_light_text_primary
import com.example.apputente.presentation.view.ui.theme_light_warning
import pt.jalderel.spms.telemonitsns.R

/*
* ------------------------------------------------------------------------------------------------------------
 * Outlined text field that adjusts according with the app design
 * ------------------------------------------------------------------------------------------------------------
 * This component is a customizable outlined text field that adjusts according to the design requirements of the app.
 * It supports dynamic styling, validation, and input constraints.
 *
 * Parameters:
 * - value (String): The initial value of the text field. Defaults to an empty string.
 * - keyboardType (KeyboardType): The type of keyboard to use. Defaults to `KeyboardType.Number`.
 * - autoFocus (Boolean): Whether the text field should automatically gain focus upon display. Defaults to false.
 * - isValid (Boolean): Indicates whether the input value is valid. Defaults to true.
 * - supportingText (String): Text shown below the field when the input is invalid. Defaults to an empty string.
 * - onValueChange ((String) -> Unit): Callback invoked when the value changes. Defaults to an empty lambda.
 *
 * The layout includes:
 * - A text field with dynamic border color based on validation state.
 * - Auto-focus functionality via `FocusRequester`.
 * - Live input validation to allow only numeric input (up to 6 characters).
 * - Conditional display of the supporting text when input is invalid.
 */

@Composable
fun OutlinedTextFieldSMS(
    value: String = "",
    keyboardType: KeyboardType = KeyboardType.Number,
    autoFocus: Boolean = false,
    isValid: Boolean = true,
    supportingText: String = "",
    onValueChange: (String) -> Unit = {}
) {

    val focusRequester = remember { FocusRequester() }
    // Seeded from value only on first composition, because remember has no key; later changes to
    // the value argument do not change the text shown.
    val text = remember { mutableStateOf(TextFieldValue(value)) }
    // Focused and unfocused borders share this color, so only validity changes the outline, not
    // focus.
    val borderColor: Color = if (isValid)
        theme_light_text_placeholder else theme_light_error

    // Requests focus once when the component enters composition with autoFocus true. Switching
    // autoFocus on later starts the effect at that point.
    if (autoFocus) {
        LaunchedEffect(Unit) {
            focusRequester.requestFocus()
        }
    }

    Column(
    ) {
        OutlinedTextField(
            value = text.value.text,
            onValueChange = {
                newText -> if (newText.length <= 6 && newText.all { it.isDigit() }) {
                text.value = TextFieldValue(newText)
                onValueChange(newText)
            }},
            modifier = Modifier
                .width(140.dp)
                .height(56.dp)
                .align(Alignment.CenterHorizontally)
                .focusRequester(focusRequester),
            placeholder = {},
            keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
            shape = RoundedCornerShape(dimensionResource(R.dimen.radius_8)),
            colors = OutlinedTextFieldDefaults.colors(
                focusedBorderColor = borderColor,
                unfocusedBorderColor = borderColor,
            )

        )

        // The supporting text appears only while the caller marks the value invalid, in the
        // warning color, below the field.
        if (!isValid) {
            Text(
                text = supportingText,
                modifier = Modifier.align(Alignment.CenterHorizontally),
                color = theme_light_warning
            )
        }
    }
}
/*
* ------------------------------------------------------------------------------------------------------------
 * Custom text field with measurement units
 * ------------------------------------------------------------------------------------------------------------
 * This component is a customizable text field designed that adjusts according with the measurement unit.
 *
 * Parameters:
 * - modifier (Modifier): The modifier for styling and layout of the text field. Defaults to an empty modifier.
 * - onValueChange ((String) -> Unit): Callback triggered when the text value changes. Provides the new value as a string.
 * - label (String): The label displayed above the text field. Defaults to an empty string.
 * - unit (String): The measurement unit appended to the text field. Defaults to an empty string.
 * - maxValue (Double?): The maximum allowed numeric value (inclusive). If null, no upper limit. Defaults to null.
 * - minValue (Double?): The minimum allowed numeric value (inclusive). If null, no lower limit. Defaults to null.
 * - decimals (Int?): This defines the amount of decimals of the measurement. Defaults to null.
 * - initialValue (String?): Initial value for the text field. If provided, it will be set when the component is initialized. Defaults to null.
 * - isValid ((Boolean) -> Unit): Callback for validity changes in the text field state. Emits true if valid, false otherwise.
 * - mandatory (Boolean): Whether an asterisk is appended to the label. Defaults to false.
 *
 * Error messages are dynamically displayed based on the min/max value boundaries.
 */

@Composable
fun TextFieldWithUnit(
    modifier: Modifier = Modifier,
    onValueChange: (String) -> Unit = {},
    label: String = "",
    unit: String = "",
    maxValue: Double? = null,
    minValue: Double? = null,
    decimals: Int? = null,
    initialValue: String? = null,
    isValid: (Boolean) -> Unit,
    mandatory: Boolean = false
) {

    val focusRequester = remember {
        FocusRequester()
    }
    val defaultTextFieldWidth = 140.dp;

    // Keyed on initialValue, so a new initialValue from the caller replaces whatever the user
    // typed; on recomposition with the same initialValue the typed text is kept.
    val text = remember(initialValue) { mutableStateOf(initialValue ?: "") }
    val isFocused = remember { mutableStateOf(false) }
    val isValidMeasurement = remember { mutableStateOf(true) }

    // Starts neutral and is changed only by validateInput: tertiary when valid, error when out of
    // range or unparseable, neutral again when empty.
    val borderColor = remember { mutableStateOf(theme_light_text_placeholder) }
    val textColor = remember { mutableStateOf(theme_light_text_placeholder) } // Placeholder color
    val unitColor = remember { mutableStateOf(theme_light_text_placeholder) } // Unit color

    val keyboardController = LocalSoftwareKeyboardController.current

    val focusManager = LocalFocusManager.current

    // When decimals is 0 the bounds are shown as integers in the error message, so 40.0 reads
    // "40". toInt truncates, so 40.9 would read "40".
    val decimal = if (decimals == 0) minValue?.toInt() else minValue
    val maxDecimal = if (decimals == 0) maxValue?.toInt() else maxValue

    // Runs on first composition and whenever initialValue changes, so the caller learns whether a
    // prefilled value is in range before any typing. A null or empty initialValue is reported as
    // invalid.
    LaunchedEffect(initialValue) {
        validateInput(minValue, maxValue, isValidMeasurement, borderColor, initialValue ?: "")
        isValid(isValidMeasurement.value)
    }

    val annotatedText = buildAnnotatedString {
        append(label)
        if (mandatory) {
            append("*")
        }
    }

    Column(
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // External Label
        if (label.isNotEmpty()){
            Text(
                text = annotatedText,
                style = robotoTypography.bodySmall,
                modifier = Modifier.padding(bottom = dimensionResource(R.dimen.space_s)) // Space between label and input
            )
        }


        // The border is drawn by this Box, and the inner field's own borders are transparent, so
        // borderColor is the only border the user sees.
        Box(
            modifier = Modifier
                .border(
                    BorderStroke(1.dp, borderColor.value),
                    shape = RoundedCornerShape(dimensionResource(R.dimen.radius_8))
                )
                .padding(
                    horizontal = dimensionResource(R.dimen.space_s),
                    vertical = dimensionResource(R.dimen.space_xs)
                )
                .width(defaultTextFieldWidth) // Adjust this width as needed
                .height(dimensionResource(R.dimen.space_xxxl)), // Adjust this height as needed
        ) {
            OutlinedTextField(
                value = text.value,
                onValueChange = {
                    handleNumericInput(it, decimals, 4, onValueChange, isValid, text, minValue, maxValue, isValidMeasurement, borderColor)
                },
                modifier = modifier
                    .fillMaxWidth()
                    .padding(end = dimensionResource(R.dimen.size_m))
                    .focusRequester(focusRequester)
                    .onFocusChanged {
                        // Kept in state because the placeholder is hidden while focused and its
                        // color depends on focus.
                        isFocused.value = it.isFocused
                        // Placeholder and unit turn grey only when the field is unfocused and
                        // empty. Focusing, or holding any text, makes them primary.
                        if (!isFocused.value && text.value.length <= 0) {
                            textColor.value = theme_light_text_placeholder
                            unitColor.value = theme_light_text_placeholder

                        } else {
                            textColor.value = theme_light_text_primary
                            unitColor.value = theme_light_text_primary
                        }
                    },
                textStyle = robotoTypography.bodySmall.copy(
                    color = theme_light_text_primary,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.W400,
                    textAlign = TextAlign.Center
                ),
                placeholder = {
                    if (!isFocused.value) {
                        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) { // Center the text
                            Text(
                                text = "0", // Placeholder value
                                fontSize = 20.sp,
                                style = robotoTypography.bodySmall.copy(color = textColor.value),
                            )
                        }
                    }
                },
                keyboardOptions = KeyboardOptions.Default.copy(
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Done,
                ),
                keyboardActions = KeyboardActions(
                    onDone = {
                        focusManager.clearFocus()
                        keyboardController?.hide()
                        isFocused.value = false
                    }),
                colors = OutlinedTextFieldDefaults.colors(
                    focusedBorderColor = Color.Transparent,
                    unfocusedBorderColor = Color.Transparent,
                    disabledBorderColor = Color.Transparent,
                    errorBorderColor = Color.Transparent,
                ),
                singleLine = true,
                maxLines = 1
            )
            // The unit is drawn over the right end of the Box; the end padding on the text field
            // keeps digits from running under it.
            if (unit.isNotEmpty()) {
                Text(
                    text = unit,
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .padding(end = dimensionResource(R.dimen.size_ss)),
                    style = robotoTypography.bodySmall,
                    color = unitColor.value,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.W400,
                    textAlign = TextAlign.Center
                )
            }
        }
        // Needs both invalid state and non-empty text, so no message is shown for a cleared field.
        if (!isValidMeasurement.value && text.value.isNotEmpty()) {
            Box(
                modifier = Modifier
                    .width(defaultTextFieldWidth)
                    .padding(top = dimensionResource(R.dimen.space_xs)),
                contentAlignment = Alignment.Center
            ) {
                // The message depends on which bounds exist. With neither bound the hint is empty,
                // although the Box still takes its space.
                val errorHint = if (minValue != null && maxValue != null) {
                    stringResource(R.string.error_value_out_of_range, decimal.toString(), maxDecimal.toString())
                } else if (minValue != null) {
                    stringResource(R.string.error_value_above_min, decimal.toString())
                }
                else if (maxValue != null){
                    stringResource(R.string.error_value_below_max, maxDecimal.toString())
                } else {
                    ""
                }
                Text(
                    text = errorHint,
                    color = theme_light_error,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.W400,
                    textAlign = TextAlign.Center,
                    style = robotoTypography.bodySmall,
                )
            }
        }
    }
}

private fun handleNumericInput(
    textValue: String,
    decimals: Int?,
    maxDigits: Int,
    onValueChange: (String) -> Unit,
    isValid: (Boolean) -> Unit,
    text: MutableState<String>,
    minValue: Double?,
    maxValue: Double?,
    isValidMeasurement: MutableState<Boolean>,
    borderColor: MutableState<Color>
) {
    // Logs every raw change together with the decimals setting before normalization.
    Log.d("MeasurementView", "M  "+ textValue +" "+decimals)
    // Replace comma with dot for consistency
    val normalizedValue = textValue.replace(",", ".")
    // A null decimals is treated as 0, so a dot is rejected unless the caller passes a positive
    // count.
    val numDecimals = decimals ?: 0 // Default to 0 if null

    // Count of digits before and after the decimal point
    val digits = normalizedValue.replace(".", "") // Remove dot to count total digits

    // Reject non-numeric characters, limit total digits, and check the decimal point format
    if (normalizedValue.all { it.isDigit() || it == '.' } &&
        normalizedValue.count { it == '.' } <= 1 &&
        !normalizedValue.startsWith(".") &&
        digits.length <= maxDigits
    ) {
        // Ensure there are at most `numDecimals` decimal places if needed
        if (numDecimals > 0 && normalizedValue.contains(".")) {
            val parts = normalizedValue.split(".")
            val decimalPart = parts.getOrElse(1) { "" }

            // Only allow up to `numDecimals` decimal digits for decimals > 0
            if (parts.size > 2 || decimalPart.length > numDecimals) {
                // With decimals = 1, "36.5" passes and "36.55" stops here; text and the range
                // state stay as they were, and the current range state is reported.
                isValid(isValidMeasurement.value)
                return
            }
        } else if (numDecimals < 0 || (numDecimals == 0 && normalizedValue.contains("."))) {
            // Disallow decimal point if decimals == 0; a negative decimals count rejects any input
            isValid(isValidMeasurement.value)
            if (normalizedValue.isEmpty()) {
                isValid(false)
            }
            return
        }

        // If validation passes, update the value
        text.value = normalizedValue
        onValueChange(normalizedValue)
        // Runs after text is updated, so the range check and border always match the value now
        // shown.
        validateInput(minValue, maxValue, isValidMeasurement, borderColor, normalizedValue)
        isValid(isValidMeasurement.value)
    } else {
        isValid(isValidMeasurement.value)
    }
    // Empty input passes the character checks, so clearing the field is stored and forwarded.
    // validateInput then marks it invalid, and this reports false again.
    if (normalizedValue.isEmpty()) {
        isValid(false)
    }
}
/*
* ------------------------------------------------------------------------------------------------------------
 * Validates the input text based on the provided range.
 * ------------------------------------------------------------------------------------------------------------
 * Parameters:
 * - minValue (Double?): The minimum value allowed (inclusive). Can be null if no minimum.
 * - maxValue (Double?): The maximum value allowed (inclusive). Can be null if no maximum.
 * - isValidMeasurement (MutableState<Boolean>): A state variable that holds whether the input is valid.
 * - borderColor (MutableState<Color>): A state variable that holds the border color based on the input validation.
 * - inputText (String): The text input to be validated.
 *
 * The function performs the following steps:
 * 1. Marks the input as invalid, resets the border color and returns early if the input text is empty.
 * 2. Converts the input text to a Double and checks if it is within the allowed range (between minValue and maxValue).
 * 3. Updates the isValidMeasurement state to reflect whether the input is valid.
 * 4. Updates the borderColor based on whether the input is valid (light background for valid, error color for invalid).
 *
 * This function is used to provide real-time validation feedback for the input field and update the UI by changing the border color.
 */
private fun validateInput(
    minValue: Double?,
    maxValue: Double?,
    isValidMeasurement: MutableState<Boolean>,
    borderColor: MutableState<Color>,
    inputText: String
) {
    // Empty text counts as invalid but keeps the neutral border rather than the error color. The
    // message under TextFieldWithUnit also needs non-empty text, so an empty field shows no error
    // while the caller is still told it is invalid.
    if (inputText.isEmpty()) {
        isValidMeasurement.value = false
        borderColor.value = theme_light_text_placeholder
        return
    }

    val parsedValue = inputText.toDoubleOrNull()
    isValidMeasurement.value = parsedValue != null &&
            (minValue == null || parsedValue >= minValue) &&
            (maxValue == null || parsedValue <= maxValue)

    // A valid value gets the tertiary background color, not the placeholder color it started with,
    // so the border shows that a value was accepted.
    borderColor.value = if (isValidMeasurement.value) {
         theme_light_background_tertiary
    } else {
        theme_light_error
    }
}

//PREVIEWS

@Preview(showBackground = true)
@Composable
fun PreviewOutlinedTextFieldSMSCorrect () {


    OutlinedTextFieldSMS(
            value = "",
            keyboardType = KeyboardType.Number,
            autoFocus = false,
            isValid = true,
            supportingText = "",
            onValueChange= { value -> })

}

@Preview(showBackground = true)
@Composable
fun PreviewOutlinedTextFieldSMSError () {


    // Shows the error state: a supporting text under the field, which appears because isValid is
    // false.
    OutlinedTextFieldSMS(
        value = "",
        keyboardType = KeyboardType.Number,
        autoFocus = false,
        isValid = false,
        supportingText = "O código introduzido não é válido",
        onValueChange= { value -> })

}

@Preview(showBackground = true)
@Composable
fun PreviewTextFieldWithUnit() {

    val measurements = listOf(
        HealthMeasurement(
            code = "SYSBLOPRE",
            shortDescription = "Sistólica",
            unit = "mmHg",
            description = "Medição da força com que o sangue circula no interior das artérias.",
            isMandatory = true
        ),
        HealthMeasurement(
            code = "DIABLOPRE",
            shortDescription = "Diastólica",
            unit = "mmHg",
            description = "Medição da força com que o sangue circula no interior das artérias.",
            isMandatory = true
        )
    )

    Column(
        modifier = Modifier.verticalScroll(rememberScrollState())
    ) {
        FlowRow(
            maxItemsInEachRow = 2, // 2 items per row,
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(
                dimensionResource(R.dimen.space_m),
                Alignment.CenterHorizontally
            ), // Horizontal spacing
        ) {

            measurements.forEachIndexed() { i, measurement ->
                measurement.unit?.let {
                    // Only measurements with a non-null unit are drawn. onValueChange writes into
                    // the measurement object and does not trigger recomposition.
                    TextFieldWithUnit(
                        label = measurement.shortDescription,
                        onValueChange = { value -> measurement.value = value },
                        maxValue = measurement.maxValue,
                        minValue = measurement.minValue,
                        decimals = measurement.decimals,
                        unit = it,
                        mandatory = measurement.isMandatory,
                        isValid = { },
                        modifier = Modifier
                            .testTag("outlinedTextFieldWithUnit-$i")
                            .fillMaxWidth(),

                        )
                }
            }
        }
    }
}
