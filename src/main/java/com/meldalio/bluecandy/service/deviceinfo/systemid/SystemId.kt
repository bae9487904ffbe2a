/*
 * Holds a system ID as its oui and manufacturerId parts.
 */
package com.meldalio.bluecandy.service.deviceinfo.systemid

data class SystemId(
	val oui: UInt,
	val manufacturerId: ULong
)
