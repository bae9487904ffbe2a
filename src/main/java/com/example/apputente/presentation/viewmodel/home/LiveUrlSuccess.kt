/*
 * Publishes the live URL as an open-browser event, then opens the browser on the main dispatcher.
 */
package com.example.apputente.presentation.viewmodel.home

import androidx.lifecycle.viewModelScope
import com.example.apputente.common.configuration.extensions.logInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LiveUrlSuccess(private val model: TodayProgramViewModel) {

    suspend fun onSuccess(url: String?) {
        logInfo("TodayProgramViewModel - getLiveUrl - onSuccess: $url")
        // Emit the URL to open the browser
        model._openBrowserEvent.value = url ?: ""

        // The event gets an empty string for a null URL, yet BrowserOpen still receives null.
        model.viewModelScope.launch(Dispatchers.Main) {
            BrowserOpen(model, url).run()
        }
    }
}
