/*
 * Supplies a shared composable back-arrow icon for the terms and conditions screen.
 */
package com.example.apputente.presentation.view.authentication

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.example.apputente.presentation.view.ui.theme_light_background_tertiary
import pt.jalderel.spms.telemonitsns.R

/**
 * Unlike the PIN register back icon, it uses another arrow drawable, the light tertiary background
 * tint, and the localized "back" string as contentDescription, so screen readers announce it.
 */
@Suppress("ktlint:standard:function-naming")
val termsAndConditionsBackIcon: @Composable () -> Unit =
    {
        Icon(
            painter = painterResource(id = R.drawable.arrow_back),
            contentDescription = stringResource(R.string.back),
            modifier = Modifier.size(dimensionResource(R.dimen.size_xl)),
            tint = theme_light_background_tertiary,
        )
    }
