/*
 * Pairs each of five rating levels with a label string and a drawable, resolved into text and a
 * painter from composable code.
 */
package com.example.apputente.presentation.view.questionnaire.util

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import pt.jalderel.spms.telemonitsns.R

enum class EmojiRating(
    @StringRes val labelRes: Int,
    @DrawableRes val iconRes: Int
) {
    /**
     * Declared from worst to best, so ordinal and compareTo follow that order.
     */
    VERY_BAD(R.string.VERYBAD, R.drawable.ic_verybad),
    BAD(R.string.BAD, R.drawable.ic_bad),
    STABLE(R.string.STABLE, R.drawable.ic_stable),
    GOOD(R.string.GOOD, R.drawable.ic_good),
    VERY_GOOD(R.string.VERYGOOD, R.drawable.ic_verygood);

    /**
     * Callable only during composition, since both resource lookups read the current composition's
     * context.
     */
    @Composable
    fun label(): String = stringResource(id = labelRes)

    @Composable
    fun painter(): Painter = painterResource(id = iconRes)
}
