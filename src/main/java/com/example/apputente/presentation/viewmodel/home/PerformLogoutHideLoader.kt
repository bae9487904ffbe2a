package com.example.apputente.presentation.viewmodel.home

import com.example.apputente.common.helpers.LoaderHelper

/**
 * Esconde o loader no fim do logout.
 */
internal suspend fun performLogoutHideLoader() {
    // Counterpart of performLogoutShowLoader; it should run on every path that ends the logout.
    LoaderHelper.hideLoader()
}
