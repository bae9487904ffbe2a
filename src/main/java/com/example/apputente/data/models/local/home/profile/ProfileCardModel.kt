/*
 * Holds two drawable resource ids and the label text for one profile card row.
 */
package com.example.apputente.data.models.local.home.profile

import androidx.annotation.DrawableRes

data class ProfileCardModel(
    @DrawableRes
    val mainIcon: Int,
    val text: String,
    @DrawableRes
    val secondaryIcon: Int
)
