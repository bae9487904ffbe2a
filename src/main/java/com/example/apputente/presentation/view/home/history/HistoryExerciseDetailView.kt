/*
 * Shows the sessions of one exercise, named by the caller, within the date range held by the
 * screen's view model. The view model is created once and shared by the range filters in the
 * header, the title text, the loading flag and the session list, so all of them read the same
 * state. A launched effect asks the view model to load sessions for the name, and the results come
 * back through a collected state flow that drives the body: a loader, a list of session cards, or
 * an empty message. Tapping a card navigates to that session's summary. A separate
 * donut-and-legend composable draws completed versus not-completed counts from three integers
 * passed to it.
 */
package com.example.apputente.presentation.view.home.history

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
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.example.apputente.common.helpers.LoaderHelper
import com.example.apputente.data.models.dto.exercise.ExerciseModel
import com.example.apputente.presentation.view.components.CardExerciseDetailContent
import com.example.apputente.presentation.view.components.CardTemplate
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
import com.example.apputente.presentation.view.ui.bodyLargeMedium
import com.example.apputente.presentation.view.ui.baseTextStyle
import com.example.apputente.presentation.view.ui.cardHeaderBoldTextStyle
import com.example.apputente.presentation.view.ui.headlineXS
import com.example.apputente.presentation.view.ui.robotoTypography
import com.example.apputente.presentation.viewmodel.home.history.HistoryExerciseDetailViewModel
import pt.jalderel.spms.telemonitsns.R
import com.example.apputente.presentation.view.ScreenBackIcon

/**
 * Composable principal que muestra el detalle de ejercicios en un rango de fechas seleccionado por el usuario.
 * La vista contiene un encabezado y una lista de ejercicios individuales.
 *
 * @param navController Controlador de navegación para manejar la navegación entre pantallas.
 * @param exerciseName Nombre del grupo de ejercicios que se están visualizando en detalle.
 */

@Composable
fun HistoryExerciseDetailView(navController: NavController, exerciseName: String) {
    // viewModel() returns the instance scoped to the nearest ViewModelStoreOwner, so repeated
    // recompositions and the child composables given this reference all work on one object.
    val viewModel: HistoryExerciseDetailViewModel = viewModel()
    // Precondition: selectedRange must already hold a value when this screen composes, since the
    // !! throws a NullPointerException on null; it is read again on every recomposition.
    val range = viewModel.selectedRange.value!!
    // The title text is derived from the range on each recomposition, so it follows whatever range
    // is current when this function recomposes.
    val viewTitle = viewModel.getDateRange(range)

    // collectAsState() with no initial value works on a StateFlow, so the first frame shows its
    // current list and each later emission recomposes the branch below without further calls.
    val listHistoryExerciseSessions by viewModel.historyExerciseSessions.collectAsState()

    // Runs on first composition and again only when exerciseName changes, so recompositions caused
    // by loading or list updates do not trigger a new fetch; the fetched data arrives through the
    // flow above, not through this call.
    LaunchedEffect(key1 = exerciseName) {
        viewModel.getExerciseSessionsByType(exerciseName)
    }
    // Plantilla principal de la vista
    CustomScreenTemplate(
        modifier = Modifier
            .background(theme_light_background_primary)
            .testTag(LocalContext.current.getString(R.string.historyExerciseDetailViewTag)),
        navigationIcon = { ScreenBackIcon() },
        title = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(dimensionResource(R.dimen.space_s)),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The top bar shows the exerciseName string exactly as received, without a
                // string-resource lookup.
                Text(
                    text = exerciseName,
                    color = theme_light_text_dark,
                    style = robotoTypography.bodySmall
                )
            }
        },
        onBackClick = { navController.popBackStack() },
        content = {
            Column {
                // Encabezado de sección
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = dimensionResource(id = R.dimen.space_s),
                            top = dimensionResource(id = R.dimen.space_base),
                            end = dimensionResource(id = R.dimen.space_s)
                        ),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // HistoryExerciseRangeFilters(viewModel) returns a function that is invoked at
                    // once with this row scope as its argument, so the filter controls act on the
                    // same view model whose range feeds the title below.
                    SectionHeaderRow(
                        content = { HistoryExerciseRangeFilters(viewModel)(this) }
                    )
                }

                // Columna principal con barra de desplazamiento
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState()) // Agrega desplazamiento vertical
                        .zIndex(1f)
                        .testTag(LocalContext.current.getString(R.string.scrollTagHistoryExerciseDetailViewTag))
                ) {
                    Spacer(Modifier.height(dimensionResource(id = R.dimen.space_base)))
                    // The date-range title is shown whether the screen is loading, has sessions,
                    // or is empty.
                    Text(
                        text = viewTitle,
                        modifier = Modifier.fillMaxWidth(),
                        color = theme_light_text_primary,
                        textAlign = TextAlign.Center,
                        style = bodyLargeMedium
                    )
                    Spacer(Modifier.height(dimensionResource(id = R.dimen.space_xl)))

                    // Loading is checked first, so while a request is in flight the loader
                    // replaces any list already collected; only when loading is false does list
                    // emptiness choose between cards and the empty state.
                    if (viewModel.isLoading) {
                        LoaderHelper.showLoader()
                    } else if (listHistoryExerciseSessions.isNotEmpty()) {
                        // The divider and the secondary-coloured block are drawn only when at
                        // least one session exists.
                        HorizontalDivider(
                            thickness = dimensionResource(id = R.dimen.stroke_s),
                            color = theme_light_background_grey
                        )
                        Column(
                            modifier = Modifier
                                .background(theme_light_background_secondary)
                                .padding(
                                    start = dimensionResource(id = R.dimen.space_base),
                                    end = dimensionResource(id = R.dimen.space_base)
                                )
                        ) {

                            Spacer(Modifier.height(dimensionResource(id = R.dimen.space_m)))

                            // SecondContent declares no container of its own, so its heading,
                            // cards and spacers are laid out directly in this column and inherit
                            // its background and side padding.
                            SecondContent(viewModel, listHistoryExerciseSessions, navController)

                            Spacer(Modifier.height(dimensionResource(id = R.dimen.space_s)))
                        }
                    } else {

                        // Reached when not loading and the collected list is empty, which includes
                        // the moment before the first fetch emits if the flow starts with an empty
                        // list.
                        Column(
                            modifier = Modifier
                                .weight(1f),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // The empty message comes from a string resource rather than from the
                            // view model.
                            EmptyState(stringResource(id = R.string.no_exercise_exist))
                            Spacer(Modifier.height(dimensionResource(id = R.dimen.space_l)))
                        }
                    }
                }
            }
        }
    )
}

/**
 * Composable que muestra la primera parte del contenido, incluyendo un indicador circular de progreso
 * que resume los ejercicios completados y no completados, junto con leyendas descriptivas.
 *
 * @param total Número total de ejercicios.
 * @param completed Número de ejercicios completados.
 * @param notCompleted Número de ejercicios no completados.
 */

@Composable
private fun FirstContent(total: Int, completed: Int, notCompleted: Int) {
    // The ring and the centred total share one square Box of size_xlarge, so the number is drawn
    // over the middle of the indicator.
    Row(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        Box(
            modifier = Modifier
                .size(dimensionResource(R.dimen.size_xlarge)),
            contentAlignment = Alignment.Center
        ) {
            // When completed equals total the ring is full, which also covers total = 0 with
            // completed = 0, where 0 / 0 would give NaN; otherwise the fraction is used, e.g.
            // completed 3 and total 4 give 0.75.
            CircularProgressIndicator(
                progress = { if (completed == total) 1.0f else completed.toFloat() / total },
                modifier = Modifier
                    .fillMaxSize()
                    .testTag(LocalContext.current.getString(R.string.circularProgressHistoryExerciseDetailViewTag)),
                color = theme_light_text_link,
                strokeWidth = dimensionResource(id = R.dimen.size_mm),
                trackColor = theme_light_border_green_light,
                strokeCap = StrokeCap.Butt,
                gapSize = dimensionResource(id = R.dimen.dimen_null)
            )
            // The big number is total, not completed, with the label resource under it.
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Text(
                    text = total.toString(),
                    color = theme_light_text_dark,
                    style = cardHeaderBoldTextStyle.copy(fontSize = 38.sp)
                )
                Text(
                    text = stringResource(R.string.total_exercise_view),
                    color = theme_light_text_secondary,
                    style = robotoTypography.bodySmall
                )
            }
        }
    }

    Spacer(Modifier.height(dimensionResource(R.dimen.space_m)))

    // The legend colours match the ring: completed uses the indicator colour and not-completed
    // uses the track colour, so each row points to its arc.
    Column(
        modifier = Modifier
            .testTag(LocalContext.current.getString(R.string.legendHistoryExerciseDetailViewTag))
    ) {
        Text(
            text = stringResource(R.string.number_total_exercise_view),
            color = theme_light_text_primary,
            style = baseTextStyle
        )
        Spacer(Modifier.height(dimensionResource(R.dimen.space_s)))
        // CaptionRow receives the count as an Int; completed and notCompleted come from the caller
        // and are not checked against total here.
        CaptionRow(stringResource(R.string.exercise_completed), completed, theme_light_text_link)
        Spacer(Modifier.height(dimensionResource(R.dimen.space_s)))
        CaptionRow(stringResource(R.string.exercise_not_completed), notCompleted, theme_light_border_green_light)
    }
}

/**
 * Composable que muestra una lista de ejercicios dentro del rango seleccionado.
 * Cada ejercicio se presenta con una card que permite la navegación hacia su detalle.
 *
 * @param viewModel ViewModel que contiene la lógica de datos relacionada con los ejercicios.
 * @param exercises Lista de ejercicios a mostrar.
 * @param navController Controlador de navegación.
 */

@Composable
private fun SecondContent(viewModel: HistoryExerciseDetailViewModel, exercises: List<ExerciseModel>, navController: NavController) {
    // The section heading with icon is drawn once, above all session cards.
    TitleWithIcon(
        R.drawable.ic_exercise32,
        theme_light_background_tertiary,
        dimensionResource(R.dimen.size_xl),
        dimensionResource(R.dimen.space_xs),
        stringResource(R.string.session_list),
        headlineXS,
        theme_light_text_dark
    )

    Spacer(Modifier.height(dimensionResource(R.dimen.space_base)))

    // One card per session in list order; with no key() around the items, Compose matches each
    // card to its slot by position. Each card's date and status text come from view-model helpers,
    // every card shows the same check icon, and its test tag is the shared item tag with
    // exercise.id appended so tests can pick out a single card. A tap navigates to the route
    // exerciseSessionResume/{id}/historyExerciseDetailView, passing the session id and this
    // screen's route segment.
    exercises.forEach { exercise ->

        CardTemplate(
            containerColor = theme_light_background_primary,
            modifier = Modifier.border(
                BorderStroke(
                    width = dimensionResource(id = R.dimen.stroke_s),
                    color = theme_light_background_grey
                ),
                shape = RoundedCornerShape(
                    dimensionResource(id = R.dimen.size_xs)
                )
            ).testTag(LocalContext.current.getString(R.string.cardTemplateHistoryExerciseDetailViewTag)),
            elevation = CardDefaults.elevatedCardElevation(
                defaultElevation = dimensionResource(id = R.dimen.dimen_null)
            ),
            content = {
                CardExerciseDetailContent(
                    date = viewModel.getDateFormatExercise(exercise),
                    hour = exercise.hour,
                    icon = painterResource(R.drawable.ic_fill_check),
                    status = viewModel.getStatusName(exercise.status),
                    onClick = {
                        navController.navigate("exerciseSessionResume/${exercise.id}/historyExerciseDetailView")
                    },
                    testTag = LocalContext.current.getString(R.string.cardItemHistoryExerciseDetailViewTag) + exercise.id
                )
            }
        )

        // The spacer follows every card, including the last, so the block ends with this space
        // plus the space_s spacer added after SecondContent returns.
        Spacer(Modifier.height(dimensionResource(R.dimen.space_s)))
    }
}
