/*
 * Builds the home screen: a screen template whose top bar, tab content and bottom bar share one
 * inner navigation controller and one bottom sheet. View models come from two scopes. The home
 * ones belong to the nearest view model store owner, and the ones other screens also use belong to
 * the hosting activity. Each view model that raises dialogs is handed to DialogHandler with one
 * shared DialogManager. A change of inner route reloads patient info and shrinks the sheet, and
 * the logout dialog is drawn outside the template.
 */
package com.example.apputente.presentation.view.home

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.rememberBottomSheetScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.example.apputente.common.configuration.enums.DialogState
import com.example.apputente.common.dialogs.DialogHandler
import com.example.apputente.common.dialogs.DialogManager
import com.example.apputente.common.patientManager.PatientManager
import com.example.apputente.presentation.view.components.CustomScreenTemplate
import com.example.apputente.presentation.view.ui.theme_light_background_primary
import com.example.apputente.presentation.viewmodel.connectDevices.SynchronizeViewModel
import com.example.apputente.presentation.viewmodel.educationalPlan.EducationalPlanViewModel
import com.example.apputente.presentation.viewmodel.exercise.ExerciseSessionResumeViewModel
import com.example.apputente.presentation.viewmodel.home.HomeViewModel
import com.example.apputente.presentation.viewmodel.home.PlusButtonViewModel
import com.example.apputente.presentation.viewmodel.home.TodayProgramViewModel
import com.example.apputente.presentation.viewmodel.questionnaire.QuestionnaireResultViewModel
import kotlinx.coroutines.launch
import pt.jalderel.spms.telemonitsns.R

@Composable
fun HomeView(
    controller: NavController,
    synchronizedViewModel: SynchronizeViewModel,
    startRoute: String = "todayProgramView"
) {
    val context = LocalContext.current

    // hiltViewModel without an owner resolves against the current LocalViewModelStoreOwner, so
    // these two live only as long as that owner.
    val homeViewModel = hiltViewModel<HomeViewModel>()
    val plusButtonViewModel =
        hiltViewModel<PlusButtonViewModel>()
    // Passed on as State rather than its value, so the top bar reads the patient itself and
    // recomposes when the flow emits.
    val patient = homeViewModel.patient.collectAsState()
    val isLogoutDialogVisible = homeViewModel.isLogoutDialogVisible.collectAsState()
    val isSendDialogVisible = synchronizedViewModel.isShowSendSucessDialog.collectAsState()
    val dialogState = remember { mutableStateOf(DialogState.LOGOUT) }
    val manager = DialogManager(context)
    // Separate from the controller parameter: this one switches the tabs inside the scaffold,
    // while controller is used to leave the home screen, for example on logout.
    val navController = rememberNavController()
    val currentBackStackEntry = navController.currentBackStackEntryAsState()
    // Null until the inner graph has a destination; it is the key of the effect below.
    val currentBackRoute = currentBackStackEntry.value?.destination?.route
    val sheetState = rememberBottomSheetScaffoldState()
    val scope = rememberCoroutineScope()
    // The hosting activity owns the view models shared with the other screens
    val containerContext = context as ViewModelStoreOwner

    // The cast above throws if the context is not a ViewModelStoreOwner. Scoping to the activity
    // lets these instances survive leaving and re-entering HomeView.
    val sharedViewModel =
        viewModel<TodayProgramViewModel>(containerContext)
    val questionnaireResultViewModel =
        hiltViewModel<QuestionnaireResultViewModel>(containerContext)
    val exerciseResultViewModel =
        hiltViewModel<ExerciseSessionResumeViewModel>(containerContext)

    val educationPlanViewModel =
        hiltViewModel<EducationalPlanViewModel>(containerContext)

    // One call per view model, all with the same manager.
    DialogHandler(homeViewModel, manager)
    DialogHandler(synchronizedViewModel, manager)
    DialogHandler(questionnaireResultViewModel, manager)
    DialogHandler(exerciseResultViewModel, manager)
    DialogHandler(educationPlanViewModel, manager)

    // Reruns on every inner route change, including the first non-null one. It reloads patient
    // info, then drops an open sheet to its partial height so it does not stay over the new tab.
    LaunchedEffect(currentBackRoute) {
        PatientManager.getPatientInfo()
        if (sheetState.bottomSheetState.isVisible) sheetState.bottomSheetState.partialExpand()
    }

    BackHandler(
        enabled = false,
    ) {
    }

    val patientsDTO = sharedViewModel.patientProgramDTOs

    // The template is not scrollable, which leaves scrolling to the scaffold content.
    CustomScreenTemplate(
        modifier = Modifier
            .fillMaxSize()
            .background(theme_light_background_primary)
            .testTag(stringResource(id = R.string.homeViewTag)),
        content = {

            HomeViewScaffoldContent(
                sheetState,
                controller,
                scope,
                navController,
                startDestination = startRoute,
                plusButtonViewModel
            )
        },
        topBar = {

            HomeViewTopBarContent(
                currentBackRoute,
                controller,
                sharedViewModel,
                patient,
                homeViewModel
            )
        },

        bottomBar = {
            NavBottomBar(
                navController,
                onFabClick = {
                    scope.launch {
                        // toggleBottomSheet suspends while the sheet animates, so it runs in the
                        // composition-bound scope.
                        toggleBottomSheet(sheetState)
                    }

                },

                )

        },
        isScrollable = false
    )

    // Shown while the view model flag is true. Both dismiss and confirm clear it, so visibility is
    // controlled only by the view model.
    if (isLogoutDialogVisible.value) {
        // Only the LOGOUT state draws a dialog here. Any other value shows nothing even when the
        // flag is set.
        when (dialogState.value) {
            DialogState.LOGOUT -> {
                manager.LogOutDialog(onDismissRequest = {
                    homeViewModel.updateIsDialogVisible(false)
                }, onConfirmRequest = {
                    scope.launch {
                        // Launched in the composition-bound scope. The flag is cleared right after
                        // the launch, so the dialog closes without waiting for logout to finish.
                        logoutFromHome(homeViewModel, controller)
                    }
                    homeViewModel.updateIsDialogVisible(false)
                }, modifier = Modifier.testTag(stringResource(id = R.string.logoutDialogTag))
                )
            }

            else -> {}
        }
    }

}
