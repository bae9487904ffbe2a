/*
 * Builds the Compose screen that lists grouped manual measurements followed by questionnaires,
 * inside a CustomScreenTemplate with a back arrow. It gets a ManualMeasurementsSharedViewModel
 * scoped to the hosting context and collects two filtered lists from it as Compose state. It
 * starts a data fetch once, on first composition. The lazy list recomposes whenever either list
 * emits. Back navigation pops the stack, or goes to the home route when there is nothing to pop.
 */
package com.example.apputente.presentation.view.measurements

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController

import com.example.apputente.presentation.view.components.CustomScreenTemplate
import com.example.apputente.presentation.view.ui.theme_light_background_primary
import com.example.apputente.presentation.view.ui.theme_light_background_tertiary
import com.example.apputente.presentation.viewmodel.measurements.ManualMeasurementsSharedViewModel

import pt.jalderel.spms.telemonitsns.R

/**
 * View que exibe a lista de medições manuais. Permite ao usuário visualizar e interagir com suas
 * medições manuais. Utiliza o `CustomScreenTemplate` para fornecer uma estrutura padronizada para a
 * interface do usuário.
 *
 * @param navController O `NavController` utilizado para navegação entre as telas do aplicativo.
 */
@Composable
fun ManualMeasurementsListView(navController: NavController) {

    // CONTEXT //
    val context = LocalContext.current

    // VIEW_MODEL //
    val owner = context as ViewModelStoreOwner
    // The owner is the LocalContext cast to ViewModelStoreOwner, so the context must implement it.
    // Any screen asking this same owner for ManualMeasurementsSharedViewModel gets the same shared
    // instance. The owner's default creation extras are passed when it has them; otherwise empty
    // extras are used.
    val model: ManualMeasurementsSharedViewModel =
        viewModel(
            viewModelStoreOwner = owner,
            extras =
            if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras
            else CreationExtras.Empty,
        )

    // collectAsState recomposes this screen on each new emission of the filtered list, and the
    // item builders below read the current snapshot.
    val manualGroupMeasurements by model.prescriptionsFilteredList.collectAsState()

    // ESTADO DOS QUESTIONÁRIOS //
    val questionnaires by model.questionnairesFilteredList.collectAsState()

    // With the Unit key, fetchData runs once when the screen enters composition, not on every
    // recomposition. Leaving the screen and returning triggers a new fetch.
    LaunchedEffect(Unit) { model.fetchData() }

    // INTERFACE DO UTILIZADOR //
    CustomScreenTemplate(
        modifier =
            Modifier.fillMaxSize()
                .background(color = theme_light_background_primary)
                .testTag(context.getString(R.string.manualMeasurementsListViewTag)),
        navigationIcon = {
            Icon(
                painter = painterResource(R.drawable.ic_arrow_back),
                contentDescription = null,
                modifier =
                    Modifier.size(dimensionResource(R.dimen.size_xl))
                        .testTag(context.getString(R.string.navigatonIcon)),
                tint = theme_light_background_tertiary,
            )
        },
        onBackClick = { if (!navController.popBackStack()) navController.navigate("homeView/todayProgramView") },
        content = {
            Box(
                modifier =
                    Modifier.fillMaxSize()
                        .padding(
                            start = dimensionResource(R.dimen.space_base),
                            top = dimensionResource(R.dimen.space_null),
                            end = dimensionResource(R.dimen.space_base),
                            bottom = dimensionResource(R.dimen.space_base)
                        ),
                contentAlignment = Alignment.TopStart,
            ) {
                // The Box pads start, end and bottom, but uses space_null at the top, so the list
                // starts directly under the template's top area.
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The header, measurement rows and questionnaire section sit in one
                    // LazyColumn, so they scroll together and rows are composed only when visible.
                    LazyColumn {
                        // CABEÇALHO PRINCIPAL //
                        item { ManualMeasurementsListMeasurementsHeader() }

                        // MEDIÇÕES MANUAIS AGRUPADAS //
                        itemsIndexed(manualGroupMeasurements) { index, _ ->
                            ManualMeasurementItemContent(manualGroupMeasurements, index, model, navController)
                        }

                        // QUESTIONÁRIOS //
                        if (questionnaires.isNotEmpty()) {
                            // The questionnaire header and rows are added only when the list is
                            // non-empty. The measurements header above is always shown, even if
                            // there are no measurements.
                            item { ManualMeasurementsListQuestionnairesHeader() }

                            // Each row receives the whole list plus its index rather than the
                            // element itself; with three questionnaires the rows get indices 0, 1
                            // and 2.
                            itemsIndexed(questionnaires) { index, _ ->
                                QuestionnaireItemContent(questionnaires, index, navController)
                            }
                        }

                    } // END LazyColumn
                } // END Column
            } // END Box
        },
    ) // END CustomScreenTemplate
}
