/*
 * Builds the home screen's bottom-sheet layout: a BottomSheetScaffold whose sheet shows
 * MeasurementBottomSheet and whose main area is HomeViewScaffoldBody. The same scaffold state and
 * coroutine scope are passed down to the body, so the body works with the very sheet this scaffold
 * draws rather than a separate one.
 */
package com.example.apputente.presentation.view.home

import android.annotation.SuppressLint
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetScaffold
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.dimensionResource
import androidx.navigation.NavController
import androidx.navigation.NavHostController

import com.example.apputente.presentation.view.components.MeasurementBottomSheet
import com.example.apputente.presentation.view.ui.theme_light_background_secondary
import com.example.apputente.presentation.viewmodel.home.PlusButtonViewModel

import kotlinx.coroutines.CoroutineScope

import pt.jalderel.spms.telemonitsns.R

// Main scaffold:
// - Displays the bottom sheet and content inside a BottomSheetScaffold.
// - Passes the necessary state and navigation controllers for the bottom sheet and internal content.
@SuppressLint("UnusedMaterial3ScaffoldPaddingParameter")
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HomeViewScaffoldContent(
    scaffoldState: BottomSheetScaffoldState,
    navController: NavController,
    scope: CoroutineScope,
    innerNavController: NavHostController,
    startDestination: String,
    plusButtonViewModel: PlusButtonViewModel
) {

    // A single radius is applied to the top corners only, so the sheet looks rounded where it
    // rises above the content.
    val bottomSheetRadius = dimensionResource(id = R.dimen.space_s)
    val shape = RoundedCornerShape(
        topStart = bottomSheetRadius, topEnd = bottomSheetRadius
    )
    val color = theme_light_background_secondary
    // The collapsed height comes from the space_null dimension, and the sheet is sized from that
    // whenever it is not expanded.
    val sheetPeekHeight = dimensionResource(id = R.dimen.space_null)


    // There is no drag handle, but swiping stays enabled, so the sheet can still be dragged as
    // well as opened from code.
    BottomSheetScaffold(
        sheetContent = {
            MeasurementBottomSheet(
                navController = navController
            )
        },
        scaffoldState = scaffoldState,
        sheetPeekHeight = sheetPeekHeight,
        sheetShape = shape,
        sheetContainerColor = color,
        sheetDragHandle = null,
        sheetSwipeEnabled = true
    ) {
        // The body gets both navigation controllers, the outer one for app-level routes and the
        // inner one with its start destination.
        HomeViewScaffoldBody(
            scaffoldState = scaffoldState,
            scope = scope,
            navController = navController,
            innerNavController = innerNavController,
            startDestination = startDestination,
            plusButtonViewModel = plusButtonViewModel
        )
    }

}
