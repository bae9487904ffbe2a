/*
 * Shows two bottom-anchored overlays with Jetpack Compose: a self-hiding notification popup and a
 * preset wrapper around ModalBottomSheet. BottomPopup copies the caller's showPopup flag into
 * local visibility state, and a LaunchedEffect keyed on that flag hides the popup after
 * autoDismissDelay and then calls onDismiss. The close icon only calls onDismiss, so after a tap
 * the popup goes away when the caller sets showPopup to false. CustomBottomModal passes a
 * SheetState and content owned by the caller into ModalBottomSheet, with a fixed shape, colour and
 * window properties.
 */
package com.example.apputente.presentation.view.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.ModalBottomSheetProperties
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import androidx.compose.ui.window.SecureFlagPolicy

import com.example.apputente.presentation.view.ui.baseTextStyle
import com.example.apputente.presentation.view.ui.robotoTypography
import com.example.apputente.presentation.view.ui.theme_light_background_primary

import kotlinx.coroutines.delay

import pt.jalderel.spms.telemonitsns.R

/**
 * icon is a drawable resource id, and autoDismissDelay is in milliseconds because it goes straight
 * to delay. With the default 3000L, the popup hides itself about three seconds after showPopup
 * turns true.
 */
@Composable
fun BottomPopup(
    title: String,
    description: String,
    backgroundColor: Color,
    showPopup: Boolean,
    onDismiss: () -> Unit = {},
    icon: Int = R.drawable.ic_check_circle,
    autoDismissDelay: Long = 3000L
) {
    // remember keeps this flag across recompositions, so the effect can hide the popup while the
    // showPopup parameter is still true.
    var isPopupVisible by remember { mutableStateOf(showPopup) }

    // Because the effect is keyed on showPopup, every change cancels the running block, including
    // a pending delay, and starts it again. For example, if showPopup goes from true to false
    // after 1000 ms, the wait is cancelled, visibility becomes false, and the effect never calls
    // onDismiss.
    LaunchedEffect(showPopup) {
        isPopupVisible = showPopup
        if (showPopup) {
            // If the key changes or the composable leaves composition during this suspension, the
            // two lines after it do not run.
            delay(autoDismissDelay)
            isPopupVisible = false
            onDismiss()
        }
    }

    // Popup is composed only while the flag is true, so its window is removed as soon as the flag
    // turns false.
    if (isPopupVisible) {
        // The popup does not take focus and ignores taps outside it, so only the timer or a change
        // of showPopup hides it.
        Popup(
            alignment = Alignment.BottomCenter,
            properties = PopupProperties(
                focusable = false, dismissOnClickOutside = false,
                excludeFromSystemGesture = true
            ),
        ) {
            // Padding comes before clip, so the rounded corners are applied to the inner column's
            // coloured background, leaving a transparent margin around it.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(dimensionResource(R.dimen.space_base))
                    .background(Color.Transparent)
                    .clip(RoundedCornerShape(dimensionResource(R.dimen.radius_4)))
                    .testTag(stringResource(R.string.bottomErrorTag)),
                contentAlignment = Alignment.TopStart
            ) {
                // The background comes before the padding, so the colour also fills the padded
                // area.
                Column(
                    modifier = Modifier
                        .wrapContentHeight()
                        .background(backgroundColor)
                        .padding(dimensionResource(R.dimen.space_base))
                ) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.Top
                    ) {
                        Icon(
                            painter = painterResource(id = icon),
                            contentDescription = "Icon",
                            modifier = Modifier
                                .size(dimensionResource(R.dimen.space_m)),
                            tint = Color.White,

                            )
                        Spacer(modifier = Modifier.width(dimensionResource(R.dimen.space_s)))
                        // weight(1f) gives the title all the width the icons leave, which keeps
                        // the close button at the end of the row and lets a long title wrap.
                        Text(
                            text = title,
                            textAlign = TextAlign.Start,
                            style = baseTextStyle,
                            color = Color.White,
                            modifier = Modifier
                                .weight(1f)
                                .padding(end = dimensionResource(R.dimen.space_base))
                        )
                        // A tap only reports the dismissal. Visibility stays unchanged until the
                        // caller updates showPopup or the timer fires.
                        Box(
                            contentAlignment = Alignment.TopCenter,
                            modifier = Modifier.clickable { onDismiss() }
                        ) {
                            Icon(
                                imageVector = Icons.Default.Close,
                                contentDescription = "Icon",
                                modifier = Modifier
                                    .size(dimensionResource(R.dimen.space_m))
                                    .testTag(stringResource(R.string.bottomErrorCloseTag)),
                                tint = Color.White,
                            )
                        }
                    }

                    // Top padding is zero so the description sits directly under the title row,
                    // indented from the start edge by space_l.
                    Text(
                        text = description,
                        textAlign = TextAlign.Start,
                        style = robotoTypography.bodySmall,
                        color = Color.White,
                        modifier = Modifier
                            .padding(
                                start = dimensionResource(R.dimen.space_l),
                                top = 0.dp,
                                end = dimensionResource(R.dimen.space_base)
                            )
                    )
                }
            }
        }
    }
}

/**
 * The caller creates and drives sheetState. onDismissRequest fires when the user swipes the sheet
 * away or taps the scrim, but not on back press.
 */
@Composable
fun CustomBottomModal(
    onDismissRequest: () -> Unit,
    content: @Composable () -> Unit,
    sheetState: SheetState
) {
    ModalBottomSheet(
        onDismissRequest = onDismissRequest,
        modifier = Modifier.testTag(stringResource(R.string.toConnect)),
        sheetState = sheetState,
        shape = RoundedCornerShape(
            topStart = dimensionResource(R.dimen.space_s),
            topEnd = dimensionResource(R.dimen.space_s)
        ),
        containerColor = theme_light_background_primary,
        properties = ModalBottomSheetProperties(
            securePolicy = SecureFlagPolicy.SecureOff,
            shouldDismissOnBackPress = false,
            isFocusable = true
        )
    ) {
        // content has no ColumnScope receiver, so column-only modifiers such as weight are not
        // available to it here.
        content()
    }
}
