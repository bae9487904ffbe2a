package com.meldalio.bluecandy.glucometer.sdk.pairing

import java.util.regex.Pattern

object GlucometerDeviceFilter {

    /**
     * Order matters: several models share one bluetoothId, so earlier entries shadow later ones in
     * getTypeId.
     */
    val supportedGlucometerTypes = mutableListOf(
        DeviceType(name = "Accu Chek Guide", id = "AccuChekGuide", bluetoothId = "meter\\+[0-9]+"),
        DeviceType(name = "Accu Chek Guide Me", id = "AccuChekGuideMe", bluetoothId = "meter\\+[0-9]+"),
        DeviceType(name = "Accu Chek Aviva", id = "AccuChekAviva", bluetoothId = "Accu-Chek"),
        DeviceType(name = "Accu Chek Instant", id = "AccuChekInstant", bluetoothId = "meter\\+[0-9]+"),
        DeviceType(name = "Accu Chek Mobile", id = "AccuChekMobile", bluetoothId = "Accu-Chek Mobile"),
        DeviceType(name = "Accu Chek Performa", id = "AccuChekPerforma", bluetoothId = "Accu-Chek"),
        DeviceType(name = "Exacta Glance", id = "ExactaGlance", bluetoothId = "meter\\+[0-9]+"),
        DeviceType(name = "ReliOn Platinum", id = "ReliOnPlatinum", bluetoothId = "meter\\+[0-9]+")
    )

    /**
     * Returns the deviceTypeId for a given bluetoothDeviceName.
     *
     * Example: The given bluetoothDeviceName is "meter+8262", it will match with the bluetoothId "meter\\+[0-9]+"
     * of "Accu Chek Guide".
     * This method will return back the deviceTypeId: "AccuChekGuide" that belongs to "Accu Chek Guide".
     *
     * You can use the returned deviceTypeId value to filter your scan result.
     */
    internal fun getTypeId(bluetoothDeviceName: String): String {
        var regexType = bluetoothDeviceName
        val pattern = Pattern.compile("meter\\+[0-9]+")
        val regexMatcher = pattern.matcher(bluetoothDeviceName)
        // matches() needs the whole name, so "meter+8262" becomes the shared pattern text, while
        // "meter+" stays literal and must equal a bluetoothId exactly.
        if (regexMatcher.matches()) {
            regexType = "meter\\+[0-9]+"
        }
        // The first match wins: "meter+8262" yields AccuChekGuide and "Accu-Chek" yields
        // AccuChekAviva. No match throws NoSuchElementException.
        return supportedGlucometerTypes.first { it.bluetoothId == regexType }.id
    }

    /**
     * Checks if a discoverable device is supported by the SDK and represent a glucometer.
     *
     * This checks consists of a regular expression matching of the device name. We do not support every glucometer in the world.
     *
     * @param deviceFound A ScanResultItem that should be checked.
     * @param additionalDiscoverableDeviceTypes A list of additional device types to register and check against
     */
    internal fun isGlucometer(deviceFound: ScanResultItem, additionalDiscoverableDeviceTypes: List<DeviceType> = listOf()): Boolean {
        supportedGlucometerTypes.addAll(additionalDiscoverableDeviceTypes)
        if (supportedGlucometerTypes.isEmpty()) {
            return false
        }
        for (type in supportedGlucometerTypes) {
            val regex = Pattern.compile(type.bluetoothId)
            if (hasMatchingDeviceName(deviceFound, regex)) {
                return true
            }
        }
        return false
    }

    private fun hasMatchingDeviceName(deviceFound: ScanResultItem, regex: Pattern): Boolean {
        // Whole-name match: the "Accu-Chek" pattern rejects "Accu-Chek Mobile", which its own
        // entry accepts.
        return regex.matcher(deviceFound.name).matches()
    }
}
