package com.meldalio.bluecandy.api.gatt.dataconverters

/**
 * Represents the DateTime Characteristic defined by the GATT Specification.
 *
 * UInt16 value representing [Year]
 *   Valid range 1582 to 9999
 *   Exact value = Year
 *   Year not known = 0x0000
 *
 * UInt8 value representing [Month]
 *   Valid range 1 to 12
 *   Exact value = Month
 *   Month not known = 0x00
 *
 * UInt8 value representing [Day]
 *   Valid range 1 to 31
 *   Exact value = Day
 *   Day not known = 0x00
 *
 * UInt8 value representing [Hours]
 *   Valid range 0 to 23
 *   Exact value = Hours
 *
 * UInt8 value representing [Minutes]
 *   Valid range 0 to 59
 *   Exact value = Minutes
 *
 * UInt8 value representing [Seconds]
 *   Valid range 0 to 59
 *   Exact value = Seconds
 */
data class DateTime(
	val year : UShort,
	val month: UByte,
	val day  : UByte,
	val hours: UByte,
	val minutes: UByte,
	val seconds: UByte
)
