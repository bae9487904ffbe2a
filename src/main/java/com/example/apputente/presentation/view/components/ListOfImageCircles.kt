package com.example.apputente.presentation.view.components

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.dimensionResource

import com.example.apputente.data.models.local.common.ListOfCircleImagesLayoutModel
import com.example.apputente.presentation.view.ui.listTitle
import com.example.apputente.presentation.view.ui.theme_light_text_dark

import pt.jalderel.spms.telemonitsns.R

/**
 * The header title, when there is one, then one row per step with its remote icon in a circle.
 */
@Composable
fun ListOfImageCircles(listOfSteps: ListOfCircleImagesLayoutModel) {
    Column {
        // A null header adds no title.
        listOfSteps.headerTitle?.let { Text(text = it, style = listTitle, color = theme_light_text_dark) }
        // An empty list shows only the header. Every step's icon uses size_xxl, and the last
        // argument is always an empty string.
        listOfSteps.circleImagesList.forEach {
            ListRemoteCircleItem(it.iconUrl, dimensionResource(R.dimen.size_xxl), it.title, it.description, "")
        }
    }
}
