/*
 * A title and icon URL, with a description that defaults to null.
 */
package com.example.apputente.data.models.local.common

data class CircleImageModel(
    val title: String,
    val description: String? = null,
    val iconUrl: String
)
