/*
 * Builds the configurations screen. It shows a fixed list of three profile cards (permissions,
 * dark mode, authentication) in a lazy column inside the shared screen template, with a divider
 * after each card. Tapping a card compares its label with the same string resources used to build
 * it and navigates to the matching route on the passed NavController. The back action pops the
 * back stack. Card labels are read from the current Context on each composition, so both the list
 * and the click matching follow the active locale.
 */
package com.example.apputente.presentation.view.home.profile.configurations

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.layout.size
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.example.apputente.presentation.view.ui.robotoFontFamily
import com.example.apputente.presentation.view.ui.robotoTypography
import com.example.apputente.presentation.view.ui.theme_light_background_tertiary
import com.example.apputente.presentation.view.ui.theme_light_text_dark
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.HorizontalDivider
import androidx.compose.ui.Alignment
import androidx.navigation.NavController
import com.example.apputente.data.models.local.home.profile.ProfileCardModel
import com.example.apputente.presentation.view.components.CardTemplateProfile
import com.example.apputente.presentation.view.components.CustomScreenTemplate
import com.example.apputente.presentation.view.ui.theme_light_background_grey
import com.example.apputente.presentation.view.ui.theme_light_background_primary
import com.example.apputente.presentation.viewmodel.home.profile.configurations.ThemeViewModel
import pt.jalderel.spms.telemonitsns.R

/**
 * Navigation icon passed to the screen template. Its test tag is read from resources through
 * LocalContext, so this lambda can only run inside a composable scope.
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
 * Title text for the configurations label, styled with the app's Roboto typography and the fixed
 * dark text colour rather than a colour-scheme value.
 */
private val titleLambda : @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.configurations),
        color = theme_light_text_dark,
        fontSize = 16.sp,
        fontWeight = FontWeight.W400,
        fontFamily = robotoFontFamily,
        style = robotoTypography.bodyLarge
    )
}

@Composable
fun ConfigurationsView(
    navController: NavController,
    themeViewModel: ThemeViewModel
) {
    val context = LocalContext.current

    // The list is rebuilt on every recomposition. These labels must stay identical to the strings
    // used in the click matching below, because that text match is the only link from a card to
    // its route.
    val itemsCard = listOf(
        ProfileCardModel(
            R.drawable.ic_bell,
            context.getString(R.string.permissions),
            R.drawable.ic_arrow_forward
        ),
        ProfileCardModel(
            R.drawable.ic_moon,
            context.getString(R.string.darkmode),
            R.drawable.ic_arrow_forward
        ),
        ProfileCardModel(
            R.drawable.ic_lock,
            context.getString(R.string.authentication),
            R.drawable.ic_arrow_forward
        )
    )

    // The back click pops one entry from the NavController back stack. Title, content, navigation
    // icon and top bar are slots filled by the lambdas given here.
    CustomScreenTemplate(
        modifier = Modifier
            .fillMaxSize()
            .background(theme_light_background_primary)
            .testTag(context.getString(R.string.configurationsViewTag)),
        title = {
            Text(text = stringResource(R.string.configurations))
        },
        onBackClick = {
            navController.popBackStack()
        },
        content = {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(dimensionResource(R.dimen.space_base)),
                contentAlignment = Alignment.TopStart
            ) {
                LazyColumn {
                    // Items are rendered by index, and each index draws a card followed by a
                    // divider. With three cards that gives three dividers, including one under the
                    // last card.
                    items(itemsCard.size) { index ->
                        CardTemplateProfile(
                            stringResource(R.string.cardProfileViewTag),
                            mainIcon = itemsCard[index].mainIcon,
                            text = itemsCard[index].text,
                            secondaryIcon = itemsCard[index].secondaryIcon,
                            onClick = {
                                when (itemsCard[index].text) {
                                    // Matching is by displayed label. If two cards had the same
                                    // text, both would take the first matching branch, and a label
                                    // that matches no branch does nothing on tap.
                                    context.getString(R.string.permissions) -> {
                                        // These route strings must equal destinations registered
                                        // in the navigation graph, because NavController.navigate
                                        // throws when given a route it does not know.
                                        navController.navigate("permissionsView")
                                    }

                                    context.getString(R.string.darkmode) -> {
                                        navController.navigate("themeView")
                                    }

                                    context.getString(R.string.authentication) -> {
                                        navController.navigate("authenticationProfileView")
                                    }
                                }
                            }
                        )

                        // The divider is drawn inside the same item as its card, so it scrolls
                        // together with the card.
                        HorizontalDivider(
                            thickness = dimensionResource(R.dimen.stroke_s),
                            color = theme_light_background_grey
                        )
                    }
                }
            }
        },
        navigationIcon = backIconLambda,
        topBar = {
            Icon(
                painter = painterResource(R.drawable.ic_settings),
                contentDescription = null
            )
        }
    )
}
