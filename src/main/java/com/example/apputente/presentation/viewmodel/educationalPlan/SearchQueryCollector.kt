/*
 * Receives each search query and writes the matching educational content into the view model's
 * search results.
 */
package com.example.apputente.presentation.viewmodel.educationalPlan

import kotlinx.coroutines.flow.FlowCollector

class SearchQueryCollector(private val viewModel: EducationalPlanPlusViewModel) : FlowCollector<String> {
    override suspend fun emit(query: String) {
        // A query shorter than three characters, empty included, clears the results without
        // searching; for example "ab" gives an empty list.
        if (query.length < 3) {
            viewModel._searchResults.value = emptyList()
            return
        }

        // A null search result leaves the earlier results in place.
        viewModel.databaseManager.educationalContentDataRepository.searchEducationalContent(query)?.let {
            viewModel._searchResults.value = it
        }
    }
}
