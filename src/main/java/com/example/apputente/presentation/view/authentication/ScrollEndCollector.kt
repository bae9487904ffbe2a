/*
 * Sets the view model's hasScrolledToEnd once an emitted scroll offset comes within 10 pixels of
 * the scroll state's maximum. For example, offset 490 with maxValue 500 counts as the end. It
 * never resets the flag.
 */
package com.example.apputente.presentation.view.authentication

import androidx.compose.foundation.ScrollState

import com.example.apputente.presentation.viewmodel.authentication.TermsAndConditionsViewModel

import kotlinx.coroutines.flow.FlowCollector

internal class ScrollEndCollector(
    private val scrollState: ScrollState,
    private val termsViewModel: TermsAndConditionsViewModel
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        val maxValue = scrollState.maxValue
        val threshold = 10
        if (value >= maxValue - threshold) {
            termsViewModel.hasScrolledToEnd = true
        }
    }
}
