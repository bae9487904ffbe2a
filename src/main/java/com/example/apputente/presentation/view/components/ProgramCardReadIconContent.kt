package com.example.apputente.presentation.view.components

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource

import com.example.apputente.presentation.view.ui.theme_light_text_link

import pt.jalderel.spms.telemonitsns.R

/**
 * Toggle icon of a program card: points up while the card is open, down while it is closed.
 */
@Composable
fun ProgramCardReadIconContent(isCollapse: MutableState<Boolean>) {
    // Reading isCollapse.value here recomposes the icon whenever the state is toggled elsewhere.
    // True shows the up arrow, false the down arrow.
    Icon(
        painter = painterResource(if (isCollapse.value) R.drawable.ic_collapse_up else R.drawable.ic_collapse_down),
        contentDescription = null,
        modifier = Modifier.size(dimensionResource(R.dimen.size_l)),
        tint = theme_light_text_link
    )
}
