/*
 * Lays out a fixed vertical sequence of resource strings, a card image and the contact line. Each
 * heading text is followed by its information text, with medium spacing between blocks and small
 * spacing inside them.
 */
package com.example.apputente.presentation.view.authentication

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.example.apputente.presentation.view.components.ContactLine
import com.example.apputente.presentation.view.ui.headlineXS
import com.example.apputente.presentation.view.ui.robotoTypography
import com.example.apputente.presentation.view.ui.theme_dark_text_primary
import com.example.apputente.presentation.view.ui.theme_light_text_dark

import pt.jalderel.spms.telemonitsns.R

/**
 * UI content for the Utente Number Info screen: access data texts,
 * the Cartão do Cidadão image and the contact line.
 */
@Composable
fun UtenteNumberInfoViewContent(modifier: Modifier) {
    // The column itself uses a plain Modifier, so the caller's modifier is prefixed to every
    // spacer and to the image instead. Any padding or sizing passed in is applied to each of
    // those.
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(id = R.string.AccessDataTitle),
            color = theme_light_text_dark,
            style = headlineXS
        )
        // space_m separates groups, space_s ties a label to its value, and space_l surrounds the
        // contact line. All of them come from dimension resources.
        Spacer(modifier = modifier.height(dimensionResource(id = R.dimen.space_m)))
        Text(
            text = stringResource(R.string.AccessDataTitle2),
            color = theme_light_text_dark,
            style = robotoTypography.bodyLarge
        )
        Spacer(modifier = modifier.height(dimensionResource(id = R.dimen.space_s)))
        Text(
            text = stringResource(R.string.AccessDataInformation),
            color = theme_dark_text_primary,
            style = robotoTypography.headlineSmall
        )
        Spacer(modifier = modifier.height(dimensionResource(id = R.dimen.space_m)))
        // A null content description leaves the image out of accessibility. Its fixed 342 by 214
        // dp size does not adapt to width, and align centres it despite the column's Start
        // alignment.
        Image(
            painter = painterResource(R.drawable.cartao_cidadao),
            contentDescription = null,
            modifier = modifier
                .size(342.dp, 214.dp)
                .align(Alignment.CenterHorizontally)
        )
        Spacer(modifier = modifier.height(dimensionResource(id = R.dimen.space_m)))
        Text(
            text = stringResource(R.string.AccessDataTitle3),
            color = theme_light_text_dark,
            style = robotoTypography.bodyLarge
        )
        Spacer(modifier = modifier.height(dimensionResource(id = R.dimen.space_s)))
        Text(
            text = stringResource(R.string.AccessDataInformation2),
            color = theme_dark_text_primary,
            style = robotoTypography.headlineSmall
        )
        // Equal space_l gaps above and below set the contact line apart from the content and leave
        // trailing space after it.
        Spacer(modifier = modifier.height(dimensionResource(id = R.dimen.space_l)))
        ContactLine()
        Spacer(modifier = modifier.height(dimensionResource(id = R.dimen.space_l)))
    }
}
