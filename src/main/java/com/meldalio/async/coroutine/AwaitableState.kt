/*
 * Holds a value that coroutines can wait on until it equals one of the given values. update stores
 * the new value and evaluates all waiters again through an AwaitableCondition.
 */
package com.meldalio.async.coroutine

class AwaitableState<TState : Any>(initialState: TState) {

    private val awaitableCondition = AwaitableCondition()

    @Suppress("MemberVisibilityCanBePrivate")
    var state: TState = initialState
        private set

    val stateAwaiterCount: Int
        get() = awaitableCondition.awaiterCount

    @Synchronized
    fun update(newState: TState) {
        this.state = newState
        evaluateAwaiters()
    }

    /**
     * Returns at once if the state already matches. For example, await(A, B) while the state is B
     * resumes with B, and while the state is C it waits for an update.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    suspend fun await(vararg awaitingStates: TState): TState =
        awaitableCondition.await {
            state.let { currentState ->
                when (currentState) {
                    in awaitingStates -> AwaitableCondition.Evaluation.Fulfilled(currentState)
                    else -> AwaitableCondition.Evaluation.NotFulfilled()
                }
            }
        }

    @Synchronized
    private fun evaluateAwaiters() = awaitableCondition.evaluateAwaiters()
}
