/*
 * Declares an empty factory class with no members or behavior.
 */
package com.calrano.bluetoothsdk.factory

class DeviceUnitTestFactory
