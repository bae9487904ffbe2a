package com.example.apputente.presentation.view.questionnaire.util

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.listSaver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.apputente.data.models.visualModels.QuestionTypes.TimeQuestion
import com.example.apputente.presentation.view.ui.robotoTypography
import com.example.apputente.presentation.view.ui.theme_light_error
import com.example.apputente.presentation.view.ui.theme_light_text_primary
import kotlin.math.roundToInt
import pt.jalderel.spms.telemonitsns.R

/**
 * UI template for rnderizing a time question with optional min/max constraints.
 * Displays a box for user interaction and a dialog picker for input.
 *
 * @param question The time question to display, including its constraints.
 * @param onOptionSelected Callback triggered with the selected value.
 * @param flag Currently unused.
 * @param key Key used as input for the saved picker selection.
 */
@Composable
fun TimePickerTemplate(
    question: TimeQuestion,
    onOptionSelected: (Int) -> Unit,
    flag: Boolean,
    key: String,
) {
    // isWithinLimits starts true, so no error is shown until it is set false.
    val showDialog = remember { mutableStateOf(false) }
    val isWithinLimits = remember { mutableStateOf(true) }
    val pickerColumns =
        question.timeModels.map { item ->
            PickerColumn(
                initialValue = item.min,
                items = (item.min..item.max).toList(),
                label = item.pickerText,
            )
        }

    // The saved selection is tied to key, so a different key starts again from the column initial
    // values. The saver stores and restores the list unchanged.
    val selectedValues =
        rememberSaveable(
            key,
            stateSaver =
                listSaver<List<Int>, Int>(
                    save = { savedList -> savedList },
                    restore = { restoredList -> restoredList },
                ),
        ) {
            mutableStateOf(pickerColumns.map { it.initialValue })
        }

    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(
            modifier =
                Modifier
                    .width(120.dp)
                    .padding(8.dp)
                    .border(1.dp, Color.LightGray, shape = RoundedCornerShape(8.dp))
                    .clickable { showDialog.value = true }
                    .padding(12.dp),
            contentAlignment = Alignment.Center,
        ) {
            // The box shows the stored answer, not the pending dialog selection. It falls back to
            // 0 when there is no answer.
            val selectedValue = question.selectedAnswers.firstOrNull()?.value?.toInt()
            Text(
                text = formatSecondsToHMS(selectedValue ?: 0),
                color = theme_light_text_primary,
                style = robotoTypography.titleMedium,
            )
        }

        if (!isWithinLimits.value) {
            // The message names only maxTime, even when the value is below minTime.
            Text(
                text = stringResource(R.string.error_period_limit, formatSecondsToHMS(question.maxTime)),
                color = theme_light_error,
                fontSize = 14.sp,
                fontWeight = FontWeight.W400,
                textAlign = TextAlign.Center,
                style = robotoTypography.bodySmall,
            )
        }

        if (showDialog.value) {
            AlertDialog(
                onDismissRequest = { showDialog.value = false },
                confirmButton = {
                    timePickerTemplateConfirm(
                        selectedValues,
                        pickerColumns,
                        question,
                        onOptionSelected,
                        showDialog,
                        isWithinLimits,
                    )
                },
                dismissButton = {
                    TextButton(onClick = { showDialog.value = false }) {
                        timePickerButtonLabel()
                    }
                },
                text = {
                    TimePicker(pickerColumns) { newValues ->
                        selectedValues.value = newValues
                    }
                },
            )
        }
    }
}

/**
 * Composable time picker using multiple `InfiniteNumberPicker` columns.
 * Notifies the parent when selected values change.
 * @param columns A list of `PickerColumn` objects, each defining a set of selectable items,
 *                an initial value, and a label for the respective time unit.
 */
@Composable
fun TimePicker(
    columns: List<PickerColumn>,
    onValuesSelected: (List<Int>) -> Unit,
) {
    // This list is seeded once from the initial values; later changes to columns do not reset it.
    val selectedValues =
        remember { mutableStateListOf<Int>().apply { addAll(columns.map { it.initialValue }) } }

    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center,
    ) {
        columns.forEachIndexed { index, column ->
            InfiniteNumberPicker(
                modifier = Modifier.weight(1f),
                items = column.items,
                initialValue = column.initialValue,
                label = column.label,
                onItemSelected = { newValue ->
                    selectedValues[index] = newValue
                    onValuesSelected(selectedValues.toList()) // Notify parent
                },
            )
            // The spacer goes only between columns, never after the last one.
            if (index != columns.lastIndex) {
                Spacer(modifier = Modifier.width(16.dp))
            }
        }
    }
}

/**
 * A scrollable “infinite” number picker that lets users pick one value from a list of items.
 * The picker repeats the items many times to simulate infinite scrolling.
 *
 * @param modifier Optional modifier for the picker container.
 * @param items The list of items (e.g., numbers) the user can choose from.
 * @param initialValue The initial item to select.
 * @param label The label to be displayed for the picker.
 * @param onItemSelected Callback triggered when a new item is selected.
 */
@Composable
fun InfiniteNumberPicker(
    modifier: Modifier = Modifier,
    items: List<Int>,
    initialValue: Int,
    label: String,
    onItemSelected: (Int) -> Unit,
) {
    val itemHeight = dimensionResource(R.dimen.space_xxl)
    // There are Int.MAX_VALUE rows, but only visible ones are composed. Starting near the middle
    // lets the user scroll a long way in either direction, which looks endless.
    val repeatedItems = Int.MAX_VALUE
    val middle = repeatedItems / 2

    // Aligning middle down to a multiple of items.size gives a row whose position in items is 0.
    // Adding the position of initialValue in items, minus 1, places the first visible row one
    // above, so the centre row lands on initialValue. For example, with 60 items, middle 1073741823
    // aligns to 1073741820, and an initialValue at position 0 makes row 1073741819 the first
    // visible one.
    val listState =
        rememberLazyListState(
            initialFirstVisibleItemIndex =
                middle - (middle % items.size) + items.indexOf(initialValue).coerceAtLeast(0) - 1,
        )

    val itemHeightPx: Float = with(LocalDensity.current) { itemHeight.toPx() }
    val selectedIndex by remember {
        derivedStateOf {
            // Three rows are visible and the middle one is selected, hence the +1. Rounding the
            // scroll offset by item height switches to the next row once it is more than half
            // scrolled in.
            listState.firstVisibleItemIndex + (listState.firstVisibleItemScrollOffset / itemHeightPx).roundToInt() + 1
        }
    }

    // Notify the selection whenever the centered index changes
    LaunchedEffect(selectedIndex) {
        // The double modulo keeps the position within 0 until items.size even if the remainder is
        // negative.
        val positiveIndex =
            ((selectedIndex % items.size) + items.size) % items.size
        onItemSelected(items[positiveIndex])
    }

    // Render the picker UI
    Box(
        modifier = modifier.height(itemHeight * 3),
        contentAlignment = Alignment.Center,
    ) {
        LazyColumn(
            modifier = Modifier.fillMaxWidth(),
            state = listState,
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Row indices are unique, so the index itself serves as a stable key.
            items(repeatedItems, key = { it }) { index ->
                InfiniteNumberPickerItem(
                    itemValues = items,
                    itemHeight = itemHeight,
                    selectedIndex = selectedIndex,
                    label = label,
                    index = index,
                )
            }
        }

        // Selection dividers overlaid on the list
        Box(
            modifier =
                Modifier
                    .matchParentSize(),
            contentAlignment = Alignment.TopStart,
        ) {
            Box(
                modifier =
                    Modifier
                        .align(Alignment.Center)
                        .height(itemHeight)
                        .fillMaxWidth(),
            )
            // The two dividers sit half an item above and below the centre, framing the selected
            // row.
            HorizontalDivider(
                modifier = Modifier.align(Alignment.Center).offset(y = -itemHeight / 2),
                thickness = 1.dp,
                color = Color.Gray,
            )
            HorizontalDivider(
                modifier = Modifier.align(Alignment.Center).offset(y = itemHeight / 2),
                thickness = 1.dp,
                color = Color.Gray,
            )
        }
    }
}

fun isSelectedTimeWithinLimits(
    selectedValues: List<Map<String, Int>>,
    minTime: Int,
    maxTime: Int,
): Boolean {
    val selectedSeconds = getTotalSeconds(selectedValues)
    // Both bounds are inclusive.
    return selectedSeconds in minTime..maxTime
}

/**
 * Only the first entry of each map counts. An empty map or an unknown unit adds 0. For example,
 * [{"h": 1}, {"m": 30}] gives 3600 + 1800 = 5400.
 */
fun getTotalSeconds(selectedValues: List<Map<String, Int>>): Int =
    selectedValues.sumOf { map ->
        val (type, value) = map.entries.firstOrNull() ?: return@sumOf 0
        when (type) {
            "h" -> value * 3600
            "m" -> value * 60
            "s" -> value
            else -> 0
        }
    }

/**
 * For example, 3725 gives "1h 2m 5s", 60 gives "1m" and 0 gives "0". A negative input makes every
 * part non-positive, so the result is an empty string.
 */
fun formatSecondsToHMS(seconds: Int): String {
    val hours = seconds / 3600
    val minutes = (seconds % 3600) / 60
    val remainingSeconds = seconds % 60

    val sb = StringBuilder()
    if (hours > 0) sb.append("${hours}h ")
    if (minutes > 0) sb.append("${minutes}m ")
    if (remainingSeconds > 0) sb.append("${remainingSeconds}s ")
    if (hours == 0 && minutes == 0 && remainingSeconds == 0) sb.append("0")

    // Each part ends with a space, and trim removes the last one.
    return sb.toString().trim()
}
