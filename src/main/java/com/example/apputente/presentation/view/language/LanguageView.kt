/*
 * Shows the language selection screen and routes a chosen language through a confirmation dialog
 * before navigating away. Language options and the current choice come from LanguageViewModel
 * state. Picking an option only records a pending language and opens the dialog. Confirming hides
 * the dialog, confirms the selection in the ViewModel, then navigates to the loading route.
 */
package com.example.apputente.presentation.view.language

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import com.example.apputente.common.dialogs.DialogManager
import com.example.apputente.presentation.view.components.CustomScreenTemplate
import com.example.apputente.presentation.viewmodel.language.LanguageViewModel
import pt.jalderel.spms.telemonitsns.R

/**
 * Composable that displays the language selection view.
 *
 * @param navController Navigation controller to manage navigation between screens.
 */
@Composable
fun LanguageView(
    navController: NavController,
) {
    // Obtain the current context
    val context = LocalContext.current
    // viewModel() returns the instance held by the nearest ViewModelStoreOwner, so selection and
    // dialog state survive recomposition.
    val viewModel: LanguageViewModel = viewModel()
    // Extract necessary data and functions from the ViewModel
    val languageList = viewModel.languageList
    // These delegated properties call getValue on each read, so reads during composition trigger
    // recomposition when the state changes, and reads inside lambdas see the value at call time.
    val selectedLanguage by viewModel.selectedLanguage
    val isDialogVisible by viewModel.isDialogVisible

    // Back navigates forward to the "configurationsView" route instead of popping the back stack.
    CustomScreenTemplate(
        modifier = Modifier
            .fillMaxSize()
            .testTag(stringResource(R.string.languageViewTag)),
        title = { Text(stringResource(R.string.languageViewTitle)) },
        navigationIcon = `ComposableSingletonsLanguageViewKt`.languageBackIcon,
        onBackClick = { navController.navigate("configurationsView") },
        content = {
            // Main content: Language selection option
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(dimensionResource(R.dimen.size_m)),
                contentAlignment = Alignment.TopStart
            ) {
                // Selecting an option does not apply it; the language is stored as the pending
                // choice and the confirmation dialog is opened.
                SelectionOption(
                    cardContentDescription = stringResource(R.string.languageViewCardTag),
                    selectedOption = selectedLanguage,
                    onOptionSelected = { language ->
                        viewModel.updateLanguageToConfirm(language)
                        viewModel.toggleDialogVisibility(true)
                    },
                    options = languageList
                )
            }

            // Display change language dialog if visible
            if (isDialogVisible) {
                // A new DialogManager is built on every recomposition while the dialog is visible.
                val dialogManager = DialogManager(context)
                // confirmLanguageSelection runs before the route is built, so the argument holds
                // whatever selectedLanguage is after confirmation. Dismissing only hides the
                // dialog.
                dialogManager.ChangeLanguage(
                    onConfirmation = {
                        viewModel.toggleDialogVisibility(false)
                        viewModel.confirmLanguageSelection()
                        navController.navigate("loadingLanguageView/${selectedLanguage}")
                    },
                    onDismissRequest = {
                        viewModel.toggleDialogVisibility(false)
                    },
                    previousLanguageText = viewModel.getPreviousLanguageText(),
                    newLanguageText = viewModel.getLanguageChangeText(),
                    modifier = Modifier
                        .testTag(stringResource(R.string.languageViewDialogTag))
                )
            }
        }
    )
}

@Preview(showBackground = true)
@Composable
fun PreviewLanguageView() {
    // The preview passes a fresh, unattached NavController, so the navigation callbacks have no
    // real destinations.
    LanguageView(rememberNavController())
}
