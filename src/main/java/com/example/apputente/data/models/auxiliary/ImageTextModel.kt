/*
 * Pairs an integer image resource id with its display text.
 */
package com.example.apputente.data.models.auxiliary

data class ImageTextModel(
    val imageId: Int,
    val text: String
)
