/*
 * Pairs an optional header title with a list of CircleImageModel entries, empty by default.
 */
package com.example.apputente.data.models.local.common

data class ListOfCircleImagesLayoutModel(
    val headerTitle: String? = null,
    val circleImagesList: List<CircleImageModel> = emptyList()
)
