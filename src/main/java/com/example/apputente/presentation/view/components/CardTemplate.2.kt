package com.example.apputente.presentation.view.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.example.apputente.presentation.view.ui.robotoTypography
import com.example.apputente.presentation.view.ui.theme_dark_text_primary
import com.example.apputente.presentation.view.ui.theme_dark_text_secondary
import com.example.apputente.presentation.view.ui.theme_light_background_tertiary
import com.example.apputente.presentation.view.ui.theme_light_text_secondary
import pt.jalderel.spms.telemonitsns.R

/**
 * Preview of ExpandableCard with all six emotion filters inside a LazyColumn.
 */
@Preview(showBackground = true)
@Composable
private fun CardContentExample() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(
                dimensionResource(id = R.dimen.space_base)
            ),
        contentAlignment = Alignment.TopStart
    ) {
        LazyColumn {
            item {
                ExpandableCard(
                    emotionFilter = listOf(
                        EmotionsEnum.HAPPY,
                        EmotionsEnum.SAD,
                        EmotionsEnum.DISGUST,
                        EmotionsEnum.CONFUSED,
                        EmotionsEnum.ANGRY,
                        EmotionsEnum.FEAR
                    ),
                    name = "grude",
                    headerIcon = R.drawable.user,
                    content = {
                        Text(
                            text = "yo soy grude",
                            style = robotoTypography.bodySmall,
                            color = theme_dark_text_secondary
                        )
                    }
                )
            }
        }
    }
}

/**
 * Full-width tappable row with a leading icon, text and a trailing icon. mainIcon and
 * secondaryIcon must be drawable resource ids, since both go through painterResource.
 */
@Composable
fun CardTemplateProfile(
    testTag: String,
    mainIcon: Int,
    text: String,
    secondaryIcon: Int,
    onClick: () -> Unit
) {

    // The clickable modifier makes the whole card the tap target, and the transparent container
    // lets the card take the parent's background.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clickable {
                onClick()
            }
            .testTag(tag = testTag),
        colors = CardDefaults.cardColors(
            containerColor = Color.Transparent
        ),
    ) {

        // Padding is set on top, end and bottom only, so the leading icon sits flush with the
        // card's start edge.
        Row(
            modifier = Modifier
                .padding(
                    top = dimensionResource(id = R.dimen.space_mm),
                    end = dimensionResource(id = R.dimen.space_s),
                    bottom = dimensionResource(id = R.dimen.space_mm)
                )
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // A null contentDescription means screen readers skip the icon; the text carries the
            // meaning.
            Icon(
                painter = painterResource(mainIcon),
                contentDescription = null,
                modifier = Modifier.size(dimensionResource(id = R.dimen.size_l)),
                tint = theme_light_background_tertiary
            )

            Spacer(
                modifier = Modifier
                    .width(dimensionResource(id = R.dimen.space_s))
            )

            // weight(1f) gives the text all width left after both icons and spacers, so long text
            // wraps instead of pushing the trailing icon out of the row.
            Text(
                modifier = Modifier.weight(1f),
                text = text,
                style = robotoTypography.bodySmall,
                color = theme_dark_text_primary
            )

            Spacer(
                modifier = Modifier
                    .width(dimensionResource(id = R.dimen.space_base))
            )

            Icon(
                painter = painterResource(secondaryIcon),
                contentDescription = null,
                modifier = Modifier
                    .size(dimensionResource(id = R.dimen.size_l)),
                tint = theme_light_text_secondary
            )
        }

    }


}

@Preview(showSystemUi = true, showBackground = true)
@Composable
fun CardTemplateProfilePreview() {
    // This state is local to the preview; it only drives which caret is shown.
    var expanded by remember { mutableStateOf(false) }
    Column(Modifier.wrapContentSize()) {
        // The first positional argument is the testTag, so the preview tags the card with the
        // heart-rate string; clicking flips the caret between right and down.
        CardTemplateProfile(
            stringResource(R.string.heart_rate),
            R.drawable.ic_heart_rate,
            text = "Frequência Cardíaca",
            secondaryIcon = if (expanded) R.drawable.caret_down else R.drawable.caret_right
        ) { expanded = !expanded }
    }
}
