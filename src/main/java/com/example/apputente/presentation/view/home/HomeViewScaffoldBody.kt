/*
 * Lays out the content area under the plus-button bottom sheet. The home tabs' nested navigation
 * graph fills a Box, and a translucent black layer is stacked over it only while the sheet's
 * current value is Expanded. A tap on that layer launches partialExpand on the given scope,
 * because sheet animations are suspend calls and need a coroutine.
 */
package com.example.apputente.presentation.view.home

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetValue
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavController
import androidx.navigation.NavHostController

import com.example.apputente.common.navigation.NavigationManager
import com.example.apputente.presentation.viewmodel.home.PlusButtonViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Body under the plus sheet: the home tabs' graph, dimmed while the sheet is open; a tap on the
// dimmed area brings the sheet back down.
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HomeViewScaffoldBody(
    scaffoldState: BottomSheetScaffoldState,
    scope: CoroutineScope,
    navController: NavController,
    innerNavController: NavHostController,
    startDestination: String,
    plusButtonViewModel: PlusButtonViewModel
) {
    Box(modifier = Modifier.fillMaxSize()) {
        NavigationManager.getInstance().HomeNavHost(navController, innerNavController, startDestination)
        // Reads currentValue, so the layer follows the sheet's settled state; when the sheet is
        // partially expanded or hidden, nothing covers the graph.
        if (scaffoldState.bottomSheetState.currentValue == SheetValue.Expanded) {
            // This Box is declared after the NavHost in the same Box, so it is drawn on top and
            // its clickable takes the taps meant for the tabs beneath. An alpha of 0.3 dims them
            // without hiding them.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black.copy(alpha = 0.3f))
                    .clickable { scope.launch { scaffoldState.bottomSheetState.partialExpand() } }
            )
        }
    }
}
