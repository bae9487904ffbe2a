/*
 * Draws small filled circles that each hold a short centered label. CircularShape keeps its font
 * size in remembered state and cuts it whenever layout reports overflow, so it lays out again
 * until the single line fits. CircularText is a fixed 46dp circle whose text is never resized.
 */
package com.example.apputente.presentation.view.components

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.takeOrElse

import com.example.apputente.presentation.view.ui.robotoTypography
import com.example.apputente.presentation.view.ui.theme_light_background_tertiary
import com.example.apputente.presentation.view.ui.theme_light_text_white
import com.example.apputente.presentation.view.ui.theme_light_tertiary

@SuppressLint("UnrememberedMutableState")
@Composable
fun CircularShape(
    text: String,
    modifier: Modifier? = null,
    color: Color? = null,
    style: TextStyle? = null
) {
    // Starts from the style's size, or 14sp when there is no style or it sets no size. Remembered
    // so the shrinking done below survives recomposition.
    var fontSize by remember {mutableStateOf(style?.fontSize?.takeOrElse { 14.sp } ?: 14.sp)}
    // A caller's modifier replaces the 30dp default entirely, so it must supply its own size.
    // Clipping and the tertiary background are added after either choice.
    Box(
        modifier = (modifier ?: Modifier.size(30.dp))
            .clip(CircleShape)
            .background(theme_light_background_tertiary),
        contentAlignment = Alignment.Center
    ) {
        // Copying keeps every other attribute of the given style, or of bodyLarge, and swaps in
        // only the current, possibly shrunk, size.
        val currentStyle = (style ?: robotoTypography.bodyLarge).copy(fontSize = fontSize)
        Text(
            text = text,
            color = color ?: theme_light_text_white,
            style = currentStyle,
            textAlign = TextAlign.Center,
            softWrap = false,
            maxLines = 1,
            onTextLayout = { result ->
                // Shrink the text until it fits inside the circle
                if (result.hasVisualOverflow){
                    // Each write changes state, which recomposes and re-measures, so the loop runs
                    // until overflow stops. For example, 14sp becomes 12.6sp, then 11.34sp. The
                    // remember has no key, so the size never grows back when the text changes.
                    fontSize *= 0.90f
                }
            }
        )
    }
}

@Composable
fun CircularText(text: String, modifier: Modifier = Modifier) {
    // The Surface is transparent, so the visible fill comes from the circular background in the
    // modifier.
    Surface(
        color = Color.Transparent,
        shape = CircleShape,
        modifier = modifier
            .size(46.dp)
            .background(theme_light_background_tertiary, CircleShape),
    ) {
        Box(
            contentAlignment = Alignment.Center
        ) {
            val style = robotoTypography.bodySmall.copy(
                fontSize = 12.sp,
                fontWeight = FontWeight.W400,
                lineHeight = 16.sp
            )
            // Wrapping and line count are left at their defaults, so long text is neither kept to
            // one line nor shrunk here.
            Text(
                text = text,
                color = theme_light_tertiary,
                textAlign = TextAlign.Center,
                style = style
            )
        }
    }
}
