/*
 * Fills a flow row with one bordered, fixed-height card for each entry of a map from group key to
 * history records. For every group it picks a type handler from the view model's selected
 * prescription type, falling back to the first category. The handler and the view model then
 * derive the card's title, value list, icon and date. These go to HistoryCardContent along with
 * the group's key and records.
 */
package com.example.apputente.presentation.view.home.history

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CardElevation
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavController
import com.example.apputente.data.models.auxiliary.PrescriptionTypeFactory
import com.example.apputente.data.models.local.history.History
import com.example.apputente.presentation.view.components.CardTemplate
import com.example.apputente.presentation.view.ui.theme_light_background_lighter
import com.example.apputente.presentation.view.ui.theme_light_tertiary
import com.example.apputente.presentation.viewmodel.home.history.HistoryViewModel
import pt.jalderel.spms.telemonitsns.R

class HistoryFlowRowContent(
    private val filteredHistoryRecord: Map<String, List<History>>,
    private val viewModel: HistoryViewModel,
    private val cardShape: RoundedCornerShape,
    private val cardElevation: CardElevation,
    private val navController: NavController?
) : @Composable (FlowRowScope) -> Unit {

    @Composable
    override fun invoke(flowRowScope: FlowRowScope) {
        // An empty map draws no cards. The handler choice does not depend on the group, so every
        // card in one pass uses the same handler. With no selected type, categories must be
        // non-empty or first() throws.
        filteredHistoryRecord.forEach { (key, value) ->
            val handler = PrescriptionTypeFactory.getHandler(
                viewModel.selectPrescriptionType ?: viewModel.categories.first()
            )
            // Title and values come from the handler, and icon and date from the view model, each
            // computed from the group's full record list.
            val title = handler.getTitle(value, LocalContext.current)
            val listOfValue = handler.getListOfValue(value, LocalContext.current)
            val icon = painterResource(viewModel.getIconResource(value))
            val date = viewModel.getDate(value)

            // The group key becomes the card's index, which HistoryCardContent appends to its test
            // tag.
            CardTemplate(
                modifier = Modifier
                    .height(dimensionResource(id = R.dimen.size_160))
                    .border(dimensionResource(id = R.dimen.stroke_s), theme_light_tertiary, cardShape),
                containerColor = theme_light_background_lighter,
                shape = cardShape,
                elevation = cardElevation,
                // Called here, not handed on as the content object: a class implementing a
                // composable function type has no interface bridge, so CardTemplate cannot call it
                content = {
                    HistoryCardContent(
                        title = title,
                        valueList = listOfValue,
                        icon = icon,
                        date = date,
                        index = key,
                        handler = handler,
                        recordGroup = value,
                        navController = navController
                    )()
                }
            )
        }
    }
}
