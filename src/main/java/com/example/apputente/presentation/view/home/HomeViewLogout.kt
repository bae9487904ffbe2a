/*
 * Logs out from the home screen by handing the navigation controller to the view model's logout
 * routine.
 */
package com.example.apputente.presentation.view.home

import androidx.navigation.NavController

import com.example.apputente.presentation.viewmodel.home.HomeViewModel

suspend fun logoutFromHome(
    viewModel: HomeViewModel,
    navController: NavController
) {
    viewModel.performLogout(navController)
}
