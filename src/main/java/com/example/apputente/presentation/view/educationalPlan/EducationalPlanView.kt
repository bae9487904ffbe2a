/*
 * Shows the educational plan for one prescription. It loads the plan through the view model, keyed
 * on the prescription id. Once the view model reports the plan as loaded, it draws a header with
 * the plan name and a rounded sheet that lists overdue and today's contents as cards. Every
 * decision comes from that one view model: whether order is mandatory, which cards are enabled,
 * whether all contents were viewed, and each navigation (back, into a content, home). The private
 * composables only read from it and pass the NavController through, so any change to the plan's
 * rules belongs in the view model rather than here.
 */
package com.example.apputente.presentation.view.educationalPlan

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.NavController
import com.example.apputente.common.dialogs.DialogHandler
import com.example.apputente.common.dialogs.DialogManager
import com.example.apputente.presentation.view.components.CustomButton
import com.example.apputente.presentation.view.components.CustomScreenTemplate
import com.example.apputente.presentation.view.components.EducationalContentCard
import com.example.apputente.presentation.view.ui.robotoTypography
import com.example.apputente.presentation.view.ui.cardHeaderBoldTextStyle
import com.example.apputente.presentation.view.ui.listSubTitle
import com.example.apputente.presentation.view.ui.theme_light_aler_light
import com.example.apputente.presentation.view.ui.theme_light_background_primary
import com.example.apputente.presentation.view.ui.theme_light_background_tertiary
import com.example.apputente.presentation.view.ui.theme_light_text_darkgreen
import com.example.apputente.presentation.view.ui.theme_light_text_link
import com.example.apputente.presentation.view.ui.theme_light_text_primary
import com.example.apputente.presentation.view.ui.theme_light_text_white
import com.example.apputente.presentation.view.ui.theme_light_tertiary
import com.example.apputente.presentation.viewmodel.educationalPlan.EducationalPlanViewModel
import pt.jalderel.spms.telemonitsns.R
import com.example.apputente.presentation.view.ScreenBackIcon

/**
 * prescriptionId both selects the plan to load and keys the loading effect, while
 * prescriptionViewOrigin is only passed along to loadData.
 */
@Composable
fun EducationalPlanView(
    navController: NavController,
    prescriptionId: String,
    prescriptionViewOrigin: String
) {
    val context = LocalContext.current
    // The view model is scoped to the hosting activity
    val viewModel: EducationalPlanViewModel = hiltViewModel(context as ViewModelStoreOwner)
    // Gates both the sheet and the bottom bar, so until the view model flips it to true only the
    // app bar and back icon are drawn.
    val isLoaded by viewModel.isLoaded.collectAsState()
    // Read by the finish button, so that it follows each model loaded: isLoaded can go false and
    // back to true before the screen sees it, as on a return from a content.
    val educationalPlanModel by viewModel.educationalPlanModel.collectAsState()

    // Given the same view model instance, so dialogs that the view model raises while loading or
    // navigating are shown on this screen through a DialogManager built from the current context.
    DialogHandler(
        viewModel = viewModel,
        dialogManager = DialogManager(context)
    )

    // Runs on first composition and again only when prescriptionId changes. Ordinary
    // recompositions do not reload, and a new prescriptionViewOrigin with the same id does not
    // reload either.
    LaunchedEffect(key1 = prescriptionId) {
        viewModel.loadData(prescriptionId, prescriptionViewOrigin)
    }

    // The back arrow goes through viewModel.navigateToBack instead of popping the NavController
    // directly, so the view model controls where back leads.
    CustomScreenTemplate(
        modifier = Modifier
            .background(theme_light_background_tertiary),
        title = {
            Text(text = stringResource(id = R.string.educationalPlanView_appBarPresMedications))
        },
        onBackClick = { viewModel.navigateToBack(navController) },
        content = {
            Column(
                modifier = Modifier.fillMaxWidth(),
            ) {
                if (isLoaded) {
                    // Screen height in dp from the current configuration, used as the sheet's
                    // minimum height. On an 800 dp tall screen, a plan with a single card still
                    // gets an 800 dp sheet, so the primary background reaches past the last card
                    // in the scrollable template.
                    val screenHeight = LocalConfiguration.current.screenHeightDp.dp
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(theme_light_background_tertiary)
                    ) {
                        HeaderContent(viewModel)
                    }
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(theme_light_background_tertiary)
                    ) {
                        // Top corners are rounded by space_s and bottom corners are square, drawn
                        // over the tertiary box so the tertiary colour shows behind the rounded
                        // top. The padding sets no bottom value, so the spacer after the last card
                        // provides the bottom gap.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .heightIn(min = screenHeight)
                                .background(
                                    color = theme_light_background_primary,
                                    shape = RoundedCornerShape(
                                        topStart = dimensionResource(id = R.dimen.space_s),
                                        topEnd = dimensionResource(id = R.dimen.space_s),
                                        bottomStart = dimensionResource(id = R.dimen.space_null),
                                        bottomEnd = dimensionResource(id = R.dimen.space_null)
                                    )
                                )
                                .padding(
                                    start = dimensionResource(id = R.dimen.space_base),
                                    top = dimensionResource(id = R.dimen.space_m),
                                    end = dimensionResource(id = R.dimen.space_base)
                                )
                        ) {
                            Column(
                                modifier = Modifier
                            ) {
                                // The notice and its spacer sit inside the same condition, so no
                                // empty gap is left above the sections when order is not
                                // mandatory.
                                if (viewModel.isOrderMandatory()) {
                                    Text(
                                        text = stringResource(id = R.string.educationalPlanView_isOrderMandatory),
                                        style = listSubTitle,
                                        color = theme_light_text_primary
                                    )
                                    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_base)))
                                }
                                // Overdue contents are listed before today's. Each section removes
                                // itself entirely when the view model returns no list for it.
                                OverdueContent(navController, viewModel)
                                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_base)))
                                TodayContent(navController, viewModel)
                                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_base)))
                            }
                        }
                    }
                }
            }
        },
        bottomBar = {
            if (isLoaded) {
                // This unbraced if covers only the Box. The Finish button needs a loaded, non-null
                // model and every content viewed, and it leads to the home view through the view
                // model.
                if (educationalPlanModel != null && viewModel.areAllContentViewed())
                    Box(
                        modifier = Modifier
                            .background(theme_light_background_primary)
                            .padding(dimensionResource(id = R.dimen.space_base))
                    ) {
                        // The label is read with context.getString rather than stringResource, so
                        // it uses the context's current resources at composition time.
                        CustomButton(
                            text = context.getString(R.string.finish),
                            onClick = { viewModel.navigateToHomeView(navController) },
                            borderColor = theme_light_text_link,
                            textColor = theme_light_text_white,
                            backgroundColor = theme_light_text_link,
                            borderWidth = dimensionResource(id = R.dimen.stroke_s),
                        )
                    }
            }
        },
        isScrollable = true,
        navigationIcon = { ScreenBackIcon() }
    )
}

@Composable
private fun HeaderContent(viewModel: EducationalPlanViewModel) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The image is decorative: contentDescription is null, so accessibility services skip it.
        Image(
            painter = painterResource(id = R.drawable.ic_educationalplanview),
            contentDescription = null,
            modifier = Modifier.size(dimensionResource(id = R.dimen.size_xxxl))
        )

        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_s)))

        // The plan name comes from the view model and is coloured with the primary background
        // colour, the same colour as the sheet below the header.
        Text(
            text = viewModel.getEducationalPlanName(),
            color = theme_light_background_primary,
            style = robotoTypography.headlineSmall
        )

        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_xl)))
    }
}

/**
 * Mirrors OverdueContent. The two differ only in the list they ask for, the label string and the
 * label colours.
 */
@Composable
private fun TodayContent(controller: NavController, viewModel: EducationalPlanViewModel) {
    val contentModels = viewModel.getTodayContent()
    // A null list hides the whole section, label included. An empty list still shows the "today"
    // label with no cards under it.
    contentModels?.let {
        Column(
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(id = R.string.educationalPlanView_todayText),
                modifier = Modifier
                    .background(
                        color = theme_light_tertiary,
                        shape = RoundedCornerShape(dimensionResource(id = R.dimen.size_s))
                    )
                    .padding(
                        vertical = dimensionResource(id = R.dimen.space_xs),
                        horizontal = dimensionResource(id = R.dimen.space_s)
                    ),
                style = cardHeaderBoldTextStyle,
                color = theme_light_text_darkgreen
            )
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_s)))
            // Each card's enabled flag is computed separately by the view model, for example to
            // enforce a mandatory order. Whether a disabled card ignores clicks is decided by
            // EducationalContentCard. The click hands that card's model to navigateToContentsView.
            contentModels.forEach { model ->
                val isEnabled = viewModel.isCardEnabled(model)
                EducationalContentCard(
                    eduContent = model,
                    enabled = isEnabled,
                    onClick = { viewModel.navigateToContentsView(controller, model) }
                )

                // Added after every card, the last one included, which gives the section and the
                // sheet their bottom spacing.
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_s)))
            }
        }
    }
}

/**
 * Same layout as TodayContent, but it draws the overdue list under a label coloured with the alert
 * background.
 */
@Composable
private fun OverdueContent(controller: NavController, viewModel: EducationalPlanViewModel) {
    val contentModels = viewModel.getOverdueContent()
    // As with today's list, null hides the section including the label, while an empty list leaves
    // the label alone.
    contentModels?.let {
        Column(
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(id = R.string.educationalPlanView_overdueText),
                modifier = Modifier
                    .background(
                        color = theme_light_aler_light,
                        shape = RoundedCornerShape(dimensionResource(id = R.dimen.size_s))
                    )
                    .padding(
                        vertical = dimensionResource(id = R.dimen.space_xs),
                        horizontal = dimensionResource(id = R.dimen.space_s)
                    ),
                style = cardHeaderBoldTextStyle,
                color = theme_light_text_primary
            )
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_s)))
            // The cards keep the view model's order for the overdue list. Each card's enabled
            // state and its navigation target come from the same view model calls as in
            // TodayContent.
            contentModels.forEach { model ->
                val isEnabled = viewModel.isCardEnabled(model)
                EducationalContentCard(
                    eduContent = model,
                    enabled = isEnabled,
                    onClick = { viewModel.navigateToContentsView(controller, model) }
                )

                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_s)))
            }
        }
    }
}
