package com.meldalio.bluecandy.api.gatt

import com.meldalio.bluecandy.api.BluetoothException
import java.util.UUID

object GattUuidConverter {
    /**
     * Converts a string to a UUID by parsing an UUID, assigned number or assigned number
     * with hex prefix.
     *
     * Examples:
     * - Full UUID: e.g. "00002a18-0000-1000-8000-00805f9b34fb"
     * - Assigned Number: e.g. "2A18"
     * - Assigned Number with hex prefix: e.g. "0x2A18"
     *
     * @throws BluetoothException if the given identifier doesn't match any of the specified formats.
     */
    fun toUuid(
        identifier: String,
    ): UUID {
        // Dispatches on length alone: 36 is a full UUID, 4 a bare assigned number, 6 a
        // "0x"-prefixed one, anything else is rejected.
        return when (identifier.length) {
            36 -> convertStringToUuid(identifier)
            4 -> convertAssignedNumberToUuid(identifier)
            6 -> {
                // The prefix check is case-sensitive, so "0X2A18" is rejected.
                if (!identifier.startsWith("0x")) {
                    throw createInvalidGattIdentifierException(identifier)
                }
                val assignedNumber = identifier.substring(2)
                convertAssignedNumberToUuid(assignedNumber)
            }

            else -> throw createInvalidGattIdentifierException(identifier)
        }
    }

    private fun convertStringToUuid(identifier: String): UUID {
        return try {
            UUID.fromString(identifier)
        } catch (e: IllegalArgumentException) {
            throw createInvalidGattIdentifierException(identifier)
        }
    }

    private fun convertAssignedNumberToUuid(
        assignedNumber: String,
    ): UUID {
        // Expands into the Bluetooth base UUID, e.g. "2A18" becomes
        // "00002A18-0000-1000-8000-00805f9b34fb"; non-hex digits fail during parsing.
        val fullUuid = "0000$assignedNumber-0000-1000-8000-00805f9b34fb"
        return convertStringToUuid(fullUuid)
    }

    private fun createInvalidGattIdentifierException(
        identifier: String,
    ): BluetoothException {
        return BluetoothException(
            "Provided GATT Identifier is invalid: $identifier\n" +
                "The valid formats are:\n" +
                "- Full UUID: e.g. \"00002a18-0000-1000-8000-00805f9b34fb\"\n" +
                "- Assigned Number: e.g. \"2a18\"\n" +
                "- Assigned Number with hex prefix: e.g. \"0x2a18\""
        )
    }
}
