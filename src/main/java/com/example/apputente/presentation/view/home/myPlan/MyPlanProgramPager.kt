/*
 * Shows the patient's programs in a horizontal pager and keeps the view model in step with the
 * visible page. Page numbers are wrapped onto the list with a modulo, so pages past the list's end
 * repeat programs. Whenever the current page changes, the effect stores the wrapped index, then
 * asks the view model for that program's state and filters device data by its id. Each page draws
 * a card that changes depending on whether the program's end date is before today.
 */
package com.example.apputente.presentation.view.home.myPlan

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import com.example.apputente.common.configuration.extensions.formatStringToDate
import com.example.apputente.data.models.local.home.profile.PersonalInformationModels
import com.example.apputente.presentation.viewmodel.home.myPlan.MyPlanViewModel
import java.time.LocalDate
import pt.jalderel.spms.telemonitsns.R

@Composable
fun MyPlanProgramPager(
    state: PagerState,
    patientProgramDTO: List<PersonalInformationModels.ProgramsDetail>,
    model: MyPlanViewModel = hiltViewModel(),
    onClick: (String) -> Unit
) {
    LaunchedEffect(state.currentPage) {
        // The list must not be empty, because a size of zero makes the modulo throw. With 3
        // programs, page 7 maps to index 1.
        model.updateCurrentPage(state.currentPage % patientProgramDTO.size)

        val currentProgram = patientProgramDTO.getOrNull(model.currentPageIndex.value)
        currentProgram?.let {
            // If the end date does not parse to a date, the program counts as not ended.
            val isProgramEnded = formatStringToDate(it.endDate)?.isBefore(LocalDate.now()) ?: false
            model.getProgramState(isProgramEnded)
            model.filterDeviceManager(it.programId)
        }
    }

    HorizontalPager(
        state = state,
        modifier = Modifier
            .fillMaxWidth()
            .testTag(stringResource(R.string.horizontalScrollProgramsTag)),
        contentPadding = PaddingValues(horizontal = dimensionResource(R.dimen.space_base)),
        pageSpacing = dimensionResource(R.dimen.space_s)

    ) { page ->
        val programPosition = page % patientProgramDTO.size
        val program = patientProgramDTO.getOrNull(programPosition)

        program?.let {
            val isProgramEnded = formatStringToDate(it.endDate)?.isBefore(LocalDate.now()) ?: false
            // Ended programs show the completed label in place of the professional name. So do
            // running programs that have no professional name.
            MyPlanProgramCard(
                isActive = isProgramEnded,
                programName = it.name,
                professionalName = if (!isProgramEnded) it.professionalName
                    ?: stringResource(R.string.Completed) else stringResource(R.string.Completed),
                duration = model.durationText(it),
                onClick = { onClick(program.programId) },
                buttonTestTag = stringResource(R.string.buttonProgramTag) + program.programId
            )
        }
    }
}
