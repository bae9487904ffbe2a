/*
 * Draws one square of a Borg scale: a rounded box whose colour depends on the number, with that
 * number in white at its centre. Selection shows only as a dark border; which square is selected,
 * and what a tap does, belong to the caller through selected and onSelected. Each square gets a
 * test tag built from the scale type and the number.
 */
package com.example.apputente.presentation.view.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.navigation.NavController

import com.example.apputente.data.models.visualModels.QuestionTypes.BorgScaleType
import com.example.apputente.presentation.view.ui.headlineXS
import com.example.apputente.presentation.view.ui.theme_light_error
import com.example.apputente.presentation.view.ui.theme_light_text_dark
import com.example.apputente.presentation.view.ui.theme_light_text_darkgreen

import pt.jalderel.spms.telemonitsns.R

/**
 * One numbered square of a Borg colour scale, from green at 0 to red at 10; a selected square gets
 * a dark border. Tapping it calls onSelected.
 */
@Composable
fun ColorSquare(
    numberDisplayed: Int,
    borgScaleType: BorgScaleType,
    selected: Boolean,
    onSelected: () -> Unit,
    navController: NavController
) {
    // One shape is shared by the background and the border, so both round the same corners.
    val shape = RoundedCornerShape(dimensionResource(R.dimen.radius_4))
    // The colour fraction is the number clamped to 0..10, divided by 10. For example, 0 gives pure
    // dark green, 5 the midpoint, and 10 or 12 pure error red. The border is always drawn at
    // stroke_l width, only transparent when not selected, so selecting a square does not change
    // its size. The tag reads, for example, "NAME-7" for the scale type's name and the number 7.
    Box(
        modifier = Modifier
            .size(dimensionResource(R.dimen.size_xxxl))
            .background(lerp(theme_light_text_darkgreen, theme_light_error, numberDisplayed.coerceIn(0, 10) / 10f), shape)
            .border(dimensionResource(R.dimen.stroke_l), if (selected) theme_light_text_dark else Color.Transparent, shape)
            .clickable(onClick = onSelected)
            .testTag("${borgScaleType.name}-$numberDisplayed"),
        contentAlignment = Alignment.Center
    ) {
        // White text sits on every square colour from green to red.
        Text(text = numberDisplayed.toString(), style = headlineXS, color = Color.White)
    }
}
