/*
 * Renders the theme selection screen and applies the chosen mode to the device UI mode. The
 * current ThemeModeEnum comes from the ThemeViewModel supplied through LocalThemeViewModel and is
 * collected as Compose state. Tapping an option calls setThemeMode, and when the view model's
 * state emits the new value the screen recomposes with that row highlighted. A LaunchedEffect
 * keyed on the mode then passes it to UiModeManager. ThemeOption draws one bordered, clickable row
 * per mode, and HeaderWithIconAndTitle fills the template's title slot.
 */
package com.example.apputente.presentation.view.home.profile.configurations

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.example.apputente.presentation.view.ui.robotoFontFamily
import com.example.apputente.presentation.view.ui.robotoTypography
import com.example.apputente.presentation.view.ui.theme_light_background_tertiary
import android.app.UiModeManager
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.example.apputente.common.configuration.enums.ThemeModeEnum
import com.example.apputente.common.utils.LocalThemeViewModel
import com.example.apputente.presentation.view.components.CustomScreenTemplate
import com.example.apputente.presentation.view.ui.theme_dark_background_grey
import com.example.apputente.presentation.view.ui.theme_light_primary
import pt.jalderel.spms.telemonitsns.R

/**
 * Same back-arrow icon as the configurations screen. Its test tag is resolved through
 * LocalContext, so it must run during composition.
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
 * Dark-mode label coloured with the scheme's onSecondary, so it follows the active colour scheme,
 * unlike the fixed light-theme tints used for icons.
 */
private val darkModeLambda : @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.darkmode),
        color = MaterialTheme.colorScheme.onSecondary,
        fontSize = 16.sp,
        fontWeight = FontWeight.W400,
        fontFamily = robotoFontFamily,
        style = robotoTypography.bodyLarge
    )
}

@Composable
fun ThemeView(navController: NavController) {
    val context = LocalContext.current
    // Read from a composition local rather than a parameter, so this screen uses whichever view
    // model instance is provided higher in the tree.
    val viewModel = LocalThemeViewModel.current
    // collectAsState stays subscribed while this composable is in the composition. Each new
    // emission triggers recomposition and restarts the effect below.
    val themeMode by viewModel.themeMode.collectAsState()

    // Apply the selected theme mode to the system UI mode
    LaunchedEffect(themeMode) {
        // The effect restarts only when themeMode changes, so this system call runs once on entry
        // and once per later change, not on every recomposition.
        val uiModeManager = context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        // Each enum value maps to one night-mode constant. SYSTEM becomes MODE_NIGHT_AUTO, which
        // hands the day/night choice back to the system instead of forcing one.
        when (themeMode) {
            ThemeModeEnum.DARK -> uiModeManager.nightMode = UiModeManager.MODE_NIGHT_YES
            ThemeModeEnum.LIGHT -> uiModeManager.nightMode = UiModeManager.MODE_NIGHT_NO
            ThemeModeEnum.SYSTEM -> uiModeManager.nightMode = UiModeManager.MODE_NIGHT_AUTO
        }
    }

    // The bottom bar slot receives an empty lambda, so the template draws nothing there.
    CustomScreenTemplate(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
            .testTag(context.getString(R.string.themeViewTag)),
        title = { HeaderWithIconAndTitle(stringResource(id = R.string.settings)) },
        onBackClick = {
            navController.popBackStack()
        },
        navigationIcon = backIconLambda,
        content = {
            Box(modifier = Modifier.fillMaxSize()) {
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Top gap before the first option. Each option adds the same dimension as
                    // bottom padding, so all rows are spaced evenly.
                    Spacer(Modifier.height(dimensionResource(R.dimen.space_base)))

                    val darkModeOption = stringResource(id = R.string.darkMode1)
                    // Only one row is highlighted at a time, because each flag compares the single
                    // collected mode with a different enum value. For example, with LIGHT only the
                    // second flag is true.
                    val isDarkMode = themeMode == ThemeModeEnum.DARK
                    ThemeOption(
                        text = darkModeOption,
                        isSelected = isDarkMode,
                        onClick = { viewModel.setThemeMode(ThemeModeEnum.DARK) }
                    )

                    val lightModeOption = stringResource(id = R.string.lightMode)
                    val isLightMode = themeMode == ThemeModeEnum.LIGHT
                    ThemeOption(
                        text = lightModeOption,
                        isSelected = isLightMode,
                        onClick = { viewModel.setThemeMode(ThemeModeEnum.LIGHT) }
                    )

                    val systemModeOption = stringResource(id = R.string.systemMode)
                    val isSystemMode = themeMode == ThemeModeEnum.SYSTEM
                    ThemeOption(
                        text = systemModeOption,
                        isSelected = isSystemMode,
                        onClick = { viewModel.setThemeMode(ThemeModeEnum.SYSTEM) }
                    )
                }
            }
        },
        bottomBar = {})
}

@Composable
fun ThemeOption(text: String, isSelected: Boolean, onClick: () -> Unit) {
    // Modifier order matters here. The first padding lies outside the click and border area, so
    // the gaps between rows are not tappable. The fixed height and the border then define the
    // tappable box. The last horizontal padding only insets the content from that border.
    Row(
        modifier = Modifier
            .padding(
                start = dimensionResource(R.dimen.space_base),
                top = 0.dp,
                end = dimensionResource(R.dimen.space_base),
                bottom = dimensionResource(R.dimen.space_base)
            )
            .fillMaxWidth()
            .height(dimensionResource(id = R.dimen.space_xxxl))
            .clickable(onClick = onClick)
            .background(Color.Transparent)
            .border(
                width = dimensionResource(id = R.dimen.stroke_m),
                color = if (isSelected) theme_light_primary else theme_dark_background_grey,
                shape = RoundedCornerShape(dimensionResource(id = R.dimen.radius_8))
            )
            .padding(horizontal = dimensionResource(id = R.dimen.space_base)),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // A weight of 1f gives the label all the width left over, which pushes the check icon to
        // the end of the row.
        Text(
            text = text,
            style = robotoTypography.bodyLarge.copy(
                color = MaterialTheme.colorScheme.onSecondary,
                fontSize = 16.sp,
                fontWeight = FontWeight.W400
            ),
            modifier = Modifier.weight(1f)
        )
        // A selected row shows two cues: the primary-coloured border and this check icon.
        // Unselected rows show only the grey border.
        if (isSelected) {
            Icon(
                imageVector = Icons.Default.Check,
                contentDescription = "Selected",
                tint = theme_light_primary
            )
        }
    }
}

/**
 * Screen header: the settings icon followed by the title.
 */
@Composable
fun HeaderWithIconAndTitle(title: String) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Icon(
            painter = painterResource(id = R.drawable.ic_settings),
            contentDescription = null,
            modifier = Modifier.size(dimensionResource(id = R.dimen.size_xl)),
            tint = theme_light_background_tertiary
        )
        // Small gap between icon and title. The title uses onSecondary so it follows the colour
        // scheme, while the icon keeps a fixed tint.
        Spacer(Modifier.width(dimensionResource(R.dimen.space_s)))
        Text(text = title, style = robotoTypography.bodyLarge, color = MaterialTheme.colorScheme.onSecondary)
    }
}
