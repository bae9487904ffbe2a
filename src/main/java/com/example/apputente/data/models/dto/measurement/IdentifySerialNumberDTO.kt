/*
 * Card content: two strings and a drawable id, checked by lint through @DrawableRes.
 */
package com.example.apputente.data.models.dto.measurement

import androidx.annotation.DrawableRes

data class IdentifySerialNumberDTO(
    val titleIdentifySerialNumberDTO: String,
    val descriptionIdentifySerialNumberDTO: String,
    @DrawableRes val imageRes: Int
)
