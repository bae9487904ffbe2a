/*
 * Shows a bottom sheet with a title, a close button and a description, built on CustomBottomModal.
 * The caller owns sheetState and both callbacks: onDismissRequest goes straight to the modal,
 * while onBack runs only when the close icon is tapped. Spacing comes from dimension resources,
 * and the close button's test tag and content description come from string resources.
 */
package com.example.apputente.presentation.view.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Clear
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource

import com.example.apputente.presentation.view.ui.headlineXS
import com.example.apputente.presentation.view.ui.robotoTypography
import com.example.apputente.presentation.view.ui.theme_light_text_dark
import com.example.apputente.presentation.view.ui.theme_light_text_primary

import pt.jalderel.spms.telemonitsns.R

@Composable
fun ModalInfoPrescription(
    onBack: () -> Unit,
    onDismissRequest: () -> Unit,
    sheetState: SheetState,
    title : String,
    description : String
) {
    CustomBottomModal(
        onDismissRequest = onDismissRequest,
        content = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(dimensionResource(R.dimen.space_base))
            ) {
                // SpaceBetween puts the title at the start and the close button at the end of the
                // row, and both are centred vertically.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                  Text(
                      text = title,
                      color = theme_light_text_dark,
                      style = headlineXS
                  )
                    // The tag text is read from a string resource through the current Context, so
                    // tests can find the button by that same resource string.
                    val closeIconTag = LocalContext.current.getString(R.string.closeIconTag)
                    // The button calls onBack, not onDismissRequest, so whether the sheet closes
                    // depends on what the caller does in onBack.
                    IconButton(onClick = onBack,
                        modifier = Modifier.testTag(closeIconTag)) {
                        Icon(
                            imageVector = Icons.Rounded.Clear,
                            contentDescription = stringResource(R.string.descCloseIcon),
                            tint = theme_light_text_dark,
                        )
                    }
                }

                // Equal space_m gaps above and below the description separate it from the header
                // and from the bottom of the sheet.
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_m)))
                Text(
                    color = theme_light_text_primary,
                    text = description,
                    style = robotoTypography.bodySmall)
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_m)))
            }
        },
        sheetState = sheetState
    )
}
