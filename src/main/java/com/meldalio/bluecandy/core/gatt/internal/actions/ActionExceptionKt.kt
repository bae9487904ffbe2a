/*
 * Builds the expected-versus-actual message for an ID mismatch, naming the action's class.
 */
@file:JvmName("ActionExceptionKt")

package com.meldalio.bluecandy.core.gatt.internal.actions

internal fun createUnexpectedExceptionMessage(type: String, source: Action, expectedId: String, actualId: String)
        = "Unexpected $type ID in ${source.javaClass.simpleName}\nexpected: $expectedId\nactual: $actualId"
