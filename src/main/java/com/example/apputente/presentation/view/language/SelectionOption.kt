package com.example.apputente.presentation.view.language

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics

import com.example.apputente.presentation.view.home.profile.configurations.ThemeOption

/**
 * A list of options given as (code, label) pairs; the row whose code is selectedOption is marked,
 * and a tap reports that row's code.
 */
@Composable
fun SelectionOption(
    cardContentDescription: String,
    selectedOption: String,
    onOptionSelected: (String) -> Unit,
    options: List<Pair<String, String>>
) {
    // One description covers the whole list, so accessibility services announce the card rather
    // than a bare column.
    Column(modifier = Modifier.semantics { contentDescription = cardContentDescription }) {
        // Codes compare by equality: a code no row has marks nothing, and rows sharing a code are
        // all marked.
        options.forEach { (code, label) ->
            ThemeOption(text = label, isSelected = code == selectedOption, onClick = { onOptionSelected(code) })
        }
    }
}
