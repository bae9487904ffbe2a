/*
 * Shows a prescribed list of exercises one at a time. It reads the list, the current index and the
 * dialog and bottom-sheet flags from StartExerciseViewModel, and sends every user action back to
 * that view model. On first composition it asks the view model to load data for prescriptionId.
 * Once the list is non-empty and the index falls inside it, the screen renders that exercise and
 * tells the view model to start it whenever the index changes. The forward button stays disabled
 * until the exercise is marked done or not done, and on the last exercise it saves instead of
 * advancing.
 */
package com.example.apputente.presentation.view.exercise

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import coil.compose.AsyncImage
import coil.decode.ImageDecoderDecoder
import coil.request.ImageRequest
import com.example.apputente.common.configuration.extensions.logInfo
import com.example.apputente.common.dialogs.DialogHandler
import com.example.apputente.common.dialogs.DialogManager
import com.example.apputente.common.helpers.MeasurementsHelper
import com.example.apputente.presentation.view.components.CustomBottomModal
import com.example.apputente.presentation.view.components.CustomButton
import com.example.apputente.presentation.view.components.CustomScreenTemplate
import com.example.apputente.presentation.view.exercise.components.InfoSeriesBottomSheetContent
import com.example.apputente.presentation.view.exercise.components.StartExerciseDetailRow
import com.example.apputente.presentation.view.ui.baseTextStyle
import com.example.apputente.presentation.view.ui.heading4
import com.example.apputente.presentation.view.ui.headingMedium
import com.example.apputente.presentation.view.ui.listTitle
import com.example.apputente.presentation.view.ui.theme_light_background_primary
import com.example.apputente.presentation.view.ui.theme_light_background_secondary
import com.example.apputente.presentation.view.ui.theme_light_background_tertiary
import com.example.apputente.presentation.view.ui.theme_light_text_dark
import com.example.apputente.presentation.view.ui.theme_light_text_link
import com.example.apputente.presentation.view.ui.theme_light_text_placeholder
import com.example.apputente.presentation.view.ui.theme_light_text_primary
import com.example.apputente.presentation.view.ui.theme_light_text_white
import com.example.apputente.presentation.viewmodel.exercise.StartExerciseViewModel
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.firstOrNull
import pt.jalderel.spms.telemonitsns.R

/**
 * Draws nothing while the list is empty or the index lies outside it, so an index past the end
 * gives a blank screen instead of an out-of-bounds read below.
 */
@Composable
fun StartExerciseView(
    navController: NavController,
    prescriptionId: String
) {

    val viewModel: StartExerciseViewModel = hiltViewModel()
    // The empty initial value means the first frames render nothing until the view model's flow
    // emits a list.
    val exercises by viewModel.listStartExerciseModel.collectAsState(initial = emptyList())
    // Starts at 0, so before the flow emits, the range check below compares 0 against an empty
    // list and fails.
    val currentIndexState = viewModel.currentIndex.collectAsState(initial = 0)
    val currentIndex by currentIndexState
    // collectAsState without an initial value reads the StateFlow's current value, so these two
    // flags render their real state from the first frame.
    val bottomSheetIsOpen by viewModel.bottomSheetIsOpen.collectAsState()
    val dialogIsOpen by viewModel.dialogIsOpen.collectAsState()
    // Read directly instead of collected, so it is recomputed only when this composable
    // recomposes, for example after exercises or currentIndex emit a new value.
    val isLastExercise = viewModel.isLastExercise()

    // Starts at -1, which no valid index equals, so the first exercise shown (index 0) is also
    // started. It sits outside the guard below, so it keeps its value while the list is briefly
    // empty.
    val previousIndex = remember { mutableIntStateOf(-1) }

    val context = LocalContext.current
    // Built from the current context and handed, with the view model, to DialogHandler.
    val dialogManager = DialogManager(context)

    DialogHandler(viewModel, dialogManager)

    // Sends the system back gesture to the same view model handler as the top-bar arrow, so
    // neither path pops the navigation stack directly.
    BackHandler {
        viewModel.handleNavigationClick()
    }

    // Keyed on Unit, so the load runs once each time this screen enters composition; a later
    // change of prescriptionId alone does not reload.
    LaunchedEffect(Unit) {
        prescriptionId?.let { viewModel.loadHistoryExerciseData(it) }
    }

    // Both conditions are needed: a non-empty list can still be shorter than a stale index after
    // the list is replaced.
    if (exercises.isNotEmpty() && currentIndex in exercises.indices)
    {
        // Every click handler below closes over this value, so it acts on the exercise that was on
        // screen when it was composed.
        val currentExercise = exercises[currentIndex]

        // Starts the current exercise once the list contains its index, only when the index changed
        LaunchedEffect(currentIndex, exercises) {
            // The effect restarts whenever currentIndex or the list changes. Because the enclosing
            // guard already holds, the filter passes on the first emission and firstOrNull returns
            // at once.
            snapshotFlow { exercises }
                .filter { it.isNotEmpty() && currentIndex in it.indices }
                .firstOrNull()
                ?.let {
                    // Keeps a re-emitted list at the same index from restarting the exercise.
                    // Example: index 2 is started and previousIndex becomes 2. Marking it done
                    // emits a new list, the effect reruns, 2 equals 2, and startExercise is
                    // skipped.
                    if (currentIndex != previousIndex.intValue) {
                        logInfo("StartExerciseView - Starting exercise at index $currentIndex: ${currentExercise.name}")
                        viewModel.startExercise(currentExercise)
                        // Recorded only after startExercise is called, so a cancelled effect
                        // leaves the index to be started on its next run.
                        previousIndex.intValue = currentIndex
                    }
                }
        }

        // The title is built from currentIndex + 1 and the list size, so index 0 of a 5-item list
        // passes 1 and 5 to the format string.
        CustomScreenTemplate(
            modifier = Modifier
                .fillMaxSize()
                .background(theme_light_background_primary)
                .testTag(stringResource(id = R.string.startExerciseViewTag)),
            navigationIcon = {
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = null,
                    tint = theme_light_text_dark
                )
            },
            onBackClick = { viewModel.handleNavigationClick() },
            content = {
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // weight(1f) gives the scrolling column all the height the bottom navigation
                    // row does not use, so that row stays pinned below the scrolled content.
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .verticalScroll(rememberScrollState())
                            .testTag(stringResource(id = R.string.scrollStartExerciseViewTag)),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {

                        // The fixed height keeps the image below at the same position whatever the
                        // name length.
                        Text(
                            text = currentExercise.name,
                            style = headingMedium,
                            color = theme_light_text_dark,
                            textAlign = TextAlign.Center,
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(dimensionResource(id = R.dimen.space_xxxl))
                                .padding(
                                    start = dimensionResource(id = R.dimen.space_base),
                                    end = dimensionResource(id = R.dimen.space_base)
                                )
                                .testTag(stringResource(id = R.string.exerciseNameTagStartExerciseViewTag))
                        )

                        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_m)))

                        // The same URL string feeds both branches below; only the decoder setup
                        // differs.
                        val imageUrl = currentExercise.imageUrl
                        // Read again inside the content lambda so the ImageRequest builder gets a
                        // Context at this point of composition.
                        val imageContext = LocalContext.current

                        AsyncImage(
                            model = if (imageUrl.endsWith(".gif", ignoreCase = true)) {
                                ImageRequest.Builder(imageContext)
                                    .data(imageUrl)
                                    .decoderFactory(ImageDecoderDecoder.Factory())
                                    .build()
                            } else {
                                imageUrl
                            },
                            contentDescription = null,
                            modifier = Modifier
                                .fillMaxSize(),
                            contentScale = ContentScale.Crop
                        )

                        Column(
                            modifier = Modifier
                                .padding(dimensionResource(id = R.dimen.space_base))
                        ) {
                            // One row per detail, in list order. Each row gets the same callback,
                            // which opens the info bottom sheet through the view model.
                            for (detail in currentExercise.detailList) {
                                // Exact, case-sensitive comparison; only the type "SERIES" sets
                                // the flag.
                                val isSeries = detail.type == "SERIES"

                                StartExerciseDetailRow(
                                    MeasurementsHelper.getListLogoFromCode(detail.type),
                                    detail.name,
                                    detail.value,
                                    detail.unit,
                                    isSeries,
                                    { viewModel.toggleBottomSheet(true) },
                                    stringResource(id = R.string.infoButtonStartExerciseViewTag)
                                )
                            }
                        }

                        // These two buttons record whether the user did the exercise. isCompleted
                        // is a nullable Boolean: true fills the first button, false fills the
                        // second, and null leaves both outlined.
                        Column(
                            modifier = Modifier
                                .padding(dimensionResource(id = R.dimen.space_base)),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            val borderWidth = dimensionResource(id = R.dimen.stroke_s)

                            // This button only calls handleExerciseCompletion(true); this view
                            // does not navigate after it, unlike the not-done button.
                            CustomButton(
                                text = stringResource(id = R.string.text_completedButton_the_exercise_startExerciseView),
                                textColor = if (currentExercise.isCompleted == true) {
                                    theme_light_text_white
                                } else {
                                    theme_light_text_link
                                },
                                backgroundColor = if (currentExercise.isCompleted == true)
                                {
                                    theme_light_text_link
                                } else {
                                    Color.Transparent
                                },
                                onClick = {
                                    viewModel.handleExerciseCompletion(true)
                                },
                                borderColor = theme_light_text_link,
                                modifier = Modifier.testTag(stringResource(id = R.string.yesButtonStartExerciseViewTag)),
                                borderWidth = borderWidth,
                                icon = {
                                    Icon(
                                        imageVector = Icons.Filled.Check,
                                        contentDescription = null,
                                        tint = if (currentExercise.isCompleted == true) {
                                            theme_light_text_white
                                        } else {
                                            theme_light_text_link
                                        }
                                    )
                                }
                            )

                            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_s)))

                            // Uses updateExerciseCompletion with the exercise's prescriptionId and
                            // false, then may advance, whereas the done button goes through a
                            // different view model method.
                            CustomButton(
                                text = stringResource(id = R.string.text_notCompletedButton_the_exercise_startExerciseView),
                                textColor = if (currentExercise.isCompleted == false) {
                                    theme_light_text_white
                                } else {
                                    theme_light_text_link
                                },
                                backgroundColor = if (currentExercise.isCompleted == false)
                                {
                                    theme_light_text_link
                                } else {
                                    Color.Transparent
                                },
                                modifier = Modifier.testTag(stringResource(id = R.string.noButtonStartExerciseViewTag)),
                                onClick = {
                                    viewModel.updateExerciseCompletion(currentExercise.prescriptionId, false)

                                    if (!isLastExercise) {
                                        // Skipped on the last exercise, so the user stays on it
                                        // and must press the finish button to save.
                                        viewModel.navigateToNextExercise()
                                    }
                                },
                                borderColor = theme_light_text_link,
                                borderWidth = borderWidth,
                                icon = {
                                    Icon(
                                        imageVector = Icons.Filled.Close,
                                        contentDescription = null,
                                        tint = if (currentExercise.isCompleted == false) {
                                            theme_light_text_white
                                        } else {
                                            theme_light_text_link
                                        }
                                    )
                                }
                            )
                        }

                        // Objective and instructions come straight from the current exercise and
                        // scroll with the rest of the column.
                        Column(
                            modifier = Modifier
                                .padding(
                                    start = dimensionResource(id = R.dimen.space_base),
                                    end = dimensionResource(id = R.dimen.space_base),
                                    top = dimensionResource(id = R.dimen.space_m),
                                    bottom = dimensionResource(id = R.dimen.space_m)
                                ),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {

                            Text(
                                text = stringResource(id = R.string.objective),
                                color = theme_light_text_dark,
                                style = listTitle
                            )

                            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_s)))

                            Text(
                                text = currentExercise.objective,
                                style = heading4,
                                color = theme_light_text_primary
                            )

                            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_m)))

                            Text(
                                text = stringResource(id = R.string.instructions),
                                color = theme_light_text_dark,
                                style = listTitle
                            )

                            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_s)))

                            Text(
                                text = currentExercise.instructions,
                                style = heading4,
                                color = theme_light_text_primary
                            )
                        }
                    }

                    // SpaceBetween together with a weight on each button means one button fills
                    // the row and two buttons split it evenly.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(dimensionResource(id = R.dimen.space_base)),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Hidden on the first exercise, so the forward button then takes the whole
                        // row width through its weight.
                        if (currentIndex != 0) {
                            CustomButton(
                                modifier = Modifier
                                    .height(dimensionResource(id = R.dimen.size_xxxl))
                                    .weight(1f)
                                    .testTag(stringResource(id = R.string.previewButtonStartExerciseViewTag)),
                                text = stringResource(id = R.string.previous),
                                textStyle = baseTextStyle,
                                textColor = theme_light_text_link,
                                backgroundColor = Color.Transparent,
                                borderColor = theme_light_text_link,
                                borderWidth = dimensionResource(id = R.dimen.stroke_s),
                                onClick = { viewModel.navigateToPreviousExercise() },
                                enabled = true,
                                icon = {
                                    Icon(
                                        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                                        contentDescription = null,
                                        tint = theme_light_text_link
                                    )
                                }
                            )

                            // Added only alongside the previous button, so a single forward button
                            // has no leading gap.
                            Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.space_base)))
                        }

                        // Both enabled and the click guard depend on isCompleted being non-null,
                        // so the user must answer done or not done before moving on.
                        CustomButton(
                            modifier = Modifier
                                .height(dimensionResource(id = R.dimen.size_xxxl))
                                .weight(1f)
                                .testTag(stringResource(id = R.string.completedButtonStartExerciseViewTag)),
                            text = when {
                                // The last exercise shows the finish label and a check icon; every
                                // other exercise shows next with an arrow.
                                isLastExercise -> stringResource(id = R.string.text_navigationButton_the_exercise_startExerciseView)
                                else -> stringResource(id = R.string.next2)
                            },
                            backgroundColor = if (currentExercise.isCompleted != null) {
                                theme_light_background_tertiary
                            } else {
                                theme_light_background_secondary
                            },
                            textStyle = baseTextStyle,
                            textColor = if (currentExercise.isCompleted != null) {
                                theme_light_text_white
                            } else {
                                theme_light_text_placeholder
                            },
                            borderColor = if (currentExercise.isCompleted != null) {
                                theme_light_text_link
                            } else {
                                theme_light_background_secondary
                            },
                            borderWidth = dimensionResource(id = R.dimen.stroke_s),
                            icon = {
                                Icon(
                                    imageVector = if (isLastExercise) {
                                        // Mirrors the label choice at the text parameter above, so
                                        // icon and text always agree on finish versus next.
                                        Icons.Filled.Check
                                    } else {
                                        Icons.AutoMirrored.Filled.ArrowForward
                                    },
                                    contentDescription = null,
                                    tint = if (currentExercise.isCompleted != null) {
                                        theme_light_text_white
                                    } else {
                                        theme_light_text_placeholder
                                    }
                                )
                            },
                            onClick = {
                                if (currentExercise.isCompleted != null)
                                {
                                    // Only the last exercise saves, passing navController along so
                                    // the view model can move on after saving. Earlier exercises
                                    // only advance the index.
                                    if (isLastExercise) {
                                        viewModel.saveExercise(currentExercise, navController)
                                    } else {
                                        viewModel.navigateToNextExercise()
                                    }
                                }
                            },
                            enabled = currentExercise.isCompleted != null
                        )
                    }
                }
            },
            title = {
                Text(
                    text = stringResource(
                        id = R.string.title_startExerciseView,
                    currentIndex + 1,
                    exercises.size
                ),
                    style = heading4,
                    color = theme_light_text_dark,
                    modifier = Modifier.testTag(stringResource(id = R.string.titleStartExerciseViewTag))
                )
            })

        // Shown from the view model flag. The first button and the close action both clear that
        // flag. The second clears the exercise list and navigates to the today program route.
        if (dialogIsOpen) {
            // A new DialogManager is built here from the current context instead of reusing the
            // one passed to DialogHandler.
            DialogManager(LocalContext.current).ShowWarningDialog(
                first = { viewModel.showDialog(false) },
                close = { viewModel.showDialog(false) },
                second = {
                    viewModel.clearExerciseList()
                    navController.navigate("homeView/todayProgramView")
                },
                icon = R.drawable.ic_error,
                title = stringResource(id = R.string.title_dialog_startExerciseView),
                description = stringResource(id = R.string.description_dialog_startExerciseView),
                firstButtonText = stringResource(id = R.string.no),
                secondButtonText = stringResource(id = R.string.yes)
            )
        }

        // Closing from outside or from the sheet's back action sets the flag false, which removes
        // the sheet from composition.
        if (bottomSheetIsOpen)
        {
            CustomBottomModal(
                onDismissRequest = { viewModel.toggleBottomSheet(false) },
                sheetState = rememberModalBottomSheetState(
                    confirmValueChange = { it == SheetValue.Hidden }
                ),
                content = {
                    InfoSeriesBottomSheetContent(
                        onBack = { viewModel.toggleBottomSheet(false) },
                        testTag = stringResource(id = R.string.bottomSheetStartExerciseViewTag)
                    )
                }
            )
        }
    }
}
