/*
 * Shows a patient profile screen with a card of personal details and, when there are any, a card
 * of active and completed programs. The screen receives its data as a JSON string and parses it
 * into a PersonalInformationModel once for each distinct string. It hands the parsed model to
 * PersonalInformationViewModel, whose patient and program flows then decide what is drawn. Program
 * taps do not navigate directly: they pass a route to the view model, and a LaunchedEffect
 * watching navigationEvent calls navController.navigate and then onNavigationDone. Labels are
 * always drawn, while values are left out or replaced by placeholder strings when patient or a
 * field is null, so the layout renders even while no patient is available.
 */
package com.example.apputente.presentation.view.home.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.example.apputente.common.configuration.extensions.logError
import com.example.apputente.common.helpers.JsonHelper
import com.example.apputente.data.models.local.home.profile.PersonalInformationModels
import com.example.apputente.presentation.view.components.CardTemplateProgramsProfile
import com.example.apputente.presentation.view.components.CustomScreenTemplate
import com.example.apputente.presentation.view.ui.robotoTypography
import com.example.apputente.presentation.view.ui.theme_light_background_grey
import com.example.apputente.presentation.view.ui.theme_light_background_primary
import com.example.apputente.presentation.view.ui.theme_light_background_secondary
import com.example.apputente.presentation.view.ui.theme_light_text_dark
import com.example.apputente.presentation.view.ui.theme_light_text_primary
import com.example.apputente.presentation.viewmodel.home.profile.PersonalInformationViewModel
import pt.jalderel.spms.telemonitsns.R

/**
 * Entry point of the screen. personalInformationModel is expected to be a JSON-encoded
 * PersonalInformationModel, and navController serves both back navigation and the routes the view
 * model emits.
 */
@Composable
fun PersonalInformationView(
    navController: NavController,
    personalInformationModel: String,

    ) {

    // viewModel() resolves the instance from the current LocalViewModelStoreOwner, so each
    // recomposition gets the same view model and its state rather than a fresh one.
    val viewModel: PersonalInformationViewModel = viewModel()
    // Each collectAsState turns a view model flow into Compose state, and every new emission
    // recomposes the parts of the layout that read that value.
    val patient by viewModel.patient.collectAsState()
    val activePrograms by viewModel.activePrograms.collectAsState()
    val finishedPrograms by viewModel.finishedPrograms.collectAsState()
    // navigationEvent carries a route string to open, or null when there is nothing to do; only
    // the LaunchedEffect further down acts on it.
    val navigationEvent by viewModel.navigationEvent.collectAsState()

    // remember is keyed on the raw string, so parsing runs on first composition and again only
    // when a different string is passed, not on every recomposition.
    val personalInfoModel = remember(personalInformationModel) {
        try {
            JsonHelper.fromJson<PersonalInformationModels.PersonalInformationModel>(
                personalInformationModel
            )
        } catch (e: Exception) {
            // Any failure while parsing, such as malformed JSON or a mismatched shape, is logged
            // and becomes null, so the screen still renders its labels and placeholders instead of
            // crashing.
            logError("PersonalInformationView - Failed to parse personal info JSON: ${e.message}")
            null
        }
    }

    // Keyed on Unit, this effect runs once when the view enters composition and not on later
    // recompositions. A null parse result skips the call, leaving the view model's state as it
    // was.
    LaunchedEffect(Unit) {
        personalInfoModel?.let {
            viewModel.getPersonalInfoFromJson(it)
        }
    }

    // The effect restarts whenever navigationEvent changes and does nothing while it is null. For
    // a route, it navigates first and then calls onNavigationDone to tell the view model the route
    // was handled.
    LaunchedEffect(navigationEvent) {
        navigationEvent?.let { route ->
            navController.navigate(route)
            viewModel.onNavigationDone()
        }
    }

    // CustomScreenTemplate supplies the frame: a title slot, a back action that pops the back
    // stack, the content slot and an empty bottom bar. Test tags throughout are read from string
    // resources, so the UI and its tests share one identifier.
    CustomScreenTemplate(
        modifier = Modifier
            .fillMaxSize()
            .background(theme_light_background_secondary)
            .testTag(LocalContext.current.getString(R.string.profileInformationViewTag)),
        title = {
            Text(
                text = stringResource(id = R.string.titleCardProfileInformation),
                fontWeight = FontWeight.Light,
                textAlign = TextAlign.Start,
                modifier = Modifier
                    .fillMaxWidth()

            )

        },
        onBackClick = {
            navController.popBackStack()
        },
        content = {
            Column(
                modifier = Modifier
                    .fillMaxSize()
            ) {
                // Personal data card. Padding comes before border and background in the chain, so
                // the outline and fill sit inside the outer margin. There is no bottom padding
                // here, because the Spacer after the card provides the gap.
                Box(
                    modifier = Modifier
                        .padding(
                            start = dimensionResource(id = R.dimen.space_base),
                            top = dimensionResource(id = R.dimen.space_base),
                            end = dimensionResource(id = R.dimen.space_base),
                        )
                        .border(
                            width = dimensionResource(id = R.dimen.stroke_s),
                            color = theme_light_background_grey,
                            shape = RoundedCornerShape(dimensionResource(id = R.dimen.radius_4))
                        )
                        .background(
                            color = theme_light_background_primary,
                        ),
                    contentAlignment = Alignment.TopStart
                ){
                    // Each field below is a bold label, a small spacer, then a value. The label is
                    // always drawn, while the value depends on patient.
                    Column(
                        modifier = Modifier
                            .padding(dimensionResource(id = R.dimen.space_base))
                    ){
                        // The card heading uses bodySmall enlarged to 20sp, the same style as the
                        // programs heading further down.
                        Text(
                            text = stringResource(id = R.string.content_personal_data),
                            modifier = Modifier.testTag(LocalContext.current.getString(R.string.textPersonalDataProfileInformationViewTag)),
                            color = theme_light_text_primary,
                            style = robotoTypography.bodySmall.copy(fontSize = 20.sp),
                        )
                        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_base)))
                        Text(
                            modifier = Modifier.testTag(
                                LocalContext.current.getString(R.string.textFullNameProfileInformationViewTag)
                            ),
                            text = stringResource(id = R.string.content_full_name),
                            style = robotoTypography.bodySmall.copy(fontWeight = FontWeight.W700),
                            color = theme_light_text_dark
                        )
                        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_s)))
                        // When patient is null the name value is left out entirely, so the label
                        // stands alone with no placeholder text.
                        patient?.let {
                            Text(
                                text = it.name,
                                modifier = Modifier.testTag(LocalContext.current.getString(R.string.textFullNameDtoProfileInformationViewTag)),
                                color = theme_light_text_primary,
                                style = robotoTypography.bodySmall,

                                )
                        }

                        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_base)))
                        // A Row holding a single Column; the ID number follows the same rule as
                        // the name and is omitted when patient is null.
                        Row(verticalAlignment = Alignment.Top) {
                            Column {
                                Text(
                                    text = stringResource(id = R.string.content_user_id_number),
                                    modifier = Modifier.testTag(LocalContext.current.getString(R.string.textUserIDProfileInformationViewTag)),
                                    style = robotoTypography.bodySmall.copy(fontWeight = FontWeight.W700),
                                    color = theme_light_text_dark
                                )
                                // space_xs is used under the ID label, where the other labels use
                                // space_s.
                                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_xs)))
                                patient?.let {
                                    Text(
                                        text = it.idNumber,
                                        modifier = Modifier.testTag(LocalContext.current.getString(R.string.textUserIDDtoProfileInformationViewTag)),
                                        color = theme_light_text_primary,
                                        style = robotoTypography.bodySmall,

                                        )
                                }

                            }
                        }
                        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_base)))
                        // Date of birth and nationality sit side by side in this Row, separated
                        // horizontally by a space_m spacer.
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            verticalAlignment = Alignment.Top
                        ) {
                            Column {
                                Text(
                                    text = stringResource(id = R.string.content_date_of_birth),
                                    modifier = Modifier.testTag(LocalContext.current.getString(R.string.textDateOfBirthProfileInformationViewTag)),
                                    style = robotoTypography.bodySmall.copy(fontWeight = FontWeight.W700),
                                    color = theme_light_text_dark
                                )
                                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_s)))
                                // patient?.dateBirth is null both when there is no patient and
                                // when the date itself is missing. Either case shows the
                                // content_DD_MM_YYYY placeholder with no test tag, so a test
                                // looking for the date value tag will not find it.
                                if (patient?.dateBirth == null) {
                                    Text(
                                        text = stringResource(id = R.string.content_DD_MM_YYYY),

                                        color = theme_light_text_primary,
                                        style = robotoTypography.bodySmall,

                                        )
                                } else {
                                    // The stored dateBirth string is shown exactly as received;
                                    // this view applies no date parsing or formatting.
                                    val dateBirth = patient?.dateBirth
                                    val formattedDate = dateBirth ?: stringResource(id = R.string.content_DD_MM_YYYY)
                                    Text(
                                        text = formattedDate,
                                        modifier = Modifier.testTag(LocalContext.current.getString(R.string.textDateOfBirthDtoProfileInformationViewTag)),
                                        color = theme_light_text_primary,
                                        style = robotoTypography.bodySmall,

                                        )
                                }

                            }
                            Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.space_m)))
                            Column {
                                Text(
                                    text = stringResource(id = R.string.country),
                                    modifier = Modifier.testTag(LocalContext.current.getString(R.string.textNationalityProfileInformationViewTag)),
                                    style = robotoTypography.bodySmall.copy(fontWeight = FontWeight.W700),
                                    color = theme_light_text_dark
                                )
                                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_s)))
                                // The nationality value follows the name rule: it is omitted, with
                                // no placeholder, when patient is null.
                                patient?.let {
                                    Text(
                                        text = it.nationality,
                                        modifier = Modifier.testTag(LocalContext.current.getString(R.string.textNationalityDtoProfileInformationViewTag)),
                                        color = theme_light_text_primary,
                                        style = robotoTypography.bodySmall,

                                        )
                                }

                            }
                        }
                        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_base)))
                        Text(
                            text = stringResource(id = R.string.content_address),
                            modifier = Modifier.testTag(LocalContext.current.getString(R.string.textAddressProfileInformationViewTag)),
                            style = robotoTypography.bodySmall.copy(fontWeight = FontWeight.W700),
                            color = theme_light_text_dark
                        )
                        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_s)))
                        // The address is shown as a single Text and is omitted when patient is
                        // null.
                        patient?.let {
                            Text(
                                text = it.address,
                                modifier = Modifier.testTag(LocalContext.current.getString(R.string.textAddressDtoProfileInformationViewTag)),
                                color = theme_light_text_primary,
                                style = robotoTypography.bodySmall,

                                )
                        }
                        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_base)))
                        Text(
                            text = stringResource(id = R.string.content_mobile_phone),
                            modifier = Modifier.testTag(LocalContext.current.getString(R.string.textMobilePhoneProfileInformationViewTag)),
                            style = robotoTypography.bodySmall.copy(fontWeight = FontWeight.W700),
                            color = theme_light_text_dark
                        )
                        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_s)))
                        // The condition is false only when patient and phone are both non-null,
                        // which is what lets patient!! in the else branch hold. A missing patient
                        // or phone shows content_not_available, without the value test tag.
                        if (patient?.phone == null) {
                            Text(
                                text = stringResource(id = R.string.content_not_available),
                                color = theme_light_text_primary,
                                style = robotoTypography.bodySmall,

                                )
                        } else {
                            // toString() is applied because Text needs a String, whatever type
                            // phone has.
                            Text(
                                text = patient!!.phone.toString(),
                                modifier = Modifier.testTag(LocalContext.current.getString(R.string.textMobilePhoneDtoProfileInformationViewTag)),
                                color = theme_light_text_primary,
                                style = robotoTypography.bodySmall,

                                )
                        }
                        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_base)))
                        Text(
                            text = stringResource(id = R.string.content_email),
                            modifier = Modifier.testTag(LocalContext.current.getString(R.string.textEmailProfileInformationViewTag)),
                            style = robotoTypography.bodySmall.copy(fontWeight = FontWeight.W700),
                            color = theme_light_text_dark
                        )
                        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_s)))
                        // Email mirrors phone. The else branch runs only with a non-null email, so
                        // patient?.email.toString() never produces the text "null" here.
                        if (patient?.email == null) {
                            Text(
                                text = stringResource(id = R.string.content_not_available),
                                color = theme_light_text_primary,
                                style = robotoTypography.bodySmall,

                                )
                        } else {
                            Text(
                                text = patient?.email.toString(),
                                modifier = Modifier.testTag(LocalContext.current.getString(R.string.textEmailDtoProfileInformationViewTag)),
                                color = theme_light_text_primary,
                                style = robotoTypography.bodySmall,

                                )
                        }
                    }
                }
                // This gap under the personal data card is drawn even when the programs card below
                // is hidden.
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_base)))
                // The programs card appears when at least one list has entries; isNullOrEmpty
                // treats a null list like an empty one. For example, an empty activePrograms and a
                // finishedPrograms with two items still shows the card: no active cards, then the
                // divider, the completed heading and two completed cards. When both lists are null
                // or empty, the whole card is skipped.
                if (!activePrograms.isNullOrEmpty() || !finishedPrograms.isNullOrEmpty()) {
                    Box(
                        modifier = Modifier
                            .padding(
                                start = dimensionResource(id = R.dimen.space_base),
                                end = dimensionResource(id = R.dimen.space_base),
                                bottom = dimensionResource(id = R.dimen.space_xl)
                            )
                            .border(
                                width = dimensionResource(id = R.dimen.stroke_s),
                                color = theme_light_background_grey,
                                shape = RoundedCornerShape(dimensionResource(id = R.dimen.radius_4))
                            )
                            .background(
                                color = theme_light_background_primary,
                            ),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // The inner Column is painted white inside the card's padding, on top of
                        // the card's primary background.
                        Column(
                            modifier = Modifier
                                .padding((dimensionResource(id = R.dimen.space_base)))
                                .background(Color.White)
                        ) {
                            // The heading for this card is always shown when the card is, and only
                            // this heading carries a test tag in this card.
                            Text(
                                text = stringResource(id = R.string.content_programs),
                                modifier = Modifier.testTag(LocalContext.current.getString(R.string.textProgramsProfileInformationViewTag)),
                                color = theme_light_text_primary,
                                style = robotoTypography.bodySmall.copy(fontSize = 20.sp),
                            )
                            Column{
                                // Active programs pass only a start date, with isInProgress set to
                                // true. A tap hands a route such as detailsProgramView/42, for an
                                // item with id 42, to the view model. Navigation itself happens
                                // only in the navigationEvent effect above.
                                activePrograms?.forEach { item ->
                                    CardTemplateProgramsProfile(
                                        programName = item.name,
                                        startDate = item.startDate,
                                        completionDate = null,
                                        isInProgress = true,
                                        onClick = { viewModel.onNavigate("detailsProgramView/${item.id}") }
                                    )
                                }
                                // The spacer and divider are drawn even when activePrograms is
                                // null or empty, so they always separate the active section from
                                // the completed one.
                                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_base)))

                                HorizontalDivider(
                                    thickness = dimensionResource(id = R.dimen.stroke_s),
                                    color = theme_light_background_grey

                                )
                            }
                            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_base)))
                            // The completed-programs heading is shown whenever the card is, even
                            // when finishedPrograms is empty or null.
                            Text(
                                text = stringResource(id = R.string.content_completed_programs),
                                color = theme_light_text_primary,
                                style = robotoTypography.bodyMedium.copy(
                                    fontWeight = FontWeight.W500,
                                    lineHeight = 18.sp
                                )
                            )
                            Column {
                                // Completed programs pass only the end date, with isInProgress set
                                // to false. Taps use the same detailsProgramView/{id} route
                                // pattern as active programs, again routed through the view model
                                // rather than navController.
                                finishedPrograms?.forEach { item ->
                                    CardTemplateProgramsProfile(
                                        programName = item.name,
                                        startDate = null,
                                        completionDate = item.endDate,
                                        isInProgress = false,
                                        onClick = { viewModel.onNavigate("detailsProgramView/${item.id}") }
                                    )
                                }
                            }
                        }
                    }
                }
            }
        },
        bottomBar = {},
        navigationIcon = personalInformationBackIcon,
    )
}
