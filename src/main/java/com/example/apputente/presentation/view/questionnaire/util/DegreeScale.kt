/*
 * Draws a vertical degree scale for one questionnaire question: answer labels on the left, a
 * tappable bar in the middle and numeric values on the right, with the first answer at the bottom.
 * DegreeScaleTemplate only puts DegreeScaleComponent in a vertically scrolling column and passes
 * it the question's answers. No selection state is kept here. The caller passes the chosen answer
 * in as model, and labels, values and bar taps report a choice through onOptionSelected. The
 * highlight and the bar fill therefore move only when the caller recomposes with a new model.
 */
package com.example.apputente.presentation.view.questionnaire.util

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.example.apputente.data.models.visualModels.AnswerVisualModel
import com.example.apputente.data.models.visualModels.QuestionTypes.DegreeScaleQuestion
import com.example.apputente.presentation.view.ui.connectedShape
import com.example.apputente.presentation.view.ui.theme_light_background_grey
import com.example.apputente.presentation.view.ui.theme_light_background_tertiary
import com.example.apputente.presentation.view.ui.theme_light_text_link
import com.example.apputente.presentation.view.ui.theme_light_text_primary
import com.example.apputente.presentation.view.ui.theme_light_text_white
import pt.jalderel.spms.telemonitsns.R

/**
 * Passes the answers of question through unchanged. The scroll state is remembered, so the scroll
 * position survives recomposition.
 */
@Composable
fun DegreeScaleTemplate(
    model: AnswerVisualModel?,
    question: DegreeScaleQuestion,
    onOptionSelected: (AnswerVisualModel) -> Unit,
    onNavigateNext: () -> Unit,
    stayOnSelect : Boolean,
    navController: NavController,
    modifier: Modifier = Modifier
) {
    val scrollState = rememberScrollState()
    Column(modifier = Modifier
        .verticalScroll(scrollState)) {

        DegreeScaleComponent(
            options = question.answers,
            model = model,
            onNavigateNext = onNavigateNext,
            navController = navController,
            stayOnSelect = stayOnSelect,
            onOptionSelected = onOptionSelected
        )

    }
}

/**
 * Lays out three children in one Row. The two columns have weight 1f each and share the width left
 * after the fixed-width bar and its spacer. model is matched to options by id only.
 */
@Composable
fun DegreeScaleComponent(
    options: List<AnswerVisualModel>,
    model: AnswerVisualModel? = null,
    onNavigateNext: () -> Unit = {},
    navController: NavController,
    stayOnSelect:Boolean,
    onOptionSelected: (AnswerVisualModel) -> Unit
) {
    // progressWidth and smallX both come from space_s, so the bar width and the gap before each
    // value change together. radius_8 serves as the bar's corner radius.
    val marginS = dimensionResource(R.dimen.space_base)
    val paddingS = dimensionResource(R.dimen.space_s)
    val marginM = dimensionResource(R.dimen.radius_8)
    val progressWidth = paddingS
    val smallX = paddingS

    // The box is 378dp tall, the bar 340dp and both columns 300dp. The Row aligns them at the top,
    // so labels and values cover only the upper 300dp of the bar.
    Box(
        modifier = Modifier
            .height(378.dp)
            .wrapContentWidth(Alignment.CenterHorizontally)
            .wrapContentHeight(Alignment.CenterVertically),
        contentAlignment = Alignment.Center
    ) {
        val progressHeight = 340.dp
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(marginS),
            verticalAlignment = Alignment.Top
        ) {
            Column(
                modifier = Modifier
                    .height(300.dp)
                    .weight(1f),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.End
            ) {
                // Reversing puts the last option at the top and the first at the bottom, to match
                // the bar, which fills upward. SpaceBetween places the first and last rows at the
                // column's edges and spaces the rest evenly between them.
                options.reversed().forEach() { option ->
                    if(option.answer.isNullOrEmpty())
                        // Options with no label text get no row at all. SpaceBetween then spreads
                        // the remaining labels over the column, while the value column and the bar
                        // still count every option.
                        return@forEach
                    Row(
                        modifier = Modifier
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.End,
                        verticalAlignment = Alignment.Top
                    ) {
                        val interactionSource = remember { MutableInteractionSource() }
                        // The lambda is remembered per option and keyed on every value it reads,
                        // so a new callback or a changed stayOnSelect builds a fresh one.
                        // Selection is reported first. Navigation follows unless stayOnSelect is
                        // true.
                        val onClick = remember(onOptionSelected, option, stayOnSelect, onNavigateNext) {
                            {
                                onOptionSelected(option)
                                if(!stayOnSelect){
                                    onNavigateNext()
                                }
                            }
                        }
                        // The click shows no ripple because indication is null. The selected label
                        // is drawn in the link colour.
                        Text(
                            modifier = Modifier
                                .clickable(
                                    interactionSource = interactionSource,
                                    indication = null,
                                    onClick = onClick
                                ),
                            text = option.answer,
                            color = if (option.id == model?.id) theme_light_text_link else theme_light_text_primary,
                            fontSize = 14.sp
                        )
                    }
                }
            }

            Spacer(modifier = Modifier.width(marginS))
            Box(
                modifier = Modifier
                    .height(progressHeight)
                    .width(progressWidth)
                    .clip(RoundedCornerShape(marginM))
                    .background(theme_light_background_grey)
                    .pointerInput(Unit) {
                        // Tap mapping: the fraction of the bar's height from the bottom, times size,
                        // truncated and capped at size - 1, gives the index, matching the fill. With
                        // 5 options on the 340dp bar, a tap at 170dp gives 0.5 * 5 = 2.5, truncated
                        // to 2, so options[2]. A tap in the top fifth reaches the last index.
                        // options must not be empty, or the lookup throws. A tap only calls
                        // onOptionSelected and never onNavigateNext, whatever stayOnSelect is.
                        detectTapGestures(
                            onTap = { offset ->
                                // Map the tap's vertical position on the bar to an option index
                                val percentage = 1f - offset.y / progressHeight.toPx()
                                val answer =
                                    options[(options.size * percentage).toInt().coerceAtMost(options.size - 1)]
                                onOptionSelected(answer)
                            }
                        )
                    },

                ) {
                // position is -1 when model is null or when its id matches no option.
                val position =
                    options.indexOfFirst { element -> element.id == model?.id }

                // The fill is (position + 1) / options.size of the bar and reaches up to the
                // selected option. With 5 options and model matching options[2], the fill is 3/5
                // of 340dp, which is 204dp. A model whose id matches nothing gives position -1 and
                // a fill of zero height.
                if (model != null)
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .fillMaxHeight((position + 1f) / options.size)
                            .align(Alignment.BottomCenter)
                            .background(theme_light_background_tertiary)
                    )

            }

            Column(
                modifier = Modifier
                    .height(300.dp)
                    .weight(1f),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.Start
            ) {
                // Unlike the label column, this column skips no option, so there is one value per
                // option.
                options.reversed().forEach() { option ->
                    val interactionSource = remember { MutableInteractionSource() }
                    val onClick =
                        remember(onOptionSelected, option, stayOnSelect, onNavigateNext) {
                            {
                                onOptionSelected(option)
                                if (!stayOnSelect) {
                                    onNavigateNext()
                                }
                            }
                        }
                    // The start padding comes after clickable, so the gap next to the bar also
                    // takes taps.
                    Box(
                        modifier = Modifier
                            .clickable(
                                interactionSource = interactionSource,
                                indication = null,
                                onClick = onClick
                            )
                            .padding(start = smallX),

                        contentAlignment = Alignment.Center
                    ) {
                        // Sits behind the number in the centred Box. It is tinted tertiary in
                        // connectedShape only for the selected option and is transparent
                        // otherwise.
                        Box(
                            modifier = Modifier
                                .size(24.dp)
                                .background(
                                    if (option.id == model?.id)
                                        theme_light_background_tertiary
                                    else
                                        Color.Transparent,
                                    connectedShape
                                )
                        )
                        // The value goes through toInt before display, so only its integer form is
                        // shown. White text keeps the selected number readable on the tertiary
                        // highlight.
                        Text(
                            text = option.value.toInt().toString(),
                            modifier = Modifier.padding(4.dp),
                            color = if (option.id == model?.id) theme_light_text_white else theme_light_text_primary,
                            fontSize = 14.sp
                        )
                    }
                }
            }
        }
    }
}
