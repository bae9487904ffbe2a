package com.example.apputente.presentation.viewmodel.home

import com.example.apputente.common.helpers.LoaderHelper

/**
 * Mostrar o loader durante o logout.
 */
internal suspend fun performLogoutShowLoader() {
    // Expected to be matched by performLogoutHideLoader once logout finishes, so the loader gets
    // dismissed.
    LoaderHelper.showLoader()
}
