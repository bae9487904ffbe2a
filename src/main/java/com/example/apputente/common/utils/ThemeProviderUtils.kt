package com.example.apputente.common.utils

import androidx.compose.runtime.compositionLocalOf

import com.example.apputente.presentation.viewmodel.home.profile.configurations.ThemeViewModel

// Local para providenciar o ThemeViewModel globalmente na árvore de Composables
val LocalThemeViewModel = compositionLocalOf<ThemeViewModel> {
    // Reading this outside a CompositionLocalProvider throws on first access instead of supplying
    // a default ViewModel.
    error("No ThemeViewModel provided") // Gera uma exceção se tentar acessar sem prover antes
}
