package com.example.apputente.common.helpers

import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

// Counts nested loader requests; the loader stays visible while any request is open
object LoaderHelper {
    private val counter = AtomicInteger(0)

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> get() = _isLoading

    fun showLoader() {
        // Only the 0→1 transition shows the loader. For example, show, show, hide leaves it
        // visible.
        if (counter.incrementAndGet() == 1) {
            _isLoading.value = true
        }
    }

    fun hideLoader() {
        // Extra hide calls clamp the count back to 0, so the next show still reaches 1.
        if (counter.decrementAndGet() <= 0) {
            counter.set(0)
            _isLoading.value = false
        }
    }
}
