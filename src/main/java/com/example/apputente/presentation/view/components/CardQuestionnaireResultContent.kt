/*
 * Draws the inside of a questionnaire result card. A header row holds the question number and an
 * edit button; under it come the question and, only while expanded is true, the answer. The caller
 * owns both the expanded flag and the edit action, and this composable keeps no state. Toggling
 * expanded is therefore the caller's job, for example on a tap of the surrounding card.
 */
package com.example.apputente.presentation.view.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource

import com.example.apputente.presentation.view.ui.cardHeaderBoldTextStyle
import com.example.apputente.presentation.view.ui.listSubTitle
import com.example.apputente.presentation.view.ui.listTitle
import com.example.apputente.presentation.view.ui.theme_light_text_dark
import com.example.apputente.presentation.view.ui.theme_light_text_link
import com.example.apputente.presentation.view.ui.theme_light_text_primary

import pt.jalderel.spms.telemonitsns.R

/**
 * Question number with an edit button, the question, and the answer while expanded.
 */
@Composable
fun CardQuestionnaireResultContent(
    questionNumber: String,
    expanded: Boolean,
    question: String,
    answer: String,
    onEditClick: () -> Unit
) {
    Column(
        modifier = Modifier.padding(dimensionResource(R.dimen.space_base)),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.space_xs))
    ) {
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) lets the number take all the width the edit button leaves, which pushes
            // the button to the row's end. A long number wraps instead of squeezing the button.
            Text(text = questionNumber, style = cardHeaderBoldTextStyle, color = theme_light_text_dark, modifier = Modifier.weight(1f))
            // The tap area is IconButton's own size, not the size_l of the icon inside.
            // onEditClick runs directly on tap.
            IconButton(onClick = onEditClick) {
                Icon(
                    painter = painterResource(R.drawable.ic_edit),
                    contentDescription = null,
                    modifier = Modifier.size(dimensionResource(R.dimen.size_l)),
                    tint = theme_light_text_link
                )
            }
        }
        // The question is always shown. Only the answer below it depends on expanded.
        Text(text = question, style = listTitle, color = theme_light_text_dark)
        // When collapsed, the answer is left out of the layout entirely, so the card's height
        // shrinks rather than keeping an empty gap.
        if (expanded) Text(text = answer, style = listSubTitle, color = theme_light_text_primary)
    }
}
