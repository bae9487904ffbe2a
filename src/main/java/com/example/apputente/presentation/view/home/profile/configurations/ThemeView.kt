package com.example.apputente.presentation.view.home.profile.configurations

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.example.apputente.presentation.view.ui.robotoFontFamily
import com.example.apputente.presentation.view.ui.robotoTypography
import com.example.apputente.presentation.view.ui.theme_light_background_tertiary

import pt.jalderel.spms.telemonitsns.R

/**
 * Tagged with the navigatonIcon string for tests. A null description keeps it out of accessibility
 * announcements.
 */
private val backIconLambda : @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_arrow_back),
        contentDescription = null,
        modifier = Modifier
            .size(dimensionResource(id = R.dimen.size_xl))
            .testTag(LocalContext.current.getString(R.string.navigatonIcon)),
        tint = theme_light_background_tertiary
    )
}

/**
 * The colour comes from the active colour scheme, so it follows theme changes, unlike the fixed
 * light-theme colours used elsewhere here. The explicit 16sp, W400 and Roboto override bodyLarge.
 */
private val darkModeLambda : @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.darkmode),
        color = MaterialTheme.colorScheme.onSecondary,
        fontSize = 16.sp,
        fontWeight = FontWeight.W400,
        fontFamily = robotoFontFamily,
        style = robotoTypography.bodyLarge
    )
}
