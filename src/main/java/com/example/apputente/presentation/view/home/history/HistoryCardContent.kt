/*
 * Draws one history card from an already computed title, value list, icon and date. It tags the
 * card for tests with a string resource followed by the group index. A click hands the card's
 * record group to the type handler, which navigates.
 */
package com.example.apputente.presentation.view.home.history

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavController
import com.example.apputente.data.models.auxiliary.HistoryTypeHandler
import com.example.apputente.data.models.local.history.History
import com.example.apputente.presentation.view.components.CardContentHistory
import pt.jalderel.spms.telemonitsns.R

class HistoryCardContent(
    private val title: String,
    private val valueList: List<Map<String, Pair<String, String>>>,
    private val icon: Painter,
    private val date: String,
    private val index: String,
    private val handler: HistoryTypeHandler,
    private val recordGroup: List<History>,
    private val navController: NavController?
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        CardContentHistory(
            title = title,
            valueList = valueList,
            icon = icon,
            date = date,
            testTag = LocalContext.current.getString(R.string.historyCardTag) + index,
            onClick = { navigateToRecords(handler, recordGroup, navController) }
        )
    }

    /**
     * The navController must be non-null when the card is tapped; with null, the !! throws at
     * click time rather than when the card is drawn.
     */
    private fun navigateToRecords(handler: HistoryTypeHandler, recordGroup: List<History>, navController: NavController?) {
        handler.navigationTo(recordGroup, navController!!)
    }
}
