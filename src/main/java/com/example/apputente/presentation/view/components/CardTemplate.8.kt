package com.example.apputente.presentation.view.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.example.apputente.presentation.view.ui.theme_light_background_grey
import com.example.apputente.presentation.view.ui.theme_light_background_lighter
import com.example.apputente.presentation.view.ui.theme_light_background_primary
import pt.jalderel.spms.telemonitsns.R

@Preview
@Composable
fun CardContentHistoryPreview() {
    // The list holds one entry whose map pairs each key with a Pair of strings; null and an empty
    // lambda fill the remaining arguments.
    CardContentHistory(
        "Temperatura corporal",
        listOf(mapOf("Temperature" to Pair("25", "Cel"), "Distance" to Pair("100", "Met"))),
        painterResource(id = R.drawable.ic_bodytemp),
        "10-10-2021 (9:18)",
        null,
        {}
    )
}

@Preview
@Composable
fun CardTemplateExerciseDetailPreview() {
    // Outer padding keeps the 1 dp border away from the preview edge.
    Box(modifier = Modifier.padding(16.dp)) {
        CardTemplate(
            backgroundColor = theme_light_background_primary,
            modifier = Modifier.border(
                BorderStroke(1.dp, theme_light_background_grey),
                RoundedCornerShape(4.dp)
            ),
            content = {
                CardExerciseDetailContent(
                    "Exercise",
                    "Description",
                    painterResource(id = R.drawable.ic_bodytemp),
                    "10-10-2021 (9:18)",
                    {},
                    "Details"
                )
            }
        )
    }
}

@Preview
@Composable
fun CardContentHistoryResumeQuestionnairePreview() {
    // Same wrapping as above, but with an 8 dp corner radius and a border colored like the fill.
    Box(modifier = Modifier.padding(16.dp)) {
        CardTemplate(
            backgroundColor = theme_light_background_lighter,
            modifier = Modifier.border(
                BorderStroke(1.dp, theme_light_background_lighter),
                RoundedCornerShape(8.dp)
            ),
            content = {
                CardContentHistoryResumeQuestionnaire(
                    "Questionnaire",
                    "Description",
                    "10-10-2021 (9:18)",
                    {},
                    "Details"
                )
            }
        )
    }
}
