/*
 * Renders one onboarding or instruction page of a questionnaire flow. The page shows an optional
 * icon, title and description taken from the view model, plus a single bottom button. On entry for
 * a given questionnaireID, an effect hands the view model the NavController, the page type, the
 * questionnaire type and the ID. The screen then reads pageType, buttonText, icon, title and
 * description back from the view model to fill the layout. The bottom button either returns to the
 * questionnaire view or advances, depending on the page type, while the top-bar back action calls
 * the NavController directly.
 */
package com.example.apputente.presentation.view.questionnaire

import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController

import com.example.apputente.presentation.view.components.CustomButton
import com.example.apputente.presentation.view.components.CustomScreenTemplate
import com.example.apputente.presentation.view.ui.theme_light_background_gradient
import com.example.apputente.presentation.view.ui.theme_light_background_primary
import com.example.apputente.presentation.view.ui.theme_light_text_link
import com.example.apputente.presentation.view.ui.theme_light_text_white
import com.example.apputente.presentation.view.ui.robotoTypography
import com.example.apputente.presentation.viewmodel.questionnaire.OnboardingQuestionnaireViewModel
import com.example.apputente.presentation.viewmodel.questionnaire.PageType

import pt.jalderel.spms.telemonitsns.R

/**
 * questionnaireID serves as both the questionnaire to load and the prescription id given to the
 * view model; questionnaireType may be null and is passed on unchanged.
 */
@Composable
fun OnboardingQuestionnaireView(
    navController: NavController,
    pageType: PageType,
    questionnaireType: String? = null,
    questionnaireID: String
) {
    // hiltViewModel returns the instance scoped to the current ViewModelStoreOwner, so the same
    // view model survives recomposition and the effect below only configures it.
    val viewModel: OnboardingQuestionnaireViewModel = hiltViewModel()

    // Ensure questionnaire is loaded
    LaunchedEffect(questionnaireID) {
        Log.d("OnboardingQuestionnaireView", "LaunchedEffect triggered with questionnaireCode: $questionnaireType and prescriptionId: $questionnaireID")
        // The NavController is assigned before the page type and load calls, so it is already in
        // place when any of them run.
        viewModel.navController = navController
        viewModel.updatePageType(pageType)
        // The same questionnaireID is used here for loading and, after the type is set, as the
        // prescription id.
        viewModel.loadQuestionnaire(questionnaireID)
        viewModel.setQuestionnaireType(questionnaireType)
        viewModel.updatePrescriptionId(questionnaireID)
    }

    // Read during composition; the onClick lambda below captures this value, so its branch follows
    // the page type seen at the latest recomposition, not a fresh read at click time.
    val currentPageType = viewModel.pageType
    // All four values are nullable: a null icon, title or description hides that element, and a
    // null button text becomes an empty label.
    val buttonFunction: String? = viewModel.buttonText
    val image: Int? = viewModel.icon
    val title: String? = viewModel.title
    val description: String? = viewModel.description

    CustomScreenTemplate(
        topBar = {},
        content = {
            Column(
                modifier = Modifier
                    .padding(dimensionResource(id = R.dimen.space_base))
                    .fillMaxWidth()
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.CenterHorizontally)
                ) {
                    Column {
                        // The icon and its spacers above and below appear only when the view model
                        // supplies a drawable id; without one, the title sits at the top of the
                        // column.
                        image?.let {
                            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_xl)))
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.Center,
                                verticalAlignment = Alignment.Top
                            ) {
                                Image(
                                    painter = painterResource(id = image),
                                    contentDescription = null,
                                    modifier = Modifier
                                        .size(130.dp, 130.dp)
                                        .testTag(stringResource(id = R.string.ImgTag))
                                )
                            }
                            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_xl)))
                        }

                        Column {
                            title?.let {
                                // Padding arguments are start, top, end, bottom, so the title has
                                // no top padding and space_base on its other three sides.
                                Text(
                                    text = it,
                                    modifier = Modifier
                                        .padding(
                                            dimensionResource(id = R.dimen.space_base),
                                            0.dp,
                                            dimensionResource(id = R.dimen.space_base),
                                            dimensionResource(id = R.dimen.space_base)
                                        )
                                        .testTag(stringResource(R.string.textTitleTag)),
                                    color = theme_light_text_white,
                                    style = robotoTypography.bodyLarge,
                                    fontSize = 20.sp,
                                    fontWeight = FontWeight.W500,
                                    textAlign = TextAlign.Start
                                )
                            }

                            // The description uses the same padding as the title but a smaller 18
                            // sp size and W400 weight.
                            description?.let {
                                Text(
                                    text = it,
                                    modifier = Modifier
                                        .padding(
                                            dimensionResource(id = R.dimen.space_base),
                                            0.dp,
                                            dimensionResource(id = R.dimen.space_base),
                                            dimensionResource(id = R.dimen.space_base)
                                        )
                                        .testTag(stringResource(R.string.textDescriptionTag)),
                                    color = theme_light_text_white,
                                    style = robotoTypography.bodyLarge,
                                    fontSize = 18.sp,
                                    fontWeight = FontWeight.W400,
                                    textAlign = TextAlign.Start
                                )
                            }
                        }
                    }
                }
            }
        },
        bottomBar = {
            Box(
                modifier = Modifier
                    .padding(dimensionResource(id = R.dimen.space_base))
            ) {
                // Both the label and the icon receive buttonFunction.orEmpty(), so with no button
                // text the button still shows with an empty label, and it stays clickable because
                // enabled is fixed to true.
                CustomButton(
                    modifier = Modifier
                        .testTag(stringResource(R.string.buttonGeneralTag)),
                    borderWidth = 1.dp,
                    borderColor = theme_light_text_link,
                    text = buttonFunction.orEmpty(),
                    backgroundColor = theme_light_text_link,
                    icon = {
                        ButtonArrowIcon(
                            buttonFunction.orEmpty(),
                            viewModel
                        )
                    },
                    onClick = {
                        if (currentPageType == PageType.INSTRUCTION) {
                            // INSTRUCTION pages do not advance; the click goes back to the
                            // questionnaire view through the view model.
                            viewModel.navigateBackToQuestionnaireView()
                        } else {
                            // Every other page type advances, passing the same questionnaireID
                            // that the effect loaded.
                            viewModel.onNextButtonClick(questionnaireID)
                        }
                    },
                    enabled = true,
                    textColor = theme_light_background_primary
                )
            }
        },
        onBackClick = {
            navController.navigateUp()
        },
        navigationIcon = onboardingBackIcon,
        modifier = Modifier
            .fillMaxSize()
            .background(theme_light_background_gradient)
            .testTag(stringResource(R.string.onboardingQuestionnaireViewTag))
    )
}
