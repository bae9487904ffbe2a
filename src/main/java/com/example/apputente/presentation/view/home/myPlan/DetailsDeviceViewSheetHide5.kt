/*
 * Suspends until the given bottom sheet state finishes hiding.
 */
package com.example.apputente.presentation.view.home.myPlan

import androidx.compose.material3.SheetState

suspend fun hideDetailsSheet5(sheetState: SheetState) = sheetState.hide()
