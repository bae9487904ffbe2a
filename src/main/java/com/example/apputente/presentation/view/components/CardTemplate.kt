package com.example.apputente.presentation.view.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CardElevation
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.example.apputente.presentation.view.ui.theme_dark_background_grey
import pt.jalderel.spms.telemonitsns.R

// Card composables: a card with an optional rounded shape and elevation, a card with a
// bordered outline, and a header box that places its content at the top start.
@Composable
fun CardTemplate(
    rounded: Boolean = true,
    containerColor: Color,
    modifier: Modifier = Modifier.fillMaxWidth(),
    shape: RoundedCornerShape = RoundedCornerShape(dimensionResource(R.dimen.space_s)),
    content: @Composable () -> Unit,
    elevation: CardElevation = CardDefaults.elevatedCardElevation(),
){
    // Only the container colour is overridden; other colours keep the CardDefaults values.
    val cardColors = CardDefaults.cardColors(
        containerColor = containerColor,
    )

    // When rounded is false, the caller's elevation is ignored and forced to zero, so a square
    // card is always flat.
    val appliedElevation = if (rounded) elevation else CardDefaults.cardElevation(
        defaultElevation = 0.dp
    )

    // A non-rounded card drops the shape argument and uses square corners.
    Card(
        modifier = modifier,
        shape = if (rounded) shape else RoundedCornerShape(0.dp),
        colors = cardColors,
        elevation = appliedElevation
    ){
        content()
    }

}

@Composable
fun CardTemplate2(
    containerColor: Color,
    modifier: Modifier = Modifier.fillMaxWidth(),
    shape: RoundedCornerShape = RoundedCornerShape(dimensionResource(R.dimen.space_s)),
    content: @Composable () -> Unit,
    elevation: CardElevation = CardDefaults.elevatedCardElevation(),
){
    val cardColors = CardDefaults.cardColors(
        containerColor = containerColor,
    )

    // The stroke colour is fixed to the dark grey theme colour whatever containerColor is given.
    val border = BorderStroke(dimensionResource(R.dimen.stroke_s), theme_dark_background_grey)

    // The border modifier reuses the card's shape so the outline follows the same corners; passing
    // different shapes would misalign them.
    Card(
        modifier = modifier.border(
            border = border,
            shape = shape
        ),
        shape = shape,
        colors = cardColors,
        elevation = elevation
    ){
        content()
    }

}

@Composable
fun CarHeader(
    containerColor: Color,
    padding: Dp,
    content: @Composable () -> Unit
){
    // Background comes before padding, so the colour also fills the padded area; swapping them
    // would leave the padding uncoloured.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(containerColor)
            .padding(padding),
        contentAlignment = Alignment.TopStart

    ){
        content()
    }
}

@Preview(showBackground = true)
@Composable
fun PreviewCardTemplate(){
    CardTemplate(
        containerColor = Color.Yellow,
        elevation = CardDefaults.cardElevation(),
        shape = RoundedCornerShape(dimensionResource(R.dimen.screen_something)),
        content = {
            Text(text = "Altura", modifier = Modifier.padding(dimensionResource(R.dimen.space_s)))
        }
    )
}
