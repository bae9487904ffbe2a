package com.example.apputente.presentation.view.components

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.example.apputente.presentation.view.ui.baseTextStyle
import com.example.apputente.presentation.view.ui.theme_light_background_grey
import com.example.apputente.presentation.view.ui.theme_light_background_primary
import com.example.apputente.presentation.view.ui.theme_light_background_tertiary
import com.example.apputente.presentation.view.ui.theme_light_text_white

import pt.jalderel.spms.telemonitsns.R

/**
 * ======================================================================
 * TEMPLATE: ScreenTemplate
 * ----------------------------------------------------------------------
 * Descrição:
 * Componente base para telas simples com:
 * - Fundo com padding padrão
 * - Botão de back
 * - Conteúdo personalizável
 * - Área inferior para botão principal e opcional secundário
 *
 * PROPRIEDADES:
 * ----------------------------------------------------------------------
 * @param showBackButton Se `true`, exibe botão de voltar no topo
 * @param onBack Callback ao clicar no botão voltar
 *
 * @param content Conteúdo principal da tela (ocupará o restante da altura disponível)
 *
 * @param buttonText Texto do botão principal
 * @param buttonOnClick Ação ao clicar no botão principal
 * @param onEnable Se `true`, habilita o botão principal
 *
 * @param showSecondaryButton Se `true`, exibe botão secundário acima do principal
 * @param secondaryBorderColor Cor da borda do botão secundário
 * @param secondaryButtonText Texto do botão secundário
 * @param secondaryTextStyle Estilo de texto do botão secundário
 * @param onSecondaryClick Ação ao clicar no botão secundário
 *
 * @param showDivider Se `true`, adiciona divisor acima dos botões inferiores
 * ======================================================================
 */
@Composable
fun ScreenTemplate (

    showBackButton: Boolean = true,
    onBack: () -> Unit,
    content: @Composable (Modifier) -> Unit,

    buttonText: String,
    buttonOnClick: () -> Unit,
    onEnable: Boolean,

    showSecondaryButton: Boolean = false,
    secondaryBorderColor: Color = Color.Transparent,
    secondaryBorderWidth: Dp = 0.dp,
    secondaryButtonText: String = "",
    secondaryContentColor: Color = Color.Transparent,
    secondaryTextStyle : TextStyle = TextStyle.Default,
    onSecondaryClick: () -> Unit = {},

    showDivider: Boolean = false,
    modifier: Modifier,
) {
    // The tap handler reads this focus manager. pointerInput(Unit) never restarts, so the handler
    // keeps the value from the first composition. Padding comes before the insets, so the
    // background fills behind the system bars and the content is inset by space_base plus the bar
    // size.
    val focusManager = LocalFocusManager.current
    // Container base
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(theme_light_background_primary)
            .padding(dimensionResource(R.dimen.space_base))
            .windowInsetsPadding(WindowInsets.systemBars)
            .testTag("ScreenTemplateTag")
            .pointerInput(Unit) {
                // A tap anywhere on the screen clears focus and closes the keyboard. Taps that a
                // child consumes, such as a button press, do not reach here.
                detectTapGestures(onTap = {
                    focusManager.clearFocus() // fecha o teclado
                })
            }
    ) {
        // Column base
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Seção do botão de voltar
            if (showBackButton) {
                // When showBackButton is false this whole row is skipped, and the content starts
                // right after the spacer.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    IconButton(
                        onClick = { onBack() },
                        content = {
                            Icon(
                                painter = painterResource(id = R.drawable.ic_chevron_back),
                                contentDescription = "Ícone Voltar",
                                modifier = Modifier.size(dimensionResource(R.dimen.space_base)),
                                tint = theme_light_background_tertiary
                            )
                        }
                    )
                }
            }

            // This spacer is always drawn, even when the back button is hidden.
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_base)))

            // Conteúdo principal ocupando todo o espaço disponível
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState())
            ) {
                // The weighted Box takes the height left after the back row, spacer and footer are
                // measured. This keeps the buttons pinned to the bottom while the content scrolls.
                // Content gets a plain Modifier, not the weight. Inside verticalScroll the height
                // is unbounded, so content must not fill the maximum height.
                content(Modifier)
            }

            // Seção de botões no rodapé
            Box(modifier = Modifier.fillMaxWidth()) {
                // Without the divider this Box is empty and takes no height, so the buttons follow
                // the content directly.
                if (showDivider) {
                    HorizontalDivider(
                        thickness = dimensionResource(R.dimen.stroke_s),
                        color = theme_light_background_grey
                    )
                    // This gap only exists when the divider is shown.
                    Spacer(Modifier.height(dimensionResource(R.dimen.space_s)))
                }
            }

            // Botão secundário (opcional)
            if (showSecondaryButton) {
                // The secondary button always sits above the primary one, with a space_s gap
                // between them.
                CustomButton(
                    borderColor = secondaryBorderColor,
                    text = secondaryButtonText,
                    textStyle = secondaryTextStyle,
                    textColor = secondaryContentColor,
                    onClick = onSecondaryClick,
                    borderWidth = secondaryBorderWidth
                )
                // This gap is skipped when there is no secondary button, so the primary button
                // then sits right under the footer.
                Spacer(Modifier.height(dimensionResource(R.dimen.space_s)))
            }

            // Botão principal com texto configurável
            GenericButton(
                onClick = buttonOnClick,
                text = buttonText,
                enabled = onEnable,
                modifier = Modifier,
            )

        }
    }
}

/**
 * Preview only, kept out of the coverage report.
 */
@ExcludeFromJacocoGeneratedReport
@Preview(name = "ScreenTemplate")
@Composable
fun PreviewScreenTemplate() {
    // The preview content ignores the Modifier it receives and just shows a sample text with both
    // buttons and the divider.
    ScreenTemplate(
        onBack = {},
        content = {
            Text("Conteúdo principal aqui.")
        },
        buttonText = "Aceitar",
        buttonOnClick = {},
        onEnable = true,
        showSecondaryButton = true,
        secondaryBorderColor = Color.Transparent,
        secondaryBorderWidth = dimensionResource(R.dimen.dimen_null),
        secondaryButtonText = "Cancelar",
        secondaryContentColor = theme_light_text_white,
        secondaryTextStyle = baseTextStyle,
        showDivider = true,
        modifier = Modifier,
    )
}
