package com.example.apputente.presentation.view.language

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import com.example.apputente.presentation.view.components.CustomScreenTemplate
import com.example.apputente.presentation.view.ui.theme_light_background_gradient
import com.example.apputente.presentation.viewmodel.language.LoadingLanguageViewModel
import pt.jalderel.spms.telemonitsns.R

// Composable para a tela de carregamento de idioma
@Composable
fun  LoadingLanguageView(navController: NavController, languageToSet: String) {
    // The context is read during composition and captured by the effect; a later context change
    // alone does not relaunch loadLanguageAndNavigate.
    val context = LocalContext.current
    // Obtém o ViewModel para tela de carregamento de idioma
    val model: LoadingLanguageViewModel = viewModel()

    // Lança um efeito colateral para carregar o idioma e navegar
    LaunchedEffect(languageToSet) {
        // The effect is keyed only on languageToSet, so recomposition does not restart the load;
        // it reruns only when the language changes or the screen re-enters composition. Leaving
        // composition cancels it mid-load.
        model.loadLanguageAndNavigate(navController, languageToSet, context)
    }

    // Template personalizado para a tela
    CustomScreenTemplate(
        modifier =
            Modifier
                .fillMaxSize()
                .background(theme_light_background_gradient)
                .testTag(stringResource(R.string.languageLoadingViewTag)),
            content = `ComposableSingletonsLoadingLanguageViewKt`.loadingLanguageContent,
            )
}

// Pré-visualização da tela de carregamento de idioma
@Preview(showBackground = true)
@Composable
fun LoadingLanguageViewView() {
    LoadingLanguageView(
        navController = rememberNavController(),
        languageToSet = "pt",
    )
}
