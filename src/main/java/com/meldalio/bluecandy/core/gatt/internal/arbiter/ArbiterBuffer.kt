package com.meldalio.bluecandy.core.gatt.internal.arbiter

// Initially, the arbiter is disabled. All actions will be buffered until `enable` is called.
// Calling `enqueueAction` after `enable` will forward the action to the real arbiter.
// A forwarded action that throws goes to this buffer's errorHandler; its default rethrows to the real arbiter.
internal class ArbiterBuffer(
    private val arbiter: Arbiter
) : Arbiter {
    private var enabled = false
    private val buffer = mutableListOf<suspend () -> Unit>()

    override var errorHandler: (Throwable) -> Unit = { throw it }

    val bufferSize get() = buffer.size

    @Synchronized
    override fun enqueueAction(action: suspend () -> Unit) {
        if (enabled) {
            arbiter.enqueueAction { try { action() } catch (error: Throwable) { errorHandler(error) } }
        } else buffer.add(action)
    }

    @Synchronized
    fun enable() {
        enabled = true
        // enabled is already true, so each call forwards to arbiter in buffered order;
        // @Synchronized is reentrant, so this nested call cannot deadlock.
        buffer.forEach { enqueueAction(it) }
        buffer.clear()
    }
}
