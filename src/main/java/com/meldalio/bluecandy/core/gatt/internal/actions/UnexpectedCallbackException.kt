package com.meldalio.bluecandy.core.gatt.internal.actions

/**
 * Exception that should be thrown when the action has received an unexpected callback.
 */
internal class UnexpectedCallbackException(source: Action, callbackName: String) : ActionException(
    source,
    "Unexpected $callbackName callback in ${source.javaClass.simpleName}"
)
