/*
 * Renders the sync screen's action buttons as a callable Compose component: an instance is built
 * with texts, a color, a progress flag and click handlers, then invoked inside a composable scope.
 * The flag picks the layout: with a progress bar only the first button shows, otherwise a second
 * bordered button follows. Spacing comes from dimension resources.
 */
package com.example.apputente.presentation.view.connectDevices

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource

import com.example.apputente.presentation.view.components.CustomButton
import com.example.apputente.presentation.view.ui.theme_light_background_tertiary
import com.example.apputente.presentation.view.ui.theme_light_text_link
import com.example.apputente.presentation.view.ui.theme_light_text_white

import pt.jalderel.spms.telemonitsns.R

// Coluna com os botões de sincronização; o segundo botão só aparece sem barra de progresso
internal class CustomSynchronizeDeviceContent(
    private val firstButtonText: String,
    private val isProgressBar: Boolean,
    private val backgroundColor: Color,
    private val onFirstButtonClick: () -> Unit,
    private val secondButtonText: String,
    private val onSecondButtonClick: () -> Unit
) {
    /**
     * Being an operator, the instance is called like a function, for example content(), and this
     * must happen within a composable; the constructor values are read on every recomposition.
     */
    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.space_base)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_s)))
            
            // The text color follows the flag: true gives the passed backgroundColor, false gives
            // the theme link color, while the fill stays transparent.
            CustomButton(
                text = firstButtonText,
                backgroundColor = Color.Transparent,
                textColor = if (isProgressBar) backgroundColor else theme_light_text_link,
                onClick = { onFirstButtonClick() }
            )
            
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_s)))
            
            // While a progress bar is shown, the second button and its bottom space are left out,
            // so the column gets shorter.
            if (!isProgressBar) {
                CustomButton(
                    text = secondButtonText,
                    backgroundColor = Color.Transparent,
                    textColor = theme_light_text_white,
                    onClick = { onSecondButtonClick() },
                    borderColor = theme_light_background_tertiary
                )
                // This closing space uses space_base rather than space_s, so it is wider than the
                // gaps between the buttons.
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_base)))
            }
        }
    }
}
