/*
 * Lets the user pick a whole number within a range, either by typing or by dragging a slider, and
 * reports each accepted choice as a string. The text and the slider share two remembered states,
 * and each input path writes to both. The typed value passes to the callback only when it is in
 * range. Otherwise it is held as typed until the keyboard closes, when it is clamped. Below the
 * slider, three labels show the minimum, the midpoint and the maximum.
 */
package com.example.apputente.presentation.view.questionnaire.util

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.apputente.presentation.view.components.KeyboardVisibilityListener
import com.example.apputente.presentation.view.components.TextFieldWithUnit
import com.example.apputente.presentation.view.ui.headingMedium
import com.example.apputente.presentation.view.ui.theme_light_background_grey
import com.example.apputente.presentation.view.ui.theme_light_primary
import com.example.apputente.presentation.view.ui.theme_light_text_dark
import pt.jalderel.spms.telemonitsns.R

/**
 * All three numeric parameters are converted to Int or Float at each use, so fractional bounds are
 * truncated for range checks and labels but kept as floats for the slider's value range.
 */
@Composable
fun SliderScaleTemplate(
    title: String?,
    onValueChange: (String) -> Unit,
    minValue: Number,
    maxValue: Number,
    decimals: Number,
    key: String,
    modifier: Modifier = Modifier
) {
    // Both states start at zero whatever minValue is, and they survive recomposition only while
    // this composable stays in the composition.
    val sliderValue = remember { mutableFloatStateOf(0f) }
    val textValue = remember { mutableStateOf("0") }
    // This is recomputed on every recomposition. For a range of 0..10 it yields the labels 0, 5
    // and 10.
    val scale = buildScale(minValue.toInt(), maxValue.toInt())

    // When the keyboard closes, an out-of-range integer is replaced by the nearest bound and the
    // slider follows; blank text stays blank and is still passed on, which clears the answer. For
    // example, with a range of 0..10, "105" and "999" both become "10".
    KeyboardVisibilityListener { isKeyboardVisible ->
        if (!isKeyboardVisible) {
            val range = IntRange(minValue.toInt(), maxValue.toInt())
            val value = textValue.value.toIntOrNull()
            if (value == null || value !in range) {
                // A non-numeric value stays null here, so the text becomes blank and the slider is
                // left where it was.
                val fixed = value?.coerceIn(range)
                val fixedValue = fixed?.toString() ?: ""
                if (fixed != null) sliderValue.floatValue = fixed.toFloat()
                textValue.value = fixedValue
                onValueChange(fixedValue)
            }
        }
    }

    Column {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            title?.let {
                CenteredText(title)
            }

            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_base)))

            // Only whole numbers are accepted here. With a range of 0..10, "7" moves the slider
            // and reports "7", while "15" is kept as text and nothing is reported. Text that does
            // not parse as an Int, such as "3.5", is also not reported.
            TextFieldWithUnit(
                onValueChange = { inputText ->
                    val intValue = inputText.toIntOrNull()
                    if (intValue != null) {
                        if (intValue in IntRange(minValue.toInt(), maxValue.toInt())) {
                            textValue.value = intValue.toString()
                            sliderValue.floatValue = intValue.toFloat()
                            onValueChange(intValue.toString())
                        } else {
                            textValue.value = intValue.toString() // Keep out-of-range input without moving the slider
                        }
                    } else {
                        // Non-numeric text blanks the field and parks the slider at 0 without
                        // calling onValueChange, so the last reported answer stands until the
                        // keyboard closes.
                        textValue.value = ""
                        sliderValue.floatValue = 0f
                    }
                },
                maxValue = maxValue.toDouble(),
                minValue = minValue.toDouble(),
                decimals = decimals.toInt(),
                initialValue = textValue.value,
                isValid = { hasFocus ->
                            if (textValue.value.toIntOrNull() == null) {

                            } else if (textValue.value.toInt() in minValue.toInt()..maxValue.toInt()) {

                            } else if (textValue.value.isEmpty()) {

                            } else {

                            }
                }
            )
        }

        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_l)))

        Column(
            modifier = Modifier
                .fillMaxWidth()
        ) {
            // Dragging is continuous because steps is 0. The slider keeps the exact float, but the
            // text and the callback get it truncated, so 6.8 is shown and reported as "6".
            Slider(
                value = sliderValue.floatValue,
                onValueChange = {
                    sliderValue.floatValue = it
                    val intValue = it.toInt()
                    textValue.value = intValue.toString() // Update the text field
                    onValueChange(intValue.toString()) // Notify value change
                },
                modifier = Modifier
                    .height(4.dp),
                colors = SliderDefaults.colors(
                    thumbColor = theme_light_primary,
                    activeTrackColor = theme_light_primary,
                    inactiveTrackColor = Color.Transparent,
                    activeTickColor = Color.Transparent,
                    inactiveTickColor = Color.Transparent,
                    disabledThumbColor = Color.Transparent,
                    disabledActiveTickColor = Color.Transparent,
                    disabledActiveTrackColor = Color.Transparent,
                    disabledInactiveTickColor = Color.Transparent,
                    disabledInactiveTrackColor = Color.Transparent,
                ),
                steps = 0,
                thumb = {
                    Box(
                        modifier = Modifier
                            .size(20.dp)
                            .background(theme_light_primary, CircleShape)
                    )
                },
                track = { sliderState ->
                    // Filled share of the track, measured from the minimum value
                    val span = maxValue.toFloat() - minValue.toFloat()
                    val fraction = if (span > 0f) ((sliderValue.floatValue - minValue.toFloat()) / span).coerceIn(0f, 1f) else 0f
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(8.dp)
                            .clip(RoundedCornerShape(4.dp)),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // The grey layer comes first so that the later filled Box is drawn on top
                        // of it within the same clipped rounded shape.
                        Box(modifier = Modifier
                            .fillMaxSize()
                            .background(theme_light_background_grey))
                        // The width is the fraction of the track's width, starting from the left
                        // edge set by TopStart.
                        Box(
                            modifier = Modifier
                                .fillMaxHeight()
                                .fillMaxWidth(fraction)
                                .background(theme_light_primary)
                        )
                    }
                },
                valueRange = minValue.toFloat()..maxValue.toFloat()
            )

            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_s)))

            // SpaceBetween pins the first label to the left edge and the last to the right edge,
            // with the midpoint label between them. The labels are fixed-width boxes, so they line
            // up only roughly with the slider's ends.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                scale.forEach { value ->
                    Text(
                        text = value.toString(),
                        modifier = Modifier.width(24.dp),
                        color = theme_light_text_dark,
                        fontSize = 14.sp,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
    }
}

/**
 * Renders the optional title in the heading style, centered across the full width.
 */
@Composable
private fun CenteredText(text: String) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = text,
            color = theme_light_text_dark,
            fontSize = 18.sp,
            textAlign = TextAlign.Center,
            style = headingMedium
        )
    }
}

/**
 * Always returns exactly three entries, and it repeats values when the range is small. For
 * example, 2..2 gives 2, 2, 2.
 */
fun buildScale(min: Int, max: Int): List<Int> {
    // The midpoint is computed in Float and then truncated toward zero by toInt. So 1..4 gives
    // 2.5, which becomes 2, and -5..0 gives -2.5, which becomes -2.
    val midValue = min + (max - min) * 0.5f
    return listOf(
        min,
        midValue.toInt(),
        max
    )
}
