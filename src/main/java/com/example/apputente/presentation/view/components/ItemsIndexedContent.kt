/*
 * Draws one list row per index as a composable callback. The entry is cast to
 * TitleDescriptionModel and drawn with a close icon only on the first row. A fixed gap follows
 * each row.
 */
package com.example.apputente.presentation.view.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource

import com.example.apputente.common.dialogs.TitleDescriptionModel

import pt.jalderel.spms.telemonitsns.R

internal class ItemsIndexedContent(
    private val items: List<Any?>,
    private val onBack: () -> Unit,
    private val closeIcon: Int,
) : @Composable (LazyItemScope, Int) -> Unit {

    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // The cast throws for a null entry or an entry of any other type, so items must hold only
        // TitleDescriptionModel.
        val item = items[index] as TitleDescriptionModel

        TitleDescriptionItem(
            item = item,
            showCloseIcon = index == 0,
            onBack = onBack,
            closeIcon = closeIcon,
        )
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.size_xl)))
    }
}
