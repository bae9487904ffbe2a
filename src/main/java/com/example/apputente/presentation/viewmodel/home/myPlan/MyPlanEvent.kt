/*
 * Closed set of user actions from the My Plan screen, so a `when` over them can cover every case
 * exhaustively.
 */
package com.example.apputente.presentation.viewmodel.home.myPlan

import com.example.apputente.common.devices.interfaces.IWearable

sealed class MyPlanEvent {
    data class SeePrograms(val programCode: String) : MyPlanEvent()
    data class ItemClicked(val device: IWearable) : MyPlanEvent()

    /**
     * Actions without a payload are single shared instances.
     */
    data object ViewAllDevices : MyPlanEvent()
    data object NavigateBack : MyPlanEvent()
}
