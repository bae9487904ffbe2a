/*
 * Shows a placeholder for when there is nothing to list: a fixed illustration, the caller's
 * description text and, when actionText has non-blank content, an underlined clickable label below
 * it. The whole block is centred on the screen, and a click on the label is passed to onClick with
 * the character offset that was tapped.
 */
package com.example.apputente.presentation.view.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import com.example.apputente.presentation.view.ui.robotoTypography
import com.example.apputente.presentation.view.ui.theme_light_text_primary
import com.example.apputente.presentation.view.ui.theme_light_text_tertiary
import pt.jalderel.spms.telemonitsns.R

/**
 * The defaults make the link optional: with actionText left null no link is drawn, and if a link
 * is shown without a handler, tapping it does nothing.
 */
@Composable
fun EmptyState(
    description: String,
    actionText: String? = null,
    onClick: (Int) -> Unit = {}
) {
    // Filling all available space with centre alignment puts the column in the middle both
    // vertically and horizontally, and the tag read from resources lets tests find this block.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = dimensionResource(id = R.dimen.space_base))
            .testTag(stringResource(id = R.string.emptyStateTag)), // testTag necessário para testes!
        contentAlignment = Alignment.Center // Alinha tudo ao centro
    ) {
        Column(
            modifier = Modifier.padding(vertical = dimensionResource(id = R.dimen.space_base)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally // Centraliza os itens na horizontal
        ) {
            // Imagem
            Image(
                painter = painterResource(id = R.drawable.ic_without_programs),
                contentDescription = null
            )
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_l)))

            // Texto principal centralizado
            Text(
                text = description,
                color = theme_light_text_primary,
                textAlign = TextAlign.Center,
                style = robotoTypography.bodySmall
            )

            // Texto clicável, mostrado apenas quando actionText não está vazio
            if (!actionText.isNullOrBlank()) {
                // Null, empty and whitespace-only actionText all skip this branch, so neither this
                // spacer nor the link appears.
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_xs)))

                val styledText = buildAnnotatedString {
                    withStyle(
                        style = SpanStyle(
                            color = theme_light_text_tertiary,
                            textDecoration = TextDecoration.Underline
                        )
                    ) {
                        // The label always comes from this string resource; actionText only
                        // decides whether the label is shown, and its own text is never drawn.
                        append(stringResource(id = R.string.check_my_plan))
                    }
                }

                // ClickableText calls onClick with the character offset of the tap, for example 0
                // for the first letter, which is why the callback takes an Int.
                ClickableText(
                    text = styledText,
                    style = robotoTypography.bodySmall, // Sem TextAlign, controlado pelo Column
                    onClick = onClick
                )
            }

            // This bottom spacer is added in every case, so the bottom gap is the same with or
            // without the link.
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_base)))
        }
    }
}
