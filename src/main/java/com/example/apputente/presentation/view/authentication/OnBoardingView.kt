/*
 * Shows the onboarding screen: a horizontal pager whose pages come from the view model's model
 * list, a skip link, a progress image and a next button. When the page changes, the pager state is
 * passed to the view model's updateCurrentModel. The view then reads the resulting currentModel
 * back to decide whether skip shows, which progress image appears and what the button says. The
 * next button either animates to the following page or, on the last page, calls skipOnBoarding
 * with the NavController, just as the skip link does. Back presses go through a
 * DoubleBackPressHandler, and the status bar is made transparent with icon contrast taken from the
 * theme.
 */
package com.example.apputente.presentation.view.authentication

import android.app.Activity
import android.util.Log
import android.widget.Toast

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.view.WindowCompat
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController

import com.example.apputente.common.helpers.DoubleBackPressHandler
import com.example.apputente.common.utils.LocalThemeViewModel
import com.example.apputente.presentation.view.components.CustomButton
import com.example.apputente.presentation.view.ui.AppUtenteTheme
import com.example.apputente.presentation.view.ui.robotoFontFamily
import com.example.apputente.presentation.view.ui.theme_light_background_gradient
import com.example.apputente.presentation.view.ui.theme_light_text_link
import com.example.apputente.presentation.viewmodel.authentication.OnBoardingViewModel
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState

import kotlinx.coroutines.launch

import pt.jalderel.spms.telemonitsns.R

/**
 * Opt-in is required because the accompanist pager APIs used below are marked experimental.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun OnBoardingView(navController: NavController) {
    // viewModel() returns the instance scoped to the nearest ViewModelStoreOwner, so the same
    // model and its current page survive recomposition.
    val viewModel: OnBoardingViewModel = viewModel()

    // With no argument the pager starts on the first page, index 0.
    val pagerState = rememberPagerState()
    val coroutineScope = rememberCoroutineScope()

    // Both values are read fresh on each recomposition; currentModel drives the skip link,
    // progress image and button text further down.
    val onBoardingModelsList = viewModel.onBoardingModelsList.value
    val currentModel = viewModel.currentModel.value

    // Used by the back handler, both for the toast and to reach the hosting Activity.
    val context = LocalContext.current

    // Controla o double back press
    val doubleBackPressHandler = remember { DoubleBackPressHandler() }

    // While this composable is in composition, system back presses are intercepted here instead of
    // popping the navigation stack.
    BackHandler {
        // When the handler reports true, finishAffinity closes this activity and those below it in
        // the same task; the safe cast simply skips finishing if the context is not an Activity.
        if (doubleBackPressHandler.shouldExitApp()) {
            (context as? Activity)?.finishAffinity()
        } else {
            // Otherwise the user gets a short hint to press back again.
            Toast.makeText(context, context.getString(R.string.press_back_again_to_exit), Toast.LENGTH_SHORT).show()
        }
    }

    // Atualiza o estado do modelo atual a cada mudança de página
    LaunchedEffect(pagerState.currentPage) {
        // The effect is keyed on currentPage, so it restarts on every page change, whether from a
        // swipe or from the next button's animated scroll; for example, moving from page 0 to page
        // 1 calls updateCurrentModel(1).
        viewModel.updateCurrentModel(pagerState.currentPage)
    }

    val view = LocalView.current
    val colorScheme = MaterialTheme.colorScheme
    // SideEffect runs after every successful recomposition, so the window settings are reapplied
    // whenever the colour scheme changes.
    SideEffect {
        // Here the context is cast to Activity directly, unlike the safe cast in the back handler,
        // so a non-Activity context would throw.
        val window = (view.context as Activity).window
        window.statusBarColor = Color.Transparent.toArgb()
        // A luminance above 0.5 counts as a light colour and switches the status bar icons to
        // dark; for example, white has a luminance of 1.0, which gives true.
        WindowCompat.getInsetsController(window, view).isAppearanceLightStatusBars = colorScheme.secondary.luminance() > 0.5f
    }

    // The theme view model is taken from a composition local so AppUtenteTheme can apply the
    // app-wide theme choice.
    val themeViewModel = LocalThemeViewModel.current

    AppUtenteTheme (themeViewModel = themeViewModel) {
        // Main Surface
        Column(
            modifier = Modifier
                .background(theme_light_background_gradient)
                .fillMaxSize()
                .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 0.dp)
                .windowInsetsPadding(WindowInsets.systemBars),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start
        ) {
            // Skip button
            Row(
                modifier = Modifier
                    .height(60.dp)
                    .align(Alignment.End)
                    .padding(16.dp),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The skip link is rendered only for models that set showSkip, leaving the 60dp
                // row empty otherwise.
                if (currentModel.showSkip) {
                    // Tapping skip ends onboarding through the same view model call the last
                    // page's next button uses.
                    ClickableText(
                        text = AnnotatedString(stringResource(R.string.skip)),
                        style = TextStyle(
                            color = Color.White,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.W700,
                            fontFamily = robotoFontFamily,
                            lineHeight = 24.sp
                        ),
                        onClick = { viewModel.skipOnBoarding(navController) }
                    )
                }
            }

            // On Boarding Pager
            HorizontalPager(
                count = onBoardingModelsList.size,
                modifier = Modifier
                    .weight(0.5f)
                    .fillMaxWidth(),
                state = pagerState
            ) { page ->
                OnBoardingPage(onBoardingModelsList[page])
            }

            // Progress Indicator
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // progress is a drawable resource id held by each model, so the indicator image
                // swaps as currentModel changes.
                Image(
                    painter = painterResource(id = currentModel.progress),
                    contentDescription = null,
                    modifier = Modifier.padding(dimensionResource(R.dimen.space_base)),
                    contentScale = ContentScale.Crop,
                    alignment = Alignment.Center
                )
            }

            // Spacer
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_xl)))

            // Next button
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(dimensionResource(R.dimen.space_base)),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The button label comes from the current model, so it can differ on the last
                // page.
                CustomButton(
                    borderWidth = 1f.dp,
                    borderColor = theme_light_text_link,
                    text = currentModel.buttonText,
                    textColor = theme_light_text_link,
                    icon = {
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.ArrowForward,
                            contentDescription = null,
                            tint = theme_light_text_link
                        )
                    },
                    onClick = {
                        Log.d("OnBoardingView", "Next button clicked")
                        coroutineScope.launch {
                            // Avança para a página seguinte ou termina o onboarding na última
                            if (pagerState.currentPage < onBoardingModelsList.size - 1) {
                                // With three models, on page 1 the check 1 < 2 holds and the pager
                                // scrolls to page 2; on page 2 the check 2 < 2 fails and the else
                                // branch runs.
                                pagerState.animateScrollToPage(pagerState.currentPage + 1)
                            } else {
                                // On the last page, next finishes onboarding just as skip does,
                                // navigating through the passed NavController.
                                viewModel.skipOnBoarding(navController)
                            }
                        }
                    },
                    backgroundColor = Color.White,
                    enabled = true
                )
            }
        }
    }
}
