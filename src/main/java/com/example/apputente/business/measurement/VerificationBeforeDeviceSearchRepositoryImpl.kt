package com.example.apputente.business.measurement

import android.content.Context

import com.example.apputente.data.models.dto.measurement.VerificationStepDTO

import pt.jalderel.spms.telemonitsns.R

/**
 * The Context is used only to resolve string resources.
 */
class VerificationBeforeDeviceSearchRepositoryImpl(
    private val context: Context
): VerificationBeforeDeviceSearchRepository {

    override fun getVerificationBeforeDeviceSearch(): List<VerificationStepDTO> {
        // Builds a new five-step list on each call, resolving strings then so they follow the
        // current locale. List order is step order. Each step pairs title, emphasis and
        // description resources with a drawable id.
        return listOf(
            VerificationStepDTO(
                stepTitle = context.getString(R.string.Permissions_active_title),
                stepEmphasis = context.getString(R.string.Permissions_active_emphasis),
                stepDescription = context.getString(R.string.Permissions_active_description),
                stepIcon = R.drawable.ic_settings
            ),
            VerificationStepDTO(
                stepTitle = context.getString(R.string.Device_charged_title),
                stepEmphasis = context.getString(R.string.Device_charged_emphasis),
                stepDescription = context.getString(R.string.Device_charged_description),
                stepIcon = R.drawable.ic_battery_bar
            ),
            VerificationStepDTO(
                stepTitle = context.getString(R.string.Device_near_phone_title),
                stepEmphasis = context.getString(R.string.Device_near_phone_emphasis),
                stepDescription = context.getString(R.string.Device_near_phone_description),
                stepIcon = R.drawable.ic_phonelink_ring
            ),
            VerificationStepDTO(
                stepTitle = context.getString(R.string.Bluetooth_enabled_title),
                stepEmphasis = context.getString(R.string.Bluetooth_enabled_emphasis),
                stepDescription = context.getString(R.string.Bluetooth_enabled_description),
                stepIcon = R.drawable.ic_bluetooth_connected
            ),
            VerificationStepDTO(
                stepTitle = context.getString(R.string.Background_apps_title),
                stepEmphasis = context.getString(R.string.Background_apps_emphasis),
                stepDescription = context.getString(R.string.Background_apps_description),
                stepIcon = R.drawable.ic_tab_inactive
            )
        )
    }

}
