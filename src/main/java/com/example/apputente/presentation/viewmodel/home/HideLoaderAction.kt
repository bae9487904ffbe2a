/*
 * Wraps LoaderHelper.hideLoader in a suspend action object that can be invoked.
 */
package com.example.apputente.presentation.viewmodel.home

import com.example.apputente.common.helpers.LoaderHelper

internal class HideLoaderAction {
    suspend operator fun invoke() {
        LoaderHelper.hideLoader()
    }
}
