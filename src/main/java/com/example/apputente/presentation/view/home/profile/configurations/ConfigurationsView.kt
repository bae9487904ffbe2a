package com.example.apputente.presentation.view.home.profile.configurations

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.layout.size
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.example.apputente.presentation.view.ui.robotoFontFamily
import com.example.apputente.presentation.view.ui.robotoTypography
import com.example.apputente.presentation.view.ui.theme_light_background_tertiary
import com.example.apputente.presentation.view.ui.theme_light_text_dark

import pt.jalderel.spms.telemonitsns.R

/**
 * Private to this file. Tests locate it by the navigatonIcon resource string, so changing that
 * string breaks them. A null description keeps it silent for screen readers.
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
 * The explicit size, weight and family override bodyLarge, so editing that style changes only the
 * remaining attributes here.
 */
private val titleLambda : @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.configurations),
        color = theme_light_text_dark,
        fontSize = 16.sp,
        fontWeight = FontWeight.W400,
        fontFamily = robotoFontFamily,
        style = robotoTypography.bodyLarge
    )
}
