/*
 * Shows a two-column grid of tappable cards that each open another screen. MeasurementBottomSheet
 * gets a Hilt view model, watches its card list as Compose state, asks it once to load the cards,
 * and passes the current list down. BottomSheetContent places the cards in a lazy grid and sets
 * how many columns each one spans. CardItem draws one card and calls its click callback, and its
 * border stays hidden until that card has been tapped.
 */
package com.example.apputente.presentation.view.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.example.apputente.data.models.local.home.PlusBottomSheetCardModel
import com.example.apputente.presentation.view.ui.robotoTypography
import com.example.apputente.presentation.view.ui.theme_light_background_primary
import com.example.apputente.presentation.view.ui.theme_light_background_tertiary
import com.example.apputente.presentation.view.ui.theme_light_text_dark
import com.example.apputente.presentation.viewmodel.home.PlusButtonViewModel
import pt.jalderel.spms.telemonitsns.R

@Composable
fun MeasurementBottomSheet(navController: NavController) {
    // hiltViewModel returns the instance held by the nearest ViewModelStoreOwner, so the same view
    // model and its list survive recompositions of this sheet.
    val plusButtonViewModel: PlusButtonViewModel = hiltViewModel()
    // Reading cards.value below makes this composable recompose each time the flow emits a new
    // list, which redraws the grid.
    val cards = plusButtonViewModel.plusBottomSheetCards.collectAsState()

    // The Unit key runs the load once when the sheet enters composition, not on every
    // recomposition; until the load emits, the grid shows the flow's current value.
    LaunchedEffect(Unit) {
        plusButtonViewModel.loadPlusButtonCards()

    }
    BottomSheetContent(navController = navController, cards = cards.value)

}

@Composable
fun BottomSheetContent(navController: NavController,cards: List<PlusBottomSheetCardModel>) {
    // One fixed height for every card keeps cards in the same row level, whatever their text
    // length.
    val cardHeight: Dp = 136.dp
    // Each card takes one cell, or both cells where the span below says so.
    LazyVerticalGrid(

        columns = GridCells.Fixed(2),
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = 16.dp,
                top = 24.dp,
                end = 16.dp
            ),
        contentPadding = PaddingValues(
            bottom = 24.dp
        ),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {

        // A single card, or the last card of an odd count, takes the full row
        items(
            count = cards.size,
            span = { index ->
                if (cards.size == 1 || (cards.size % 2 == 1 && index == cards.lastIndex)) {
                    // With 5 cards, indices 0 to 3 take one column each in two rows, and index 4
                    // (the last index, odd count) spans both columns; with 4 cards no card spans
                    // two.
                    GridItemSpan(2)
                } else {
                    GridItemSpan(1)
                }
            }
        ) { cardIndex ->
                val card = cards[cardIndex]
                // The tap navigates to the route held in card.nav, and the test tag lets UI tests
                // find each card by its testFlag.
                CardItem(
                    text = card.text,
                    imageRes = card.icon,
                    height = cardHeight,
                    onClick = { navController.navigate(card.nav) },
                    modifier = Modifier.testTag(card.testFlag)
                )

        }


    }
}


@Composable
fun CardItem(
    text: String,
    imageRes: Int,
    height: Dp,
    onClick: () -> Unit,
    modifier: Modifier
) {
    // remember keeps this flag for the lifetime of this composed card; nothing here sets it back
    // to false, so after the first tap the border stays visible while the item stays in
    // composition.
    var containerColorState by remember {
        mutableStateOf(false)
    }
    // A transparent colour keeps the border stroke drawn at full width, so the card's look changes
    // on tap but its size does not.
    var colorSealed = if(containerColorState)  theme_light_background_tertiary else Color.Transparent
    // The caller's modifier is applied first, so its test tag covers the whole clickable, bordered
    // card.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .height(height)
            .clickable(
                enabled = true,
                onClick = {
                    containerColorState = true
                    onClick()
                }
            )
            .border(
                border = BorderStroke(dimensionResource(R.dimen.stroke_s), colorSealed),
                shape = RoundedCornerShape(dimensionResource(R.dimen.radius_4))
            ),
            shape = RoundedCornerShape(dimensionResource(R.dimen.radius_4)),
        colors = CardDefaults.cardColors(
            containerColor = theme_light_background_primary
        ),
        elevation = CardDefaults.cardElevation(
            defaultElevation = dimensionResource(R.dimen.space_xs)
        )
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(dimensionResource(R.dimen.space_base)),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            // contentDescription is null, so accessibility services treat the icon as decorative
            // and read only the text below it.
            Image(
                painter = painterResource(imageRes),
                contentDescription = null,
                modifier = Modifier.size(dimensionResource(R.dimen.space_xl)),
                colorFilter = ColorFilter.tint(theme_light_background_tertiary)
            )
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_s)))
            Text(
                text = text,
                style = robotoTypography.bodyLarge,
                color = theme_light_text_dark,
                textAlign = TextAlign.Start
            )
        }
    }
}
