package com.example.apputente.data.models.dto.patient

/**
 * One entry listed under an exercise content: its title and a short description.
 */
data class Item(
    val title: String,
    val description: String
)
