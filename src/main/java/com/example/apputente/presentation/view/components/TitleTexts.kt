package com.example.apputente.presentation.view.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp

import com.example.apputente.presentation.view.ui.baseTextStyle
import com.example.apputente.presentation.view.ui.headlineXS
import com.example.apputente.presentation.view.ui.robotoTypography
import com.example.apputente.presentation.view.ui.theme_light_text_dark
import com.example.apputente.presentation.view.ui.theme_light_text_link

import pt.jalderel.spms.telemonitsns.R

/**
 * Screen title in the top bar.
 */
@Composable
fun CustomTitleText(text: String) {
    Text(text = text, style = headlineXS, color = theme_light_text_dark)
}

/**
 * Title text of a bar.
 */
@Composable
fun BottomAppBarTitle(text: String) {
    Text(text = text, style = robotoTypography.headlineSmall, color = theme_light_text_dark)
}

/**
 * Top bar that shows the given title content.
 */
@Composable
fun CustomTopAppBarTitle(title: @Composable () -> Unit) {
    // The title content is drawn as it is, with no container or extra styling.
    title()
}

/**
 * Top bar title of the tensiometer guide.
 */
@Composable
fun TopAppBarWithTitle() {
    CustomTitleText(stringResource(R.string.tensiometer))
}

/**
 * Primary text at the given size in sp.
 */
@Composable
fun TextPrimary(text: String, size: Int) {
    // Only the font size overrides headlineXS. Because it is in sp, it scales with the user's font
    // setting.
    Text(text = text, style = headlineXS.copy(fontSize = size.sp), color = theme_light_text_dark)
}

/**
 * Underlined link text; a tap calls onClick.
 */
@Composable
fun Link(text: String, onClick: () -> Unit) {
    // Only the text's own bounds take taps.
    Text(
        text = text,
        modifier = Modifier.clickable(onClick = onClick),
        style = baseTextStyle.copy(textDecoration = TextDecoration.Underline),
        color = theme_light_text_link
    )
}

/**
 * Standard vertical gap.
 */
@Composable
fun VerticalSpacer() {
    Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_base)))
}
