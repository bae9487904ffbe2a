package com.example.apputente.presentation.view.home.history

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource

import pt.jalderel.spms.telemonitsns.R

// First and last items of the history's horizontal tab rows: with the row's own spacing they
// inset the tabs from the screen edges by the base space.

@Composable
fun StartPadding() {
    // Same width as EndPadding, so both edges of the row get the same inset.
    Spacer(modifier = Modifier.width(dimensionResource(R.dimen.space_s)))
}

@Composable
fun EndPadding() {
    // Same width as StartPadding; change both together.
    Spacer(modifier = Modifier.width(dimensionResource(R.dimen.space_s)))
}
