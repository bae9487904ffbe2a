package com.example.apputente.presentation.view.connectDevices

import androidx.navigation.NavController

import com.example.apputente.common.devices.enums.WearableTypeEnum
import com.example.apputente.presentation.viewmodel.connectDevices.NavigationEvent

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector for navigation events triggered by device scanning.
 *
 * @property navController The NavController for navigation actions.
 * @property wearableDeviceType The type of wearable device being scanned.
 * @property previousScreen The route of the screen the scan was started from.
 */
class ScanDeviceNavigationCollector<T>(
    private val navController: NavController,
    private val wearableDeviceType: WearableTypeEnum,
    private val previousScreen: String
) : FlowCollector<NavigationEvent> {

    /**
     * Process a navigation event and navigate to the appropriate screen.
     *
     * This method is called when a navigation event is emitted,
     * and navigates according to the type of the event.
     *
     * @param value The navigation event to be processed.
     */
    override suspend fun emit(value: NavigationEvent) {
        // Both routes put the enum constant's name in the path and the start route in the query.
        // For example, they build "foundedDeviceView/<name>?previousScreen=<route>". Renaming an
        // enum constant or changing either pattern changes the route string, so it must still
        // match the destination's declared route.
        when (value) {
            is NavigationEvent.NavigateToFoundDevicesView -> navController.navigate(
                "foundedDeviceView/${
                    wearableDeviceType.name
                }?previousScreen=$previousScreen"
            )

            is NavigationEvent.NavigateToNoFoundDeviceView -> navController.navigate(
                "noDevicesFoundView/${
                    wearableDeviceType.name
                }?previousScreen=$previousScreen"
            )

        }
    }
}
