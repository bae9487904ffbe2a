/*
 * Shows one program from a Hilt-provided DetailProgramViewModel. A LaunchedEffect keyed on the
 * program id triggers loadPrograms, and the screen then collects the selected program, its active
 * flag and four card lists as state. Until the program arrives, the title falls back to a fixed
 * string. Cards for other prescriptions, questionnaires and educational plans share one read-only
 * card, while exercises use their own card with a schedule line and are listed after all the
 * others.
 */
package com.example.apputente.presentation.view.home.myPlan

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController

import com.example.apputente.presentation.view.components.CustomScreenTemplate
import com.example.apputente.presentation.view.components.ExerciseCardRead
import com.example.apputente.presentation.view.components.MeasurementCardRead
import com.example.apputente.presentation.view.ui.bodyRegular
import com.example.apputente.presentation.view.ui.headlineXS
import com.example.apputente.presentation.view.ui.theme_light_background_primary
import com.example.apputente.presentation.view.ui.theme_light_text_dark
import com.example.apputente.presentation.view.ui.theme_light_text_primary
import com.example.apputente.presentation.viewmodel.home.myPlan.DetailProgramViewModel

import pt.jalderel.spms.telemonitsns.R
import com.example.apputente.presentation.view.ScreenBackIcon

/**
 * One program of the plan: its state text, then a card per prescription (measurements,
 * questionnaires, exercises and educational plans), each opening to its schedule.
 */
@Composable
fun DetailsProgramView(navController: NavController, programId: String?) {
    val viewModel: DetailProgramViewModel = hiltViewModel()
    val program by viewModel.selectProgram.collectAsState()
    // Read so the texts below follow the program's state once it has loaded.
    val programIsActive by viewModel.programIsActive.collectAsState()
    // This list is concatenated below with the questionnaire and educational-plan lists, so all
    // three feed the same card fields: image, title, subtitle and the prescription itself.
    val otherPrescriptions by viewModel.otherPrescriptions.collectAsState()
    val questionnaires by viewModel.listOfQuestionnaire.collectAsState()
    // Exercises read different fields (description, sub-description, schedule), which is why they
    // are kept out of the concatenation.
    val exercises by viewModel.listOfExercise.collectAsState()
    val educationalPlans by viewModel.listOfEducationalPlan.collectAsState()

    LaunchedEffect(programId) {
        // A null id becomes an empty string, so loadPrograms is still called and the view model
        // decides what an empty id yields.
        viewModel.loadPrograms(programId ?: "")
    }

    CustomScreenTemplate(
        modifier = Modifier
            .fillMaxSize()
            .background(theme_light_background_primary),
        navigationIcon = { ScreenBackIcon() },
        onBackClick = { navController.popBackStack() },
        title = {
            Text(
                text = program?.name ?: stringResource(R.string.program_details_title),
                color = theme_light_text_dark,
                style = headlineXS
            )
        },
        isScrollable = true,
        content = {
            Column(
                modifier = Modifier.padding(dimensionResource(R.dimen.space_base)),
                verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.space_s))
            ) {
                // Description and message are drawn only once the active flag is non-null. Before
                // that, or if it stays null, the column starts directly with the cards.
                if (programIsActive != null) {
                    // Both texts come from getters rather than collected state, so they refresh on
                    // the recompositions that the collected flows cause.
                    Text(viewModel.getProgramDescription(), color = theme_light_text_primary, style = bodyRegular)
                    Text(viewModel.getProgramMessage(), color = theme_light_text_primary, style = bodyRegular)
                }
                (otherPrescriptions + questionnaires + educationalPlans).forEach { card ->
                    MeasurementCardRead(
                        icon = card.image,
                        title = card.titleProgramCard,
                        subTitle = card.subTitle,
                        prescription = card
                    )
                }
                // Exercises always follow the other three groups, whatever order the program holds
                // them in. For example, two questionnaires and one exercise show both
                // questionnaire cards first.
                exercises.forEach { card ->
                    ExerciseCardRead(
                        icon = card.image,
                        title = card.description,
                        subTitle = card.subDescription,
                        schedule = card.scheduleDescription,
                        prescription = card
                    )
                }
            }
        }
    )
}
