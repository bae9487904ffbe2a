/*
 * Renders the onboarding screen that greets the patient, explains the telecare plan with its name
 * in a heavier weight, and pages horizontally through the plan entries held by the ViewModel. A
 * single pager state, sized by the plan list, is shared by the system back handler, the top-bar
 * back action, the Next button and each page's content, so each of these sees the same current
 * page. Every navigation action is built from the ViewModel and pager state and then invoked
 * inside a coroutine. A translucent overlay with a spinner is drawn while the ViewModel's loading
 * LiveData is true.
 */
package com.example.apputente.presentation.view.onboardingPlan

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.example.apputente.common.configuration.extensions.extractSubstring
import com.example.apputente.presentation.view.components.CustomButton
import com.example.apputente.presentation.view.components.CustomScreenTemplate
import com.example.apputente.presentation.view.ui.robotoTypography
import com.example.apputente.presentation.view.ui.theme_light_background_gradient
import com.example.apputente.presentation.view.ui.theme_light_background_primary
import com.example.apputente.presentation.view.ui.theme_light_text_white
import com.example.apputente.presentation.viewmodel.onboardingPlan.OnboardingPlanViewModel
import java.util.Locale
import kotlinx.coroutines.launch
import pt.jalderel.spms.telemonitsns.R

@androidx.annotation.OptIn(ExperimentalFoundationApi::class)
@Composable
fun OnBoardingPlanView(navController: NavController) {

    // Obtained through Hilt from the nearest ViewModelStoreOwner, so recomposition keeps returning
    // the same instance rather than building a new one.
    val onboardingPlanViewModel: OnboardingPlanViewModel = hiltViewModel()
    // This scope is tied to the composition, so coroutines launched from the handlers below are
    // cancelled when the screen leaves composition.
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current

    // The overlay stays hidden until the LiveData emits, because the initial value is false; each
    // later emission triggers recomposition.
    var isLoading = onboardingPlanViewModel.isLoading.observeAsState(initial = false)
    val onboardingPlan = onboardingPlanViewModel.onboardingPlan
    val patientName = onboardingPlanViewModel.patientName

    // The page count is read from the plan size, so an empty plan gives a pager with zero pages.
    val pagerState = rememberPagerState { onboardingPlan.size }

    // Always enabled, so system back never falls through to default navigation while this screen
    // is composed; the exit action is built and invoked inside a coroutine instead.
    BackHandler(enabled = true) {
        coroutineScope.launch {
            ExitToastAction(context, onboardingPlanViewModel, pagerState, navController)()
        }
    }

    CustomScreenTemplate(
        Modifier
            .fillMaxSize()
            .background(theme_light_background_gradient)
            .testTag(LocalContext.current.getString(R.string.onboardingPlan)),
        navigationIcon = {
            if (pagerState.currentPage > 0) {
                // The back arrow only appears from the second page onward, because page 0 fails
                // the currentPage > 0 check.
                Icon(
                    painter = painterResource(R.drawable.ic_arrow_back),
                    contentDescription = null,
                    modifier = Modifier
                        .size(dimensionResource(R.dimen.size_xl))
                        .testTag(LocalContext.current.getString(R.string.navigatonIcon)),
                    tint = theme_light_background_primary
                )
            }
        },
        onBackClick = {
            coroutineScope.launch {
                // Built from the same pager state the pager uses, so this action works against the
                // page currently on screen.
                NavigatePreviousAction(onboardingPlanViewModel, pagerState)()
            }
        },

        content = {

            Column {

                Column(
                    modifier = Modifier.padding(start = dimensionResource(R.dimen.space_base))
                ) {
                    // Greeting and name are joined with a single space.
                    Text(
                        text = LocalContext.current.getString(R.string.Hello) + " " + patientName,
                        color = theme_light_text_white,
                        style = MaterialTheme.typography.headlineMedium
                    )

                    Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_s)))

                    val descriptionPlan =
                        LocalContext.current.getString(R.string.TelecarePlanDescription)
                    val telecarePlan = LocalContext.current.getString(R.string.Telecare_plan)
                    // The plan text that gets emphasized comes from extractSubstring applied to
                    // the description and the plan name.
                    val plan = extractSubstring(descriptionPlan, telecarePlan)
                    // The split point is the plan name lowercased with Locale.ROOT, so the result
                    // does not depend on the device language; the match against the description is
                    // case-sensitive.
                    val sentenceMissingWord = telecarePlan.lowercase(Locale.ROOT)

                    // The plan name inside the description is shown in a heavier weight
                    val text = buildAnnotatedString {
                        append(descriptionPlan.substringBefore(sentenceMissingWord))
                        withStyle(style = SpanStyle(fontWeight = FontWeight.W500)) {
                            append(plan)
                        }
                        append(descriptionPlan.substringAfter(sentenceMissingWord))
                    }

                    Text(
                        text = text,
                        color = theme_light_text_white,
                        style = robotoTypography.headlineSmall,
                    )
                }

                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_base)))

                // Side padding lets neighbouring pages show at the edges, and pageSpacing
                // separates them.
                HorizontalPager(
                    state = pagerState,
                    modifier = Modifier
                        .fillMaxWidth(),
                    contentPadding = PaddingValues(horizontal = dimensionResource(R.dimen.space_base)),
                    pageSpacing = dimensionResource(R.dimen.space_xs),
                    pageContent = { page ->
                        OnboardingPlanPageContent(onboardingPlan, onboardingPlanViewModel)(this, page)
                    }
                )
            }

        },

        bottomBar = {
            Box(modifier = Modifier.padding(dimensionResource(R.dimen.space_base))) {
                // Next shares the pager state and nav controller with the back actions, and its
                // action runs inside a coroutine from the composition scope.
                CustomButton(
                    borderWidth = dimensionResource(R.dimen.stroke_s),
                    borderColor = Color.White,
                    text = LocalContext.current.getString(R.string.next),
                    textColor = theme_light_text_white,
                    onClick = {
                        coroutineScope.launch {
                            NavigateNextAction(onboardingPlanViewModel, pagerState, navController)()
                        }
                    },
                    icon = `ComposableSingletonsOnboardingPlanViewKt`.nextArrowIcon
                )
            }
        }
    )

    // Emitted after the screen template, so in the composition order it comes after the template's
    // content.
    if (isLoading.value) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black.copy(alpha = 0.5f))
                .clickable(enabled = false) { }
        ) {
            // Fixed at 80dp and centered over the dimmed backdrop.
            CircularProgressIndicator(
                modifier = Modifier
                    .align(Alignment.Center)
                    .size(80.dp),
                color = MaterialTheme.colorScheme.primary
            )
        }
    }
}
