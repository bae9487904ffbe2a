/*
 * Shows a list of title and description entries inside a bottom sheet. The outer composable hands
 * dismissal and sheet state to CustomBottomModal, and passes the back callback, the entries and
 * the close-icon drawable on to the content. The content lays the entries out in a lazily composed
 * list, and each entry renders a title row, a gap and its description. Because the content passes
 * true for the icon flag, every entry gets its own close button, and each one calls the same
 * onBack.
 */
package com.example.apputente.presentation.view.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import com.example.apputente.common.dialogs.TitleDescriptionModel
import com.example.apputente.presentation.view.ui.headlineXS
import com.example.apputente.presentation.view.ui.robotoTypography
import com.example.apputente.presentation.view.ui.theme_light_text_dark
import com.example.apputente.presentation.view.ui.theme_light_text_primary
import pt.jalderel.spms.telemonitsns.R

/**
 * Dismissal from the modal goes to onDismissRequest, while the close buttons inside the content go
 * to onBack, so the two exits can be handled separately.
 */
@Composable
fun TitleDescriptionListBottomSheet(
    onBack: () -> Unit,
    onDismissRequest: () -> Unit,
    titleDescriptionListValues: List<TitleDescriptionModel>,
    closeIcon: Int,
    sheetState: SheetState
) {
    CustomBottomModal(
        onDismissRequest = { onDismissRequest() },
        content = {
            TitleDescriptionListBottomSheetContent(
                onBack,
                titleDescriptionListValues,
                closeIcon
            )
        },
        sheetState = sheetState
    )
}

@Composable
fun TitleDescriptionListBottomSheetContent(
    onBack: () -> Unit,
    titleDescriptionListValues: List<TitleDescriptionModel>,
    closeIcon: Int
) {
    // The test tag text is read from a string resource through the current context, so UI tests
    // find the sheet by that resource's value.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(dimensionResource(R.dimen.space_base))
            .testTag(LocalContext.current.getString(R.string.titleDescriptionListBottomSheetTag)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        LazyColumn {
            // An empty list composes no rows and leaves only the padded column.
            itemsIndexed(titleDescriptionListValues) { _, item ->
                TitleDescriptionItem(item, true, onBack, closeIcon)
            }
        }
    }
}

/**
 * closeIcon is a drawable resource id given to painterResource; with showCloseIcon false the row
 * holds only the title.
 */
@Composable
fun TitleDescriptionItem(
    item: TitleDescriptionModel,
    showCloseIcon: Boolean,
    onBack: () -> Unit,
    closeIcon: Int
) {
    Column(
        modifier = Modifier
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the title all width left over by the icon, so long titles wrap
            // rather than pushing the button off the row.
            Text(
                text = item.title,
                modifier = Modifier.weight(1f),
                color = theme_light_text_dark,
                style = headlineXS
            )
            if (showCloseIcon) {
                IconButton(
                    onClick = { onBack() },
                    modifier = Modifier.testTag(LocalContext.current.getString(R.string.closeIconTag))
                ) {
                    // A null contentDescription gives the icon no label for accessibility
                    // services.
                    Icon(
                        painter = painterResource(id = closeIcon),
                        contentDescription = null,
                        modifier = Modifier.size(dimensionResource(id = R.dimen.size_xl)),
                        tint = MaterialTheme.colorScheme.primary
                    )
                }
            }
        }
        Spacer(Modifier.height(dimensionResource(R.dimen.space_m)))
        Text(
            text = item.description,
            color = theme_light_text_primary,
            style = robotoTypography.bodySmall
        )
    }
}
