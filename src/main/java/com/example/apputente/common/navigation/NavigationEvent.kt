/*
 * Navigation requests: go to a route string, or pop back.
 */
package com.example.apputente.common.navigation

sealed class NavigationEvent {
    data class NavigateTo(val route: String) : NavigationEvent()
    data object PopBackStack : NavigationEvent()
}
