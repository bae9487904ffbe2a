/*
 * Builds the Today screen in Compose from a TodayProgramViewModel. TodaySectionList sorts the view
 * model's section items by type and passes each one to TodaySectionItemRow. That row renders the
 * header notifications, the prescription cards, the empty state or the footer program cards.
 * Prescription cards come from TodayAssociatedPrograms, which reads the view model's card flow and
 * sends clicks through navigateToDestination after filling shared view models scoped to the
 * context. The whole list sits in a swipe-to-refresh wrapper that calls pullToRefresh and draws
 * its own progress row; both NavControllers are passed through unchanged to the click handlers.
 */
package com.example.apputente.presentation.view.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.example.apputente.common.dialogs.DialogHandler
import com.example.apputente.common.dialogs.DialogManager
import com.example.apputente.data.models.auxiliary.SectionItem
import com.example.apputente.data.models.visualModels.TodayVisualModels.TodayCardEduPlanVisualModel
import com.example.apputente.data.models.visualModels.TodayVisualModels.TodayCardInterface
import com.example.apputente.data.models.visualModels.TodayVisualModels.TodayCardVisualModel
import com.example.apputente.presentation.view.home.EmptyState
import com.example.apputente.presentation.view.measurements.SharedDeviceNavigationViewModel
import com.example.apputente.presentation.view.ui.theme_blueCard_background
import com.example.apputente.presentation.view.ui.theme_blueCard_border
import com.example.apputente.presentation.view.ui.theme_bluetooth_searching
import com.example.apputente.presentation.view.ui.theme_light_background_primary
import com.example.apputente.presentation.view.ui.theme_light_background_tertiary
import com.example.apputente.presentation.view.ui.theme_light_secondary
import com.example.apputente.presentation.view.ui.theme_light_text_dark
import com.example.apputente.presentation.view.ui.theme_light_text_link
import com.example.apputente.presentation.view.ui.theme_light_text_secondary
import com.example.apputente.presentation.view.ui.theme_light_text_white
import com.example.apputente.presentation.viewmodel.connectDevices.SynchronizeViewModel
import com.example.apputente.presentation.viewmodel.home.TodayProgramViewModel
import com.example.apputente.presentation.viewmodel.measurements.SpontaneousPrescriptionsSharedViewModel
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import pt.jalderel.spms.telemonitsns.R

/**
 * Renders one card per model in the view model's card list, each followed by a small spacer. A
 * null list renders nothing, and a model that is neither an educational plan card nor a
 * prescription card is skipped.
 */
@Composable
private fun TodayAssociatedPrograms(
    navController: NavController,
    innerNavController: NavController,
    todayProgramViewModel: TodayProgramViewModel,
) {
    val context = LocalContext.current
    // Collecting the flow as state recomposes this list whenever the view model emits a new card
    // list.
    val todayProgramModels by todayProgramViewModel.todayCardVisualModel.collectAsState()
    // These three view models use the context as their store owner, so the context must be a
    // ViewModelStoreOwner, such as the hosting activity, or the cast throws. They are then shared
    // with any other caller using the same owner rather than being tied to this composable.
    val sharedViewModel: SpontaneousPrescriptionsSharedViewModel =
        viewModel(viewModelStoreOwner = context as ViewModelStoreOwner)
    val sharedDeviceNavigationViewModel: SharedDeviceNavigationViewModel =
        viewModel(viewModelStoreOwner = context as ViewModelStoreOwner)
    val syncViewModel: SynchronizeViewModel =
        viewModel(viewModelStoreOwner = context as ViewModelStoreOwner)

    todayProgramModels?.forEach { todayCardModel ->

        if (todayCardModel is TodayCardEduPlanVisualModel) {
            // Educational plan cards go straight to navigateToDestination with both controllers
            // and the card's own completion flag, without touching the device or sync view models.
            EducationalContentTodayCard(
                card = todayCardModel,
                onClick = {
                    todayProgramViewModel.navigateToDestination(
                        todayCardModel,
                        navController,
                        sharedViewModel,
                        todayCardModel.cardCompleted,
                        innerNavController
                    )
                }
            )
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_s)))
        }
        if(todayCardModel is TodayCardVisualModel) {
        // Before navigating, the click marks this navigation as coming from Today and hands the
        // card's prescription id and event hub pairs to the sync view model. Both shared view
        // models therefore already hold these values when navigateToDestination runs.
        TodayPrescriptionCard(
            image = painterResource(id = todayCardModel.image),
            title = todayCardModel.title,
            subtitle = todayCardModel.subPlanName,
            onClickNavigation = {

                val prescriptionIdAndEventHubList = todayCardModel.prescriptionsIdAndEventHub
                sharedDeviceNavigationViewModel.updateIsTodayNavigation(true)
                syncViewModel.updateListOfPrescriptionIdAndEventHub(
                    prescriptionIdAndEventHubList
                )
                todayProgramViewModel.navigateToDestination(
                    todayCardModel,
                    navController,
                    sharedViewModel,
                    todayCardModel.cardCompleted,
                    innerNavController
                )
            },
            cardType = todayCardModel.cardType.name,
            titleMeasurement = todayCardModel.titleMeasureCard,
            measuringSubtitle = todayCardModel.nextMeasuringSubtitle,
            measurementTimeInterval = todayCardModel.nextMeasurementTimeInterval,
            cardCompletedDescription = todayCardModel.cardCompletedDescription,
            periodicities = todayCardModel.periodicies,
            cardCompleted = todayCardModel.cardCompleted,
            textButton = todayCardModel.textButton,
            showButton = todayCardModel.showButton,
            active = todayCardModel.isActive
        )
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_s)))
    }
}
}

/**
 * Renders a single section item according to its type. TodaySectionList calls it once per item, so
 * the state reads and dialog setup below happen separately for the header, card, empty-state and
 * footer rows.
 */
@Composable
fun TodaySectionItemRow(
    item: SectionItem,
    navController: NavController,
    innerNavController: NavController,
    todayProgramViewModel: TodayProgramViewModel,
) {
    val context = LocalContext.current
    // DialogHandler receives the view model and a DialogManager built from this context. Because
    // it sits at the top of every row, each rendered section sets one up, not only the header.
    val dialogManager = DialogManager(context)
    val todayProgramModels by todayProgramViewModel.todayCardVisualModel.collectAsState()
    DialogHandler(
        viewModel = todayProgramViewModel,
        dialogManager = dialogManager
    )
    // Both flags are read from the view model during composition. The header shows at most one
    // notification, and the video call card wins when both flags are true.
    val showVideoCall = todayProgramViewModel.showVideoNotification
    val showUnpairDevice = todayProgramViewModel.showUnpairDevice

    when (item.sectionType) {
        SectionItem.SectionType.HEADER -> {
            if(showVideoCall) {
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_base)))
                // The video call card has an empty close action, so it cannot be dismissed here;
                // its button calls getLiveUrl on the view model.
                NotificationCard(
                    title = R.string.video_call,
                    titleColor = theme_light_text_white,
                    closeButton = {},
                    topIcon = painterResource(R.drawable.ic_arrow_forward),
                    topIconColor = theme_light_background_primary,
                    buttonColor = theme_light_background_primary,
                    buttonText = R.string.about_to_start,
                    onClick = {
                        todayProgramViewModel.getLiveUrl()
                    },
                    borderColor = theme_light_secondary,
                    backgroundColor = theme_light_background_tertiary,
                    bottomIcon = painterResource(R.drawable.ic_video_camera_front),
                    bottomIconColor = theme_light_background_primary,
                    isVideoCall = true
                )
            } else if (showUnpairDevice) {

                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_base)))
                // Closing the card sets showUnpairDevice to false on the view model. The pair
                // button opens "prescribedDeviceView" on navController, and launchSingleTop stops
                // a second copy being pushed if that route is already on top.
                NotificationCard(
                    title = R.string.haveDeviceToPair,
                    titleColor = theme_light_text_dark,
                    closeButton = {
                        todayProgramViewModel.showUnpairDevice = false
                    },
                    topIcon = painterResource(R.drawable.ic_close),
                    topIconColor = theme_light_text_secondary,
                    buttonColor = theme_light_text_link,
                    buttonText = R.string.pair,
                    onClick = {
                        navController.navigate("prescribedDeviceView") {
                            launchSingleTop = true
                        }
                    },
                    borderColor = theme_blueCard_border,
                    backgroundColor = theme_blueCard_background,
                    bottomIcon = painterResource(R.drawable.ic_bluetooth_searching_bg),
                    bottomIconColor = theme_bluetooth_searching
                )
            }

            // The null-safe comparison treats a null card list like an empty one, so the "my
            // prescription" header appears only when at least one card exists.
            if (todayProgramModels?.isNotEmpty() == true) {
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_base)))
                SectionHeader(titleRes = R.string.my_prescription)
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_s)))
            }
        }

        // The empty state's description and optional action label both come from resource ids held
        // by the view model.
        SectionItem.SectionType.NOASSOCIATEDPROGRAMS -> {

                val modifier = Modifier
                    .padding(horizontal = dimensionResource(id = R.dimen.space_base))

                Box(
                    modifier = modifier
                ) {
                    // A clickable id of 0 means no action label. Resource id 0 is never valid, and
                    // stringResource would throw on it, so it is checked first.
                    EmptyState(
                        description = stringResource(id = todayProgramViewModel.description),
                        actionText = if (todayProgramViewModel.clickable != 0) stringResource(id = todayProgramViewModel.clickable) else "",
                        onClick = {

                            innerNavController.navigate("myPlanView") {
                                // Before "myPlanView" opens, the inner back stack is popped to its
                                // start destination with state saved, and launchSingleTop prevents
                                // a duplicate entry. If the graph has no start route, nothing is
                                // popped.
                                innerNavController.graph.startDestinationRoute?.let {
                                    popUpTo(it) {
                                        saveState = true
                                    }
                                }
                                launchSingleTop = true
                            }
                        }
                    )
                }

        }

        // Each ASSOCIATEDPROGRAMS item renders the view model's full card list, so the list
        // appears once per such item.
        SectionItem.SectionType.ASSOCIATEDPROGRAMS -> {
            TodayAssociatedPrograms(
                navController = navController,
                innerNavController = innerNavController,
                todayProgramViewModel = todayProgramViewModel
            )
        }

        // The footer shows up to two program cards, each only when its list is non-empty.
        // Not-started programs lead to "myPlanView" and finished ones to "historyView", both with
        // the same pop-to-start, save-state and single-top options as the empty state.
        SectionItem.SectionType.FOOTER -> {

            if (todayProgramViewModel.notStartedPrograms.isNotEmpty()) {
                ProgramCard(
                    title = todayProgramViewModel.notStartedTitleCard,
                    programs = todayProgramViewModel.notStartedPrograms,
                    onClick = {
                        innerNavController.navigate("myPlanView") {
                            innerNavController.graph.startDestinationRoute?.let {
                                popUpTo(it) {
                                    saveState = true
                                }
                            }
                            launchSingleTop = true
                        }
                    },
                    buttonText = R.string.ConsultMyPlan
                )
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_base)))
            }

            if (todayProgramViewModel.finishedPrograms.isNotEmpty()) {
                ProgramCard(
                    title = todayProgramViewModel.finishedTitleCard,
                    programs = todayProgramViewModel.finishedPrograms,
                    onClick = {
                        innerNavController.navigate("historyView") {
                            innerNavController.graph.startDestinationRoute?.let {
                                popUpTo(it) {
                                    saveState = true
                                }
                            }
                            launchSingleTop = true
                        }
                    },
                    buttonText = R.string.ViewHistory
                )
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_base)))
            }


        }


    }
}

/**
 * Lays out the Today screen from the view model's section items inside a swipe-to-refresh
 * container. The header stays at the top, and the associated programs and footers share a
 * scrolling column below it. The empty state is drawn as a full-size overlay whose layer depends
 * on whether any program has started.
 */
@Composable
fun TodaySectionList(
    navController: NavController,
    innerNavController: NavController,
    todayProgramViewModel: TodayProgramViewModel,
) {
    // find returns the first matching item or null, so this list shows at most one header and one
    // empty state. filter keeps every associated-program and footer item in list order.
    val headerItem = todayProgramViewModel.sectionItems.find {
        it.sectionType == SectionItem.SectionType.HEADER
    }
    val noAssociatedProgramsItem = todayProgramViewModel.sectionItems.find {
        it.sectionType == SectionItem.SectionType.NOASSOCIATEDPROGRAMS
    }
    val associatedPrograms = todayProgramViewModel.sectionItems.filter {
        it.sectionType == SectionItem.SectionType.ASSOCIATEDPROGRAMS
    }

    val footerItems = todayProgramViewModel.sectionItems.filter {
        it.sectionType == SectionItem.SectionType.FOOTER
    }

    // The swipe state is built from the view model's isRefreshing flag, and pulling calls
    // pullToRefresh on the view model.
    val isRefreshing = rememberSwipeRefreshState(todayProgramViewModel.isRefreshing)
    val triggerHeight = dimensionResource(id = R.dimen.size_160)
    // The trigger dimension is converted to pixels with the current density so it can be compared
    // with the indicator offset below.
    val triggerHeightPx = with(LocalDensity.current) { triggerHeight.toPx() }
    val progressIndicatorSize = dimensionResource(R.dimen.size_l)

    // SwipeRefresh Composable
    SwipeRefresh(
        state = isRefreshing,
        onRefresh = { todayProgramViewModel.pullToRefresh() } ,
        modifier = Modifier.fillMaxSize(),
        indicator = { state, _ ->

            if (state.isRefreshing) {
                // The custom indicator draws no spinner of its own, only a spacer shown while
                // refreshing. Its height is the smaller of the pull offset and the trigger value:
                // with a trigger of 480 and an offset of 120 it is 120 tall, and any offset above
                // 480 is capped at 480.
                Spacer(modifier = Modifier
                    .fillMaxWidth()
                    .height(
                        height = minOf(
                            state.indicatorOffset,
                            triggerHeightPx
                        ).dp
                    )
                )
            }
        }
    ) {

        Box(
            modifier = Modifier
                .fillMaxSize()
        ) {
            // zIndex 1 puts this column above the empty-state overlay when that overlay uses 0.
            // When both use 1, the overlay is declared later and is drawn on top.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = dimensionResource(id = R.dimen.space_base))
                    .zIndex(1f)
                    .testTag(stringResource(id = R.string.todayViewScrollTag))

            ) {
                // The spinner row appears while refreshing and also during the pull itself, when
                // the offset is above zero but no refresh has started yet.
                if (isRefreshing.isRefreshing || isRefreshing.indicatorOffset > 0) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(progressIndicatorSize)
                            .background(Color.Transparent)
                            .padding(top = dimensionResource(id = R.dimen.space_base)), // Padding at the top

                        contentAlignment = Alignment.Center
                    ) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(progressIndicatorSize),
                            color = MaterialTheme.colorScheme.primary,
                            strokeWidth = dimensionResource(id = R.dimen.stroke_l)
                        )
                    }
                }
                // Render SectionItems (header)
                headerItem?.let {
                    TodaySectionItemRow(
                        item = it,
                        navController = navController,
                        innerNavController = innerNavController,
                        todayProgramViewModel = todayProgramViewModel
                    )
                }

                // Render cards
                val scrollState = rememberScrollState() // Create a scroll state
                // weight(1f) gives this scrolling column all the height left after the spinner row
                // and header. The header therefore stays fixed while cards and footers scroll
                // under it.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .verticalScroll(scrollState) // Add verticalScroll here
                ) {
                    // Render cards
                    associatedPrograms.forEach { sectionItemAssociatedProgram ->
                        TodaySectionItemRow(
                            item = sectionItemAssociatedProgram,
                            navController = navController,
                            innerNavController = innerNavController,
                            todayProgramViewModel = todayProgramViewModel
                        )
                    }
                    // Render SectionItems (footer)
                    footerItems.forEach { sectionItemFooter ->
                        Spacer(modifier = Modifier.weight(1f))
                        // Footers follow every associated-program row, each one preceded by a
                        // weighted spacer.
                        TodaySectionItemRow(
                            item = sectionItemFooter,
                            navController = navController,
                            innerNavController = innerNavController,
                            todayProgramViewModel = todayProgramViewModel
                        )
                    }
                }
            }

            // Render SectionItems NoAssociatePrograms
            if (noAssociatedProgramsItem != null ) {
                // With started programs the overlay gets zIndex 1 and, being declared after the
                // column, covers it. With none it drops to zIndex 0 and sits behind the column.
                val modifier = if (todayProgramViewModel.startedPrograms.isNotEmpty()) {
                    Modifier
                        .fillMaxSize()
                        .zIndex(1f) // Show above if there are started programs
                } else {
                    Modifier
                        .fillMaxSize()
                        .zIndex(0f) // Show below if there are no started programs
                }
                Box(
                    modifier = modifier,
                    contentAlignment = Alignment.Center){

                    // The overlay keeps its own scroll state, so it scrolls independently of the
                    // card column.
                    val scrollState = rememberScrollState() // Create a scroll state
                    Column(
                        modifier = Modifier
                            .verticalScroll(scrollState)
                            .fillMaxWidth(),
                        verticalArrangement = Arrangement.Center,
                    ) {
                        Spacer(modifier = Modifier.weight(1f))
                        TodaySectionItemRow(
                            item = noAssociatedProgramsItem,
                            navController = navController,
                            innerNavController = innerNavController,
                            todayProgramViewModel = todayProgramViewModel
                        )
                        Spacer(modifier = Modifier.weight(1f))
                    }
                }
            }
        }
    }
}
