/*
 * Hands its stored, possibly null URL to the view model's openBrowser.
 */
package com.example.apputente.presentation.viewmodel.home

class BrowserOpen(
    private val model: TodayProgramViewModel,
    private val url: String?
) {

    suspend fun run() {
        model.openBrowser(url)
    }
}
