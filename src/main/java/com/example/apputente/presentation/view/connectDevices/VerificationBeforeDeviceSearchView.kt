/*
 * Builds the screen shown before a device search: a scrollable list of verification steps under a
 * title, with a back icon and a close button. It gets its view model from Compose, reads the view
 * model's `verificationStep` list and renders one `VerificationStep` row per entry. Both exits
 * send the same `NavigateBack` event to `onEvent`, passing along `navController` and
 * `previousScreen`, so leaving the screen is always decided inside the view model and not here.
 */
package com.example.apputente.presentation.view.connectDevices

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.example.apputente.presentation.view.components.CustomScreenTemplate
import com.example.apputente.presentation.view.components.CustomText
import com.example.apputente.presentation.view.components.GenericButton
import com.example.apputente.presentation.view.ui.headingMedium
import com.example.apputente.presentation.view.ui.theme_light_background_primary
import com.example.apputente.presentation.view.ui.theme_light_text_dark
import com.example.apputente.presentation.viewmodel.connectDevices.VerificationBeforeDeviceSearchEvent
import com.example.apputente.presentation.viewmodel.connectDevices.VerificationBeforeDeviceSearchViewModel
import pt.jalderel.spms.telemonitsns.R

@Composable
fun VerificationBeforeDeviceSearchView(navController: NavController, previousScreen : String) {
    // `viewModel()` ties the instance to the nearest ViewModelStoreOwner, so recompositions and
    // configuration changes reuse the same view model while this destination stays on the back
    // stack.
    val verificationViewModel: VerificationBeforeDeviceSearchViewModel = viewModel()
    // Taken from the view model on each composition; this list alone decides which step rows
    // appear below the title.
    val verificationSteps = verificationViewModel.verificationStep

    // The test tag is read from a string resource, so UI tests that look up the same resource find
    // this screen's root.
    CustomScreenTemplate(
        modifier = Modifier
            .fillMaxSize()
            .background(theme_light_background_primary)
            .testTag(LocalContext.current.getString(R.string.verificationBeforeDeviceTag)),
        navigationIcon = `ComposableSingletonsVerificationBeforeDeviceSearchViewKt`.verificationBackIcon,
        onBackClick = { verificationViewModel.onEvent( VerificationBeforeDeviceSearchEvent.NavigateBack, navController, previousScreen ) },
        content = {
            Column(
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = dimensionResource(id = R.dimen.space_base))
                ,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            )
            {
                // Gives the title a top gap of the base spacing unit, matching the column's
                // horizontal padding.
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_base)))
                CustomText(
                    text = LocalContext.current.getString(R.string.CheckBeforeDeviceSearch_title),
                    color = theme_light_text_dark,
                    style = headingMedium,
                )
                // Uses the larger spacing unit so the step list sits clearly apart from the
                // heading.
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_l)))

                // Rows follow the list's order; an empty list leaves only the title and spacers on
                // screen.
                verificationSteps.forEach { step ->
                    VerificationStep(step)
                }
            }
        },
        bottomBar = {
            Box(modifier = Modifier.padding(dimensionResource(id = R.dimen.space_base)), contentAlignment = Alignment.TopStart) {
                // The close button passes the same event and arguments as the back icon, so both
                // routes end in the same navigation.
                GenericButton(
                    onClick = {
                        verificationViewModel.onEvent(
                            VerificationBeforeDeviceSearchEvent.NavigateBack,
                            navController,
                            previousScreen
                        )
                    },
                    text = LocalContext.current.getString(R.string.close)
                )
            }
        }
    )
}
