/*
 * Renders a questionnaire answer scale as a scrolling vertical list of tappable rows, each showing
 * a title with an icon. EmojiScaleTemplate creates one lazy item per option and passes the
 * options, the current answer and the callbacks to EmojiScaleItemContent, whose result is then
 * invoked with the item scope and index. EmojiRow draws one row, switches its colors between a
 * selected and an unselected palette, and reports taps through onClick.
 */
package com.example.apputente.presentation.view.questionnaire.util

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.example.apputente.data.models.visualModels.AnswerVisualModel
import com.example.apputente.presentation.view.ui.robotoTypography
import com.example.apputente.presentation.view.ui.theme_light_background_grey
import com.example.apputente.presentation.view.ui.theme_light_background_primary
import com.example.apputente.presentation.view.ui.theme_light_background_tertiary
import com.example.apputente.presentation.view.ui.theme_light_text_secondary
import pt.jalderel.spms.telemonitsns.R

@Composable
fun EmojiScaleTemplate(
    model: AnswerVisualModel?,
    options: List<AnswerVisualModel>,
    onOptionSelected: (AnswerVisualModel) -> Unit,
    onNavigateNext: () -> Unit,
    isFromResult: Boolean,
    navController: NavController,
    modifier: Modifier = Modifier
) {
    // Only rows near the viewport are composed. Each item receives the whole options list plus its
    // index, not the element itself, so a row is tied to its position in options.
    LazyColumn(modifier = modifier) {
        // One row per option with an emoji, in list order; an empty list shows nothing.
        itemsIndexed(options) { index, _ ->
            EmojiScaleItemContent(options, model, onOptionSelected, isFromResult, onNavigateNext, navController)(this, index)
        }
    }
}

@Composable
fun EmojiRow(
    title: String,
    isSelected: Boolean = false,
    onClick: () -> Unit = {},
    navController: NavController,
    icon: Painter
) {
    // The two states swap palettes. A selected row has a transparent border, a tertiary fill, and
    // primary-colored text and icon. An unselected row has a grey border, a primary fill, a
    // tertiary icon and secondary text.
    val borderColor = if (isSelected) Color.Transparent else theme_light_background_grey
    val backgroundColor =
        if (isSelected) theme_light_background_tertiary else theme_light_background_primary
    val iconColor =
        if (isSelected) theme_light_background_primary else theme_light_background_tertiary
    val textColor =
        if (isSelected) theme_light_background_primary else theme_light_text_secondary

    // The bottom padding is applied before clickable, so the gap below each row is outside its tap
    // area.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = dimensionResource(R.dimen.space_s))
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) { onClick() },
        shape = RoundedCornerShape(dimensionResource(R.dimen.radius_8)),
        color = backgroundColor,
        border = BorderStroke(dimensionResource(R.dimen.stroke_m), borderColor)
    ) {
        // SpaceBetween places the title at the start and the icon at the end, however wide the row
        // is.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(dimensionResource(R.dimen.space_base)),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                style = robotoTypography.headlineSmall.copy(fontSize = 16.sp),
                text = title,
                color = textColor,
                fontWeight = FontWeight.W400
            )
            // With a null contentDescription, accessibility services skip the icon and rely on the
            // title text.
            Icon(painter = icon, contentDescription = null, tint = iconColor)
        }
    }
}
