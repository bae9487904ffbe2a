/*
 * Bundles one device's display name, prescription label, brand, and image and text resource ids.
 */
package com.example.apputente.data.models.auxiliary

data class DeviceResourceInfo(
    val deviceName: String,
    val devicePrescriptionName: String,
    val deviceLogo: Int,
    val deviceBrand: String,
    val deviceIdentifyImg: Int,
    val deviceIdentifyInfo: Int
)
