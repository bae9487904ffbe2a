package com.example.apputente.presentation.view.questionnaire.util

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp

import com.example.apputente.data.models.visualModels.QuestionTypes.TimeQuestion
import com.example.apputente.presentation.view.ui.robotoTypography
import com.example.apputente.presentation.view.ui.theme_light_text_link
import com.example.apputente.presentation.view.ui.theme_light_text_primary
import com.example.apputente.presentation.view.ui.theme_light_text_secondary

import pt.jalderel.spms.telemonitsns.R

/**
 * One wheel of the time picker: the values it offers, the one shown first and its unit label.
 */
data class PickerColumn(
    val initialValue: Int,
    val items: List<Int>,
    val label: String,
)

/**
 * Confirm button of the time dialog. Each wheel counts in its own unit (h, m or s), so the answer
 * is their total in seconds; it is kept only inside the question's limits.
 */
@Composable
fun timePickerTemplateConfirm(
    selectedValues: MutableState<List<Int>>,
    pickerColumns: List<PickerColumn>,
    question: TimeQuestion,
    onOptionSelected: (Int) -> Unit,
    showDialog: MutableState<Boolean>,
    isWithinLimits: MutableState<Boolean>,
) {
    /**
     * If the wheels were never moved, selectedValues is empty and the initial values are used.
     * Otherwise it must hold at least one value per column, since values[i] is read by column
     * index. The dialog closes either way; an answer outside the limits is not passed to
     * onOptionSelected, and isWithinLimits turns false.
     */
    TextButton(onClick = {
        val values = selectedValues.value.ifEmpty { pickerColumns.map { it.initialValue } }
        val units = pickerColumns.mapIndexed { i, column -> mapOf(column.label to values[i]) }
        isWithinLimits.value = isSelectedTimeWithinLimits(units, question.minTime, question.maxTime)
        if (isWithinLimits.value) onOptionSelected(getTotalSeconds(units))
        showDialog.value = false
    }) {
        Text(text = stringResource(R.string.confirm), color = theme_light_text_link)
    }
}

/**
 * Label of the button that closes the time dialog without changing the answer.
 */
@Composable
fun timePickerButtonLabel() {
    Text(text = stringResource(R.string.cancel), color = theme_light_text_link)
}

/**
 * One row of an endless wheel: the value at this position, with the unit on the selected row.
 */
@Composable
fun InfiniteNumberPickerItem(
    itemValues: List<Int>,
    itemHeight: Dp,
    selectedIndex: Int,
    label: String,
    index: Int,
) {
    // Only the selected row shows the unit label and the primary colour.
    val isSelected = index == selectedIndex
    Box(modifier = Modifier.height(itemHeight).fillMaxWidth(), contentAlignment = Alignment.Center) {
        // The index wraps around the values so the wheel repeats endlessly. For example, 60 items
        // at index 125 show 5. itemValues must not be empty, since the modulo would divide by
        // zero.
        Text(
            text = itemValues[index % itemValues.size].toString() + if (isSelected) " $label" else "",
            color = if (isSelected) theme_light_text_primary else theme_light_text_secondary,
            style = robotoTypography.titleMedium
        )
    }
}
