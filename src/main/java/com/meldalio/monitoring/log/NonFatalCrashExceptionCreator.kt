package com.meldalio.monitoring.log

/**
 * Creates an exception with the given message and cause. The top two lines of its stacktrace are
 * dropped, so that the stacktrace points to the location where createNonFatalException was called
 * rather than to this function.
 */
fun createNonFatalException(message: String, cause: Throwable?): Exception = Exception(message, cause).apply {
    // With fewer than two frames, drop leaves an empty stacktrace instead of throwing.
    stackTrace = stackTrace.drop(2).toTypedArray()
}
