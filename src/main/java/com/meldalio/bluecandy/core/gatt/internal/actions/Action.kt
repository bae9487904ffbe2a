/*
 * A single-use GATT operation driven by a synchronized state machine and finished through the
 * onDone Completable. run() moves it from Pending to Running, starts a timeout timer and calls the
 * subclass's onRun; the subclass later reports with succeed() or fail(), usually from a callback
 * override that first checks the status and ids with checkGattStatus and checkId. tryCancel() and
 * the timer take the action to a cancelled state and emit an error. Once it has been cancelled, a
 * later succeed() or fail() is only recorded and emits nothing, so onDone gets a single terminal
 * event.
 */
package com.meldalio.bluecandy.core.gatt.internal.actions

import com.meldalio.async.rx.Timer
import com.meldalio.binarydata.DataReader
import com.meldalio.bluecandy.api.gatt.GattStatus
import com.meldalio.bluecandy.api.gatt.GattStatusException
import com.meldalio.bluecandy.api.gatt.access.Characteristic
import com.meldalio.bluecandy.api.gatt.access.Descriptor
import rx.Completable
import rx.subjects.AsyncSubject

abstract class Action {

    companion object {

        /**
         * The two internal states from which succeed() and fail() are allowed; used only in the
         * InvalidInternalStateException message.
         */
        private val changeToExpectedInternalStates = "${InternalState.Running} or ${InternalState.CancelledRun}"

    }

    //actions can only be run once
    enum class State {

        Pending,
        Running,
        Done,

    }

    /**
     * Every state past Running maps to the public Done; the finer states record whether a cancel
     * came before or during the run and what the subclass reported after it.
     */
    private enum class InternalState(val publicState: State) {

        Pending(State.Pending),
        Running(State.Running),
        DoneSuccess(State.Done),
        DoneFailed(State.Done),

        //states reached through tryCancel() or a run timeout
        CancelledPending(State.Done),
        CancelledVoid(State.Done),
        CancelledRun(State.Done),
        CancelledInternSuccess(State.Done),
        CancelledInternFailed(State.Done),
    }

    /**
     * Set in changeStateToRunning and stopped when the state leaves Running; it stays null for an
     * action cancelled before run.
     */
    private var timeout: Timer? = null

    private var internalState = InternalState.Pending
    val state: State get() = internalState.publicState

    /**
     * AsyncSubject replays its terminal event to late subscribers; the serialized wrapper lets the
     * timer and callback threads signal it concurrently.
     */
    private val onDoneSubject = AsyncSubject.create<Unit>()
    private val onDoneSubjectSerialized = onDoneSubject.toSerialized()
    val onDone: Completable = onDoneSubjectSerialized.toCompletable()

    /**
     * An exception from onRun becomes fail(exception). Calling run() a second time throws
     * ActionException, which is raised outside the try and so reaches the caller.
     */
    fun run() {
        if (changeStateToRunning()) {
            try {
                onRun()
            } catch (exception: Exception) {
                fail(exception)
            }
        }
    }

    protected abstract fun onRun()

    /**
     * Called once per run, inside changeStateToRunning.
     */
    protected open fun getTimeout(): Timer {
        return DefaultActionTimeout()
    }

    /**
     * Cancelling a Pending action emits CancelledException at once; a later run() then does
     * nothing. On a finished action this is a no-op.
     */
    fun tryCancel() {
        if (changeStateToCancelled()) {
            emitError(CancelledException(this))
        }
    }

    /**
     * Any callback that a subclass does not override fails the action as unexpected.
     */
    open fun onCharacteristicRead(characteristicId: Characteristic.Id, dataReader: DataReader, status: GattStatus) {
        fail(UnexpectedCallbackException(this, "onCharacteristicRead"))
    }

    open fun onCharacteristicWrite(characteristicId: Characteristic.Id, status: GattStatus) {
        fail(UnexpectedCallbackException(this, "onCharacteristicWrite"))
    }

    open fun onDescriptorRead(descriptorId: Descriptor.Id, dataReader: DataReader, status: GattStatus) {
        fail(UnexpectedCallbackException(this, "onDescriptorRead"))
    }

    open fun onDescriptorWrite(descriptorId: Descriptor.Id, status: GattStatus) {
        fail(UnexpectedCallbackException(this, "onDescriptorWrite"))
    }

    /**
     * Returns false after failing the action so the caller can stop handling the callback.
     */
    protected fun checkGattStatus(status: GattStatus): Boolean {
        if (status.failure) {
            fail(GattStatusException(status))
            return false
        }

        return true
    }

    protected fun checkId(expectedCharacteristicId: Characteristic.Id, actualCharacteristicId: Characteristic.Id): Boolean {
        if (expectedCharacteristicId != actualCharacteristicId) {
            fail(UnexpectedCharacteristicIdException(this, expectedCharacteristicId, actualCharacteristicId))
            return false
        }

        return true
    }

    protected fun checkId(expectedDescriptorId: Descriptor.Id, actualDescriptorId: Descriptor.Id): Boolean {
        if (expectedDescriptorId != actualDescriptorId) {
            fail(UnexpectedDescriptorIdException(this, expectedDescriptorId, actualDescriptorId))
            return false
        }

        return true
    }

    //called by Timer
    internal fun timeoutOccurred() {
        if (changeStateToCancelled()) {
            emitError(RunTimeoutException(this))
        }
    }

    private fun stopTimeoutTimer() {
        timeout?.stop()
    }

    protected open fun succeed() {
        if (changeStateToSuccess()) {
            onDoneSubjectSerialized.onCompleted()
        }
    }

    protected open fun fail(error: Exception) {
        if (changeStateToFailed()) {
            emitError(error)
        }
    }

    /**
     * Throws IllegalStateException instead of emitting if onDone has already completed.
     */
    private fun emitError(error: Exception) {
        if (onDoneSubject.hasCompleted()) {
            throw IllegalStateException("Want to emit error, but onDone already completed.\nnew error: $error\n")
        } else {
            onDoneSubjectSerialized.onError(error)
        }
    }

    @Synchronized
    private fun changeStateToRunning(): Boolean {
        // The state becomes Running before the timer starts, so a timer that fires at once still
        // finds Running and cancels.
        when (internalState) {
            InternalState.Pending -> {
                internalState = InternalState.Running
                val timeout = getTimeout()
                timeout.start { timeoutOccurred() }
                this.timeout = timeout
                return true
            }
            InternalState.CancelledPending -> {
                internalState = InternalState.CancelledVoid
                return false
            }
            else -> {
                throw ActionException(this, "Action can only be run once.")
            }
        }
    }

    /**
     * Returns true only for Pending or Running; the caller emits the cancellation error only in
     * that case.
     */
    @Synchronized
    private fun changeStateToCancelled(): Boolean {
        when (internalState) {
            InternalState.Pending -> {
                internalState = InternalState.CancelledPending
                return true
            }
            InternalState.Running -> {
                internalState = InternalState.CancelledRun
                stopTimeoutTimer()
                return true
            }
            else -> {
                return false
            }
        }
    }

    @Synchronized
    private fun changeStateToSuccess(): Boolean {
        when (internalState) {
            InternalState.Running -> {
                internalState = InternalState.DoneSuccess
                stopTimeoutTimer()
                return true
            }
            // The action was cancelled while running, so onDone already holds the cancellation
            // error; the result is only recorded.
            InternalState.CancelledRun -> {
                internalState = InternalState.CancelledInternSuccess
                return false
            }
            else -> {
                // For example, succeed() after fail() finds DoneFailed and throws here.
                throw InvalidInternalStateException(this, "success", changeToExpectedInternalStates, internalState.toString())
            }
        }
    }

    @Synchronized
    private fun changeStateToFailed(): Boolean {
        when (internalState) {
            InternalState.Running -> {
                internalState = InternalState.DoneFailed
                stopTimeoutTimer()
                return true
            }
            InternalState.CancelledRun -> {
                internalState = InternalState.CancelledInternFailed
                return false
            }
            else -> {
                throw InvalidInternalStateException(this, "failed", changeToExpectedInternalStates, internalState.toString())
            }
        }
    }

    /**
     * Example message: "Can't change internal state to success." followed by
     * "expectedState=Running or CancelledRun" and "actualState=DoneFailed".
     */
    private class InvalidInternalStateException(
            source: Action,
            internalState: String,
            expectedInternalState: String,
            actualInternalState: String
    ) : ActionException(source, "Can't change internal state to $internalState.\nexpectedState=$expectedInternalState\nactualState=$actualInternalState")
}
