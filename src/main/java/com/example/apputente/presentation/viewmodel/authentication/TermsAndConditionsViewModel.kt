/*
 * Holds two Compose state flags for the terms screen, both false at first; writing either
 * recomposes any composable that reads it.
 */
package com.example.apputente.presentation.viewmodel.authentication

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel

class TermsAndConditionsViewModel() : ViewModel() {

    var hasAcceptedTerms by mutableStateOf(false)
    var hasScrolledToEnd by mutableStateOf(false)

}
