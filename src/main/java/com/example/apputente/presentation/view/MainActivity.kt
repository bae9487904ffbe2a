/*
 * Gives the device manager this activity as its lifecycle owner, then sets the Compose content.
 * The content is the themed navigation host, plus a dimmed full-screen overlay with a centred
 * spinner. The overlay shows whenever LoaderHelper.isLoading is true. Both share one full-size
 * Box, so the overlay, composed second, is drawn above the current screen.
 */
package com.example.apputente.presentation.view

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.viewmodel.compose.viewModel
import com.example.apputente.common.devices.manager.DevicesManager
import com.example.apputente.common.helpers.LoaderHelper
import com.example.apputente.common.navigation.NavigationManager
import com.example.apputente.presentation.view.ui.AppUtenteTheme
import com.example.apputente.presentation.view.ui.theme_light_primary
import dagger.hilt.android.AndroidEntryPoint

/**
 * The app's single activity: the theme around the navigation graph, with the global loader on
 * top while any request holds it open.
 */
@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Must come first: the base class injects the activity and prepares the saved-state holder
        // inside this call.
        super.onCreate(savedInstanceState)
        // Devices that report their link through a lifecycle (the Vibeat oximeter) follow this one
        DevicesManager.getInstance(application).lifecycleOwner = this
        setContent {
            // viewModel() gives a view model scoped to this activity. The base class's default
            // factory creates it.
            AppUtenteTheme(themeViewModel = viewModel()) {
                Box(modifier = Modifier.fillMaxSize()) {
                    NavigationManager.getInstance().SetNavigationHost()
                    // collectAsState recomposes this Box each time the loader flag changes, so the
                    // overlay appears and disappears with it.
                    val isLoading by LoaderHelper.isLoading.collectAsState()
                    if (isLoading) {
                        // Black at 0.3 alpha lets the screen underneath show through, dimmed,
                        // while the spinner is up.
                        Box(
                            modifier = Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.3f)),
                            contentAlignment = Alignment.Center
                        ) {
                            CircularProgressIndicator(color = theme_light_primary)
                        }
                    }
                }
            }
        }
    }
}
