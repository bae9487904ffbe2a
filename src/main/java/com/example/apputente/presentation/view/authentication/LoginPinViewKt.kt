/*
 * Keeps a ready-made composable lambda that draws the digit "0" in the large title style with
 * extra-small padding.
 */
package com.example.apputente.presentation.view.authentication

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import pt.jalderel.spms.telemonitsns.R

/**
 * A top-level val, so every caller receives the same lambda instance, created once.
 */
@Suppress("ktlint:standard:function-naming")
val loginPinZeroDigitText: @Composable () -> Unit =
    {
        Text(
            "0",
            modifier = Modifier.padding(dimensionResource(R.dimen.space_xs)),
            style = MaterialTheme.typography.titleLarge,
        )
    }
