package com.meldalio.bluecandy.core.gatt.internal.actions

import com.meldalio.bluecandy.api.gatt.access.Characteristic

/**
 * Exception that should be thrown when a callback has an unexpected characteristic id.
 */
internal class UnexpectedCharacteristicIdException(
    source: Action,
    expectedId: Characteristic.Id,
    actualId: Characteristic.Id
) : ActionException(
    source,
    createUnexpectedExceptionMessage("characteristic", source, expectedId.toString(), actualId.toString())
)
