package com.meldalio.bluecandy.core.gatt.internal.actions

/**
 * Exception should be thrown when the action is cancelled.
 */
internal class CancelledException(source: Action) : ActionException(
    source,
    "The action was cancelled without being run or without being run completely: ${source::class.java.simpleName}"
)
