/*
 * Defines the Roboto font family from bundled font resources and the text styles built on it.
 * There is a Material Typography for theme slots, plus standalone styles that screens use
 * directly. Every style goes through one helper that fixes family, size, weight and line height.
 */
package com.example.apputente.presentation.view.ui

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import pt.jalderel.spms.telemonitsns.R

/**
 * Compose chooses a file by matching weight and style. Normal weight with Italic style gets the
 * italic file, and an unlisted weight takes the closest listed one.
 */
val robotoFontFamily = FontFamily(
    Font(R.font.roboto_light, FontWeight.Light),
    Font(R.font.roboto_regular, FontWeight.Normal),
    Font(R.font.roboto_italic, FontWeight.Normal, FontStyle.Italic),
    Font(R.font.roboto_medium, FontWeight.Medium),
    Font(R.font.roboto_bold, FontWeight.Bold)
)
/**
 * Single-file families: text using them always renders from that one file, whatever weight is
 * requested.
 */
val light = FontFamily(Font(R.font.roboto_light, FontWeight.Light))
val regular = FontFamily(Font(R.font.roboto_regular, FontWeight.Normal))

/**
 * Sizes are in sp, so they scale with the user's font setting. For example, roboto(16,
 * FontWeight.Medium, 24) gives 16sp text on 24sp lines.
 */
private fun roboto(size: Int, weight: FontWeight, lineHeight: Int) =
    TextStyle(fontFamily = robotoFontFamily, fontSize = size.sp, fontWeight = weight, lineHeight = lineHeight.sp)

/**
 * Typography slots not set here keep Material 3 defaults, which do not use Roboto.
 */
val robotoTypography = Typography(
    headlineMedium = roboto(24, FontWeight.Bold, 32),
    headlineSmall = roboto(20, FontWeight.Medium, 28),
    titleMedium = roboto(16, FontWeight.Medium, 24),
    bodyLarge = roboto(18, FontWeight.Normal, 26),
    bodyMedium = roboto(16, FontWeight.Normal, 24),
    bodySmall = roboto(14, FontWeight.Normal, 20)
)

/**
 * Several standalone styles share values: heading4 and headerTextStyle are both 20sp bold on 28sp
 * lines. They are separate objects, so editing one does not change the other.
 */
val headingLarge = roboto(28, FontWeight.Medium, 36)
val headingLargeBold = roboto(28, FontWeight.Bold, 36)
val headingMedium = roboto(24, FontWeight.Medium, 32)
val heading4 = roboto(20, FontWeight.Bold, 28)
val headerTextStyle = roboto(20, FontWeight.Bold, 28)
val headlineXS = roboto(18, FontWeight.Bold, 24)
val bodyXLarge = roboto(20, FontWeight.Normal, 28)
val bodyLargeMedium = roboto(18, FontWeight.Medium, 26)
val bodyRegular = roboto(16, FontWeight.Normal, 24)
val baseTextStyle = roboto(16, FontWeight.Normal, 24)
val bodySmallRegular = roboto(14, FontWeight.Normal, 20)
val cardHeaderTextStyle = roboto(16, FontWeight.Medium, 24)
val cardHeaderBoldTextStyle = roboto(16, FontWeight.Bold, 24)
val listTitle = roboto(16, FontWeight.Medium, 24)
val listSubTitle = roboto(14, FontWeight.Normal, 20)
