/*
 * Draws a clickable info icon that opens a bottom sheet explaining where to find the serial number
 * for the given wearable type. A tap runs the sheet's expansion on a composition-scoped coroutine
 * and sets a visibility flag once that job ends. The flag decides whether the sheet is composed
 * through DialogManager. Back and dismiss both hide the sheet first and clear the flag only
 * afterwards. The icon's click handler and both dialog callbacks share one sheet state.
 */
package com.example.apputente.presentation.view.components

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import com.example.apputente.common.devices.enums.WearableTypeEnum
import com.example.apputente.common.dialogs.DialogManager
import com.example.apputente.data.models.auxiliary.DeviceIdentifyHelper
import com.example.apputente.data.models.dto.measurement.IdentifySerialNumberDTO
import kotlinx.coroutines.launch
import pt.jalderel.spms.telemonitsns.R

@Composable
fun ClickableImageWithDialog(wearableTypeEnum: WearableTypeEnum) {
    val context: Context = LocalContext.current
    val dialog: DialogManager = DialogManager(context)
    var isDialogVisible by remember { mutableStateOf(false) }
    val deviceIdentifyHelper = remember { DeviceIdentifyHelper() }
    // Runs again on every recomposition with the current context and type; its result supplies the
    // description string resource and the image shown in the sheet.
    val deviceIdentify = deviceIdentifyHelper.getDeviceInfo(context, wearableTypeEnum)
    // The sheet refuses to move to Hidden through user gestures
    val sheetState: SheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
        confirmValueChange = { it != SheetValue.Hidden }
    )
    val scope = rememberCoroutineScope()
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_info),
            contentDescription = null,
            modifier = Modifier
                .size(dimensionResource(id = R.dimen.size_l))
                .clickable {
                    // invokeOnCompletion fires whether expand() finishes or is cancelled, so the
                    // flag becomes true in either case.
                    scope.launch { sheetState.expand() }.invokeOnCompletion { isDialogVisible = true }
                }
        )

        // The sheet exists in composition only while this flag is true, so clearing it is what
        // finally removes the sheet.
        if (isDialogVisible) {
            val title = context.getString(R.string.bottomDialogHowIdentifySerialNumber_Title)
            val descriptionRes = deviceIdentify.deviceIdentifyInfo
            // deviceIdentifyInfo is a string resource id; it is resolved to text here because the
            // DTO carries plain strings.
            val descriptionText = context.getString(descriptionRes)
            val deviceImage = deviceIdentify.deviceIdentifyImg


            dialog.ShowIdentifySerialNumberBottomDialog(
                onBack = {
                    scope.launch { sheetState.hide() }.invokeOnCompletion {
                        // Cleared only after hide() ends, so the sheet leaves composition after
                        // its hide call rather than vanishing at once.
                        isDialogVisible = false
                    }
                },
                onDismiss = {
                    scope.launch { sheetState.hide() }.invokeOnCompletion {
                        // Same order as onBack: hide first, then drop the sheet from composition.
                        isDialogVisible = false
                    }
                },
                identifySerialNumberDTO = IdentifySerialNumberDTO(
                    titleIdentifySerialNumberDTO = title,
                    descriptionIdentifySerialNumberDTO = descriptionText,
                    imageRes = deviceImage
                ),
                sheetState = sheetState
            )
        }
    }
}
