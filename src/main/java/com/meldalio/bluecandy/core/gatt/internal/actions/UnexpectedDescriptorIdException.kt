package com.meldalio.bluecandy.core.gatt.internal.actions

import com.meldalio.bluecandy.api.gatt.access.Descriptor

/**
 * Exception that should be thrown when a callback has an unexpected descriptor id.
 */
internal class UnexpectedDescriptorIdException(
    source: Action,
    expectedId: Descriptor.Id,
    actualId: Descriptor.Id
) : ActionException(
    source,
    createUnexpectedExceptionMessage("descriptor", source, expectedId.toString(), actualId.toString())
)
