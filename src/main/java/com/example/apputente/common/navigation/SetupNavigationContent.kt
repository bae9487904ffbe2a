/*
 * Wraps a composable lambda in a class; invoking it simply calls the wrapped content.
 */
package com.example.apputente.common.navigation

import androidx.compose.runtime.Composable

internal class SetupNavigationContent(private val content: @Composable (() -> Unit)) : @Composable () -> Unit{
    @Composable
    override fun invoke() {
        content()
    }
}
