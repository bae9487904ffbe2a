/*
 * Shows one questionnaire answer as a full-width card in the secondary light background colour,
 * and hands the number, question, answer, expanded flag and edit callback to
 * CardQuestionnaireResultContent for layout.
 */
package com.example.apputente.presentation.view.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.example.apputente.presentation.view.ui.theme_light_background_secondary

@Composable
fun CardQuestionnaireResult(
    questionNumber: String,
    question: String,
    answer: String,
    expanded: Boolean = true,
    onEditClick: () -> Unit,
    modifier: Modifier,
) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(
            containerColor = theme_light_background_secondary
        ),
        content = {
            CardQuestionnaireResultContent(
                questionNumber,
                expanded,
                question,
                answer,
                onEditClick
            )
        }
    )
}
