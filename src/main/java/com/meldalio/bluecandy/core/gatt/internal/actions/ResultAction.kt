/*
 * Action that yields a value. A subclass calls succeed(result), which stores the value before the
 * base succeed, so onResult reads it when onDone completes. Calling succeed() without a value
 * throws.
 */
package com.meldalio.bluecandy.core.gatt.internal.actions

import rx.Single

internal abstract class ResultAction<T : Any> : Action() {
    private lateinit var result: T

    val onResult: Single<T> = onDone.toSingle { result }

    override fun succeed() {
        throw ActionException(
            this,
            "ResultAction requires a result value when the action succeeds.Use succeed(result: T) instead."
        )
    }

    protected open fun succeed(result: T) {
        this.result = result
        super.succeed()
    }
}
