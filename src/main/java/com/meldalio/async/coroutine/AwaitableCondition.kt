/*
 * Lets coroutines suspend until a condition they supply yields a result. Each await registers a
 * waiter and checks its condition at once. evaluateAwaiters checks every waiter again, resumes
 * those that are fulfilled or cancelled, and keeps the rest. Callers must invoke it after any
 * change that the conditions read. Adding waiters and evaluating them are synchronized on the
 * instance, and the waiter list is replaced rather than mutated.
 */
package com.meldalio.async.coroutine

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

class AwaitableCondition {

    private var awaiters: List<ConditionWaiter<*>> = emptyList()

    val awaiterCount: Int
        get() = awaiters.size

    suspend fun <TResult> await(
        condition: () -> Evaluation<TResult>
    ): TResult = suspendCancellableCoroutine { continuation ->
        addAwaiter(continuation, condition)
    }

    @Synchronized
    private fun <TResult> addAwaiter(
        continuation: CancellableContinuation<TResult>,
        condition: () -> Evaluation<TResult>
    ) {
        awaiters = awaiters + ConditionWaiter(condition, continuation)
        // Cancellation triggers an evaluation that drops the cancelled waiter from the list
        // without resuming it.
        continuation.invokeOnCancellation { evaluateAwaiters() }
        evaluateAwaiters()
    }

    @Synchronized
    fun evaluateAwaiters() {
        // Resume waiters that are ready (or cancelled), keep the others waiting
        awaiters
            .groupBy { it.checkIfReadyToResume() }
            .let {
                awaiters = it[false].orEmpty()
                // Example: with three waiters of which one is fulfilled, two stay in the list and
                // the fulfilled one resumes with its stored result.
                it[true]?.forEach { waiter -> waiter.resume() }
            }
    }

    class ConditionWaiter<TResult>(
        private val condition: () -> Evaluation<TResult>,
        private val continuation: CancellableContinuation<TResult>,
    ) {
        private var result : TResult? = null

        private val isCancelled: Boolean
            get() = continuation.isCancelled

        fun resume() {
            when (isCancelled) {
                // A null stored result throws IllegalStateException instead of resuming.
                false -> continuation.resume(result ?: throw IllegalStateException("Cannot resume without result"))
                true -> Unit
            }
        }

        fun checkIfReadyToResume(): Boolean = when {
            isCancelled -> true
            else -> when (val evaluation = condition()) {
                is Evaluation.Fulfilled -> {
                    this.result = evaluation.result
                    true
                }

                is Evaluation.NotFulfilled -> false
            }
        }
    }

    sealed class Evaluation<out TResult> {
        class Fulfilled<out TResult>(val result: TResult) : Evaluation<TResult>()
        class NotFulfilled<out TResult>() : Evaluation<TResult>()
    }
}
