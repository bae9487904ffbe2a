/*
 * One bottom-navigation entry: display title, drawable resource id and selection flag.
 */
package com.example.apputente.data.models.auxiliary

data class BottomNavigationItem(
    val title: String,
    val icon: Int,
    val selected: Boolean
)
