/*
 * Renders the answers of a barrier-scale question as a vertical list of tappable rows.
 * BarrierScaleTemplate emits one SelectMultiplesRow per answer and marks a row selected when that
 * answer is in the selected list. Taps are passed to onOptionSelected without changing any state
 * here, so the caller must keep the selection and pass an updated list for the rows to restyle.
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
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController

import com.example.apputente.data.models.visualModels.AnswerVisualModel
import com.example.apputente.data.models.visualModels.QuestionTypes.BarrierScaleQuestion
import com.example.apputente.presentation.view.ui.robotoTypography
import com.example.apputente.presentation.view.ui.theme_light_background_grey
import com.example.apputente.presentation.view.ui.theme_light_background_primary
import com.example.apputente.presentation.view.ui.theme_light_background_tertiary
import com.example.apputente.presentation.view.ui.theme_light_text_secondary

import pt.jalderel.spms.telemonitsns.R

@Composable
fun BarrierScaleTemplate(
    selected: List<AnswerVisualModel>,
    options: BarrierScaleQuestion,
    onOptionSelected: (AnswerVisualModel) -> Unit = { _ -> },
    navController: NavController,
    modifier: Modifier = Modifier
) {
    LazyColumn {
        // Rows follow the order of options.answers. Selection is tested with contains, so it
        // relies on equality of AnswerVisualModel, and an answer with null text shows an empty
        // label.
        items(items = options.answers) { option ->
            SelectMultiplesRow(
                title = option.answer.orEmpty(),
                selected = selected.contains(option),
                onClick = { onOptionSelected(option) },
                navController = navController
            )
        }
    }
}

@Composable
fun SelectMultiplesRow(
    title: String,
    selected: Boolean = false,
    onClick: () -> Unit = {},
    navController: NavController
) {
    // Selected and unselected rows swap palettes: a selected row loses its grey border, takes the
    // tertiary background and uses the primary background colour for its text.
    val borderColor = if (selected) Color.Transparent else theme_light_background_grey
    val backgroundColor =
        if (selected) theme_light_background_tertiary else theme_light_background_primary

    val textColor =
        if (selected) theme_light_background_primary else theme_light_text_secondary
    val spaceS = dimensionResource(R.dimen.space_s)
    val spaceBase = dimensionResource(R.dimen.space_base)
    val radius8 = dimensionResource(R.dimen.radius_8)
    val strokeM = dimensionResource(R.dimen.stroke_m)

    // Rows are spaced by bottom padding, so the last row also keeps a space_s gap below it.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = spaceS)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick
            ),
        shape = RoundedCornerShape(radius8),
        color = backgroundColor,
        border = BorderStroke(strokeM, borderColor)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(spaceBase),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text(
                text = title,
                color = textColor,
                fontWeight = FontWeight.W400,
                style = robotoTypography.headlineSmall.copy(fontSize = 16.sp)
            )
        }
    }
}
