/*
 * Turns a list of session sections into a vertical timeline. Each section becomes a row with a
 * TimelineImageElement beside its texts, and the last row is told that it is last. Each entry
 * lists its title, description and value. Only questionnaire entries report taps, sending their id
 * and title through onCardClicked.
 */
package com.example.apputente.presentation.view.exercise.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource

import com.example.apputente.data.models.local.exercises.ExerciseSessionResumeList
import com.example.apputente.presentation.view.components.TimelineImageElement
import com.example.apputente.presentation.view.ui.bodyLargeMedium
import com.example.apputente.presentation.view.ui.listSubTitle
import com.example.apputente.presentation.view.ui.theme_light_text_dark
import com.example.apputente.presentation.view.ui.theme_light_text_link
import com.example.apputente.presentation.view.ui.theme_light_text_primary
import com.example.apputente.presentation.view.ui.theme_light_text_tertiary

import pt.jalderel.spms.telemonitsns.R

/**
 * The session's timeline: one step per period (initial assessment, exercises, final assessment)
 * with what was recorded in it. A questionnaire entry opens its answers.
 */
@Composable
fun TimelineList(
    exerciseSessionResumeList: List<ExerciseSessionResumeList>,
    onCardClicked: (Int, String) -> Unit
) {
    Column {
        // IntrinsicSize.Max sets each row's height to the intrinsic height of its tallest child,
        // so the timeline element beside the texts can stretch to the same height.
        exerciseSessionResumeList.forEachIndexed { index, section ->
            Row(
                modifier = Modifier.height(IntrinsicSize.Max),
                horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.space_s))
            ) {
                // "DURING" picks the exercise icon, and any other periodCode picks the measurement
                // icon. isLast is true only for the final section, and an empty list draws
                // nothing.
                TimelineImageElement(
                    icon = if (section.periodCode == "DURING") R.drawable.ic_exercise else R.drawable.ic_measurement,
                    isLast = index == exerciseSessionResumeList.lastIndex
                )
                Column(modifier = Modifier.padding(top = dimensionResource(R.dimen.space_s))) {
                    Text(text = section.title, color = theme_light_text_tertiary, style = bodyLargeMedium)
                    section.prescriptionList.forEach { content ->
                        val isQuestionnaire = content.type == "QUESTIONNAIRES"
                        // Only an entry whose type is exactly "QUESTIONNAIRES" is clickable; all
                        // other entries ignore taps.
                        Column(
                            modifier = Modifier
                                .padding(vertical = dimensionResource(R.dimen.space_s))
                                .clickable(enabled = isQuestionnaire) { onCardClicked(content.id, content.title) }
                        ) {
                            Text(text = content.title, color = theme_light_text_dark, style = bodyLargeMedium)
                            Text(text = content.item.description, color = theme_light_text_primary, style = listSubTitle)
                            // Value and unit are joined by a space after empty parts are dropped,
                            // with a null unit treated as empty. "120" and "mmHg" give "120 mmHg",
                            // "7" and null give "7", and two empty parts give an empty line.
                            // Questionnaire values take the link colour.
                            Text(
                                text = listOf(content.item.value, content.item.unit.orEmpty())
                                    .filter { it.isNotEmpty() }.joinToString(" "),
                                color = if (isQuestionnaire) theme_light_text_link else theme_light_text_primary,
                                style = listSubTitle
                            )
                        }
                    }
                    // Adds a gap after each section's entries, so the next step starts lower down.
                    Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_base)))
                }
            }
        }
    }
}
