/*
 * Plain value holding an exercise's title, description and image type.
 */
package com.example.apputente.data.models.local.exercises

data class Exercise(
    val title: String,
    val description: String,
    val typeImage: String
)
