/*
 * Renders a history screen driven by a HistoryViewModel. HistoryView takes the view model from the
 * current ViewModelStoreOwner, asks it to load its section items once, and maps the incoming
 * prescription type to a category and tab. HistorySectionList then splits the items by section
 * type. HistorySectionItem draws each kind: a scrollable category tab row whose clicks update both
 * the tab index and the category, an empty state whose action depends on lastProgramId, or a
 * two-column grid of filtered history. TabItem draws one pill-shaped tab, and PreviewHistory shows
 * a tab row driven by local state instead of the view model.
 */
package com.example.apputente.presentation.view.home.history

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.draw.clip
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.example.apputente.data.models.auxiliary.SectionHistory
import com.example.apputente.data.models.auxiliary.SectionHistory.SectionHistoryType
import com.example.apputente.presentation.view.home.EmptyState
import com.example.apputente.presentation.view.ui.cardHeaderBoldTextStyle
import com.example.apputente.presentation.view.ui.theme_light_background_secondary
import com.example.apputente.presentation.view.ui.theme_light_primary
import com.example.apputente.presentation.view.ui.theme_light_text_link
import com.example.apputente.presentation.view.ui.theme_light_text_white
import com.example.apputente.presentation.viewmodel.home.history.HistoryViewModel
import pt.jalderel.spms.telemonitsns.R

/**
 * Composable function that displays the "History" view of the application.
 *
 * @param innerNavController the NavController for navigating within the app.
 * @param navController the NavController for navigating within the app.
 * @param navigationHistory a list of String representing the navigation history.
 * @param prescriptionTypeEnum an optional String representing the prescription type enum.
 */
@Composable
fun HistoryView(
    innerNavController: NavController,
    navController: NavController,
    navigationHistory: List<String>,
    prescriptionTypeEnum: String?
) {
    // checkNotNull throws IllegalStateException with this message when no owner is provided.
    // Otherwise viewModel() returns the instance scoped to that owner, so other composables using
    // the same owner share it.
    val viewModel: HistoryViewModel = viewModel(checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    })
    // Keyed on Unit, so the load runs when HistoryView enters composition, not on every
    // recomposition. It runs again only if the screen leaves and re-enters composition.
    LaunchedEffect (Unit) {
        viewModel.loadSectionItems()
    }
    // Re-runs whenever prescriptionTypeEnum changes. A null or unlisted value matches no branch
    // and keeps the current category and tab. Category and tab index are set separately, so each
    // branch sets both. For example, "EXERCISE" selects PHYSICAL_REHABILITATION and tab 2.
    LaunchedEffect(prescriptionTypeEnum) {
        when (prescriptionTypeEnum) {
            "MANUAL" -> {
                // "MANUAL" and "AUTOMATIC" lead to the same category and tab 0.
                viewModel.selectCategory("BIOMETRIC_PARAMETER")
                viewModel.updateSelectedTab(0)
            }
            "EXERCISE" -> {
                viewModel.selectCategory("PHYSICAL_REHABILITATION")
                viewModel.updateSelectedTab(2)

            }
            "QUEST" -> {
                viewModel.selectCategory("QUESTIONNAIRES")
                viewModel.updateSelectedTab(1)
            }
            "AUTOMATIC" -> {
                viewModel.selectCategory("BIOMETRIC_PARAMETER")
                viewModel.updateSelectedTab(0)
            }
            "CONTENTS" -> {
                viewModel.selectCategory("EDUCATIONAL_PLAN")
                viewModel.updateSelectedTab(3)
            }
        }
    }

    HistorySectionList(viewModel, innerNavController, navController)
}

/**
 * Composable function that displays the list of history sections.
 *
 * @param historyViewModel The view model containing the history data.
 * @param innerNavController The inner navigation controller for navigating within the app.
 * @param navController The outer navigation controller for navigating within the app.
 */
@Composable
fun HistorySectionList(historyViewModel: HistoryViewModel, innerNavController: NavController, navController: NavController) {
    // find keeps only the first HEADER and EMPTYSTATE item, while filter keeps every HISTORY item
    // in list order. All three are read again on each recomposition.
    val headerSection = historyViewModel.sectionItems.find { it.sectionType == SectionHistoryType.HEADER }
    val emptyStateSection = historyViewModel.sectionItems.find { it.sectionType == SectionHistoryType.EMPTYSTATE }
    val historySections = historyViewModel.sectionItems.filter { it.sectionType == SectionHistoryType.HISTORY }


    // Children of a Box are stacked, so the empty-state section drawn after the Column appears on
    // top of the header and history list.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(theme_light_background_secondary)
            .testTag(LocalContext.current.getString(R.string.historyViewTag))
    ) {
        Column {
            // The header sits outside the scrolling Column, so the tab row stays in place while
            // the history sections scroll beneath it.
            if (headerSection != null) {
                HistorySectionItem(item = headerSection, historyViewModel)
            }
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
            ) {
                // History sections get only navController, so innerNavController stays null for
                // them.
                historySections.forEach { section ->
                    HistorySectionItem(item = section, historyViewModel, navController = navController)
                }
            }


        }

        // This is the only call that passes innerNavController. The empty state's action button
        // dereferences it with !!, so it must be non-null here.
        if (emptyStateSection != null) {
            HistorySectionItem(item = emptyStateSection, historyViewModel, innerNavController, navController)
        }
    }
}

/**
 * Composable function to display a section item in the history screen.
 *
 * @param item The section history data.
 * @param viewModel The view model for the history screen.
 * @param innerNavController The inner navigation controller.
 * @param navController The NavController to use for navigating between screens.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun HistorySectionItem(
    item: SectionHistory,
    viewModel: HistoryViewModel,
    innerNavController: NavController? = null,
    navController: NavController? = null
) {

    // collectAsState recomposes this item whenever the flow emits. Every section item collects
    // both flows, whichever type it renders.
    val selectedTabIndex by viewModel.selectedTabIndex.collectAsState()
    // The value from lastProgramId is used as a Boolean flag that chooses which empty state is
    // shown below.
    val isEmpty by viewModel.lastProgramId.collectAsState()
    val categories = viewModel.categories
    // The history list is taken from the view model on each recomposition, so it reflects the
    // currently selected category.
    val history = viewModel.getFilteredHistory()
    // The shape and the zero default elevation are built here and passed to HistoryFlowRowContent
    // for the history cards.
    val roundedShape = RoundedCornerShape(dimensionResource(R.dimen.radius_16))
    val elevatedCardElevation = CardDefaults.elevatedCardElevation(
        defaultElevation = dimensionResource(R.dimen.dimen_null),
    )

    when (item.sectionType) {
        SectionHistoryType.HEADER -> {
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_base)))

            val scrollState = rememberScrollState()
            // The map holds each tab's measured width in pixels, keyed by tab index. It is a plain
            // remembered map, not Compose state, so writing widths during layout does not trigger
            // recomposition.
            val tabWidths = remember { mutableMapOf<Int, Int>() }

            // Scroll so that the selected tab starts at the left edge
            LaunchedEffect(selectedTabIndex) {
                // The offset is the sum of the widths of all tabs before the selected one. For
                // widths 120, 200 and 150, selecting index 2 gives 320 px. Tabs not yet measured
                // are missing from the map and add 0, and index 0 always gives 0.
                val scrollPosition = tabWidths.filter { it.key < selectedTabIndex }.values.sum()
                scrollState.animateScrollTo(scrollPosition)
            }

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .horizontalScroll(scrollState)
                    .testTag(LocalContext.current.getString(R.string.historyViewTabTag)),
                horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.space_s)),
                verticalAlignment = Alignment.Top
            ) {
                Spacer(modifier = Modifier.width(dimensionResource(R.dimen.space_s)))
                // The list position of a category becomes its tab index. This is the same index
                // used by the scroll effect and by updateSelectedTab.
                categories.forEachIndexed { index, category ->
                    TabItem(
                        title = stringResource(viewModel.getTypeName(category)),
                        selected = viewModel.selectedTab(category),
                        modifier = Modifier.onGloballyPositioned { coordinates ->
                            tabWidths[index] = coordinates.size.width
                        },
                        testTag = stringResource(R.string.historyViewTabItemTag) + index
                    ) {
                        // Both calls are needed. The index drives the scroll effect, and the
                        // category drives selectedTab and the filtered history.
                        viewModel.updateSelectedTab(index)
                        viewModel.selectCategory(category)
                    }
                }
                Spacer(modifier = Modifier.width(dimensionResource(R.dimen.space_s)))
            }
        }

        SectionHistoryType.EMPTYSTATE -> {
            // When the flag is true, a contact action is shown. Otherwise only the "no associated
            // program" description appears.
            if(isEmpty) {
                EmptyState(
                    description = stringResource(R.string.no_history),
                    actionText = stringResource(R.string.contact_support),
                    onClick = {
                        innerNavController!!.navigate("myPlanView") {
                            // Pops back to the graph's start destination and saves its state, so
                            // the back stack does not grow with each tap. If the graph has no
                            // start route, nothing is popped.
                            innerNavController.graph.startDestinationRoute?.let { route ->
                                popUpTo(route) {
                                    saveState = true
                                }
                            }
                            // Prevents a second copy of myPlanView when it is already at the top
                            // of the back stack.
                            launchSingleTop = true
                        }
                    }
                )
            } else  {
                EmptyState(
                    description = stringResource(R.string.no_associated_program),
                )
            }
        }

        SectionHistoryType.HISTORY -> {
            Box(
                modifier = Modifier
                    .padding(dimensionResource(R.dimen.space_base))
                    .fillMaxWidth()
                    .testTag(LocalContext.current.getString(R.string.historyViewFlowRowTag)),
            ) {
                // maxItemsInEachRow = 2 wraps the history entries into rows of at most two, with
                // space_s between the rows.
                FlowRow(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(
                        dimensionResource(R.dimen.space_s)
                    ),
                    maxItemsInEachRow = 2
                ) {
                    // HistoryFlowRowContent returns a function, which is invoked here with the
                    // FlowRow scope as its argument to emit the entries.
                    HistoryFlowRowContent(
                        history,
                        viewModel,
                        roundedShape,
                        elevatedCardElevation,
                        navController
                    )(this)
                }
            }
        }
    }
}

/**
 * Composable function that displays a tab item.
 *
 * @param title The title of the tab.
 * @param selected Flag indicating whether the tab is currently selected.
 * @param modifier The modifier to be applied to the tab item.
 * @param testTag The test tag of the tab item, or an empty tag when null.
 * @param onClick The callback function to be invoked when the tab item is clicked.
 */
@Composable
fun TabItem(
    title: String,
    selected: Boolean,
    modifier: Modifier = Modifier,
    testTag: String? = null,
    onClick: () -> Unit
) {
    val shape = RoundedCornerShape(dimensionResource(R.dimen.radius_360))
    // Clipping comes before clickable, so the press ripple stays inside the pill. The background
    // and border use the same shape, and the padding is applied inside the border. A null testTag
    // becomes an empty tag.
    Box(
        modifier = modifier
            .clip(shape)
            .clickable(
                onClick = onClick
            )
            .background(
                if (selected) theme_light_primary else Color.Transparent, shape
            )
            .border(BorderStroke(dimensionResource(R.dimen.stroke_s), theme_light_primary), shape)
            .padding(horizontal = dimensionResource(R.dimen.space_m), vertical = dimensionResource(R.dimen.size_ss))
            .testTag(testTag ?: "") // Apply the testTag modifier
    ) {
        // The text colour swaps with the background so the title stays readable: white on the
        // primary fill, link colour on a transparent one.
        Text(
            text = title,
            color = if (selected) theme_light_text_white else theme_light_text_link,
            style = cardHeaderBoldTextStyle
        )
    }
}


/**
 * Displays a preview of the history view.
 */
@Preview
@Composable
fun PreviewHistory() {
    // The preview uses fixed titles and a local index instead of HistoryViewModel, so it renders
    // without loading any data.
    val tabTitles = listOf("Home", "Profile", "Settings", "About Us", "Contact", "Help")
    val selectedTabIndex = remember { mutableIntStateOf(0) }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .testTag(stringResource(R.string.viewHistoryTag))
    ) {
        Column {
            Spacer(modifier = Modifier.height(16.dp))
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .horizontalScroll(rememberScrollState()),
                horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.space_s)),
                verticalAlignment = Alignment.Top
            ) {
                Spacer(modifier = Modifier.width(dimensionResource(R.dimen.space_s)))
                tabTitles.forEachIndexed { index, title ->
                    TabItem(
                        title = title,
                        selected = selectedTabIndex.intValue == index,
                        testTag = stringResource(R.string.historyViewTabItemTag) + index) {
                        // Clicking only updates the local index. This recomposes the tab highlight
                        // and the label below, with no scroll-to-tab behaviour.
                        selectedTabIndex.intValue = index
                    }
                }
                Spacer(modifier = Modifier.width(dimensionResource(R.dimen.space_s)))
            }

            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(16.dp),
                contentAlignment = Alignment.Center
            ) {
                // The title is looked up by the current index, which is always within tabTitles
                // because it is only set from forEachIndexed.
                Text(
                    text = "Selected Tab: ${tabTitles[selectedTabIndex.intValue]}",
                    style = TextStyle(fontSize = 20.sp)
                )
            }
        }
    }
}
