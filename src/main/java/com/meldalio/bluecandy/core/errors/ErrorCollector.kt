/*
 * Merges any number of error flows into one shared flow. Each error is logged, annotated and
 * tagged on its way through.
 */
package com.meldalio.bluecandy.core.errors

import com.meldalio.bluecandy.api.errors.ErrorInfo
import com.meldalio.monitoring.log.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class ErrorCollector(
    private val scope: CoroutineScope,
    internal val tag: String,
    internal val annotateErrorInfo: (ErrorInfo) -> Unit = {},
) {
    // This flow has no replay and no buffer. When nobody is collecting, emitted errors are
    // dropped. When there are subscribers, emitAll suspends until they have taken each error.
    private val _errors = MutableSharedFlow<ErrorInfo>()
    val errors: Flow<ErrorInfo> get() = _errors.asSharedFlow()

    fun add(flow: Flow<ErrorInfo>) {
        // Each added flow is collected in its own coroutine. It ends when the source completes or
        // the scope is cancelled.
        scope.launch {
            _errors.emitAll(
                flow.map {
                    Log.setValue("ErrorCollectorTag", tag)
                    Log.logNonFatalCrash(it.throwable)
                    // The annotation runs before the tag is appended.
                    annotateErrorInfo.invoke(it)
                    it.append(tag)
                    it
                }
            )
        }
    }
}
