/*
 * Renders the exercise preview screen in Compose. The top-level screen collects the selected
 * exercise from its view model as state, shows that exercise's description, and hands the view
 * model's grouped content map to a summary card. The card walks the map and, for each key, asks
 * the same view model for an icon, a title, a description and a bullet list. It then draws each
 * group with the generic icon-and-text row at the bottom of the file. The single view model
 * instance is passed down as a parameter rather than looked up again, so every lookup reads the
 * same state.
 */
package com.example.apputente.presentation.view.exercise.preview

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.example.apputente.data.models.dto.patient.ExerciseContent
import com.example.apputente.presentation.view.components.CardTemplate
import com.example.apputente.presentation.view.components.CustomButton
import com.example.apputente.presentation.view.components.CustomScreenTemplate
import com.example.apputente.presentation.view.ui.bodyRegular
import com.example.apputente.presentation.view.ui.headingMedium
import com.example.apputente.presentation.view.ui.robotoTypography
import com.example.apputente.presentation.view.ui.theme_light_background_gradient
import com.example.apputente.presentation.view.ui.theme_light_background_primary
import com.example.apputente.presentation.view.ui.theme_light_primary
import com.example.apputente.presentation.view.ui.theme_light_text_dark
import com.example.apputente.presentation.view.ui.theme_light_text_primary
import com.example.apputente.presentation.view.ui.theme_light_text_secondary
import com.example.apputente.presentation.view.ui.theme_light_text_white
import com.example.apputente.presentation.viewmodel.exercise.preview.OnboardingExerciseViewModel
import pt.jalderel.spms.telemonitsns.R
import com.example.apputente.presentation.view.ScreenBackIcon

/**
 * OnboardingExerciseView - Exercise preview screen shown before starting the session.
 * 
 * Presents the selected exercise details and what will be required.
 * 
 * Key Functions:
 * - Displays the session explanation and exercise description on a gradient background
 * - Shows the exercise content grouped by type in a summary card
 * - Handles navigation back and forward to the exercise registration
 * 
 * Content Structure:
 * - Header section with session explanation
 * - Exercise description block
 * - "What Will You Do" summary card with exercise content details
 * - Test tag on the screen modifier
 */
@Composable
fun OnboardingExerciseView(
    navController: NavController
){
    // viewModel() returns the instance scoped to the nearest ViewModelStoreOwner, so the same
    // object survives recomposition and is the one passed on to SummaryCard.
    val viewModel: OnboardingExerciseViewModel = viewModel()
    // Because of the by delegate, every emission of selectedExercise recomposes the code that
    // reads exercises. The value can be null, which the description Text handles.
    val exercises by viewModel.selectedExercise.collectAsState()

    // The test tag is the resolved text of a string resource, so UI tests must look the node up
    // with that same resource.
    CustomScreenTemplate(
        modifier = Modifier
            .fillMaxSize()
            .testTag(stringResource(R.string.onboardingExerciseViewTag))
            .background(theme_light_background_gradient),
        title = {
            // Leave empty (only background)
        },
        onBackClick = {
            navController.popBackStack()
        },
        content = {
            Column(
                modifier = Modifier
                    .padding(dimensionResource(R.dimen.space_base)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(R.string.let_start_exercise_session),
                    color = theme_light_background_primary,
                    textAlign = TextAlign.Center,
                    style = headingMedium,
                )
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_m)))
                // With no selected exercise the description falls back to an empty string, so the
                // Text still takes its place in the layout instead of being skipped.
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = exercises?.description ?: "",
                    color = theme_light_background_primary,
                    textAlign = TextAlign.Center,
                    style = robotoTypography.bodyLarge,
                )
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_mm)))

                // The content map comes from a plain call during composition rather than from a
                // collected flow, so it is read again whenever this Column recomposes, for example
                // after selectedExercise emits.
                SummaryCard(
                    title = stringResource(R.string.what_will_you_do),
                    groupContent = viewModel.getExerciseContent(),
                    viewModel = viewModel
                )
            }
        },
        bottomBar = {
            Box(
                modifier = Modifier.padding(dimensionResource(R.dimen.space_base)),
                contentAlignment = Alignment.TopStart
            ) {
                // The route string must match a destination pattern registered in the navigation
                // graph, and BEFORE travels as its path argument. navigate without popUpTo keeps
                // this screen on the back stack, so going back from registration lands here again.
                CustomButton(
                    borderWidth = dimensionResource(R.dimen.space_null),
                    borderColor = Color.Transparent,
                    text = stringResource(R.string.proceed),
                    textColor = theme_light_text_white,
                    onClick = {
                        navController.navigate("exerciseRegisterView/BEFORE")
                    },
                )
            }
        },
        navigationIcon = { ScreenBackIcon() },
    )
}

/**
 * Draws a rounded card holding a title and one CustomInfoList per map entry. The defaults come
 * from dimension resources, so they are resolved during composition. A null groupContent leaves
 * only the title and the two spacers.
 */
@Composable
fun SummaryCard(
    title: String,
    color: Color = theme_light_background_primary,
    shape: RoundedCornerShape = RoundedCornerShape(dimensionResource(R.dimen.radius_16)),
    contentPadding: PaddingValues = PaddingValues(horizontal = dimensionResource(R.dimen.space_m)),
    verticalSpacing: Dp = dimensionResource(R.dimen.space_ss),
    groupContent: Map<String, List<ExerciseContent>>?,
    viewModel: OnboardingExerciseViewModel
) {
    // The inner Column scrolls vertically, so a long list of groups scrolls inside the card
    // instead of being clipped.
    CardTemplate(
        containerColor = color,
        shape = shape,
        content = {
            Column (
                modifier = Modifier
                    .padding(contentPadding)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(verticalSpacing)
            ) {
                // This spacer plus the spacedBy gap after it puts the title two verticalSpacing
                // steps below the card edge. For example, with space_ss at 8dp the title sits 16dp
                // down.
                Spacer(modifier = Modifier.height(verticalSpacing))
                Text(
                    text = title,
                    color = theme_light_text_primary,
                    style = robotoTypography.bodyLarge
                )
                // Groups appear in the map's own iteration order, so the view model controls their
                // order. Each key feeds four view model lookups, and the title and description
                // lookups also receive the current context.
                groupContent?.forEach { (key, value) ->
                    CustomInfoList(
                        icon = viewModel.getIconByType(key),
                        title = viewModel.getExerciseTitle(key, LocalContext.current, value),
                        description = viewModel.getDescription(key, LocalContext.current),
                        bullets = viewModel.getOrderList(key, value)
                    )
                }
                // This mirrors the top spacer, giving the same doubled gap below the last group.
                Spacer(modifier = Modifier.height(verticalSpacing))
            }
        }
    )
}

/**
 * Draws an icon beside a column holding a title, an optional description and optional bullets. A
 * null description or null bullets removes that block entirely. An empty bullet list still adds an
 * empty Column.
 */
@Composable
fun CustomInfoList(
    @DrawableRes icon: Int,
    title: String,
    description: String? = null,
    bullets: List<String>? = null,
    iconTint: Color = theme_light_primary,
    titleStyle: TextStyle = robotoTypography.bodyLarge,
    titleColor: Color = theme_light_text_dark,
    descriptionStyle: TextStyle = bodyRegular,
    descriptionColor: Color = theme_light_text_secondary
) {
    // Top alignment keeps the icon level with the first line when the text column wraps onto
    // several lines.
    Row(
        verticalAlignment = Alignment.Top,
        modifier = Modifier.padding(vertical = dimensionResource(R.dimen.space_xs)),
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.space_s))
    ) {
        // A null contentDescription marks the icon as decorative for accessibility services, so
        // only the texts beside it are announced.
        Icon(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier
                .size(dimensionResource(R.dimen.space_l)),
            tint = iconTint
        )
        Column(
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.space_xs))
        ) {
            // The spacer plus the column's spacedBy gap pushes the title down by two space_xs
            // steps, lining it up with the icon drawn at space_l size.
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_xs)))
            Text(
                text = title,
                color = titleColor,
                style = titleStyle
            )
            // The description is shown only when it is non-null. An empty string still renders a
            // Text and adds a spacing gap.
            description?.let {
                Text(
                    text = it,
                    color = descriptionColor,
                    style = descriptionStyle
                )
            }
            bullets?.let {
                Column(
                    horizontalAlignment = Alignment.Start,
                    verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.space_xs))
                ){
                    // Each bullet becomes its own Row, and the outer Column's spacedBy puts a
                    // space_xs gap between consecutive bullets.
                    it.forEach { item ->
                        Row(
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The bullet glyph uses the description's colour and style so it
                            // matches the item text. Its end padding keeps it apart from that
                            // text.
                            Text(
                                text = "\u2022",
                                modifier = Modifier.padding(
                                    end = dimensionResource(R.dimen.space_xs)
                                ),
                                color = descriptionColor,
                                style = descriptionStyle
                            )
                            Text(
                                text = item,
                                color = descriptionColor,
                                style = descriptionStyle
                            )
                        }
                    }
                }
            }
        }
    }
}
