package com.example.apputente.presentation.view.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import com.example.apputente.presentation.view.ui.baseTextStyle
import com.example.apputente.presentation.view.ui.theme_light_text_link

// Content of the program card's text button
internal fun programCardButtonTextLambda(buttonText: Int): @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(id = buttonText),
        color = theme_light_text_link,
        textAlign = TextAlign.Center,
        style = baseTextStyle
    )
}
