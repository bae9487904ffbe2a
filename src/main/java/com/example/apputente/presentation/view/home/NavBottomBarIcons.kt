/*
 * Supplies the icon slot for each bottom-bar tab. The Today, My plan and Profile icons pick their
 * drawing by calling HomeViewModel.isSelected with the current context, the selected index and a
 * fixed index of their own (0, 2 and 3). The other two icons take no selection arguments and
 * always draw the same way.
 */
package com.example.apputente.presentation.view.home

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.example.apputente.presentation.view.ui.theme_light_text_white
import com.example.apputente.presentation.viewmodel.home.HomeViewModel

import pt.jalderel.spms.telemonitsns.R

// Bottom bar icons; a tab with two drawings shows the filled one while it is selected.

@Composable
fun navBottomBarTodayIcon(homeViewModel: HomeViewModel, selectedItemIndex: Int) {
    Icon(
        painter = painterResource(if (homeViewModel.isSelected(LocalContext.current, selectedItemIndex, 0)) R.drawable.ic_home else R.drawable.ic_home_outline),
        contentDescription = stringResource(R.string.today)
    )
}

/**
 * History has a single drawing, so it looks the same whether or not its tab is selected.
 */
@Composable
fun navBottomBarHistoryIcon() {
    Icon(
        painter = painterResource(R.drawable.ic_signal_cellular_alt),
        contentDescription = stringResource(R.string.history)
    )
}

@Composable
fun navBottomBarMoreOptionIcon() {
    // Uses the Material Add vector instead of a drawable resource and is tinted with the light
    // theme's white text color. With a null description, the icon adds no label of its own.
    Icon(imageVector = Icons.Filled.Add, contentDescription = null, tint = theme_light_text_white)
}

@Composable
fun navBottomBarMyPlanIcon(homeViewModel: HomeViewModel, selectedItemIndex: Int) {
    // Makes the same check as the Today icon with index 2, switching between the filled and
    // outline article drawings.
    Icon(
        painter = painterResource(if (homeViewModel.isSelected(LocalContext.current, selectedItemIndex, 2)) R.drawable.ic_article_filled else R.drawable.ic_article),
        contentDescription = stringResource(R.string.my_plan)
    )
}

@Composable
fun navBottomBarProfileIcon(homeViewModel: HomeViewModel, selectedItemIndex: Int) {
    // Uses index 3, switching between the filled and outline person drawings.
    Icon(
        painter = painterResource(if (homeViewModel.isSelected(LocalContext.current, selectedItemIndex, 3)) R.drawable.ic_person_filled else R.drawable.ic_person),
        contentDescription = stringResource(R.string.profile)
    )
}
