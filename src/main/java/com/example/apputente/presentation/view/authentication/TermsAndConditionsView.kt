/*
 * Shows the terms and conditions as one scrolling column of titled sections, with a button fixed
 * below it that stays disabled until termsViewModel.hasScrolledToEnd is true. A snapshotFlow over
 * the scroll position sets that flag once the reader reaches the bottom. The hasAccepted argument
 * picks between two flows. When it is true, the flag is set at once, and the button reads close
 * and only pops the back stack. When it is false, the button reads accept, flips
 * termsViewModel.hasAcceptedTerms and then pops. Both flags live on the view model; the screen
 * itself keeps only its scroll state.
 */
package com.example.apputente.presentation.view.authentication

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Divider
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

import com.example.apputente.presentation.view.components.GenericButton
import com.example.apputente.presentation.view.components.TextNormal
import com.example.apputente.presentation.view.components.TextTittleSecondary
import com.example.apputente.presentation.view.components.TextTitlePrincipal
import com.example.apputente.presentation.view.ui.theme_light_background_primary
import com.example.apputente.presentation.view.ui.theme_light_background_secondary
import com.example.apputente.presentation.viewmodel.authentication.TermsAndConditionsViewModel

import pt.jalderel.spms.telemonitsns.R

/**
 * Draws the whole screen and wires its two effects. termsViewModel must be the instance whose
 * flags the caller reads after this screen closes, because the only result the screen produces is
 * a write to hasAcceptedTerms. With the default hasAccepted = false, the screen runs the accept
 * flow.
 */
@Composable
fun TermsAndConditionsView(navController: NavController,termsViewModel:TermsAndConditionsViewModel,hasAccepted:Boolean = false) {

    // Starts at 0 and is remembered across recompositions. The same instance must go to both
    // verticalScroll and the effect keyed on it. If they got separate instances, the effect would
    // watch a position that never moves, and the button would stay disabled.
    val scrollState = rememberScrollState()

    // A Unit key makes this run once, when the screen enters composition, and never again on
    // recomposition. If hasAccepted changed while the screen was shown, this would not rerun. In
    // the close flow it enables the button without any scrolling, since the flag is never set back
    // to false.
    LaunchedEffect(Unit) {
        if(hasAccepted){
            termsViewModel.hasScrolledToEnd = true
        }
    }

    // accept or close depending on the flow
    val buttonText = if (hasAccepted) R.string.close else R.string.accept

    // Sets the flag the first time the scroll position reaches the bottom; it is never set back to
    // false here, so scrolling up again leaves the button enabled. The flow re-emits when
    // scrollState.value or scrollState.maxValue changes, so a change in content height alone
    // also triggers a check.
    LaunchedEffect(scrollState) {
        // The pair is recomputed on every read of either field, and the flow emits only when the
        // pair differs from its last value. Example: with maxValue 2400, scrolling from 2300 to
        // 2400 emits (2400, 2400) and sets the flag. If all the text fits on screen, layout gives
        // a maxValue of 0 while value is 0, so the flag is set without any scroll.
        snapshotFlow { scrollState.value to scrollState.maxValue }
            .collect {
                // Reads scrollState again rather than using the collected pair, and needs exact
                // equality. Example: with maxValue 2400, a value of 2399 does not count but 2400
                // does. ScrollState keeps value within 0..maxValue, so a full scroll to the end
                // lands exactly on maxValue.
                if (scrollState.value == scrollState.maxValue) {
                    termsViewModel.hasScrolledToEnd = true
                }
            }
    }

    // Modifier order matters here. The background comes before both paddings, so the colour fills
    // the area under the system bars. The space_base padding is applied first and the system bar
    // insets are added inside it, so content sits clear of the bars plus the base spacing. The
    // test tag lets UI tests find this screen.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(theme_light_background_primary)
            .padding(dimensionResource(id = R.dimen.space_base))
            .windowInsetsPadding(WindowInsets.systemBars)
            .testTag("TermsAndConditionsView"),
        contentAlignment = Alignment.TopStart
    ) {
        // Stacks a header row, the scrolling text, a divider and the button from top to bottom.
        // Only the middle column scrolls.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ){
                // Back navigation that leaves hasAcceptedTerms untouched in both flows, unlike the
                // bottom button in the accept flow. The offset moves the button 10dp left, into
                // the Box padding. Its test tag comes from a string resource, so tests must look
                // it up by that resource's text.
                IconButton(
                    onClick = { navController.popBackStack() },
                    modifier = Modifier
                        .offset(x = (-10).dp)
                        .testTag(stringResource(id = R.string.navigationIconClick)),
                ) {
                    // isClickable is false and the click is handled by the surrounding
                    // IconButton's onClick. getIcon is called inside the IconButton content to
                    // draw the icon.
                    val navigationIcon = NavigationIconProperties(navigationType = NavigationType.MENU_OPTIONS,
                        isClickable = false, menuInitiate = null)
                    navigationIcon.getIcon()
                }
            }

            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_base)))

            // weight(1f) gives this column only the height left after the header, divider, spacer
            // and button. That keeps the button on screen and gives the scroll state a finite
            // maxValue. Without the weight, the scrolling column could take the full height and
            // push the button below the screen edge.
            Column(
                modifier = Modifier
                    .verticalScroll(scrollState)
                    .weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Each section follows the same pattern: a title, then paragraphs separated by
                // space_base. Sections are separated by space_xl. Adding or removing paragraphs
                // changes maxValue, which the effect picks up through the same flow.
                TextTitlePrincipal(stringResource(id = R.string.TermsAndConditions_Title))
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_base)))
                TextNormal(stringResource(id = R.string.TermsAndConditions_Introduction))
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_base)))
                TextNormal(stringResource(id = R.string.TermsAndConditions_Introduction2))
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_base)))
                TextNormal(stringResource(id = R.string.TermsAndConditions_Introduction3))


                //Object
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_xl)))
                // Section titles use TextTittleSecondary, while the page title above uses
                // TextTitlePrincipal.
                TextTittleSecondary(stringResource(id = R.string.TermsAndConditions_Object_Title))
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_base)))
                TextNormal(stringResource(id = R.string.TermsAndConditions_ObjectTerm1))
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_base)))
                TextNormal(stringResource(id = R.string.TermsAndConditions_ObjectTerm2))
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_base)))
                TextNormal(stringResource(id = R.string.TermsAndConditions_ObjectTerm3))


                //adesao
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_xl)))
                TextTittleSecondary(stringResource(id = R.string.TermsAndConditions_Adesao_Title))
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_base)))
                TextNormal(stringResource(id = R.string.TermsAndConditions_Adesao_Term1))
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_base)))
                TextNormal(stringResource(id = R.string.TermsAndConditions_Adesao_Term2))
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_base)))
                TextNormal(stringResource(id = R.string.TermsAndConditions_Adesao_Term3))


                //usage
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_xl)))
                // The string ids in this section and in the privacy section start with
                // TermosAndConditions. They must match the resource names exactly as written.
                TextTittleSecondary(stringResource(id = R.string.TermosAndConditions_Usage_Title))
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_base)))
                TextNormal(stringResource(id = R.string.TermosAndConditions_Usage_Term1))
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_base)))
                TextNormal(stringResource(id = R.string.TermosAndConditions_Usage_Term2))
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_base)))
                TextNormal(stringResource(id = R.string.TermosAndConditions_Usage_Term3))
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_base)))
                TextNormal(stringResource(id = R.string.TermosAndConditions_Usage_Term4))
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_base)))
                TextNormal(stringResource(id = R.string.TermosAndConditions_Usage_Term5))
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_base)))
                TextNormal(stringResource(id = R.string.TermosAndConditions_Usage_Term6))
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_base)))
                TextNormal(stringResource(id = R.string.TermosAndConditions_Usage_Term7))


                //telecare programs
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_xl)))
                // This section's ids have no underscores, unlike the other sections.
                TextTittleSecondary(stringResource(id = R.string.TermsAndConditionsTelecareProgramsTitle))
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_base)))
                TextNormal(stringResource(id = R.string.TermsAndConditionsTelecarePrograms1))
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_base)))
                TextNormal(stringResource(id = R.string.TermsAndConditionsTelecarePrograms2))
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_base)))
                TextNormal(stringResource(id = R.string.TermsAndConditionsTelecarePrograms3))
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_base)))
                TextNormal(stringResource(id = R.string.TermsAndConditionsTelecarePrograms4))
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_base)))
                TextNormal(stringResource(id = R.string.TermsAndConditionsTelecarePrograms5))



                //privacy
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_xl)))
                TextTittleSecondary(stringResource(id = R.string.TermosAndConditions_Privacy_Title))
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_base)))
                TextNormal(stringResource(id = R.string.TermosAndConditions_Privacy_Term1))
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_base)))
                TextNormal(stringResource(id = R.string.TermosAndConditions_Privacy_Term2))
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_base)))
                TextNormal(stringResource(id = R.string.TermosAndConditions_Privacy_Term3))
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_base)))
                TextNormal(stringResource(id = R.string.TermosAndConditions_Privacy_Term4))
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_base)))
                TextNormal(stringResource(id = R.string.TermosAndConditions_Privacy_Term5))
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_base)))
                TextNormal(stringResource(id = R.string.TermosAndConditions_Privacy_Term6))
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_base)))
                TextNormal(stringResource(id = R.string.TermosAndConditions_Privacy_Term7))
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_base)))
                TextNormal(stringResource(id = R.string.TermosAndConditions_Privacy_Term8))
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_base)))
                TextNormal(stringResource(id = R.string.TermosAndConditions_Privacy_Term9))
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_base)))
                TextNormal(stringResource(id = R.string.TermosAndConditions_Privacy_Term10))
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_base)))
                TextNormal(stringResource(id = R.string.TermosAndConditions_Privacy_Term11))
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_base)))
                TextNormal(stringResource(id = R.string.TermosAndConditions_Privacy_Term12))
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_base)))
                TextNormal(stringResource(id = R.string.TermosAndConditions_Privacy_Term13))
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_base)))
                TextNormal(stringResource(id = R.string.TermosAndConditions_Privacy_Term14))


                //userSupport
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_xl)))
                // This section has a single paragraph.
                TextTittleSecondary(stringResource(id = R.string.TermsAndConditions_UserSupport_Title))
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_base)))
                TextNormal(stringResource(id = R.string.TermsAndConditions_UserSupport_Term1))


                //responsibility
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_xl)))
                TextTittleSecondary(stringResource(id = R.string.TermsAndConditions_Responsibility_Title))
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_base)))
                TextNormal(stringResource(id = R.string.TermsAndConditions_Responsibility_Term1))
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_base)))
                TextNormal(stringResource(id = R.string.TermsAndConditions_Responsibility_Term2))
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_base)))
                TextNormal(stringResource(id = R.string.TermsAndConditions_Responsibility_Term3))
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_base)))
                TextNormal(stringResource(id = R.string.TermsAndConditions_Responsibility_Term4))


                //intelectualProperty
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_xl)))
                TextTittleSecondary(stringResource(id = R.string.TermsAndConditions_IntelectualProperty_Title))
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_base)))
                TextNormal(stringResource(id = R.string.TermsAndConditions_IntelectualProperty_Term1))
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_base)))
                TextNormal(stringResource(id = R.string.TermsAndConditions_IntelectualProperty_Term2))
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_base)))
                TextNormal(stringResource(id = R.string.TermsAndConditions_IntelectualProperty_Term3))
                // This trailing spacer is inside the scrolling column, so it adds to maxValue. The
                // bottom counts as reached only once this spacer, not just the last paragraph, has
                // scrolled into view.
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_base)))
            }
            // Outside the scrolling column, so it stays fixed above the button whatever the scroll
            // position.
            Divider(thickness = dimensionResource(id = R.dimen.stroke_s), color = theme_light_background_secondary)
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_s)))


            // enabled reads termsViewModel.hasScrolledToEnd during composition. The button becomes
            // clickable only after one of the two effects has set that flag. Because nothing here
            // clears the flag, the button stays enabled after the first reach of the bottom.
            GenericButton(
                onClick = {
                    if (hasAccepted) {
                        // already accepted, just close
                        navController.popBackStack()
                    } else {
                        // toggle acceptance, then go back to the previous screen
                        termsViewModel.hasAcceptedTerms = !termsViewModel.hasAcceptedTerms
                        // The flag is written before the pop, so the value is already updated when
                        // the previous back stack entry becomes current. Because the write toggles
                        // rather than sets, the result depends on the incoming value. Example:
                        // hasAcceptedTerms false becomes true, but if it was already true when the
                        // accept flow opened, pressing accept makes it false.
                        navController.popBackStack()
                    }
                },
                text = stringResource(buttonText),
                enabled = termsViewModel.hasScrolledToEnd,
                modifier = Modifier.testTag("GenericButtonDefaultTag"),
            )
        }
    }
}
