/*
 * Supplies reusable Jetpack Compose text pieces for the app's screens. Most functions wrap a
 * single Text call with a fixed size, weight, font and color taken from the theme values in the ui
 * package. Others take their style from the caller, join two strings with spans, open a link
 * through an Android intent, or put an icon beside a title. They share no state; each reads the
 * theme, resources and the composition's context only while it is composing.
 */
package com.example.apputente.presentation.view.components

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.apputente.presentation.view.ui.cardHeaderBoldTextStyle
import com.example.apputente.presentation.view.ui.robotoFontFamily
import com.example.apputente.presentation.view.ui.robotoTypography
import com.example.apputente.presentation.view.ui.theme_light_text_dark
import com.example.apputente.presentation.view.ui.theme_light_text_link
import com.example.apputente.presentation.view.ui.theme_light_text_primary
import pt.jalderel.spms.telemonitsns.R

@Composable
fun TextTittleLogin(text: String) {
    Text(
        text = text,
        style = TextStyle(
            color = Color.Black,
            fontSize = 30.sp,
            fontWeight = FontWeight.Bold
        )
    )
}

@Composable
fun SubtitlleLogin(text: String) {
    Text(
        text = text,
        style = TextStyle(
            color = Color.Black,
            fontSize = 18.sp,
            fontWeight = FontWeight.Normal
        )
    )
}

@Composable
fun TextNormal(text: String) {
    // The lineHeight passed as its own argument takes precedence over any lineHeight in the
    // TextStyle given with it.
    Text(
        text = text,
        style = TextStyle(color = theme_light_text_dark,
            fontSize = 18.sp,
            fontWeight = FontWeight(400),
            fontFamily = robotoFontFamily
        ),
        lineHeight = 26.sp,
    )
}

@Composable
fun TextTitlePrincipal(text: String) {
    // Centering only shows when the Text is laid out wider than its content, for example inside a
    // parent that fills the width.
    Text(
        text = text,
        style = TextStyle(color = theme_light_text_dark,
            fontSize = 20.sp,
            fontWeight = FontWeight(700),
            fontFamily = robotoFontFamily,
            textAlign = TextAlign.Center
        ),
        lineHeight = 24.sp,
    )
}
@Composable
fun TextTittleSecondary(text: String) {
    Text(
        text = text,
        style = TextStyle(color = theme_light_text_dark,
            fontSize = 18.sp,
            fontWeight = FontWeight(700),
            fontFamily = robotoFontFamily,
        ),
        lineHeight = 26.sp,
    )
}

@Composable
fun SecondTitleText(text: String) {
    // The explicit color overrides whatever color bodySmall defines, while size, weight and family
    // come from the typography.
    Text(
        text = text,
        color = theme_light_text_dark,
        style = robotoTypography.bodySmall,
    )
}

@Composable
fun TextBody(text: AnnotatedString) {
    // The spans already in the AnnotatedString are drawn over this base style, so callers can bold
    // or color parts of it.
    Text(
        text = text,
        style = TextStyle(color = theme_light_text_primary,
            fontSize = 18.sp,
            fontWeight = FontWeight(400),
            fontFamily = robotoFontFamily,
        ),
        lineHeight = 26.sp,
    )
}

@Composable
fun CustomText(
    text: String,
    color: Color,
    style: TextStyle,
    align: TextAlign? = null,
){
    // When align is null, Text keeps the textAlign already set in style instead of overriding it.
    Text(
       text = text,
       color = color,
       style = style,
       textAlign = align
    )
}

@Composable
fun CustomTextRow(
    text1: String,
    style: TextStyle = cardHeaderBoldTextStyle,
    text2: String,
) {
    // With text1 "Age:" and text2 "42" the result reads "Age: 42". The label keeps the weight from
    // style, the space gets 16sp at weight 500, and "42" is forced to weight 400.
    Text(
        text = buildAnnotatedString {
            append(text1)
            withStyle(style = SpanStyle(
                fontSize = 16.sp,
                fontWeight = FontWeight(500)
            )
            ) {
                append(" ")
            }
            withStyle(style = SpanStyle(
                fontWeight = FontWeight(400)
            )
            ) {
                append(text2)
            }
        },
        style = style
    )
}

@Composable
fun ClickableLinkText(url: String) {
    val context = LocalContext.current
    // The visible text is a fixed literal; only the click handler below uses the url argument. The
    // link color span runs from 0 to length, so it covers the whole string.
    val annotatedString = AnnotatedString.Builder("https://www.sns24.gov.pt/servico/app-telemonit-sns-24/").apply {
        addStyle(
            style = SpanStyle(color = theme_light_text_link),
            start = 0,
            end = length
        )
    }.toAnnotatedString()

    Box(
        modifier = Modifier
            .testTag(stringResource(R.string.linkTag))
            .clickable {
                // Uri.parse does not check the address; if no installed app handles ACTION_VIEW
                // for it, startActivity throws ActivityNotFoundException.
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                context.startActivity(intent)
            }

    ) {
        Text(
            text = annotatedString,
            modifier = Modifier.padding(start = 0.dp,
                top = dimensionResource(R.dimen.space_base),
                end = dimensionResource(R.dimen.space_base),
                bottom = dimensionResource(R.dimen.space_base)),
            style = robotoTypography.headlineSmall
        )
    }
}

@Composable
fun CustomTitleWithIcon(
    iconId: Int,
    iconTint: Color,
    iconSize: Dp,
    spacing: Dp,
    text: String,
    textStyle: TextStyle,
    textColor: Color
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(spacing)
    ) {
        // The icon has no contentDescription, so accessibility services skip it and announce only
        // the text beside it.
        Icon(
            painter = painterResource(id = iconId),
            contentDescription = null,
            modifier = Modifier.size(iconSize),
            tint = iconTint
        )
        Text(
            text = text,
            style = textStyle,
            color = textColor
        )
    }
}
