/*
 * Shows the history detail screen for one questionnaire name: a range filter header, the selected
 * date range as a title, then a loader, the list of past submissions, or an empty state. The info
 * card appears in both non-loading cases. Data comes from HistoryQuestionnaireDetailViewModel: a
 * LaunchedEffect asks it to load by name, and the screen collects its resume list and its dialog
 * flag as Compose state. The top bar button and the bottom sheet share one sheetState and one
 * coroutine scope. Opening shows the sheet and then sets the model flag; closing hides it and then
 * clears the flag, which takes the dialog out of composition.
 */
package com.example.apputente.presentation.view.home.history

import android.app.Application
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.IconButton
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import com.example.apputente.common.dialogs.DialogManager
import com.example.apputente.common.helpers.LoaderHelper
import com.example.apputente.common.utils.LocalThemeViewModel
import com.example.apputente.data.models.local.questionnaireData.QuestionnaireResumeModel
import com.example.apputente.presentation.view.components.CardTemplate
import com.example.apputente.presentation.view.components.CardQuestionnaireDetailContent
import com.example.apputente.presentation.view.components.CustomScreenTemplate
import com.example.apputente.presentation.view.home.EmptyState
import com.example.apputente.presentation.view.home.history.util.CaptionRow
import com.example.apputente.presentation.view.home.history.util.TitleWithIcon
import com.example.apputente.presentation.view.ui.theme_light_background_grey
import com.example.apputente.presentation.view.ui.theme_light_background_primary
import com.example.apputente.presentation.view.ui.theme_light_background_secondary
import com.example.apputente.presentation.view.ui.theme_light_background_tertiary
import com.example.apputente.presentation.view.ui.theme_light_border_green_light
import com.example.apputente.presentation.view.ui.theme_light_text_dark
import com.example.apputente.presentation.view.ui.theme_light_text_link
import com.example.apputente.presentation.view.ui.theme_light_text_primary
import com.example.apputente.presentation.view.ui.theme_light_text_secondary
import com.example.apputente.presentation.view.ui.theme_light_text_white
import com.example.apputente.presentation.view.ui.bodyLargeMedium
import com.example.apputente.presentation.view.ui.baseTextStyle
import com.example.apputente.presentation.view.ui.cardHeaderBoldTextStyle
import com.example.apputente.presentation.view.ui.headlineXS
import com.example.apputente.presentation.view.ui.robotoTypography
import com.example.apputente.presentation.viewmodel.home.history.HistoryQuestionnaireDetailViewModel
import com.example.apputente.presentation.viewmodel.home.profile.configurations.ThemeViewModel
import com.meldalio.monitoring.log.Log
import pt.jalderel.spms.telemonitsns.R
import kotlinx.coroutines.launch
import com.example.apputente.presentation.view.ScreenBackIcon

/**
 * Entry composable for the screen. The model defaults to the view model scoped to the current
 * owner, so callers and the preview can pass their own instance instead. All the screen's state is
 * read from it.
 */
@Composable
fun HistoryQuestionnaireDetailView(
    navController: NavController,
    questionnaireName: String,
    model: HistoryQuestionnaireDetailViewModel = viewModel()
) {
    // Collecting the flag as state makes a change from showBottomDialog recompose this function,
    // which adds or removes the bottom sheet block at the end.
    val isOpenBottomDialog = model.isOpenBottomDialog.collectAsState()
    // confirmValueChange accepts only a move to Hidden and refuses every other target value the
    // sheet state is asked to confirm. Partial expansion stays enabled through
    // skipPartiallyExpanded = false.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = false,
        confirmValueChange = { newValue ->
            newValue == SheetValue.Hidden
        }
    )
    // This one scope runs every show and hide call on sheetState. These calls are suspending, so
    // they cannot run directly from the click and dismiss callbacks.
    val scope = rememberCoroutineScope()

    // State
    val questionnaireTitle = model.getDateRange(model.selectedRange.value!!)
    // The list of resume models for this questionnaire. An empty list selects the empty-state
    // branch below, once loading is over.
    val historyQuestionnaires = model.historyQuestionnaireResumeModel.collectAsState()

    // Keyed on questionnaireName, so the load runs when the screen enters composition and again
    // only if the name changes, not on every recomposition.
    LaunchedEffect(questionnaireName) {
        model.getQuestionnairesByNameAndDays(questionnaireName)
    }

    //Content of the screen
    CustomScreenTemplate(
        modifier = Modifier
            .fillMaxSize()
            .background(theme_light_background_primary),
        title = {
            Text(text = stringResource(R.string.history))
        },
        onBackClick = {
            navController.popBackStack()
        },
        content = {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                //Title section
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            top = dimensionResource(R.dimen.space_base),
                            start = dimensionResource(R.dimen.space_s),
                            end = dimensionResource(R.dimen.space_s)
                        ),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // ChartRangeFilters(model) returns a function that is applied to this Row
                    // scope as its receiver, and the result is passed as the header row's content.
                    SectionHeaderRow(content =  { ChartRangeFilters(model)(this) })
                }
                //Questionnaire details
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState())
                        .zIndex(1f)
                        .testTag(LocalContext.current.getString(R.string.questionnaireDetailScrollTag)),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    //Subtitle Questionnaire
                    Spacer(Modifier.height(dimensionResource(R.dimen.space_base)))
                    // Centered subtitle with the date range computed above. It stays visible
                    // during loading, since it sits before the loading check.
                    Text(
                        text = questionnaireTitle,
                        modifier = Modifier
                            .fillMaxWidth(),
                        color = theme_light_text_primary,
                        textAlign = TextAlign.Center,
                        style = bodyLargeMedium
                    )

                    // Larger gap before the body, whichever of the three branches below is chosen.
                    Spacer(Modifier.height(dimensionResource(R.dimen.space_l)))

                    // Three cases in order. While isLoading is true only the loader is shown. A
                    // non-empty list shows the info card, a divider and the list. Otherwise the
                    // empty message is followed by the info card.
                    if (model.isLoading)
                        LoaderHelper.showLoader()
                    else if (!historyQuestionnaires.value.isEmpty()) {
                        // In this branch the info card comes before the list; in the empty branch
                        // it comes after the empty message.
                        InfoQuestionnaire()
                        Spacer(Modifier.height(dimensionResource(R.dimen.space_l)))

                        // A thin grey rule separates the info card from the tinted list area.
                        HorizontalDivider(
                            thickness = dimensionResource(R.dimen.stroke_s),
                            color = theme_light_background_grey
                        )
                        //Questionnaire list
                        Column(
                            modifier = Modifier
                                .background(theme_light_background_secondary)
                                .padding(
                                    start = dimensionResource(R.dimen.space_base),
                                    end = dimensionResource(R.dimen.space_base)
                                ),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // The list sits on the secondary background with base horizontal
                            // padding, and these spacers pad its top and bottom.
                            Spacer(Modifier.height(dimensionResource(R.dimen.space_m)))
                            // Hands the current list snapshot and the navController to
                            // SecondContent, which draws one card per item and handles navigation
                            // from each.
                            SecondContent(historyQuestionnaires.value, navController)
                            Spacer(Modifier.height(dimensionResource(R.dimen.space_s)))
                        }
                    } else {
                        // Empty branch: reached when loading is false and the collected list has
                        // no items.
                        Column(
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // Uses the shared EmptyState composable with this screen's own
                            // message.
                            EmptyState(stringResource(R.string.no_questionnaires_exist))
                            Spacer(Modifier.height(dimensionResource(R.dimen.space_l)))
                            InfoQuestionnaire()
                            Spacer(Modifier.height(dimensionResource(R.dimen.space_l)))
                        }
                    }
                }
            }
        },
        bottomBar = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(dimensionResource(R.dimen.space_s))
                    .testTag(LocalContext.current.getString(R.string.historyQuestionnaireDetailViewTag)),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The context is taken here because buildAnnotatedString is not composable, so
                // stringResource cannot be called inside it.
                val context = LocalContext.current

                // Footer label: the questionnaires string, a space, then the type the model maps
                // from the name. For a type "X" this reads "<questionnaires text> X".
                val annotatedString = buildAnnotatedString {
                    append(context.getString(R.string.questionnaires))
                    append(" ")
                    append(model.getQuestionnaireType(questionnaireName))
                }
                // The label has no spans, so the annotated string only joins the three parts into
                // one text.
                Text(
                    text = annotatedString,
                    color = theme_light_text_dark,
                    style = robotoTypography.bodySmall,
                )
            }
        },
        topBar = {
            IconButton(
                onClick = {
                    scope
                        .launch { sheetState.show() }
                        .invokeOnCompletion {
                            // Runs once the show coroutine completes, whether it finished or was
                            // cancelled, so the model flag is set after the animation call has
                            // returned.
                            model.showBottomDialog(true)
                        }
                },
                modifier = Modifier.size(dimensionResource(R.dimen.click_zone))
            ) {
                // The icon's drawing and description are defined by QuestionnaireInfoIcon, which
                // is not part of the code shown here.
                QuestionnaireInfoIcon()
            }

        },
        navigationIcon = { ScreenBackIcon() }
    )

    // The sheet is composed only while the model flag is true. Clearing the flag after hide()
    // therefore removes it from the tree.
    if (isOpenBottomDialog.value) {
        // The DialogManager and the list are rebuilt on each recomposition while the sheet is
        // open.
        val context = LocalContext.current
        val dialogManager = DialogManager(context)
        // The sheet's items come from the same questionnaire type that the footer label uses,
        // converted by the model into title and description entries.
        val list = model.titleAndDescriptionToListModel(model.getQuestionnaireType(questionnaireName))

        // Dismissing the sheet and pressing its button take the same path. Each hides sheetState
        // first and clears the flag only after that completes.
        dialogManager.ShowTitleDescriptionListBottomDialog(
            onDismiss = {
                scope
                    .launch { sheetState.hide() }
                    .invokeOnCompletion {
                        // The flag is reset after the hide finishes, whatever the outcome, so the
                        // sheet leaves composition only once the hide call has returned.
                        model.showBottomDialog(false)
                    }
            },
            onBtnPressed = {
                scope
                    .launch { sheetState.hide() }
                    .invokeOnCompletion {
                        // This duplicates the dismiss path, so both exits leave the model in the
                        // same closed state.
                        model.showBottomDialog(false)
                    }
            },
            list = list,
            sheetState = sheetState
        )
    }
}

/**
 * A bordered, rounded box with a fixed informational text, indented from both screen edges. It
 * takes no parameters and reads no model state.
 */
@Composable
private fun InfoQuestionnaire() {
    // The outer column gives the horizontal inset; the box inside fills the remaining width.
    Column(
        modifier = Modifier.padding(
            start = dimensionResource(R.dimen.space_base),
            end = dimensionResource(R.dimen.space_base)
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Border and corner radius come from dimension resources, and the inner padding keeps the
        // text clear of the border.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .border(
                    BorderStroke(dimensionResource(R.dimen.stroke_s), theme_light_background_grey),
                    RoundedCornerShape(dimensionResource(R.dimen.radius_4))
                )
                .padding(dimensionResource(R.dimen.space_base)),
            contentAlignment = Alignment.TopStart
        ) {
            // A single static string resource with no arguments, shown in primary text color.
            Text(
                stringResource(R.string.info_questionnaire_view),
                color = theme_light_text_primary,
                style = robotoTypography.bodySmall
            )
        }
    }
}

/**
 * Draws a ring showing submitted out of total, with the total in the center, followed by a legend
 * with the submitted and not-submitted counts. It emits a row, a spacer and a column straight into
 * the caller's layout, so the caller's container sets how these are arranged.
 */
@Composable
private fun FirstContent(totalQuestionnaires: Int, submmitedQuestionnaires: Int, notSubmitedQuestionnaires: Int) {
    // The ring is centered in a full-width row and sized by the size_xlarge dimension.
    Row(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        //Pie chart
        Box(
            modifier = Modifier.size(dimensionResource(R.dimen.size_xlarge)),
            contentAlignment = Alignment.Center,
        ) {
            // The context is read here so the test tag below can be resolved from a string
            // resource.
            val context = LocalContext.current
            // Progress is submitted divided by total; for example 3 of 4 gives 0.75. When the two
            // counts are equal the result is fixed at 1f. This also covers 0 of 0, which would
            // otherwise divide zero by zero.
            CircularProgressIndicator(
                progress = {
                    if (submmitedQuestionnaires == totalQuestionnaires)
                        1f
                    else
                        submmitedQuestionnaires.toFloat() / totalQuestionnaires.toFloat()
                },
                modifier = Modifier
                    .fillMaxSize()
                    .testTag(context.getString(R.string.circularProgressHistoryQuestionnaireDetailViewTag)),
                color = theme_light_text_link,
                strokeWidth = dimensionResource(R.dimen.size_mm),
                trackColor = theme_light_border_green_light,
                strokeCap = StrokeCap.Butt,
                gapSize = dimensionResource(R.dimen.dimen_null),
            )
            //Number and subtitle
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The total is drawn at a fixed font size over the copied card header style.
                Text(
                    text = totalQuestionnaires.toString(),
                    color = theme_light_text_dark,
                    style = cardHeaderBoldTextStyle.copy(fontSize = 38.sp)// manter o size fixo
                )
                // Caption under the number, in the secondary text color.
                Text(
                    stringResource(R.string.total_questionnaire_view),
                    color = theme_light_text_secondary,
                    style = robotoTypography.bodySmall
                )
            }
        }
    }
    // Space between the ring row and the legend column below it.
    Spacer(Modifier.height(dimensionResource(R.dimen.space_m)))

    // The legend column carries its own test tag and lists a heading followed by two CaptionRow
    // entries.
    Column(
        modifier = Modifier.testTag(LocalContext.current.getString(R.string.legendHistoryQuestionnaireDetailViewTag)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Legend heading in the base text style.
        Text(
            stringResource(R.string.number_total_questionnaire_view),
            color = theme_light_text_primary,
            style = baseTextStyle
        )
        // The same small gap is used before each legend row.
        Spacer(Modifier.height(dimensionResource(R.dimen.space_s)))
        // The submitted row uses the same link color as the ring's filled arc, so its swatch
        // matches that arc.
        CaptionRow(
            label = stringResource(R.string.submmited),
            count = submmitedQuestionnaires,
            backgroundColor = theme_light_text_link
        )
        // Gap between the two legend rows.
        Spacer(Modifier.height(dimensionResource(R.dimen.space_s)))
        // The not-submitted row uses the ring's track color, so its swatch matches the unfilled
        // part.
        CaptionRow(
            label = stringResource(R.string.not_submitted),
            count = notSubmitedQuestionnaires,
            backgroundColor = theme_light_border_green_light
        )
    }
}

/**
 * Draws a titled header and then one bordered card per item, in list order. Clicking a card opens
 * the result screen for that item.
 */
@Composable
private fun SecondContent(historyQuestionnaires: List<QuestionnaireResumeModel>, navController: NavController) {
    // The header pairs the manual questionnaire icon with the list title, with spacing taken from
    // dimension resources.
    TitleWithIcon(
        iconRes = R.drawable.ic_questionnaire_manual,
        iconTint = theme_light_background_tertiary,
        iconSize = dimensionResource(R.dimen.size_xl),
        spacing = dimensionResource(R.dimen.space_xs),
        text = stringResource(R.string.questionnaire_list),
        textStyle = headlineXS,
        textColor = theme_light_text_dark,
    )
    // Space between the header and the first card.
    Spacer(Modifier.height(dimensionResource(R.dimen.space_base)))

    // Each item is logged under the "DATABASE" tag with its date, once per item every time this
    // composable recomposes.
    historyQuestionnaires.forEach { questionnaire ->
        Log.d("DATABASE", questionnaire.date + " ----")
        // White, flat card with elevation set to the null dimension and a thin grey rounded
        // border. Every card shares one test tag, while its inner content gets a tag that includes
        // the item's id.
        CardTemplate(
            containerColor = theme_light_text_white,
            modifier = Modifier
                .fillMaxWidth()
                .border(
                    BorderStroke(dimensionResource(R.dimen.stroke_s), theme_light_background_grey),
                    RoundedCornerShape(dimensionResource(R.dimen.radius_8))
                )
                .testTag(LocalContext.current.getString(R.string.cardTemplateHistoryQuestionnaireDetailViewTag)),
            elevation = CardDefaults.elevatedCardElevation(defaultElevation = dimensionResource(R.dimen.dimen_null)), content = {
            CardQuestionnaireDetailContent(
                title = questionnaire.questionnaireName,
                size = questionnaire.listQuestion.size.toString(),
                hour = questionnaire.hour,
                date = questionnaire.date,
                onClick = {
                    navController.navigate("historyQuestionnaireResultView/${questionnaire.id}/${questionnaire.questionnaireName}")
                },
                testTag = LocalContext.current.getString(R.string.cardItemHistoryQuestionnaireDetailViewTag) + questionnaire.id
            )
        })
        // Small gap after each card, including the last one.
        Spacer(Modifier.height(dimensionResource(R.dimen.space_xs)))
    }
}

/**
 * Preview that composes the full screen with a sample questionnaire name.
 */
@Preview(showSystemUi = true)
@Composable
fun HistoryQuestionnaireDetailPreview() {
    // The preview provides LocalThemeViewModel itself, built on a bare Application() instead of
    // the running app's instance.
    val themeViewModel = ThemeViewModel(Application())
    // A NavController owned by the preview, so back and card navigation have a controller to act
    // on.
    val navController = rememberNavController()
    // The view model is created here and passed in explicitly, instead of relying on the parameter
    // default.
    val model: HistoryQuestionnaireDetailViewModel = viewModel()
    // Provides LocalThemeViewModel for any composable below that reads it.
    CompositionLocalProvider(LocalThemeViewModel provides themeViewModel) {
        // A sample name for the preview. What appears depends on what the model loads for that
        // name.
        HistoryQuestionnaireDetailView(
            navController = navController,
            questionnaireName = "DPOC - Doença pulmonar obstrutiva crónica",
            model = model
        )
    }
}
