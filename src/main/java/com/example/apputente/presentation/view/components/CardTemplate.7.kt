package com.example.apputente.presentation.view.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.tooling.preview.Preview
import com.example.apputente.data.models.local.home.profile.ProfileCardModel
import com.example.apputente.presentation.view.ui.bodyRegular
import com.example.apputente.presentation.view.ui.headerTextStyle
import com.example.apputente.presentation.view.ui.theme_light_background_primary
import com.example.apputente.presentation.view.ui.theme_light_text_link
import com.example.apputente.presentation.view.ui.theme_light_text_primary
import pt.jalderel.spms.telemonitsns.R

@Composable
fun CardContentHistoryResumeQuestionnaire(
    totalQuestion: String,
    unit: String,
    value: String,
    onClick: () -> Unit,
    testTag: String
) {
    // SpaceBetween pushes the label to the start and the value to the end. Only horizontal padding
    // is applied, so the row's height comes from the click zone.
    Row (
        modifier = Modifier
            .fillMaxWidth().padding(
                start = dimensionResource(id = R.dimen.space_base),
                end = dimensionResource(id = R.dimen.space_base),
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Joins the count and unit with one space, e.g. "12" and "questions" give "12 questions".
        // An empty unit still leaves a trailing space.
        Text(text = buildAnnotatedString {
            append(totalQuestion)
            append(" ")
            append(unit)
        }, color = theme_light_text_primary, style = bodyRegular)

        // The height is set before clickable, so the tap area covers the full click_zone height
        // and not just the text. The test tag sits on the clickable Box, so tests can click the
        // value by that tag.
        Box(modifier = Modifier
            .height(dimensionResource(id = R.dimen.click_zone))
            .clickable { onClick() }
            .testTag(testTag),
            contentAlignment = Alignment.Center) {
            Text(text = value, color = theme_light_text_link, style = headerTextStyle)
        }
    }
}

@Preview(showBackground = true)
@Composable
fun CardTemplatePreview(){
    CardTemplate(
        modifier = Modifier.fillMaxSize(),
        containerColor = theme_light_background_primary,
        content = {
            CardContentProfile(
                painterPerson = painterResource(id = R.drawable.ic_info_person),
                title = stringResource(id = R.string.card_profile_personal_information),
                painterArrow = painterResource(id = R.drawable.ic_arrow_forward)
            )
        }
    )
}

@Preview(showBackground = true)
@Composable
fun CardTemplateProfilePreview() {
    // stringResource can only be called during composition, so this sample list is built inside
    // the composable and rebuilt on every recomposition.
    val profileCardModels = listOf(
        ProfileCardModel(
            painterPerson = R.drawable.ic_info_person,
            title = stringResource(id = R.string.card_profile_personal_information),
            arrowForward = R.drawable.ic_arrow_forward
        ),
        ProfileCardModel(
            painterPerson = R.drawable.ic_settings,
            title = stringResource(id = R.string.card_profile_settings),
            arrowForward = R.drawable.ic_arrow_forward
        ),
        ProfileCardModel(
            painterPerson = R.drawable.ic_description,
            title = stringResource(id = R.string.card_profile_terms_and_conditions),
            arrowForward = R.drawable.ic_arrow_forward
        ),
        ProfileCardModel(
            painterPerson = R.drawable.ic_app,
            title = stringResource(id = R.string.card_profile_about_application),
            arrowForward = R.drawable.ic_arrow_forward
        )
    )
    LazyColumn(
        modifier = Modifier.fillMaxSize(),

        ) {
        // Items are looked up by position, so the count and the index always refer to the same
        // list.
        items(profileCardModels.size) { index ->
            val profileCardModel = profileCardModels[index]
            // Padding comes before fillMaxSize, so the gap sits outside each card and separates
            // the cards in the list.
            CardTemplate(
                containerColor = theme_light_background_primary, content = {
                    CardContentProfile(
                        painterPerson = painterResource(id = profileCardModel.painterPerson),
                        title = profileCardModel.title,
                        painterArrow = painterResource(id = profileCardModel.arrowForward)
                    )
                }, modifier = Modifier
                    .padding(
                        horizontal = dimensionResource(id = R.dimen.space_base),
                        vertical = dimensionResource(id = R.dimen.space_xmini_1)
                    )
                    .fillMaxSize()
            )
        }
    }

}

@Preview(showBackground = true)
@Composable
fun CardTemplateProgramsProfilePreview(){
   // Fixed sample values for the preview. The click handler does nothing.
   CardTemplateProgramsProfile(title = "Programa ICC", startDate = "01-01-2021", endDate = "22-07-2024", active = true, onClick = {
    })
}
