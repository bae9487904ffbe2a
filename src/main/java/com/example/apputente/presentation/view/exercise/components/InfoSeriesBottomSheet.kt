/*
 * Renders the content of an info panel about exercise series: a header row with a title and a
 * close button, then a scrollable block of description and example text. It shows no sheet of its
 * own, and onBack is the only link back to the caller, so closing is handled outside. testTag lets
 * UI tests find the whole content.
 */
package com.example.apputente.presentation.view.exercise.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import com.example.apputente.presentation.view.ui.bodyLargeMedium
import com.example.apputente.presentation.view.ui.headlineXS
import com.example.apputente.presentation.view.ui.robotoTypography
import com.example.apputente.presentation.view.ui.theme_light_background_tertiary
import com.example.apputente.presentation.view.ui.theme_light_text_dark
import com.example.apputente.presentation.view.ui.theme_light_text_primary
import pt.jalderel.spms.telemonitsns.R

@Composable
fun InfoSeriesBottomSheetContent(
    onBack: () -> Unit,
    testTag: String
) {
    // The padding comes before verticalScroll, so it is applied outside the scrolling area.
    // rememberScrollState keeps the scroll position across recompositions. The testTag is set on
    // this outer column, so a test lookup matches all of the content.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(dimensionResource(R.dimen.space_base))
            .verticalScroll(rememberScrollState())
            .testTag(testTag)
    ){
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ){
            // weight(1f) gives the title all the width the icon button leaves free, which pushes
            // the button to the end. Arrangement.End only takes effect if this weight is removed.
            Text(
                text = stringResource(R.string.info),
                modifier = Modifier.weight(1f),
                color = theme_light_text_dark,
                style = headlineXS
            )
            IconButton(
                onClick = { onBack.invoke() }
            ) {
                // With contentDescription set to null, screen readers announce no label for the
                // close button.
                Icon(
                    painter = painterResource(R.drawable.ic_close),
                    contentDescription = null,
                    modifier = Modifier
                        .size(dimensionResource(R.dimen.size_xl)),
                    tint = theme_light_background_tertiary
                )
            }
        }
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_m)))
        Column {
            Text(
                text = stringResource(R.string.descriptionTitle_bottomsheet_startExerciseView),
                color = theme_light_text_dark,
                style = bodyLargeMedium
            )
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_s)))
            Text(
                text = buildAnnotatedString {
                    // The two newlines leave a blank line between the description and the example.
                    append(stringResource(R.string.description_bottomsheet_startExerciseView) + "\n\n")
                    // This span sets only the dark colour, so the label and its colon keep normal
                    // weight. Text outside any span takes theme_light_text_primary from the Text's
                    // color argument.
                    withStyle(
                        SpanStyle(
                            color = theme_light_text_dark,
                        )
                    ) {
                        append(stringResource(R.string.example))
                        append(":\n")
                    }
                    // This span adds W500 weight to the example title only, and the title ends
                    // with a single newline.
                    withStyle(
                        SpanStyle(
                            color = theme_light_text_dark,
                            fontWeight = FontWeight.W500
                        )
                    ) {
                        append(stringResource(R.string.exampleTitle_bottomsheet_startExerciseView) + "\n")
                    }
                    // No span is applied here, so the example content uses the primary colour and
                    // robotoTypography.bodySmall.
                    append(stringResource(R.string.exampleContent_bottomsheet_startExerciseView))
                },
                color = theme_light_text_primary,
                textAlign = TextAlign.Justify,
                style = robotoTypography.bodySmall
            )
            // This spacer sits inside the scrolled column, so it adds empty room below the last
            // line of text.
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_64)))
        }
    }
}
