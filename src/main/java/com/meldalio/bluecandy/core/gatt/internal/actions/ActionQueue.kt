/*
 * Runs actions one at a time. enqueue appends an action and asks the arbiter for a single run
 * slot, and the arbiter later calls tryRunAction, which takes the next action and runs it when
 * none is current. When the current action's onDone completes, it is cleared and another slot is
 * requested. Any error other than a cancellation cancels every action and is published on onError.
 * After dispose or such an error, newly enqueued actions are cancelled at once, and
 * tryExecuteForRunningAction treats a missing or non-running action as an error.
 */
package com.meldalio.bluecandy.core.gatt.internal.actions

import com.meldalio.bluecandy.api.errors.ErrorInfo
import com.meldalio.bluecandy.core.errors.TagFactory
import com.meldalio.bluecandy.core.gatt.internal.actions.Action.State.Done
import com.meldalio.bluecandy.core.gatt.internal.actions.Action.State.Running
import com.meldalio.bluecandy.core.gatt.internal.arbiter.Arbiter
import com.meldalio.bluecandy.core.gatt.internal.arbiter.enqueueAction
import com.meldalio.monitoring.log.Log
import rx.Subscription
import rx.subjects.BehaviorSubject
import java.util.LinkedList

class ActionQueue(private val arbiter: Arbiter) {

    private val tag = tagFactory.create()
    /**
     * At most one tryRunAction is waiting at the arbiter while this is true; it is cleared when
     * that run starts.
     */
    private var runSlotRequested = false

    /**
     * BehaviorSubject replays the last error to late subscribers, and serialization orders onNext
     * calls that come from different threads.
     */
    private val onErrorSubject = BehaviorSubject.create<ErrorInfo>().toSerialized()
    val onError = onErrorSubject.asObservable()

    private val queue = LinkedList<Action>()
    private var currentAction: Action? = null
    private var currentActionSubscription: Subscription? = null
    private var isValid = true

    val isIdle: Boolean
        get() = currentAction == null

    @Synchronized
    fun enqueue(action: Action) {
        if (isValid) {
            queue.addLast(action)
            enqueueTryRunAction()
        } else {
            // An invalid queue cancels new actions instead of storing them.
            action.tryCancel()
        }
    }

    @Synchronized
    private fun cancelAll() {
        isValid = false
        Log.i(tag, "Current: ${currentAction?.toString() ?: "Current Action is null"}")
        Log.i(tag, "Enqueued: ${queue.map { it.toString() }.joinToString("\n")}")
        currentAction?.tryCancel()
        queue.forEach { it.tryCancel() }
        queue.clear()
        // Dropping the subscription after cancelling means later onDone events of the cancelled
        // action no longer reach this queue.
        idle()
    }

    fun dispose() {
        cancelAll()
        onErrorSubject.onCompleted()
    }

    private fun handleError(errorInfo: ErrorInfo) {
        isValid = false
        cancelAll()

        // Attach this queue's tag to the error before publishing it.
        errorInfo.append(tag)
        onErrorSubject.onNext(errorInfo)
    }

    private fun shouldHandleError(e: Throwable): Boolean {
        return e !is CancelledException
    }

    @Synchronized
    private fun dequeueNextAction() {
        // A null current action counts as Done, so dequeuing from an idle queue is allowed.
        val state = currentAction?.state ?: Done
        if (state != Done) {
            throw ActionQueueException("""
                currentAction is not done yet.
                action: ${currentAction}expected state: $Done
                actual state: $state
            """.trimIndent())
        }

        if (queue.isNotEmpty()) {
            updateCurrentAction(queue.removeFirst())
        } else {
            idle()
        }
    }

    @Synchronized
    private fun updateCurrentAction(action: Action) {
        currentActionSubscription?.unsubscribe()
        currentAction = action
        currentActionSubscription = action.onDone.subscribe(
            {
                idle()
                enqueueTryRunAction()
            },
            { e: Throwable ->
                idle()
                // A CancelledException leaves the queue valid, and any other failure invalidates
                // it through handleError.
                if (shouldHandleError(e)) {
                    handleError(ErrorInfo(e, tag))
                }
            }
        )
    }

    @Synchronized
    private fun idle() {
        currentActionSubscription?.unsubscribe()
        currentAction = null
        currentActionSubscription = null
    }

    internal fun tryRunAction() {
        if (isValid) {
            // Only the flag reset is locked, and it happens before the idle check so that a
            // completion during this run can request a new slot. Example: enqueue A, then B; only
            // A's enqueue requests a slot, this run starts A, and A's completion requests the slot
            // that starts B.
            synchronized(this) {
                runSlotRequested = false
            }
            if (isIdle) {
                dequeueNextAction()
                // run is called outside the queue's lock.
                currentAction?.run()
            }
        }
    }

    @Synchronized
    private fun enqueueTryRunAction() {
        if (!runSlotRequested && isValid) {
            runSlotRequested = true
            arbiter.enqueueAction(this::tryRunAction)
        }
    }

    @Synchronized
    fun tryExecuteForRunningAction(callbackAction: (Action) -> Unit) {
        val action = currentAction
        if (action == null) {
            handleError(ErrorInfo(
                ActionQueueException(
                    "Callback for running action received, but ActionQueue is idle (no action active)."
                ),
                tag
            ))
        } else {
            // A callback that arrives while the action is still waiting or already finished is
            // treated as a queue error rather than ignored.
            if (action.state == Running) {
                callbackAction(action)
            } else {
                handleError(ErrorInfo(
                    ActionException(
                        action,
                        """
                        Callback for running action received, but current action is not running!
                        expected state: $Running
                        actual state: ${action.state}
                        """.trimIndent()
                    ),
                    tag
                ))
            }
        }
    }

    override fun toString(): String {
        return tag
    }

    companion object {
        private const val TAG = "ActionQueue"
        private val tagFactory = TagFactory(TAG)
    }
}
