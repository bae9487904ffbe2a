/*
 * Shows the loader through LoaderHelper each time run is called.
 */
package com.example.apputente.presentation.viewmodel.home

import com.example.apputente.common.helpers.LoaderHelper

class LoaderDisplay() {

    suspend fun run() {
        LoaderHelper.showLoader()
    }
}
