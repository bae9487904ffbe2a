/*
 * Holds the System ID UUID as a top-level constant shared by both System ID properties.
 */
@file:JvmName("DeviceInformationServiceKt")

package com.meldalio.bluecandy.service.deviceinfo

const val SYSTEM_ID_UUID = "0x2A23"
