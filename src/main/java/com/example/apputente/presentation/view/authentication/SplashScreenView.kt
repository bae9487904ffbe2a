/*
 * Shows a full-screen splash image and colours the status bar from the current theme. After a
 * three-second wait it hands the NavController to the view model, which chooses the next
 * destination.
 */
package com.example.apputente.presentation.view.authentication

import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.core.view.WindowCompat
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController

import com.example.apputente.presentation.viewmodel.authentication.SplashScreenViewModel

import kotlinx.coroutines.delay

import pt.jalderel.spms.telemonitsns.R

@Composable
fun SplashScreenView(navController: NavController) {
    val view = LocalView.current
    val model: SplashScreenViewModel = viewModel()
    val colorScheme = MaterialTheme.colorScheme

    // Runs after every successful recomposition and needs the view's context to be an Activity,
    // otherwise the cast throws. With a white onPrimary, luminance 1.0 exceeds 0.5, so dark status
    // bar icons are requested.
    SideEffect {
        val window = (view.context as Activity).window
        window.statusBarColor = colorScheme.secondary.toArgb()

        WindowCompat.getInsetsController(window, view).apply {
            isAppearanceLightStatusBars = colorScheme.onPrimary.luminance() > 0.5f
        }
    }

    // The constant key starts this once per entry into composition. If the screen leaves
    // composition before 3000 ms, the coroutine is cancelled and no navigation happens.
    LaunchedEffect(key1 = true) {
        delay(3000)
        model.navigateBasedOnState(navController)
    }

    SplashComponent()
}

@Composable
fun SplashComponent() {
    // Crop fills the screen while keeping the aspect ratio and clips the overflow, and the tag
    // lets UI tests find the image.
    Image(
        painter = painterResource(id = R.drawable.splash_screen),
        contentDescription = null,
        modifier = Modifier
            .fillMaxSize()
            .testTag("SplashScreenTag"),
        alignment = Alignment.Center,
        contentScale = ContentScale.Crop,
    )
}
