/*
 * Renders the profile screen as a fixed, non-scrollable column of navigation cards followed by a
 * contact line. The card list comes from the view model's itemsCard, and each card decides where a
 * tap leads by comparing its text with localized string resources. Personal information is opened
 * through the view model; settings, terms and about navigate directly on the outer navController.
 * Dialogs raised by the view model are shown by DialogHandler, which pairs the view model with a
 * DialogManager built from the current context.
 */
package com.example.apputente.presentation.view.home.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.example.apputente.common.dialogs.DialogHandler
import com.example.apputente.common.dialogs.DialogManager
import com.example.apputente.presentation.view.components.CardTemplateProfile
import com.example.apputente.presentation.view.components.ContactLine
import com.example.apputente.presentation.view.components.CustomScreenTemplate
import com.example.apputente.presentation.view.ui.theme_light_background_grey
import com.example.apputente.presentation.view.ui.theme_light_background_primary
import com.example.apputente.presentation.viewmodel.home.profile.ProfileViewModel
import pt.jalderel.spms.telemonitsns.R

/**
 * Composable function representing the Profile View.
 *
 * This function displays:
 * - A card layout with navigable options, such as Personal Information, Settings, Terms & Conditions, and About Application
 *
 * @param innerNavController Inner navigation controller; not used by this view.
 * @param navController The navigation controller used to open the profile-related views.
 */
@Composable
fun ProfileView(
    innerNavController: NavController,
    navController: NavController
) {
    // hiltViewModel returns the instance scoped to the nearest ViewModelStoreOwner, so
    // recompositions reuse the same view model instead of creating a new one.
    val viewModel: ProfileViewModel = hiltViewModel()
    val context = LocalContext.current
    // Built from the composition's context on every recomposition and handed to DialogHandler
    // below together with the view model.
    val dialogManager = DialogManager(context)
    // Collecting the flow as State makes this composable recompose whenever personalInformation
    // emits a new value.
    val personalInformation = viewModel.personalInformation.collectAsState()

    DialogHandler(viewModel, dialogManager)

    // isScrollable is false, so the template does not scroll and every card has to fit on screen.
    CustomScreenTemplate(
        modifier = Modifier
            .fillMaxSize()
            .background(theme_light_background_primary)
            .testTag(context.getString(R.string.profileViewTag)),

        content = {
            // Body content of the screen with base padding
            Box(
                modifier = Modifier.fillMaxSize().padding(
                    start = dimensionResource(R.dimen.space_base),
                    top = 0.dp,
                    end = dimensionResource(R.dimen.space_base),
                    bottom = dimensionResource(R.dimen.space_base)
                ),
                contentAlignment = Alignment.TopStart
            ) {
                // Each card's test tag is the navigation tag with its list index appended, so the
                // third card's tag ends in "2".
                Column(
                    Modifier.testTag(context.getString(R.string.cardProfileViewTag)),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Dynamically render card items based on the ViewModel's list
                    viewModel.itemsCard.forEachIndexed { index, item ->
                        CardTemplateProfile(
                            testTag = context.getString(R.string.cardNavigationProfileViewTag) + index,
                            mainIcon = item.mainIcon,
                            text = item.text,
                            secondaryIcon = item.secondaryIcon
                        ) {
                            // Routing matches the card's displayed text against the same string
                            // resources, so item.text must equal one of them exactly; a card whose
                            // text matches none of these branches does nothing when tapped.
                            when (item.text) {
                                context.getString(R.string.card_profile_personal_information) -> {
                                    // Unlike the other branches, this navigation goes through the
                                    // view model, which receives the outer navController.
                                    viewModel.openPersionalInformation(navController)
                                }
                                context.getString(R.string.card_profile_settings) -> {
                                    navController.navigate("configurationsView")
                                }
                                context.getString(R.string.card_profile_terms_and_conditions) -> {
                                    // The route passes the literal "true" as a path argument to
                                    // the terms view.
                                    navController.navigate("termsAndConditionsView/true")
                                }
                                context.getString(R.string.card_profile_about_application) -> {
                                    navController.navigate("aboutView")
                                }
                            }
                        }
                        // A divider is drawn after every card, including the last one, so the list
                        // ends with a line above the spacer.
                        HorizontalDivider(
                            modifier = Modifier,
                            thickness = dimensionResource(R.dimen.stroke_s),
                            color = theme_light_background_grey
                        )
                    }

                    // Add a vertical spacer to separate the card list from the contact line.
                    Spacer(Modifier.height(dimensionResource(R.dimen.space_base)))

                    // Contact line below the card list.
                    ContactLine()
                }
            }
        },
        isScrollable = false)

}
