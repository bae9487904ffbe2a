/*
 * Shows a read-only outlined field holding a date string. A tap on the field opens a platform date
 * picker dialog, and the picked date is formatted with pattern, written into the field and passed
 * to onValueChange. The dialog is built once and starts at the parsed value or at today. The
 * focused border colour depends on whether the last picked text is ten characters long.
 */
package com.example.apputente.presentation.view.components

import android.app.DatePickerDialog
import android.content.DialogInterface

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource

import com.example.apputente.presentation.view.ui.theme_light_background_primary
import com.example.apputente.presentation.view.ui.theme_light_background_tertiary
import com.example.apputente.presentation.view.ui.theme_light_text_placeholder

import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Locale

import pt.jalderel.spms.telemonitsns.R

/**
 * Composable que renderiza um DatePicker
 */
@Composable
fun ShowDatePicker(
    label: String,
    value: String,
    onValueChange: (String) -> Unit = {  },
    pattern: String = "dd-MM-yyyy",
    modifier: Modifier = Modifier,
) {
    val formatter = DateTimeFormatter.ofPattern(pattern)
    // value must match pattern, or LocalDate.parse throws; a blank value falls back to today. With
    // the default pattern, "05-03-2024" gives 5 March 2024.
    val date = if (value.isNotBlank()) {
        LocalDate.parse(value, formatter)
    } else {
        LocalDate.now()
    }

    val locale = Locale.getDefault()
    // The default locale is switched to pt-PT while the dialog is built and restored right after,
    // so the rest of the app keeps its own default.
    Locale.setDefault(Locale("pt", "PT"))
    // Seeded from value only on the first composition; after that the text changes through the
    // dialog callback.
    var dateText by remember { mutableStateOf(value) }
    val isFullDate = remember { mutableStateOf(false) }

    val context = LocalContext.current
    // With no keys, the dialog, its formatter and the onValueChange it calls all come from the
    // first composition.
    val dialog = remember {
        DatePickerDialog(
            context,
            R.style.CustomDatePickerDialogTheme,
            { _, year, month, dayOfMonth ->
                val newDate = LocalDate
                    .of(year, month + 1, dayOfMonth)
                    .format(formatter)
                // The callback's month is zero-based, so month + 1 turns 2024, 2, 5 into 5 March
                // 2024, stored as "05-03-2024".
                dateText = newDate
                onValueChange(newDate)
                // With the default pattern, every result is 10 characters long.
                isFullDate.value = newDate.length == 10
            }, date.year, date.monthValue - 1, date.dayOfMonth
        ).apply {
            // Dates after the moment the dialog was created cannot be picked.
            datePicker.maxDate = Calendar.getInstance().timeInMillis
        }
    }

    Locale.setDefault(locale)

    OutlinedTextField(
        value = dateText,
        onValueChange = { dateText = it },
        modifier = modifier
            .fillMaxWidth()
            .testTag(stringResource(R.string.birthdateTextField))
            .background(theme_light_background_primary)
            .pointerInput(dateText) {
                awaitEachGesture {
                    // The Initial pass lets this loop see the press before the field's own
                    // handlers. A cancelled gesture yields null and opens nothing.
                    awaitFirstDown(pass = PointerEventPass.Initial)
                    val upEvent = waitForUpOrCancellation(PointerEventPass.Initial)
                    if (upEvent != null) {
                        // The dialog's buttons only exist once the dialog is shown, so they are
                        // recoloured in the show listener.
                        dialog.setOnShowListener {
                            dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                                .setTextColor(theme_light_background_tertiary.toArgb())
                            dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                                .setTextColor(theme_light_background_tertiary.toArgb())
                        }
                        dialog.show()
                    }
                }
            },
        readOnly = true,
        placeholder = {
                Utils.DatePickerIcon(
                    iconPlaceholder    = R.drawable.ic_calendar,
                    contentDescription = "Select date"
                )
        },
        singleLine = true,
        maxLines = 1,
        colors = OutlinedTextFieldDefaults.colors(
            unfocusedBorderColor =  theme_light_text_placeholder,
            focusedBorderColor   =  if (isFullDate.value) theme_light_text_placeholder else theme_light_background_tertiary
        ),
        shape      = RoundedCornerShape(dimensionResource(R.dimen.radius_8))
    )
}
