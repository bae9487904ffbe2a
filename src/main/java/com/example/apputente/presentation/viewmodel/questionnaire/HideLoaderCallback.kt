package com.example.apputente.presentation.viewmodel.questionnaire

import com.example.apputente.common.helpers.LoaderHelper

/**
 * Convenience wrapper to hide the global loader.
 */
suspend fun hideLoaderCallback() {
    // No dispatcher switch here; the loader is hidden on the caller's dispatcher.
    LoaderHelper.hideLoader()
}
