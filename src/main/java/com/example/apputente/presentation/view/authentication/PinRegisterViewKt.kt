/*
 * Holds two shared composable lambdas, a back-arrow icon and a "0" digit label, each sized through
 * dimension resources.
 */
package com.example.apputente.presentation.view.authentication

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
 * Drawn from a drawable at the extra-large size and tinted with the light primary background
 * colour; the null contentDescription leaves it unannounced by accessibility services.
 */
@Suppress("ktlint:standard:function-naming")
val pinRegisterBackIcon: @Composable () -> Unit =
    {
        Icon(
            painter = painterResource(id = R.drawable.ic_arrow_back),
            contentDescription = null,
            modifier = Modifier.size(dimensionResource(R.dimen.size_xl)),
            tint = theme_light_background_primary,
        )
    }

/**
 * Matches the login PIN zero digit, with the large title style and extra-small padding.
 */
@Suppress("ktlint:standard:function-naming")
val pinRegisterZeroDigitText: @Composable () -> Unit =
    {
        Text(
            text = "0",
            modifier = Modifier.padding(dimensionResource(R.dimen.space_xs)),
            style = MaterialTheme.typography.titleLarge,
        )
    }
