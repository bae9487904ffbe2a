/*
 * Renders one row of a profile list from an index into the given list: a profile card built from
 * that entry's icons and text, followed by a grey divider. Since invoke extends LazyItemScope, it
 * can only be called within a lazy list item.
 */
package com.example.apputente.presentation.view.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.dimensionResource

import com.example.apputente.data.models.local.home.profile.ProfileCardModel
import com.example.apputente.presentation.view.ui.theme_light_background_grey

import pt.jalderel.spms.telemonitsns.R

private class ProfileCardItemContent(
    val itemsCard: List<ProfileCardModel>,
) {
    /**
     * The index must lie within itemsCard, or the lookups throw IndexOutOfBoundsException.
     */
    @Composable
    fun LazyItemScope.invoke(index: Int) {
        CardTemplateProfile(
            testTag = "",
            mainIcon = itemsCard[index].mainIcon,
            text = itemsCard[index].text,
            secondaryIcon = itemsCard[index].secondaryIcon,
            onClick = {},
        )

        // Drawn after every card, including the last, so each row ends with a divider.
        HorizontalDivider(
            thickness = dimensionResource(id = R.dimen.stroke_s),
            color = theme_light_background_grey
        )
    }
}
