/*
 * Holds a composable lambda so it can be stored and later drawn as a navigation icon.
 */
package com.example.apputente.presentation.view.components

import androidx.compose.runtime.Composable

class CustomScreenTemplateNavigationIcon(private val navigationIcon: @Composable () -> Unit){

    @Composable
    operator fun invoke() {
        navigationIcon()
    }
}
