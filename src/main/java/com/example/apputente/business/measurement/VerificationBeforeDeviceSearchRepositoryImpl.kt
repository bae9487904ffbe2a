/*
 * Builds the five checks for permissions, battery charge, phone proximity, Bluetooth and
 * background apps, each as a step with a title, emphasis text, description and icon.
 */
package com.example.apputente.business.measurement

import android.content.Context

import com.example.apputente.data.models.dto.measurement.VerificationStepDTO

import pt.jalderel.spms.telemonitsns.R

/**
 * The context supplies the resource lookups, so the texts come out in whatever locale that context
 * has when the method runs.
 */
class VerificationBeforeDeviceSearchRepositoryImpl(
    private val context: Context
): VerificationBeforeDeviceSearchRepository {

    /**
     * Creates a new read-only list on every call, re-reading the strings each time rather than
     * caching them.
     */
    override fun getVerificationBeforeDeviceSearch(): List<VerificationStepDTO> {
        // The list order here is the order callers receive; the text fields are resolved to
        // strings now, while icon stays a drawable resource ID for the caller to load.
        return listOf(
            VerificationStepDTO(
                title = context.getString(R.string.Permissions_active_title),
                emphasisText = context.getString(R.string.Permissions_active_emphasis),
                description = context.getString(R.string.Permissions_active_description),
                icon = R.drawable.ic_settings
            ),
            VerificationStepDTO(
                title = context.getString(R.string.Device_charged_title),
                emphasisText = context.getString(R.string.Device_charged_emphasis),
                description = context.getString(R.string.Device_charged_description),
                icon = R.drawable.ic_battery_bar
            ),
            VerificationStepDTO(
                title = context.getString(R.string.Device_near_phone_title),
                emphasisText = context.getString(R.string.Device_near_phone_emphasis),
                description = context.getString(R.string.Device_near_phone_description),
                icon = R.drawable.ic_phonelink_ring
            ),
            VerificationStepDTO(
                title = context.getString(R.string.Bluetooth_enabled_title),
                emphasisText = context.getString(R.string.Bluetooth_enabled_emphasis),
                description = context.getString(R.string.Bluetooth_enabled_description),
                icon = R.drawable.ic_bluetooth_connected
            ),
            VerificationStepDTO(
                title = context.getString(R.string.Background_apps_title),
                emphasisText = context.getString(R.string.Background_apps_emphasis),
                description = context.getString(R.string.Background_apps_description),
                icon = R.drawable.ic_tab_inactive
            )
        )
    }

}
