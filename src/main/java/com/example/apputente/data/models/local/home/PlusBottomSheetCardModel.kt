/*
 * Describes one card as an Int icon, text, nav route and test flag.
 */
package com.example.apputente.data.models.local.home

data class PlusBottomSheetCardModel(
    val icon: Int,
    val text: String,
    val nav: String,
    val testFlag: String,
)
