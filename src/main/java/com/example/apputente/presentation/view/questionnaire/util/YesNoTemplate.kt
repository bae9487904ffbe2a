/*
 * Draws a single row of up to three tappable answer cells for a yes/no style question, taking the
 * answers from the question by list position. The current answer in `model` is matched to a cell
 * by `value` to pick that cell's colours. The composable holds no state of its own, so a tap only
 * reports the chosen answer through `onOptionSelected` and relies on the caller to pass the new
 * selection back in as `model`. Unless `isFromResult` is set, each tap also calls `onNavigateNext`
 * right after reporting.
 */
package com.example.apputente.presentation.view.questionnaire.util

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.example.apputente.data.models.visualModels.AnswerVisualModel
import com.example.apputente.data.models.visualModels.QuestionTypes.YesNoScaleQuestion
import com.example.apputente.presentation.view.ui.robotoTypography
import com.example.apputente.presentation.view.ui.theme_light_background_grey
import com.example.apputente.presentation.view.ui.theme_light_background_primary
import com.example.apputente.presentation.view.ui.theme_light_background_tertiary
import com.example.apputente.presentation.view.ui.theme_light_text_secondary

import pt.jalderel.spms.telemonitsns.R

@Composable
fun YesNoTemplate(
    model: AnswerVisualModel?,
    question: YesNoScaleQuestion? = null,
    onOptionSelected: (AnswerVisualModel) -> Unit,
    onNavigateNext: () -> Unit,
    isFromResult: Boolean,
    modifier: Modifier = Modifier
) {
    // Answers are taken by position: index 0 goes in the first cell, 1 in the second and 2 in the
    // third. `getOrNull` gives null when `question` is null or the list is too short, and that
    // cell is then left out. For example, a list of two answers draws just two cells.
    val yes = question?.answers?.getOrNull(0)
    val no = question?.answers?.getOrNull(1)
    val notApplicable = question?.answers?.getOrNull(2)

    // The rounded card's padding, corner radius and stroke come from dimension resources rather
    // than fixed dp values.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = dimensionResource(R.dimen.space_s)),
        shape = RoundedCornerShape(dimensionResource(R.dimen.radius_8)),
        color = theme_light_background_primary,
        border = BorderStroke(
            width = dimensionResource(R.dimen.stroke_m),
            color = theme_light_background_grey
        )
    ) {
        // The row has a fixed 50dp height, and each cell present has weight 1f, so the width is
        // split equally: two answers get half each, three get a third each.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The cell is highlighted only when `model?.value` equals this answer's value, so
            // nothing is highlighted while `model` is null.
            yes?.let {
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxSize()
                        .clickable {
                            // The answer is reported before any navigation, so the caller gets the
                            // selection before the screen moves on.
                            onOptionSelected(it)
                            // When reviewing results, stay on the current question
                            if(!isFromResult){onNavigateNext()}
                        }
                        .background(
                            color = if(model?.value == it.value) theme_light_background_tertiary
                            else theme_light_background_primary
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    // The text colour flips with the background so it stays readable on the
                    // tertiary fill; a null `answer` shows as empty text.
                    Text(
                        text = it.answer ?: "",
                        color = if(model?.value == it.value) theme_light_background_primary
                        else theme_light_text_secondary,
                        fontWeight = FontWeight.W400,
                        style = robotoTypography.headlineSmall.copy(fontSize = 16.sp)
                    )
                }
                // The divider is drawn only inside the `let`, so it appears only when this answer
                // exists and sits between it and the next cell.
                VerticalDivider(
                    modifier = Modifier
                        .fillMaxHeight()
                        .width(1.dp),
                    color = theme_light_background_grey
                )
            }
            // The second cell works the same way as the first, using the answer at index 1.
            no?.let {
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxSize()
                        .clickable {
                            onOptionSelected(it)
                            // As with the first cell, moving to the next question is skipped while
                            // reviewing results.
                            if(!isFromResult){onNavigateNext()}
                        }
                        .background(
                            color = if(model?.value == it.value) theme_light_background_tertiary
                            else theme_light_background_primary
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = it.answer ?: "",
                        color = if(model?.value == it.value) theme_light_background_primary
                        else theme_light_text_secondary,
                        fontWeight = FontWeight.W400,
                        style = robotoTypography.headlineSmall.copy(fontSize = 16.sp)
                    )
                }
                // This divider also follows its cell even when no third answer exists.
                VerticalDivider(
                    modifier = Modifier
                        .fillMaxHeight()
                        .width(1.dp),
                    color = theme_light_background_grey
                )
            }
            // The third cell's background and text colours are fixed and do not depend on `model`,
            // and no divider follows it.
            notApplicable?.let {
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxSize()
                        .clickable {
                            // A tap here still reports the answer and, outside result review,
                            // moves to the next question, the same as the other cells.
                            onOptionSelected(it)
                            if(!isFromResult){onNavigateNext()}
                        }
                        .background(
                            color = theme_light_background_primary
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = it.answer ?: "",
                        color =  theme_light_text_secondary,
                        fontWeight = FontWeight.W400,
                        style = robotoTypography.headlineSmall.copy(fontSize = 16.sp)
                    )
                }

            }
        }
    }
}
