package com.example.apputente.presentation.view.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Calls onEvent for each lifecycle event of the current owner while this stays in the composition.
 */
@Composable
fun ComposableLifecycle(onEvent: (LifecycleOwner, Lifecycle.Event) -> Unit) {
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the owner: a new owner removes the old observer and registers a fresh one. A new
    // observer first receives the events that bring it up to the owner's current state.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { source, event -> onEvent(source, event) }
        lifecycleOwner.lifecycle.addObserver(observer)
        // Removing the observer on dispose stops calls once this leaves the composition.
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
}
