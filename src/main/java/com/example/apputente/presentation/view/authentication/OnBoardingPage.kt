/*
 * Draws one onboarding page from an OnBoardingModel: the model's drawable, then its title and
 * description, stacked in a column centred both ways. The page adds no background of its own, so
 * its white text depends on the backdrop the caller draws behind it. It holds no state, so paging
 * and page order belong to the caller.
 */
package com.example.apputente.presentation.view.authentication

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign

import com.example.apputente.data.models.local.authentication.OnBoardingModel
import com.example.apputente.presentation.view.ui.bodyRegular
import com.example.apputente.presentation.view.ui.headingMedium

import pt.jalderel.spms.telemonitsns.R

/**
 * One onboarding page: its picture, title and description, centred on the gradient.
 */
@Composable
fun OnBoardingPage(model: OnBoardingModel) {
    // spacedBy with CenterVertically does two things. It puts space_base between the three items,
    // and it centres them as one block, so spare height is split above and below. The horizontal
    // padding keeps wrapped text off the screen edges.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = dimensionResource(R.dimen.space_base)),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.space_base), Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // model.icon is used as a drawable resource id. With a null content description the
        // picture is treated as decorative by accessibility services.
        Image(painter = painterResource(model.icon), contentDescription = null)
        // TextAlign.Center also centres every wrapped line of a long title, not only the text
        // block.
        Text(text = model.title, color = Color.White, style = headingMedium, textAlign = TextAlign.Center)
        Text(text = model.description, color = Color.White, style = bodyRegular, textAlign = TextAlign.Center)
    }
}
