package com.meldalio.bluecandy.core.gatt.internal.actions

/**
 * Exception that should be thrown when an action takes too long to complete.
 */
internal class RunTimeoutException(source: Action) : ActionException(
    source,
    "Timeout: Action takes too long to complete: ${source::class.java.simpleName}"
)
