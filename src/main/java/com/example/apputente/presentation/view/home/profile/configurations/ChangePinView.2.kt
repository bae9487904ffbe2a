package com.example.apputente.presentation.view.home.profile.configurations

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource

import com.example.apputente.presentation.view.ui.theme_light_background_primary

import pt.jalderel.spms.telemonitsns.R

/**
 * The digit is a literal, not a string resource, and gets space_xs padding on every side.
 */
private val zeroTextLambda : @Composable () -> Unit = {
    Text(
        text = "0",
        modifier = Modifier.padding(
            dimensionResource(id = R.dimen.space_xs)
        ),
        style = MaterialTheme.typography.titleLarge
    )
}

/**
 * Unlike the other back icons, this one has no test tag and uses the primary tint.
 */
private val backIconLambda : @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_arrow_back),
        contentDescription = null,
        modifier = Modifier
            .size(dimensionResource(id = R.dimen.size_xl)),
        tint = theme_light_background_primary
    )
}
