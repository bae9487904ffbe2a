/*
 * Draws one manual-measurement row of a lazy list. The item at index is read as a
 * ManualGroupMeasurement, and the shared view model supplies its icon resource id by code. A
 * ListCardImage with that icon, the label and a remembered click handler is then followed by a
 * space_s spacer.
 */
package com.example.apputente.presentation.view.measurements

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.navigation.NavController
import com.example.apputente.common.configuration.extensions.formatTextFirsCharUpperCase
import com.example.apputente.data.models.local.measurementModel.ManualGroupMeasurement
import com.example.apputente.presentation.view.components.ListCardImage
import com.example.apputente.presentation.viewmodel.measurements.ManualMeasurementsSharedViewModel
import pt.jalderel.spms.telemonitsns.R

@Composable
internal fun LazyItemScope.ManualMeasurementItemContent(
    items: List<Any?>,
    index: Int,
    sharedViewModel: ManualMeasurementsSharedViewModel,
    navController: NavController,
) {
    // The entry at index must be a ManualGroupMeasurement, or the cast throws.
    val measurement = items[index] as ManualGroupMeasurement
    // The returned Int is used below as a drawable resource id for painterResource.
    val logo: Int =
        sharedViewModel.getLogo(
            "BIOMETRIC_PARAMETER",
            "MANUALBIO",
            measurement.code,
        )
    val label: String = formatTextFirsCharUpperCase(measurement.description)
    // The tag follows the list position, so index 3 gives "measurement-3".
    val modifier: Modifier = Modifier.testTag("measurement-" + index)
    val sourceId: Painter = painterResource(logo)
    val imageSize: Dp = dimensionResource(R.dimen.size_xl)
    // Remembered so that recompositions reuse one handler; it is rebuilt only when the view model,
    // the measurement or the NavController changes.
    val onClick: () -> Unit =
        remember(sharedViewModel, measurement, navController) {
            ManualMeasurementClick(
                sharedViewModel = sharedViewModel,
                measurement = measurement,
                navController = navController,
            )
        }
    ListCardImage(
        img = sourceId,
        title = label,
        modifier = modifier,
        imageSize = imageSize,
        onClick = onClick,
    )
    val spaceS: Dp = dimensionResource(R.dimen.space_s)
    Spacer(
        modifier = Modifier.height(spaceS),
    )
}
