package com.example.apputente.presentation.view.measurements

import androidx.navigation.NavController

import com.example.apputente.data.models.local.measurementModel.ManualGroupMeasurement
import com.example.apputente.presentation.viewmodel.measurements.ManualMeasurementsSharedViewModel

/**
 * Stored as a function object so the card's click handler can be remembered per measurement; it
 * selects the group and opens its detail.
 */
internal class ManualMeasurementClick(
    private val sharedViewModel: ManualMeasurementsSharedViewModel,
    private val measurement: ManualGroupMeasurement,
    private val navController: NavController,
) : () -> Unit {
    override fun invoke() {
        // The group is set before navigating, so it is already in place when the detail route
        // opens.
        sharedViewModel.updateSelectedMeasurement(measurement)
        navController.navigate("manualMeasurementsDetailView")
    }
}
