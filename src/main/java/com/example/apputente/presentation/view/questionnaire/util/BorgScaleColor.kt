package com.example.apputente.presentation.view.questionnaire.util

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController

import com.example.apputente.data.models.visualModels.AnswerVisualModel
import com.example.apputente.data.models.visualModels.QuestionTypes.BorgScaleQuestion
import com.example.apputente.data.models.visualModels.QuestionTypes.BorgScaleType
import com.example.apputente.presentation.view.components.ColorSquare
import com.example.apputente.presentation.view.ui.robotoTypography
import com.example.apputente.presentation.view.ui.theme_light_text_secondary

import pt.jalderel.spms.telemonitsns.R

/**
 * Composable Function for the Borg Scale Questions.
 *
 * Displays the template for a Borg Scale Question displaying a set of Squares (`ColorSquare`) that spans all screen
 * height. Represents the options for the user to select.
 *
 * @param selected The selected Option.
 * @param options The Question to be displayed.
 * @param borgScaleType The type of Borg Scale.
 * @param onOptionSelected Function to be called when an option is selected. Updates the selected var.
 * @param onNavigateNext Function to navigate to the next question;
 * @param isFromResult Boolean to determine if the question is being viewed from the result screen.
 * @param navController The Navigation Controller.
 * @param modifier The Modifier; not applied to the layout.
 */
@Composable
fun BorgScaleTemplateColor(
    selected: AnswerVisualModel?,
    options: BorgScaleQuestion,
    borgScaleType: BorgScaleType,
    onOptionSelected: (AnswerVisualModel) -> Unit,
    onNavigateNext: () -> Unit,
    isFromResult: Boolean,
    navController: NavController,
    modifier: Modifier
) {
    val textInitial =
        stringResource(id = R.string.borgscale_color_text_initial)
    val textFinal = stringResource(id = R.string.borgscale_color_text_final)
    val dimensionNoPadding = dimensionResource(id = R.dimen.space_large)
    val dimensionPaddingSmall = dimensionResource(id = R.dimen.space_s)

    // UI
    Box(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        contentAlignment = Alignment.Center
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // SpaceBetween pins the initial label to the left edge and the final label to the
            // right, marking the two ends of the scale.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                Text(
                    text = textInitial,
                    color = theme_light_text_secondary,
                    style = robotoTypography.headlineSmall.copy(fontSize = 16.sp),
                )

                Text(
                    text = textFinal,
                    color = theme_light_text_secondary,
                    style = robotoTypography.headlineSmall.copy(fontSize = 16.sp),
                )
            }
            // With no cap on items per row, squares wrap to a new row only when the width runs
            // out.
            FlowRow(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalArrangement = Arrangement.spacedBy(dimensionPaddingSmall),
                maxItemsInEachRow = Int.MAX_VALUE
            ) {
                // Keying by answer keeps each square's state with its answer rather than its
                // position.
                options.answers
                    .forEachIndexed { index, it ->
                        key(it) {
                            // Matching is by id, so a null selection leaves every square
                            // unselected.
                            val isSelected = it.id == selected?.id

                            // Squares are numbered from 0, in the order of options.answers.
                            ColorSquare(
                                numberDisplayed = index,
                                borgScaleType = borgScaleType,
                                selected = it.id == selected?.id,
                                onSelected = {
                                    onOptionSelected(it)
                                    if (!isFromResult) {
                                        // This runs only after the answer has been passed on. From
                                        // the result screen the selection changes but the question
                                        // stays open.
                                        onNavigateNext()
                                    }
                                },
                                navController = navController
                            )

                            // The spacer is its own flow item, so it also follows the last square
                            // and counts toward row width.
                            Spacer(modifier = Modifier.width(dimensionPaddingSmall))
                        }
                    }
            }
        }
    }
}
